/*
 * Boots one game per JVM on a daemon thread and gives tests a blocking way to run code on its
 * render thread. start launches the game with a Recorder proxy as its ActionResolver, waits for
 * the main menu, then swaps Gdx.net and Gdx.app for proxies that log openURI and exit into the
 * same call list and pass every other call through. call posts a task with postRunnable and waits
 * on a latch, so each test step finishes, and its exceptions surface, before the next one begins;
 * run and frames are built on it.
 */
package com.galbelix.planewarsplus;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.galbelix.planewarsplus.desktop.DesktopActionResolver;
import com.galbelix.planewarsplus.desktop.DesktopLauncher;

/**
 * Starts the real game in a desktop window (under Xvfb in CI) once per test JVM and runs test code
 * on its render thread. Calls to the ActionResolver, Gdx.net.openURI and Gdx.app.exit are recorded
 * in resolver.calls; exit does not end the window.
 */
public final class DesktopHarness {
	public static final Recorder resolver = new Recorder();
	public static PlaneWarsGame game;

	public static final class Recorder implements InvocationHandler {
		/**
		 * Synchronized because the render thread appends while test threads read and clear it;
		 * each entry is the method name followed by every argument's toString, separated by
		 * spaces, e.g. "unlockChapter 2".
		 */
		public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final ActionResolver desktop = new DesktopActionResolver();
		final ActionResolver proxy = (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
				new Class<?>[] { ActionResolver.class }, this);

		public Object invoke(Object target, Method method, Object[] args) throws Throwable {
			record(method.getName(), args);
			// openUrl is recorded but not forwarded, so the desktop resolver never acts on it;
			// every other method reaches DesktopActionResolver and returns its result.
			if (method.getName().equals("openUrl")) {
				return null;
			}
			return forward(desktop, method, args);
		}

		void record(String name, Object[] args) {
			StringBuilder call = new StringBuilder(name);
			// A call with no arguments passes null args, which leaves just the name, as in
			// "restorePurchases".
			for (int i = 0; args != null && i < args.length; i++) {
				call.append(' ').append(args[i]);
			}
			calls.add(call.toString());
		}
	}

	static Object forward(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper, so callers see the exception the target threw rather
			// than InvocationTargetException.
			throw e.getCause();
		}
	}

	/** Starts the game with no saved settings and waits for the main menu. */
	public static synchronized PlaneWarsGame start() {
		// Every later caller, from any test class, gets the first game; synchronized stops two
		// classes from starting two windows.
		if (game != null) {
			return game;
		}
		// Both settings files are deleted before the game exists, so its first load finds no saved
		// settings.
		new File(PlaneWarsGame.SETTINGS_FILE).delete();
		new File(PlaneWarsGame.BACKUP_SETTINGS_FILE).delete();
		game = new PlaneWarsGame(resolver.proxy);
		// Lwjgl3Application runs its loop inside its constructor, so it gets its own thread; as a
		// daemon thread it does not keep the JVM alive after the tests.
		Thread thread = new Thread(() -> new Lwjgl3Application(game, DesktopLauncher.configuration()), "gdx");
		thread.setDaemon(true);
		thread.start();
		long end = System.currentTimeMillis() + 60000;
		// Polls every 50 ms for up to 60 seconds; the proxies below need Gdx.app to exist, and
		// tests need the main menu showing.
		while (!(Gdx.app != null && PlaneWarsGame.resourcesLoaded && game.getScreen() == game.mainMenuScreen)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the main menu did not show");
			}
			sleep(50);
		}
		// The swap runs on the render thread, so no frame sees Gdx.net or Gdx.app half-replaced;
		// the originals are captured first and receive every other method.
		run(() -> {
			Net net = Gdx.net;
			Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class },
					(target, method, args) -> {
						if (method.getName().equals("openURI")) {
							resolver.record("openURI", args);
							return true;
						}
						return forward(net, method, args);
					});
			Application app = Gdx.app;
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
					new Class<?>[] { Application.class }, (target, method, args) -> {
						if (method.getName().equals("exit")) {
							resolver.record("exit", args);
							// exit is only recorded, so the window and the game stay up for later
							// tests.
							return null;
						}
						return forward(app, method, args);
					});
		});
		return game;
	}

	public static <T> T call(Callable<T> task) {
		// Slot 0 holds the task's value and slot 1 whatever it threw; countDown and await order
		// these writes before the reads below.
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable e) {
				result[1] = e;
			}
			done.countDown();
		});
		try {
			// A task not run within 60 seconds fails the test instead of hanging it.
			if (!done.await(60, TimeUnit.SECONDS)) {
				throw new AssertionError("the render thread did not run the task");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Errors, including the AssertionError from an assert inside a task, are rethrown as they
		// are so they report as test failures; other throwables come back wrapped in
		// RuntimeException.
		if (result[1] instanceof Error) {
			throw (Error) result[1];
		}
		if (result[1] != null) {
			throw new RuntimeException((Throwable) result[1]);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void run(Runnable task) {
		call(() -> {
			task.run();
			return null;
		});
	}

	/** Waits until n more frames have been rendered. */
	public static void frames(int n) {
		long frame = call(() -> Gdx.graphics.getFrameId());
		// Each poll is itself a posted task; frames(2) that first reads id 100 returns once id 102
		// is seen.
		while (call(() -> Gdx.graphics.getFrameId()) < frame + n) {
			sleep(10);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
