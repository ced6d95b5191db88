/*
 * Stores a Settings object by Java serialization in a local file whose path is given at
 * construction. Callers open a stream, call write or read, and then close it. The writer and
 * reader fields hold the open streams between those calls. openReader creates the file when it is
 * missing, and read returns a fresh Settings when no object can be read.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SettingsFile {
	private String path;
	private ObjectOutputStream writer;
	private ObjectInputStream reader;
	
	public SettingsFile(String file) {
		this.path = file;
	}
	
	public void openWriter() {
		try {
			// Opening a FileOutputStream truncates any existing file, so the old settings are gone
			// once this succeeds.
			writer = new ObjectOutputStream(new FileOutputStream(Gdx.files.local(path).file()));
		} catch (IOException e) {
			System.err.println("Error opening file.");
		}
	}
	
	public void write(Settings settings) {
		try {
			writer.writeObject(settings);
		} catch (IOException e) {
			System.err.println("Error writing to file.");
			System.err.println(e);
			PlaneWarsGame.actionResolver.logError(e);
		}
	}
	
	public void closeWriter() {
		try {
 			if(writer!=null) {
 				writer.close();
 			}
 		} catch (IOException e) {
 			System.err.println("Error closing file.");
 			System.exit(1);
 		}
	}
	
	public void openReader() {
		try {
			reader = new ObjectInputStream(Gdx.files.local(path).read());
		} catch(GdxRuntimeException e) {
			// Create an empty file, then open it again. If it can't be made, reader stays null.
			openWriter();
			closeWriter();
			// ObjectOutputStream writes a stream header when it is built, so the new file is not
			// empty. The reopened reader then succeeds, and read hits EOFException and returns the
			// default.
			if(writer != null) {
				openReader();
			}
		} catch (IOException e) {
			System.err.println("Error opening file");
		}
	}
	
	public Settings read() {
		Settings settings = new Settings();
		// LANGUAGE 1 is set only on this fresh default, on Android when signed in. It survives
		// only if readObject fails, because a successful read replaces the whole object.
		if(Gdx.app.getType()==ApplicationType.Android) {
			if(PlaneWarsGame.actionResolver.isSignedIn())
			settings.LANGUAGE = 1;
		}
		try {
			settings = (Settings) reader.readObject();
		} catch(EOFException e) {
			
		} catch (ClassNotFoundException e) {
			System.err.println("Unable to create object.");
			PlaneWarsGame.actionResolver.logError(e);
		} catch (IOException e) {
			System.err.println("Error during read from file.");
			System.err.println(e);
			PlaneWarsGame.actionResolver.logError(e);
		}
		return settings;
	}
	
	public void closeReader() {
		try {
			if(reader != null) {
				reader.close();
			}
		} catch (IOException e) {
			System.err.println("Error closing file.");
			System.err.println(1);
		}
	}
}
