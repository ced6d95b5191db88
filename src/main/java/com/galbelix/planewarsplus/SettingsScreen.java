/*
 * Draws the settings menu and defines where its buttons sit. Button rectangles are kept in 16 by 9
 * layout units and multiplied by scale when drawn, while SettingsInputProcessor divides touch
 * positions by scale to test them against the same rectangles. Each frame reads the global
 * PlaneWarsGame.settings to pick the label language and to paint the selected option of each group
 * gold and the rest gray. resize computes the letterboxed viewport that the input processor uses
 * for unprojection, and show rebuilds the camera and installs that processor, so both must run
 * before touches are handled.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class SettingsScreen implements Screen {
	/**
	 * Declared as Game but cast to PlaneWarsGame throughout to reach batch, font, mainMenuScreen
	 * and actionResolver.
	 */
	Game game;
	/**
	 * Spans 16 by 9 layout units times scale; show and the resolution handlers in the input
	 * processor replace it with a new instance.
	 */
	OrthographicCamera camera;
	/**
	 * Pixel rectangle of the letterboxed drawing area, set only by resize and read by the input
	 * processor for unprojection; it stays null until the first resize.
	 */
	public Rectangle viewport;
	/**
	 * Scratch vector shared with the input processor, which overwrites it on every touch.
	 */
	Vector3 touchPoint;
	SpriteBatch batch;
	BitmapFont font; // required for putting text
	SettingsInputProcessor inputHandler;
	    
	/**
	 * Button bounds in layout units, where the whole screen is 16 wide and 9 high; each is
	 * multiplied by scale when drawn and compared with unscaled touch points.
	 */
	Rectangle sdButton, hdButton, button2K, backButton, ruButton, enButton;
	Rectangle fastButton, qualityButton;
	Rectangle cloudsOnButton, cloudsOffButton;
	Rectangle shadowsOnButton, shadowsOffButton;
	Rectangle showFpsOnButton, showFpsOffButton;
	Rectangle musicOnButton, musicOffButton;
	
	/**
	 * Each channel is a 0 to 255 value divided by 255, because Color takes floats from 0 to 1.
	 */
	public static final Color highlightColor = new Color(228f / 255f, 194f / 255f, 60f / 255f, 1); // yellow
	public static final Color dimColor       = new Color(96f / 255f, 94f / 255f,  89f / 255f, 1);
	
	/**
	 * World units per layout unit, copied from PlaneWarsGame.unitScale; every drawing coordinate
	 * is a layout value multiplied by it.
	 */
	float scale;
	
	public SettingsScreen(Game game) {
		this.game = game;
		scale = PlaneWarsGame.unitScale; 
		// The camera covers the full 16 by 9 layout area in world units; centring it at half the
		// width and height puts world (0, 0) at the bottom-left corner.
		camera = new OrthographicCamera(16f * scale, 9f * scale);
		camera.position.set(16f * scale / 2, 9f * scale / 2, 0);
		touchPoint = new Vector3(); // required to catch touch coordinates
		batch = ((PlaneWarsGame) game).batch;
		camera.update();
        // tell the SpriteBatch to render in the
        // coordinate system specified by the camera.
		batch.setProjectionMatrix(camera.combined);
		font = ((PlaneWarsGame) game).font;
		// The processor is created once here and installed again by show each time the screen
		// appears.
		inputHandler = new SettingsInputProcessor(this);	
		// Set here rather than in layoutButtons because its size does not vary with language; it
		// fills the top-left corner from y 8.128125 up to 9.0.
		backButton = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);	
		layoutButtons();
	}
	
	/**
	 * Rebuilds every language-dependent rectangle from scratch, and the input processor calls it
	 * after LANGUAGE changes. Widths are half of a base value: for example, ruButton is 1.5 * 0.5
	 * = 0.75 wide, spanning x 6.875 to 7.625, and enButton starts 1.5 further right at 8.375.
	 */
	public void layoutButtons() {
		ruButton = new Rectangle(6.875f, 6.2f, 1.5f * 0.5f, 1.375f * 0.5f);
		enButton = new Rectangle(6.875f + 1.5f, 6.2f, 1.5f * 0.5f, 1.375f * 0.5f);
		sdButton = new Rectangle(6.10625f, 4.6f, 1.525f * 0.5f, 1.375f * 0.5f);
		hdButton = new Rectangle(7.61875f, 4.6f, 1.5875f * 0.5f, 1.375f * 0.5f);
		button2K = new Rectangle(9.13125f, 4.6f, 1.525f * 0.5f, 1.375f * 0.5f);
		fastButton = new Rectangle(1.625f, 3.0f, 2.375f * 0.5f, 1.375f * 0.5f);
		qualityButton = new Rectangle(5.0f, 3.0f, 3.75f * 0.5f, 1.375f * 0.5f);
		musicOnButton = new Rectangle(12.4375f, 3.0f, 1.625f * 0.5f, 1.375f * 0.5f);
		musicOffButton = new Rectangle(10.5f, 3.0f, 2f * 0.5f, 1.375f * 0.5f);
		cloudsOffButton = new Rectangle(2.5f, 1.4f, 2f * 0.5f, 1.375f * 0.5f);
		cloudsOnButton = new Rectangle(4.4375f, 1.4f, 1.625f * 0.5f, 1.375f * 0.5f);
        shadowsOffButton = new Rectangle(6.5f, 1.4f, 2f * 0.5f, 1.375f * 0.5f);
        shadowsOnButton = new Rectangle(8.4375f, 1.4f, 1.625f * 0.5f, 1.375f * 0.5f);
        showFpsOffButton = new Rectangle(10.5f, 1.4f, 2f * 0.5f, 1.375f * 0.5f);
        showFpsOnButton = new Rectangle(12.4375f, 1.4f, 1.625f * 0.5f, 1.375f * 0.5f);
      
        // LANGUAGE 1 uses the longer labels chosen in render, and only in that case are these
        // widths increased while positions stay put; for example, qualityButton grows from 1.875
        // to 3.09375 units wide.
        if(PlaneWarsGame.settings.LANGUAGE == 1) {
        	fastButton.width = 3.9375f * 0.5f;
        	qualityButton.width = 6.1875f * 0.5f;
        	cloudsOffButton.width = 2.625f * 0.5f;
        	cloudsOnButton.width = 2f * 0.5f;
        	shadowsOffButton.width = 2.625f * 0.5f;
        	shadowsOnButton.width = 2f * 0.5f;
        	showFpsOffButton.width = 2.625f * 0.5f;
        	showFpsOnButton.width = 2f * 0.5f;
        	musicOffButton.width = 2.625f * 0.5f;
        	musicOnButton.width = 2f * 0.5f;
        }
	}
	
	@Override
	public void render(float delta) {
		// Labels are chosen again every frame from LANGUAGE; for any value other than 0 or 1,
		// every label is null.
		String SHOW_FPS, QUALITY, FAST, OFF, ON, CLOUDS,
		SHADOWS, SMOOTHING, RESOLUTION, LANGUAGE, SETTINGS, MUSIC;
		
		if (PlaneWarsGame.settings.LANGUAGE == 0) {
			SHOW_FPS = "Show FPS";
			QUALITY = "QUALITY";
			FAST = "FAST";
			OFF = "OFF";
			ON = "ON";
			CLOUDS = "Clouds";
			SHADOWS = "Shadows";
			SMOOTHING = "Smoothing";
			RESOLUTION = "Resolution";
			LANGUAGE = "Language";
			SETTINGS = "Settings";
			MUSIC = "Music";
		} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
			SHOW_FPS = "Показывать FPS";
			QUALITY = "КАЧЕСТВЕННОЕ";
			FAST = "БЫСТРОЕ";
			OFF = "ВЫКЛ";
			ON = "ВКЛ";
			CLOUDS = "Облака";
			SHADOWS = "Тени";
			SMOOTHING = "Сглаживание";
			RESOLUTION = "Разрешение";
			LANGUAGE = "Язык";
			SETTINGS = "Настройки";
			MUSIC = "Музыка";
		} else {
			SHOW_FPS = QUALITY = FAST = OFF = ON = CLOUDS = SHADOWS = SMOOTHING = RESOLUTION = LANGUAGE = SETTINGS = MUSIC = null;
		}
        // Half of a label's drawn width in layout units: GlyphLayout measures in world units, so
        // dividing by scale converts back. With a width of 200 and a scale of 100 this gives 1.0,
        // and drawing at 8 - 1.0 spans x 7 to 9, centred on x = 8.
        float centerLanguage = new GlyphLayout(font, LANGUAGE).width / scale / 2;
        
        float centerResolution = new GlyphLayout(font, RESOLUTION).width / scale / 2;
        
        float centerSmoothing = new GlyphLayout(font, SMOOTHING).width / scale / 2;
        
        float centerShadows = new GlyphLayout(font, SHADOWS).width / scale / 2;
        
        float centerClouds = new GlyphLayout(font, CLOUDS).width / scale / 2;
        
        float centerShowFPS = new GlyphLayout(font, SHOW_FPS).width / scale / 2;
        
        float centerMusic = new GlyphLayout(font, MUSIC).width / scale / 2;
        
        // Clears the whole framebuffer to black, which leaves the bars outside the letterboxed
        // viewport black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

        batch.begin();
        
        // The background is stretched over the full 16 by 9 area.
        batch.draw(
        		        GameAssets.settingsBackgroundTexture,
        		         0,
        		         0,
        		         16f * scale,
        		         9f * scale
        		     );
        
        // Bottom stripe, 0.9125 units tall, along the lower edge.
        batch.draw(
    				GameAssets.menuDownStripeSprite,
    				0,
    				0,
    				16f * scale,
    				0.9125f * scale
    			);
        
        // The top stripe uses the rotating draw: with the origin at its centre (8, 0.45625), the
        // 180 degree turn flips it in place, so it still covers y 8.0875 to 9.0 (8.0875 + 0.9125).
        batch.draw(
    				GameAssets.menuDownStripeSprite,
    				0,
    				8.0875f * scale,
    				8f * scale,
    				0.45625f * scale,
    				16f * scale,
    				0.9125f * scale,
    				1,
    				1,
    				180f
    			);
        
        // The arrow is inset inside backButton by a quarter of its width on each side and a sixth
        // of its height above and below, since 1/6 + 1/1.5 + 1/6 = 1.
        batch.draw(
    			GameAssets.arrowLeftSprite,
    			(backButton.x + backButton.width / 4) * scale,
    			(backButton.y + backButton.height / 6) * scale,
    			backButton.width / 2 * scale,
    			backButton.height / 1.5f * scale
    		);
        
        // The title sits in the top stripe, to the right of the back button, which ends at x
        // 0.7875.
        font.draw(batch, SETTINGS, 1.1f * scale, 8.7f * scale); 
        
        // LANGUAGE
        font.draw(batch, LANGUAGE, (8f - centerLanguage) * scale, (ruButton.y + 1.25f) * scale);
        // Gold marks the selected option and gray the others; a LANGUAGE outside 0 and 1 paints
        // neither button, though both codes are still drawn.
        if(PlaneWarsGame.settings.LANGUAGE == 0) {
        	GameAssets.graySettingButtonPatch.draw(
			batch, 
			ruButton.x * scale, 
			ruButton.y * scale,
			ruButton.width * scale,
			ruButton.height * scale
			);
        	GameAssets.goldSettingButtonPatch.draw(
			batch, 
			enButton.x * scale, 
			enButton.y * scale,
			enButton.width * scale,
			enButton.height * scale
			);
        } else if(PlaneWarsGame.settings.LANGUAGE == 1) {
        	GameAssets.goldSettingButtonPatch.draw(
			batch, 
			ruButton.x * scale, 
			ruButton.y * scale,
			ruButton.width * scale,
			ruButton.height * scale
			);
        	GameAssets.graySettingButtonPatch.draw(
			batch, 
			enButton.x * scale, 
			enButton.y * scale,
			enButton.width * scale,
			enButton.height * scale
			);
        }
        
        // Button text is placed 0.135 units in from the left edge and 0.495 above the bottom edge,
        // the same offsets used for every option label below.
        font.draw(batch, "RU", (ruButton.x + 0.135f) * scale, (ruButton.y + 0.99f / 2f) * scale);
        font.draw(batch, "EN", (enButton.x + 0.135f) * scale, (enButton.y + 0.99f / 2f) * scale);
        
	     // RESOLUTION
        if(PlaneWarsGame.settings.DEFINITION_QUALITY == 2) {
        	// DEFINITION_QUALITY 2 is 2K, 0 is HD and 1 is SD, matching the values the input
        	// processor stores; any other value leaves all three buttons unpainted.
        	GameAssets.graySettingButtonPatch.draw(
			batch, 
			sdButton.x * scale, 
			sdButton.y * scale,
			sdButton.width * scale,
			sdButton.height * scale
			);
        	GameAssets.graySettingButtonPatch.draw(
			batch, 
			hdButton.x * scale, 
			hdButton.y * scale,
			hdButton.width * scale,
			hdButton.height * scale
			);
        	GameAssets.goldSettingButtonPatch.draw(
			batch, 
			button2K.x * scale, 
			button2K.y * scale,
			button2K.width * scale,
			button2K.height * scale
			);		 	
		} else if(PlaneWarsGame.settings.DEFINITION_QUALITY == 0) {
			GameAssets.graySettingButtonPatch.draw(
			batch, 
			sdButton.x * scale, 
			sdButton.y * scale,
			sdButton.width * scale,
			sdButton.height * scale
			);
			GameAssets.goldSettingButtonPatch.draw(
			batch, 
			hdButton.x * scale, 
			hdButton.y * scale,
			hdButton.width * scale,
			hdButton.height * scale
			);
			GameAssets.graySettingButtonPatch.draw(
			batch, 
			button2K.x * scale, 
			button2K.y * scale,
			button2K.width * scale,
			button2K.height * scale
			);
        } else if(PlaneWarsGame.settings.DEFINITION_QUALITY == 1) {
			GameAssets.goldSettingButtonPatch.draw(
			batch, 
			sdButton.x * scale, 
			sdButton.y * scale,
			sdButton.width * scale,
			sdButton.height * scale
			);
			GameAssets.graySettingButtonPatch.draw(
			batch, 
			hdButton.x * scale, 
			hdButton.y * scale,
			hdButton.width * scale,
			hdButton.height * scale
			);
			GameAssets.graySettingButtonPatch.draw(
			batch, 
			button2K.x * scale, 
			button2K.y * scale,
			button2K.width * scale,
			button2K.height * scale
			);
		}
        // The group title is centred on x = 8 and placed 1.25 units above its buttons, the same
        // offset every group title uses.
        font.draw(batch, RESOLUTION, (8f - centerResolution) * scale, (sdButton.y + 1.25f) * scale);
        font.draw(batch, "SD", (sdButton.x + 0.135f) * scale, (sdButton.y + 0.99f / 2f) * scale);
        font.draw(batch, "HD", (hdButton.x + 0.135f) * scale, (hdButton.y + 0.99f / 2f) * scale);
        font.draw(batch, "2K", (button2K.x + 0.135f) * scale, (button2K.y + 0.99f / 2f) * scale);
        
     // SMOOTHING
        font.draw(batch, SMOOTHING, (4f - centerSmoothing) * scale, (fastButton.y + 1.25f) * scale);                
        // FILTERING 0 is the fast mode and 1 the quality mode; any other value paints neither
        // button.
        if (PlaneWarsGame.settings.FILTERING == 0) {
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				fastButton.x * scale, 
				fastButton.y * scale,
				fastButton.width * scale,
				fastButton.height * scale
				);
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				qualityButton.x * scale, 
				qualityButton.y * scale,
				qualityButton.width * scale,
				qualityButton.height * scale
				);
		} else if (PlaneWarsGame.settings.FILTERING == 1) {
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				fastButton.x * scale, 
				fastButton.y * scale,
				fastButton.width * scale,
				fastButton.height * scale
				);
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				qualityButton.x * scale, 
				qualityButton.y * scale,
				qualityButton.width * scale,
				qualityButton.height * scale
				);
		}
        font.draw(batch, FAST, (fastButton.x + 0.135f) * scale, (fastButton.y + 0.495f)  * scale);
        font.draw(batch, QUALITY, (qualityButton.x + 0.135f) * scale, (qualityButton.y + 0.495f)  * scale);
        
     // MUSIC
        font.draw(batch, MUSIC, (12f - centerMusic) * scale, (musicOffButton.y + 1.25f) * scale);                
        // The music, clouds, shadows and FPS groups each follow a boolean, so exactly one of their
        // two buttons is gold.
        if (PlaneWarsGame.settings.musicOn) {
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				musicOffButton.x * scale, 
				musicOffButton.y * scale,
				musicOffButton.width * scale,
				musicOffButton.height * scale
				);
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				musicOnButton.x * scale, 
				musicOnButton.y * scale,
				musicOnButton.width * scale,
				musicOnButton.height * scale
				);

		} else {
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				musicOffButton.x * scale, 
				musicOffButton.y * scale,
				musicOffButton.width * scale,
				musicOffButton.height * scale
				);
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				musicOnButton.x * scale, 
				musicOnButton.y * scale,
				musicOnButton.width * scale,
				musicOnButton.height * scale
				);
		}
        font.draw(batch, OFF, (musicOffButton.x + 0.135f) * scale, (musicOffButton.y + 0.495f)  * scale);
        font.draw(batch, ON, (musicOnButton.x + 0.135f) * scale, (musicOnButton.y + 0.495f)  * scale);
        
     // CLOUDS
        font.draw(batch, CLOUDS, (4f - centerClouds) * scale, (cloudsOffButton.y + 1.25f) * scale);                
        if (PlaneWarsGame.settings.CLOUDS_ON) {
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				cloudsOffButton.x * scale, 
				cloudsOffButton.y * scale,
				cloudsOffButton.width * scale,
				cloudsOffButton.height * scale
				);
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				cloudsOnButton.x * scale, 
				cloudsOnButton.y * scale,
				cloudsOnButton.width * scale,
				cloudsOnButton.height * scale
				);

		} else {
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				cloudsOffButton.x * scale, 
				cloudsOffButton.y * scale,
				cloudsOffButton.width * scale,
				cloudsOffButton.height * scale
				);
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				cloudsOnButton.x * scale, 
				cloudsOnButton.y * scale,
				cloudsOnButton.width * scale,
				cloudsOnButton.height * scale
				);
		}
        font.draw(batch, OFF, (cloudsOffButton.x + 0.135f) * scale, (cloudsOffButton.y + 0.495f)  * scale);
        font.draw(batch, ON, (cloudsOnButton.x + 0.135f) * scale, (cloudsOnButton.y + 0.495f)  * scale);
        
     // SHADOWS
        font.draw(batch, SHADOWS, (8f - centerShadows) * scale, (shadowsOffButton.y + 1.25f) * scale);                
        if (PlaneWarsGame.settings.SHADOWS_ON) {
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				shadowsOffButton.x * scale, 
				shadowsOffButton.y * scale,
				shadowsOffButton.width * scale,
				shadowsOffButton.height * scale
				);
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				shadowsOnButton.x * scale, 
				shadowsOnButton.y * scale,
				shadowsOnButton.width * scale,
				shadowsOnButton.height * scale
				);

		} else {
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				shadowsOffButton.x * scale, 
				shadowsOffButton.y * scale,
				shadowsOffButton.width * scale,
				shadowsOffButton.height * scale
				);
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				shadowsOnButton.x * scale, 
				shadowsOnButton.y * scale,
				shadowsOnButton.width * scale,
				shadowsOnButton.height * scale
				);
		}
        font.draw(batch, OFF, (shadowsOffButton.x + 0.135f) * scale, (shadowsOffButton.y + 0.495f)  * scale);
        font.draw(batch, ON, (shadowsOnButton.x + 0.135f) * scale, (shadowsOnButton.y + 0.495f)  * scale);
        
     // FPS
        font.draw(batch, SHOW_FPS, (12f - centerShowFPS) * scale, (showFpsOffButton.y + 1.25f) * scale);                
        if (PlaneWarsGame.settings.showFPS) {
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				showFpsOffButton.x * scale, 
				showFpsOffButton.y * scale,
				showFpsOffButton.width * scale,
				showFpsOffButton.height * scale
				);
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				showFpsOnButton.x * scale, 
				showFpsOnButton.y * scale,
				showFpsOnButton.width * scale,
				showFpsOnButton.height * scale
				);

		} else {
            GameAssets.goldSettingButtonPatch.draw(
				batch, 
				showFpsOffButton.x * scale, 
				showFpsOffButton.y * scale,
				showFpsOffButton.width * scale,
				showFpsOffButton.height * scale
				);
            GameAssets.graySettingButtonPatch.draw(
				batch, 
				showFpsOnButton.x * scale, 
				showFpsOnButton.y * scale,
				showFpsOnButton.width * scale,
				showFpsOnButton.height * scale
				);
		}
        font.draw(batch, OFF, (showFpsOffButton.x + 0.135f) * scale, (showFpsOffButton.y + 0.495f)  * scale);
        font.draw(batch, ON, (showFpsOnButton.x + 0.135f) * scale, (showFpsOnButton.y + 0.495f)  * scale);
		
        batch.end();
	}
	
    @Override
    public void resize(int width, int height) {
    	// Compared below with 16:9; unitScale appears on both sides of each comparison and cancels
    	// out.
    	float aspect = (float) width / (float) height;
    	// This local holds the viewport's pixel offset. The field scale is left unchanged by
    	// resize.
    	Vector2 viewportCorner = new Vector2(0, 0);
        float scaledUnit = 1;
        
        // Example: a 1920 by 1200 window has aspect 1.6, below 16/9, so the taller branch runs;
        // the viewport is 1920 wide, 9u * (1920 / 16u) = 1080 high, and starts (1200 - 1080) / 2 =
        // 60 pixels up.
        if (aspect > (16f * PlaneWarsGame.unitScale) / (9f * PlaneWarsGame.unitScale)) {
            // wider than 16:9: center horizontally
            scaledUnit = height / (9f * PlaneWarsGame.unitScale);
            // The leftover width is split evenly into bars on both sides.
            viewportCorner.x = (width - (16f * PlaneWarsGame.unitScale) * scaledUnit) / 2;
        } else if (aspect < (16f * PlaneWarsGame.unitScale) / (9f * PlaneWarsGame.unitScale)) {
            // taller than 16:9: center vertically
            scaledUnit = width / (16f * PlaneWarsGame.unitScale);
            viewportCorner.y = (height - (9f * PlaneWarsGame.unitScale) * scaledUnit) / 2;
        } else { // this should run if aspect is 16.0f/9.0f
            scaledUnit = width / (16f * PlaneWarsGame.unitScale);
        }
        // Both sides use the same scaledUnit, so the viewport keeps an exact 16:9 ratio.
        float viewPortWidth =  (16f * PlaneWarsGame.unitScale) * scaledUnit;
        float viewPortHeight = (9f * PlaneWarsGame.unitScale) * scaledUnit;
        // A new Rectangle replaces the field each time, and the input processor reads it on every
        // touch.
        viewport = new Rectangle(viewportCorner.x, viewportCorner.y, viewPortWidth, viewPortHeight);
        camera.update();
        // Values are truncated to int, so an odd leftover can make the two bars differ by one
        // pixel.
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
    }
	
	@Override
	public void show() {
		// Reads unitScale and the game font again each time the screen appears, so changes made
		// while it was hidden take effect, and rebuilds the camera as the constructor does.
		scale = PlaneWarsGame.unitScale;
		font = ((PlaneWarsGame) game).font;
        camera = new OrthographicCamera(16f * scale, 9f * scale);
        camera.position.set(16f * scale / 2, 9f * scale / 2, 0);
        camera.update();
		batch.setProjectionMatrix(camera.combined);
		Gdx.input.setInputProcessor(inputHandler); // important! for getting button and touch events;
		// Makes BACK reach keyUp in the input processor instead of triggering the system's default
		// back action.
		Gdx.input.setCatchBackKey(true);

	}

	@Override
	public void hide() {		
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Owns nothing to release here; batch and font are taken from the game object.
	 */
	public void dispose() {		
	}
	
	/**
	 * The click plays only while musicOn is true, at Settings.soundVolume; any exception is logged
	 * through actionResolver and swallowed, so a sound failure does not interrupt the touch
	 * handler that called it.
	 */
	public void playClickSound() {
  		try {
       	   if (PlaneWarsGame.settings.musicOn) {
       		   GameAssets.clickSound.play(Settings.soundVolume);
       	   }
  		} catch (Exception ex) {
  			PlaneWarsGame.actionResolver.logError(ex);
  		} 	
   }
}
