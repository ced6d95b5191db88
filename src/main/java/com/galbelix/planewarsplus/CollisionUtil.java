/*
 * Axis-aligned tests on libGDX rectangles: overlap of two rectangles, and edge-inclusive
 * containment of a point.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class CollisionUtil {
	public static boolean overlaps(Rectangle r1, Rectangle r2) {
		// The comparisons are strict, so r1 at x 0 with width 10 and r2 at x 10 only touch and do
		// not overlap.
		return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x && r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
	}
	
	public static boolean containsPoint(Rectangle r, Vector2 v) {
		return r.x <= v.x && r.x + r.width >= v.x && r.y <= v.y && r.y + r.height >= v.y;
	}
	
	public static boolean containsCoords(Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
