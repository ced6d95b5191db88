/*
 * Holds a text with its position, color, scale and layout options. Both constructors start it
 * white at scale 1. The Vector2 constructor keeps the caller's vector instance.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Label {
	public String text;
	public Vector2 position;
	public Color color;
	public float scale;
	public boolean centered;
	public float maxWidth;
	public int alignment;
	
	public Label(String text, Vector2 position) {
		this.color = Color.WHITE;
		this.scale = 1f;
		this.text = text;
		this.position = position;
	}
	
	public Label(String text, float x, float y) {
		this(text, new Vector2(x, y));
	}
}
