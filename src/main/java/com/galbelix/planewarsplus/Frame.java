package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;

public class Frame {
	public Rectangle source;
	public Rectangle target;
	public float lifetime;
	public float age;
	public int effectType;
	
	/**
	 * This form leaves target null and lifetime at 2. Both forms leave age at 0.
	 */
	public Frame(float x, float y, float width, float height, int index) {
		this.lifetime = 2f;
		this.effectType = index;
		this.source = new Rectangle(x, y, width, height);
	}
	
	/**
	 * The rectangles are copied, so later changes to the arguments do not affect this frame.
	 */
	public Frame(Rectangle source, Rectangle target, int index, float lifetime) {
		this.effectType = index;
		this.source = new Rectangle(source);
		this.target = new Rectangle(target);
		this.lifetime = lifetime;
	}
}
