/*
 * Pairs the game with DesktopActionResolver, so the desktop stub answers every platform call.
 */
package com.galbelix.planewarsplus.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.galbelix.planewarsplus.PlaneWarsGame;

/**
 * Opens the game in a 1280x720 desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		// The Lwjgl3Application constructor runs the game loop and returns only after the window
		// closes.
		new Lwjgl3Application(new PlaneWarsGame(new DesktopActionResolver()), configuration());
	}

	public static Lwjgl3ApplicationConfiguration configuration() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Airfields and planes");
		config.setWindowedMode(1280, 720);
		return config;
	}
}
