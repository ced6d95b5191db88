package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.me.spacewars.DM;

/**
 * Does no loading itself. run only hands a LoadTask holding this loader and the model to the
 * application.
 */
class ScreenLoader implements Runnable {
		private final DM model;
		final GameScreen owner;

		ScreenLoader(GameScreen owner, DM model) {
			this.owner = owner;
			this.model = model;
		}

		@Override
		public void run() {
			// Post the load task to the application's render thread.
			Gdx.app.postRunnable(new LoadTask(this, model));
		}
	}
