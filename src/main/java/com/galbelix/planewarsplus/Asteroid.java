/*
 * Builds an asteroid of a random one of seven types, turning that type's width and height into
 * world units by dividing by 160. It starts at x 16, with its vertical centre at a random height
 * from 0 up to 9.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Asteroid {
	public int type;
	public Rectangle bounds;
	public float speedX = -0.6f;
	public float speedY = 0f;
	
	public Asteroid() {
		float width = 0;
		float height = 0;
		Random random = new Random();
		type = random.nextInt(7);
		float y = 9*random.nextFloat();
	
		switch(type) {
			case 0:
				width = 226;
				height = 151;
				break;
			case 1:
				width = 317;
				height = 264;
				break;
			case 2:
				width = 529;
				height = 405;
				break;
			case 3:
				width = 354;
				height = 276;
				break;
			case 4:
				width = 420;
				height = 387;
				break;
			case 5:
				width = 689;
				height = 474;
				break;
			case 6:
				width = 868;
				height = 590;
				break;
		}
		height/=160;
		// Only height is divided beforehand, so y can centre the box on the random height. Type 0
		// gives 1.4125 by 0.94375 units.
		this.bounds = new Rectangle(16f, y-height/2, width/160, height);
	}
}
