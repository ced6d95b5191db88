package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;

public class Frame {
	public Rectangle source;
	public Rectangle target;
	public float speed;
	public float depth;
	public int frameIndex;
	
	/**
	 * This form leaves target null and speed at 2. Both forms leave depth at 0.
	 */
	public Frame(float x, float y, float width, float height, int index) {
		this.speed = 2f;
		this.frameIndex = index;
		this.source = new Rectangle(x, y, width, height);
	}
	
	/**
	 * The rectangles are copied, so later changes to the arguments do not affect this frame.
	 */
	public Frame(Rectangle source, Rectangle target, int index, float speed) {
		this.frameIndex = index;
		this.source = new Rectangle(source);
		this.target = new Rectangle(target);
		this.speed = speed;
	}
}
