/*
 * Replaces two AndroidGraphics methods in Robolectric tests that use this shadow, giving a fixed
 * GL check result and a destroy that does nothing.
 */
package com.galbelix.planewarsplus.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Robolectric has no OpenGL ES and never runs libGDX's render thread: the GL check passes and
 * destroy does not wait for that thread.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void destroy() {
	}

}
