/*
 * Draws and sets up the multiplayer menu, where every position is kept in a 16 by 9 layout grid
 * and multiplied by scale when drawn. show rebuilds the camera, installs PlaneWarsInputHandler,
 * handles ads, resets the daily victory count on a new day, then loads the strings and lays out
 * the buttons in that order. resize computes the letterboxed viewport that render and the input
 * handler use to unproject touches. render draws either the match-search state or the sign-in and
 * play controls, based on Settings.searchingForMatch, and highlights a button by polling the
 * current touch every frame.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.Calendar;

public class MenuScreen implements Screen {
	/**
	 * Text color used for the label of a button that is currently under the finger; render sets
	 * the font back to white after each highlighted label.
	 */
	public static final Color HIGHLIGHT_COLOR = new Color(0.890196078431f, 0.756862745098f, 0.235294117647f, 1);
	/**
	 * Created once in the constructor and installed as the input processor in each show call.
	 */
	PlaneWarsInputHandler menuInput;
	private float stateTime;
	OrthographicCamera camera;
	/**
	 * Null until resize first runs; render and touch unprojection read it, so it depends on the
	 * libGDX Game.setScreen calling resize after show.
	 */
	public Rectangle viewport;
	/**
	 * Multiplier from layout units to world units, copied from PlaneWarsGame.unitScale in the
	 * constructor and again in show.
	 */
	float scale;
	com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
	Game game;
	BitmapFont font;
	/**
	 * The button rectangles below are in layout units, not pixels, and are created by
	 * layoutButtons.
	 */
	Rectangle backButton;
	Rectangle playButton;
	Rectangle cancelButton;
	public Rectangle signInIcon;
	public Rectangle signInButton;
	public Rectangle leaderboardsIcon;
	public Rectangle achievementsIcon;
	public Rectangle websiteButton;
	public Rectangle shareButton;
	String multiplayerTitle = null;
	String victoriesTodayLabel = null;
	String victoriesOverallLabel = null;
	String hintText = null;
	String supportEmail = null;
	String websiteUrl = null;
	String shareLabel = null;
	String waitingLabel = null;
	String cancelLabel = null;
	String playLabel = null;
	String signInLabel = null;
	String signOutLabel = null;
	String shareText = null;
	String signInPromptText = null;
	Vector3 touchPoint;
	/**
	 * Inner margin in layout units, used for the sign-in button width and for placing the sign-in
	 * prompt.
	 */
	float buttonPadding = 0.1375f;
	
	public MenuScreen(Game game) {
		this.game = game;
		this.scale = PlaneWarsGame.unitScale;
		// The camera covers 16 by 9 layout units scaled to world units and is centered so world
		// (0, 0) is the bottom-left corner.
		this.camera = new OrthographicCamera(16f * scale, 9f * scale);
		this.camera.position.set(16f * scale / 2, 9f * scale / 2, 0);
		this.touchPoint = new Vector3();
		this.batch = ((PlaneWarsGame)game).batch;
		this.camera.update();
		batch.setProjectionMatrix(camera.combined);
		this.font = ((PlaneWarsGame)game).font;
		this.menuInput = new PlaneWarsInputHandler(this);
	}
	
	/**
	 * Starts a match search only when the network is available; otherwise it shows a message in
	 * the current language.
	 */
	public void startMultiplayerGame() {
		if(PlaneWarsGame.actionResolver.isNetworkAvailable()) {
			PlaneWarsGame.actionResolver.startSession();
			// Setting searchingForMatch switches render to the waiting animation and the cancel button.
			Settings.searchingForMatch = true;
			
        } else {
        	// Stays null for any language other than 0 and 1.
        	String msg = null;
        	// Only languages 0 and 1 have a message; any other value passes null to showMessage.
        	if(PlaneWarsGame.settings.LANGUAGE == 0) {
        		msg = "No internet connection";
        	} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
        		msg = "Не подключен интернет";
        	}
        	PlaneWarsGame.actionResolver.showMessage(msg);
        }
	}
	
	/**
	 * Needs loadStrings to run first, because the sign-in button width is measured from the
	 * sign-in and sign-out labels.
	 */
	public void layoutButtons() {
		backButton = new Rectangle(0f, 8.128125f, 0.7875f, 0.871875f);
		playButton = new Rectangle(6f, 6f, 3f, 0.8f);
		cancelButton = new Rectangle(11f, 6f, 3f, 0.8f);
		signInIcon = new Rectangle(1.5f, 6f, 0.875f, 0.875f);
		// Taking the wider of the two labels keeps the button the same size when the sign-in state
		// flips; e.g. widths of 60 and 80 pixels at scale 40 give 2 units, plus 0.275 of padding,
		// which is 2.275.
		float signInLabelWidth = Math.max(new GlyphLayout(font, signInLabel).width, 
				new GlyphLayout(font, signOutLabel).width) / scale;
		float signInButtonWidth = signInLabelWidth + buttonPadding * 2;
		signInButton = new Rectangle(signInIcon.x + signInIcon.width + 0.5f, signInIcon.y + 0.0375f, signInButtonWidth, 0.8f);
		leaderboardsIcon = new Rectangle(1f, 4.5f, 0.875f, 0.875f);
		achievementsIcon = new Rectangle(2.5f, 4.5f, 0.875f, 0.875f);
		websiteButton = new Rectangle(9f, 1.8f, 2.625f, 0.625f);
		shareButton = new Rectangle(3f, 1.8f, 4f, 0.625f);
	}
	
	/**
	 * Only languages 0 and 1 set the strings; for any other value, each field keeps its previous
	 * value, which is null on first use.
	 */
	public void loadStrings() {
		if(PlaneWarsGame.settings.LANGUAGE == 0) {
			multiplayerTitle = "Multiplayer (beta)";
			victoriesTodayLabel = "Victories today: ";
			victoriesOverallLabel = "Victories overall: ";
			hintText = "You can play campaign while waiting opponent. Write us about bugs or suggestions. Make sure you upgraded game to the latest version.";
			supportEmail = "contact@studio.example";
			websiteUrl = "studio.example";
			shareLabel = "Tell friend";
			waitingLabel = "waiting opponent";
			cancelLabel = "CANCEL";
			playLabel = "PLAY";
			signInLabel = "sign in";
			signOutLabel = "sign out";
			shareText = "Plane Wars Plus - cool game with multiplayer https://play.google.com/store/apps/details?id=com.example.PlaneWarsPlus";
			signInPromptText = "Sign into Google Plus to play";
		} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
			multiplayerTitle = "Мультиплеер (бета)";
			victoriesTodayLabel = "Побед сегодня: ";
			victoriesOverallLabel = "Побед всего: ";
			hintText = "Можно играть одиночные уровни пока идет поиск противника. Сообщайте об ошибках и предложениях. Следите чтобы игра была обновлена до последней версии.";
			supportEmail = "contact@studio.example";
			websiteUrl = "studio.example";
			shareLabel = "Рассказать другу";
			waitingLabel = "подбор противника";
			cancelLabel = "ОТМЕНА";
			playLabel = "ИГРАТЬ";
			signInLabel = "вход";
			signOutLabel = "выйти";
			shareText = "Plane Wars Plus - увлекательная игра с мультиплеером https://play.google.com/store/apps/details?id=com.example.PlaneWarsPlus";
			signInPromptText = "Авторизуйтесь в Google Plus чтобы играть";
		}
	}
	
	@Override
	public void render(float delta) {
		// The accumulated time drives the looping search animation.
		stateTime += delta;
		// Clear previous screen
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
		// Begin drawing
		batch.begin();
		// Draw background
		batch.draw(GameAssets.missionBackgroundTexture, 0, 0, 16 * scale, 9 * scale);
		// Draw bottom strip
		batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16 * scale, 0.91250f * scale);
		// The same stripe is rotated 180 degrees about its own center, given by origin (8,
		// 0.45625) times scale, so it spans y from 8.0875 to 9 at the top edge.
		batch.draw(GameAssets.menuDownStripeSprite, 0, 8.08750f * scale, 8 * scale, 0.45625f * scale, 16 * scale, 0.91250f * scale, 1, 1, 180);
		// Draw arrow
		batch.draw(GameAssets.arrowLeftSprite, 
				scale * ((backButton.x + backButton.width / 4f)), 
				scale * ((backButton.y + backButton.height / 6f)), 
				scale * backButton.width / 2f, 
				backButton.height / 1.5f * scale);
		font.draw(batch, multiplayerTitle, scale * 1.1f, scale * 8.7f);

		// While searchingForMatch is set, the sign-in controls are replaced by the waiting label and the
		// cancel button.
		if(Settings.searchingForMatch) {
			// While searching, the animation is drawn at the play button's corner, and the waiting
			// label is drawn just to its right.
			batch.draw(GameAssets.upgradeAnimation.getKeyFrame(stateTime, true), 
					playButton.x * scale, 
					playButton.y * scale, 
					0.75f * scale, 
					0.75f * scale);
			font.draw(batch, waitingLabel, scale * (playButton.x + 15f / 16f),
					scale * (playButton.y + 10f / 16f));
			// calculate text label center offset
			float cancelLabelCenterOffset = new GlyphLayout(font, cancelLabel).width / scale / 2f;
			// The gray patch is swapped for the gold one only while pointer 0 is over the cancel
			// button.
			NinePatch cancelButtonPatch = GameAssets.graySettingButtonPatch;
			// Highlighting polls the live touch each frame, separately from the input processor,
			// unprojecting it the same way the input handler does.
			if(Gdx.input.isTouched()) {
				Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
				camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
		    	touchPoint.x = touchPoint.x / scale;
		    	touchPoint.y = touchPoint.y / scale;		    	
				if(CollisionUtil.containsPoint(cancelButton, new Vector2(touchPoint.x, touchPoint.y))) {
					font.setColor(HIGHLIGHT_COLOR);
					cancelButtonPatch = GameAssets.goldSettingButtonPatch;
				}
			}
			cancelButtonPatch.draw(batch, scale * cancelButton.x, scale * cancelButton.y, scale * cancelButton.width, scale * cancelButton.height);
			// font.draw places text below its y value, so adding half the text height to the
			// button's middle centers the label vertically.
			font.draw(batch, cancelLabel, scale * (cancelButton.x + cancelButton.width / 2 - cancelLabelCenterOffset), 
					scale * (cancelButton.y + cancelButton.height / 2 + new GlyphLayout(font, cancelLabel).height / scale / 2f));
			// Resetting to white here stops the highlight color from tinting the text drawn
			// afterwards.
			font.setColor(Color.WHITE);
		} else {			
			// The icon and label follow the sign-in state: gray icon and sign-in text when signed
			// out, colored icon and sign-out text when signed in.
			Texture gPlusIconTexture = null;
			String signInButtonLabel = null;
			if(!PlaneWarsGame.actionResolver.isSignedIn()) {
				gPlusIconTexture = GameAssets.gPlusIconGrayTexture;
				signInButtonLabel = signInLabel;
			} else if(PlaneWarsGame.actionResolver.isSignedIn()) {
				gPlusIconTexture = GameAssets.gPlusIconTexture;
				signInButtonLabel = signOutLabel;
			}
			batch.draw(gPlusIconTexture, signInIcon.x * scale, signInIcon.y * scale, signInIcon.width * scale, signInIcon.height * scale);
			NinePatch signInButtonPatch = GameAssets.graySettingButtonPatch;
			if(Gdx.input.isTouched()) {
				Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
				camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
		    	touchPoint.x = touchPoint.x / scale;
		    	touchPoint.y = touchPoint.y / scale;		    	
				if(CollisionUtil.containsPoint(signInButton, new Vector2(touchPoint.x, touchPoint.y))) {
					font.setColor(HIGHLIGHT_COLOR);
					signInButtonPatch = GameAssets.goldSettingButtonPatch;
				}
			}
			signInButtonPatch.draw(batch, signInButton.x * scale, signInButton.y * scale, signInButton.width * scale, signInButton.height * scale);
			font.draw(batch, signInButtonLabel, 
					scale * (signInButton.x + signInButton.width / 2 - new GlyphLayout(font, signInButtonLabel).width / 2f / scale), 
					scale * (signInButton.y + signInButton.height / 2 + new GlyphLayout(font, signInButtonLabel).height / scale / 2f));
			
			font.setColor(Color.WHITE);
			// The prompt sits to the right of the sign-in button, four paddings away, and is shown
			// only while signed out.
			if(!PlaneWarsGame.actionResolver.isSignedIn()) {
				font.draw(batch, signInPromptText, 
						(signInButton.x + signInButton.width + buttonPadding * 4) * scale, 
						scale * (signInButton.y + buttonPadding + new GlyphLayout(font, signInPromptText).height / scale));
			}
			
			// Leaderboard and achievement icons and the play button are drawn only for a signed-in
			// player.
			if(PlaneWarsGame.actionResolver.isSignedIn()) {
				batch.draw(GameAssets.gPlusLeaderboardsTexture, leaderboardsIcon.x * scale, leaderboardsIcon.y * scale, leaderboardsIcon.width * scale, leaderboardsIcon.height * scale);
				batch.draw(GameAssets.gPlusAchievementsTexture, achievementsIcon.x * scale, achievementsIcon.y * scale, achievementsIcon.width * scale, achievementsIcon.height * scale);

				float playLabelCenterOffset = new GlyphLayout(font, playLabel).width / scale / 2f;
				NinePatch playButtonPatch = GameAssets.graySettingButtonPatch;
				if(Gdx.input.isTouched()) {
					Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
					camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
			    	touchPoint.x = touchPoint.x / scale;
			    	touchPoint.y = touchPoint.y / scale;		    	
					if(CollisionUtil.containsPoint(playButton, new Vector2(touchPoint.x, touchPoint.y))) {
						font.setColor(HIGHLIGHT_COLOR);
						playButtonPatch = GameAssets.goldSettingButtonPatch;
					}
				}				
				playButtonPatch.draw(batch, playButton.x * scale, playButton.y * scale, playButton.width * scale, playButton.height * scale);
				font.draw(batch, playLabel, scale * (playButton.x + playButton.width / 2 - playLabelCenterOffset), 
						scale * (playButton.y + playButton.height / 2 + new GlyphLayout(font, playLabel).height / scale / 2f));
				font.setColor(Color.WHITE);
			}
		}
		// draw today victories
		font.draw(batch, 
				victoriesTodayLabel + PlaneWarsGame.settings.multiplayerVictories, 
				4.5f * scale, 5.5f * scale);
		// draw overall victories
		font.draw(batch, 
				victoriesOverallLabel + PlaneWarsGame.settings.multiplayerVictoriesOverall, 
				10f * scale, 5.5f * scale);

		GameAssets.graySettingButtonPatch.draw(batch, websiteButton.x * scale, websiteButton.y * scale, websiteButton.width * scale, websiteButton.height * scale);
		font.draw(batch, 
				websiteUrl, 
				scale * (websiteButton.x + websiteButton.width / 2 - new GlyphLayout(font, websiteUrl).width / 2f / scale), 
				scale * (websiteButton.y + websiteButton.height / 2 + new GlyphLayout(font, websiteUrl).height / 2f / scale));
		
		// The share button's width is recomputed every frame as the label width plus 0.25 units,
		// replacing the 4 set in layoutButtons.
		shareButton.width = new GlyphLayout(font, shareLabel).width / scale + 0.25f;
		GameAssets.graySettingButtonPatch.draw(batch, shareButton.x * scale, shareButton.y * scale, shareButton.width * scale, shareButton.height * scale);
		font.draw(batch, 
				shareLabel, 
				scale * (shareButton.x + shareButton.width / 2 - new GlyphLayout(font, shareLabel).width / 2f / scale), 
				scale * (shareButton.y + shareButton.height / 2 + new GlyphLayout(font, shareLabel).height / 2f / scale));
		// draw hint message
		font.setColor(Color.LIGHT_GRAY);
		// The hint wraps within 14 units starting at x = 1, leaving a one-unit margin on each side
		// of the 16-unit grid.
		font.draw(batch, hintText, 1f * scale, 4f * scale, 14f * scale, Align.left, true);
		// revert color of font
		font.setColor(Color.WHITE);
		batch.end();	
	}

	/**
	 * The unitScale factors cancel, so the result depends only on the pixel size. For 1920 by
	 * 1200, the ratio 1.6 is below 16/9, so the full width is used, the height becomes 1080, and
	 * the viewport starts 60 pixels up.
	 */
	@Override
	public void resize(int width, int height) {
		// Compute the biggest rectangle with the 16:9 world ratio that fits the screen
		float targetRatio = PlaneWarsGame.unitScale * 16f / (PlaneWarsGame.unitScale * 9f);
		float currentRatio = (float) width / (float) height;

		Vector2 viewportCorner = new Vector2(0f, 0f);
		float viewportScale = 0f;

		// The wider-than-16:9 case uses the full height and centers the viewport horizontally with
		// equal side bars.
		if (currentRatio > targetRatio) {
			// current ratio is too wide; use all available height and find how wide the viewport needs to be
			viewportScale = height / (PlaneWarsGame.unitScale * 9f);
			viewportCorner.x = (width - (PlaneWarsGame.unitScale * 16f * viewportScale)) / 2f;
		} else if (currentRatio < targetRatio) {
			// current ratio is too tall; use all available width and find how tall the viewport needs to be
			viewportScale = width / (PlaneWarsGame.unitScale * 16f);
			viewportCorner.y = (height - (PlaneWarsGame.unitScale * 9f * viewportScale)) / 2f;
		} else {
			// current ratio is exactly the same
			viewportScale = (float) width / (PlaneWarsGame.unitScale * 16f);
		}
		
		// Exactly one of the axes fills the screen, and the other is the letterboxed size.
		float viewportWidth = PlaneWarsGame.unitScale * 16f * viewportScale;
		float viewportHeight = viewportScale * (PlaneWarsGame.unitScale * 9f);
		
		// A new rectangle is created on every resize; render and touch unprojection read it from
		// this field.
		viewport = new Rectangle(viewportCorner.x, viewportCorner.y, viewportWidth, viewportHeight);

		// update the camera
		camera.update();

		// apply the letterboxed viewport
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	@Override
	public void show() {
    	// Rebuilds the camera from the current unitScale and points the shared batch at it.
    	scale = PlaneWarsGame.unitScale;    	
		font = ((PlaneWarsGame)game).font;
    	camera = new OrthographicCamera(16f * scale, 9f * scale);
		camera.position.set(16f * scale / 2, 9f * scale / 2, 0);
		camera.update();
    	batch.setProjectionMatrix(camera.combined);
		Gdx.input.setInputProcessor(menuInput);
		// Catching the back key lets it reach menuInput instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
		PlaneWarsGame.actionResolver.showAds(true);
		// The pending interstitial is shown once; the flag is cleared right after.
		if(Settings.interstitialPending) {
			// The pending interstitial is shown once, and the flag is cleared right after.
			PlaneWarsGame.actionResolver.showInterstitial();
			Settings.interstitialPending = false;
		}
		// initialize victories amount related stuff
		// if victory date was never set set it to current date
		if(PlaneWarsGame.settings.multiplayerVictoryDate == null) {
			// A missing date is set to now, so the day comparison below has a value to read.
			PlaneWarsGame.settings.multiplayerVictoryDate = Calendar.getInstance();
		}
		// check if it's a new day
		// same day of the same year means not new day
		if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != 
				PlaneWarsGame.settings.multiplayerVictoryDate.get(Calendar.DAY_OF_YEAR)
				|| Calendar.getInstance().get(Calendar.YEAR) != 
				PlaneWarsGame.settings.multiplayerVictoryDate.get(Calendar.YEAR)) {
			// Matching both the day of year and the year means the same day number in a different
			// year still counts as a new day.
			PlaneWarsGame.settings.multiplayerVictoryDate = Calendar.getInstance();
			// Only today's count is reset; the overall count is kept, and the new date is saved
			// with it.
			PlaneWarsGame.settings.multiplayerVictories = 0;	
			PlaneWarsGame.saveSettings();
		}
		// load related strings
		loadStrings();
		// layout buttons
		layoutButtons();		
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
	
	public void onPause() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Plays the click only when musicOn is set, using Settings.soundVolume.
	 */
	public void playClickSound() {
		try {			
			if(PlaneWarsGame.settings.musicOn) {
				GameAssets.clickSound.play(Settings.soundVolume);
			}
		} catch(Exception e) {
			// Any exception from playing the sound is logged instead of thrown, so a sound failure
			// does not interrupt the caller's input handling.
			PlaneWarsGame.actionResolver.logError(e);
		}
	}
}
