package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class HintBox {
	public Vector2 position;
	public Rectangle bounds;
	public Rectangle arrowBounds;
	public String text = new String();
	public float rotation;
	public boolean visible = true;
	private int state;

	public HintBox(float x, float y) {
		position = new Vector2(x, y);
		bounds = new Rectangle();
		arrowBounds = new Rectangle(0, 0, 0.725f, 0.8625f);
		setState(0);
	}

	public HintBox(float x, float y, int state) {
		this(x, y);
		setState(state);
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * Only rotations 0 and 270 move bounds and arrowBounds. Any other rotation keeps the previous x and
	 * y and only applies the margin clamp. While hidden, arrowBounds keeps its last position.
	 */
	public void layout() {
		if (rotation == 0) {
			bounds.x = position.x - bounds.width / 2;
			bounds.y = position.y - 1.25f - bounds.height;

			if (visible) {
				arrowBounds.x = position.x - arrowBounds.width / 2;
				arrowBounds.y = position.y - 0.1875f - arrowBounds.height;
			}
		}

		if (rotation == 270) {
			bounds.x = position.x - 1.25f - bounds.width;
			bounds.y = position.y - bounds.height / 2;

			if (visible) {
				arrowBounds.x = position.x - 0.625f - arrowBounds.width / 2;
				arrowBounds.y = position.y - arrowBounds.height / 2;
			}
		}

		// Keeps a 0.3125 margin inside the 16-unit width. The right-edge clamp runs last, so a box
		// wider than 15.375 ends up left of the margin.
		if (bounds.x < 0.3125f)
			bounds.x = 0.3125f;

		if (bounds.x + bounds.width + 0.3125f > 16f) {
			bounds.x = 16f - bounds.width - 0.3125f;
		}
	}
}
