package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.me.spacewars.DM;

/**
 * Does no loading itself. run only hands a LoadTask holding this loader and the snapshot to the
 * application.
 */
class ScreenLoader implements Runnable {
		private final DM snapshot;
		final GameScreen screen;

		ScreenLoader(GameScreen screen, DM snapshot) {
			this.screen = screen;
			this.snapshot = snapshot;
		}

		@Override
		public void run() {
			// Post the load task to the application's render thread.
			Gdx.app.postRunnable(new LoadTask(this, snapshot));
		}
	}
