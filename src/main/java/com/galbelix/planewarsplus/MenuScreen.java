package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Calendar;

/**
 * Multiplayer menu. Button rectangles are kept in 16 x 9 layout units and multiplied by scale only
 * when drawn. Touch points are divided by scale before hit tests.
 */
public class MenuScreen implements Screen {
	public static final Color HIGHLIGHT_COLOR = new Color(0.890196078431f, 0.756862745098f, 0.235294117647f, 1);
	PlaneWarsInputHandler menuInput;
	private float stateTime;
	OrthographicCamera camera;
	public Rectangle viewport;
	float scale;
	com.badlogic.gdx.graphics.g2d.i batch;
	Game game;
	BitmapFont font;
	Rectangle multiplayerBox;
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
	float buttonPadding = 0.1375f;
	
	public MenuScreen(Game game) {
		this.game = game;
		this.scale = PlaneWarsGame.unitScale;
		this.camera = new OrthographicCamera(16f * scale, 9f * scale);
		// Half the world size on both axes, e.g. with scale 40 the values are 320 and 180.
		this.camera.a.a(16f * scale / 2, 9f * scale / 2, 0);
		this.touchPoint = new Vector3();
		this.batch = ((PlaneWarsGame)game).batch;
		this.camera.a();
		batch.a(camera.f);
		this.font = ((PlaneWarsGame)game).font;
		this.menuInput = new PlaneWarsInputHandler(this);
	}
	
	public void toggleSignIn() {
		if(PlaneWarsGame.actionResolver.isNetworkAvailable()) {
			PlaneWarsGame.actionResolver.beginSignIn();
			// Setting gameRunning switches render to the waiting animation and the cancel button.
			Settings.gameRunning = true;
			
        } else {
        	String msg = null;
        	// Only languages 0 and 1 have a message; any other value passes null to showToast.
        	if(PlaneWarsGame.settings.LANGUAGE == 0) {
        		msg = "No internet connection";
        	} else if(PlaneWarsGame.settings.LANGUAGE == 1) {
        		msg = "Не подключен интернет";
        	}
        	PlaneWarsGame.actionResolver.showToast(msg);
        }
	}
	
	/**
	 * Must run after loadStrings, because the sign-in button width is measured from the sign-in
	 * and sign-out labels.
	 */
	public void layoutButtons() {
		multiplayerBox = new Rectangle(0f, 8.128125f, 0.7875f, 0.871875f);
		playButton = new Rectangle(6f, 6f, 3f, 0.8f);
		cancelButton = new Rectangle(11f, 6f, 3f, 0.8f);
		signInIcon = new Rectangle(1.5f, 6f, 0.875f, 0.875f);
		// Sized for the wider of the two labels, so the button keeps its size when the label
		// flips. Measured text is in pixels, hence the division by scale. For example, 120 px at
		// scale 40 is 3 units, plus 2 * 0.1375 of padding gives 3.275.
		float signInLabelWidth = Math.max(font.a(signInLabel).a, 
				font.a(signOutLabel).a) / scale;
		float signInButtonWidth = signInLabelWidth + buttonPadding * 2;
		signInButton = new Rectangle(signInIcon.x + signInIcon.width + 0.5f, signInIcon.y + 0.0375f, signInButtonWidth, 0.8f);
		leaderboardsIcon = new Rectangle(1f, 4.5f, 0.875f, 0.875f);
		achievementsIcon = new Rectangle(2.5f, 4.5f, 0.875f, 0.875f);
		websiteButton = new Rectangle(9f, 1.8f, 2.625f, 0.625f);
		shareButton = new Rectangle(3f, 1.8f, 4f, 0.625f);
	}
	
	public void loadStrings() {
		// Languages other than 0 and 1 leave every string as it was, which is null on first use.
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
		// stateTime picks the frame of the waiting animation.
		stateTime += delta;
		// Clear previous screen
		Gdx.g.glClearColor(0f, 0f, 0f, 1f);
		Gdx.g.glClear(Gdx.g.GL_COLOR_BUFFER_BIT);
		// Begin drawing
		batch.d();
		// Draw background
		batch.a(GameAssets.missionBackgroundTexture, 0, 0, 16 * scale, 9 * scale);
		// Draw bottom strip
		batch.a(GameAssets.menuDownStripeSprite, 0, 0, 16 * scale, 0.91250f * scale);
		// The top stripe is the bottom sprite turned 180 degrees. Since 8.0875 + 0.9125 = 9, it
		// ends exactly at the top edge, and 8 and 0.45625 are half of its 16 x 0.9125 size.
		batch.a(GameAssets.menuDownStripeSprite, 0, 8.08750f * scale, 8 * scale, 0.45625f * scale, 16 * scale, 0.91250f * scale, 1, 1, 180);
		// Draw arrow
		batch.a(GameAssets.arrowLeftSprite, 
				scale * ((multiplayerBox.x + multiplayerBox.width / 4f)), 
				scale * ((multiplayerBox.y + multiplayerBox.height / 6f)), 
				scale * multiplayerBox.width / 2f, 
				multiplayerBox.height / 1.5f * scale);
		font.a(batch, multiplayerTitle, scale * 1.1f, scale * 8.7f);

		// While gameRunning is set, the sign-in controls are replaced by the waiting label and the
		// cancel button.
		if(Settings.gameRunning) {
			batch.a(GameAssets.upgradeAnimation.getKeyFrame(stateTime, 0), 
					playButton.x * scale, 
					playButton.y * scale, 
					0.75f * scale, 
					0.75f * scale);
			font.a(batch, waitingLabel, scale * (playButton.x + 15f / 16f),
					scale * (playButton.y + 10f / 16f));
			// calculate text label center offset
			float cancelLabelCenterOffset = font.a(cancelLabel).a / scale / 2f;
			NinePatch cancelButtonPatch = GameAssets.graySettingButtonPatch;
			if(Gdx.input.a()) {
				// The first pointer goes through the same camera, viewport and scale conversion as
				// touch input, so viewport must already be set by resize.
				Vector3 touchPoint = new Vector3(Gdx.input.a(0), Gdx.input.b(0), 0);
				camera.a(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
		    	touchPoint.x = touchPoint.x / scale;
		    	touchPoint.y = touchPoint.y / scale;		    	
				if(CollisionUtil.containsPoint(playButton, new Vector2(touchPoint.x, touchPoint.y))) {
					font.a(HIGHLIGHT_COLOR);
					cancelButtonPatch = GameAssets.goldSettingButtonPatch;
				}
			}
			cancelButtonPatch.a(batch, scale * cancelButton.x, scale * cancelButton.y, scale * cancelButton.width, scale * cancelButton.height);
			font.a(batch, cancelLabel, scale * (cancelButton.x + cancelButton.width / 2 - cancelLabelCenterOffset), 
					scale * (cancelButton.y + cancelButton.height / 2 + font.a(cancelLabel).b / scale / 2f));
			// Restores the font color after a possible highlight, so later text is not tinted.
			font.a(Color.b);
		} else {			
			Texture gPlusIconTexture = null;
			String signInButtonLabel = null;
			// Signed out shows the gray icon with the sign-in label; signed in shows the colored
			// icon with the sign-out label.
			if(!PlaneWarsGame.actionResolver.isSignedIn()) {
				gPlusIconTexture = GameAssets.gPlusIconGrayTexture;
				signInButtonLabel = signInLabel;
			} else if(PlaneWarsGame.actionResolver.isSignedIn()) {
				gPlusIconTexture = GameAssets.gPlusIconTexture;
				signInButtonLabel = signOutLabel;
			}
			batch.a(gPlusIconTexture, signInIcon.x * scale, signInIcon.y * scale, signInIcon.width * scale, signInIcon.height * scale);
			NinePatch signInButtonPatch = GameAssets.graySettingButtonPatch;
			if(Gdx.input.a()) {
				Vector3 touchPoint = new Vector3(Gdx.input.a(0), Gdx.input.b(0), 0);
				camera.a(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
		    	touchPoint.x = touchPoint.x / scale;
		    	touchPoint.y = touchPoint.y / scale;		    	
				if(CollisionUtil.containsPoint(signInButton, new Vector2(touchPoint.x, touchPoint.y))) {
					font.a(HIGHLIGHT_COLOR);
					signInButtonPatch = GameAssets.goldSettingButtonPatch;
				}
			}
			signInButtonPatch.a(batch, signInButton.x * scale, signInButton.y * scale, signInButton.width * scale, signInButton.height * scale);
			font.a(batch, signInButtonLabel, 
					scale * (signInButton.x + signInButton.width / 2 - font.a(signInButtonLabel).a / 2f / scale), 
					scale * (signInButton.y + signInButton.height / 2 + font.a(signInButtonLabel).b / scale / 2f));
			
			font.a(Color.b);
			if(!PlaneWarsGame.actionResolver.isSignedIn()) {
				font.a(batch, signInPromptText, 
						(signInButton.x + signInButton.width + buttonPadding * 4) * scale, 
						scale * (signInButton.y + buttonPadding + font.a(signInPromptText).b / scale));
			}
			
			// The two icons and the play button appear only once signed in.
			if(PlaneWarsGame.actionResolver.isSignedIn()) {
				batch.a(GameAssets.gPlusAchievementsTexture, leaderboardsIcon.x * scale, leaderboardsIcon.y * scale, leaderboardsIcon.width * scale, leaderboardsIcon.height * scale);
				batch.a(GameAssets.gPlusLeaderboardsTexture, achievementsIcon.x * scale, achievementsIcon.y * scale, achievementsIcon.width * scale, achievementsIcon.height * scale);

				float playLabelCenterOffset = font.a(playLabel).a / scale / 2f;
				NinePatch playButtonPatch = GameAssets.graySettingButtonPatch;
				if(Gdx.input.a()) {
					Vector3 touchPoint = new Vector3(Gdx.input.a(0), Gdx.input.b(0), 0);
					camera.a(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
			    	touchPoint.x = touchPoint.x / scale;
			    	touchPoint.y = touchPoint.y / scale;		    	
					if(CollisionUtil.containsPoint(playButton, new Vector2(touchPoint.x, touchPoint.y))) {
						font.a(HIGHLIGHT_COLOR);
						playButtonPatch = GameAssets.goldSettingButtonPatch;
					}
				}				
				playButtonPatch.a(batch, playButton.x * scale, playButton.y * scale, playButton.width * scale, playButton.height * scale);
				font.a(batch, playLabel, scale * (playButton.x + playButton.width / 2 - playLabelCenterOffset), 
						scale * (playButton.y + playButton.height / 2 + font.a(playLabel).b / scale / 2f));
				font.a(Color.b);
			}
		}
		// draw today victories
		font.b(batch, 
				victoriesTodayLabel + PlaneWarsGame.settings.multiplayerVictories, 
				4.5f * scale, 5.5f * scale);
		// draw overall victories
		font.b(batch, 
				victoriesOverallLabel + PlaneWarsGame.settings.multiplayerVictoriesOverall, 
				10f * scale, 5.5f * scale);

		GameAssets.graySettingButtonPatch.a(batch, websiteButton.x * scale, websiteButton.y * scale, websiteButton.width * scale, websiteButton.height * scale);
		font.b(batch, 
				websiteUrl, 
				scale * (websiteButton.x + websiteButton.width / 2 - font.a(websiteUrl).a / 2f / scale), 
				scale * (websiteButton.y + websiteButton.height / 2 + font.a(websiteUrl).b / 2f / scale));
		
		// The width is recomputed every frame from the current share label plus 0.25 units,
		// replacing the 4 set in layoutButtons.
		shareButton.width = font.a(shareLabel).a / scale + 0.25f;
		GameAssets.graySettingButtonPatch.a(batch, shareButton.x * scale, shareButton.y * scale, shareButton.width * scale, shareButton.height * scale);
		font.b(batch, 
				shareLabel, 
				scale * (shareButton.x + shareButton.width / 2 - font.a(shareLabel).a / 2f / scale), 
				scale * (shareButton.y + shareButton.height / 2 + font.a(shareLabel).b / 2f / scale));
		// draw hint message
		font.a(Color.g);
		font.a(batch, hintText, 1f * scale, 4f * scale, 14f * scale);
		// revert color of font
		font.a(Color.b);
		batch.e();	
	}

	@Override
	public void resize(int width, int height) {
		// Compute the biggest rectangle with the 16:9 world ratio that fits the screen
		float targetRatio = PlaneWarsGame.unitScale * 16f / (PlaneWarsGame.unitScale * 9f);
		float currentRatio = (float) width / (float) height;

		Vector2 scale = new Vector2(0f, 0f);
		float viewportScale = 0f;

		// Example with unitScale 40: a 2400 x 1080 screen is wider, so the scale is 1080 / 360 = 3
		// and the viewport is 1920 wide with 240 px bars left and right. A 1920 x 1200 screen is
		// taller, so the scale is 1920 / 640 = 3 and the viewport is 1080 high with 60 px bars top
		// and bottom.
		if (currentRatio > targetRatio) {
			// current ratio is too wide; use all available height and find how wide the viewport needs to be
			viewportScale = height / (PlaneWarsGame.unitScale * 9f);
			scale.x = (width - (PlaneWarsGame.unitScale * 16f * viewportScale)) / 2f;
		} else if (currentRatio < targetRatio) {
			// current ratio is too tall; use all available width and find how tall the viewport needs to be
			viewportScale = width / (PlaneWarsGame.unitScale * 16f);
			scale.y = (height - (PlaneWarsGame.unitScale * 9f * viewportScale)) / 2f;
		} else {
			// current ratio is exactly the same
			viewportScale = (float) width / (float) (PlaneWarsGame.unitScale * 16f);
		}
		
		float viewportWidth = PlaneWarsGame.unitScale * 16f * viewportScale;
		float viewportHeight = viewportScale * (PlaneWarsGame.unitScale * 9f);
		
		// Stays null until the first resize. render reads it to convert touch points.
		viewport = new Rectangle(scale.x, scale.y, viewportWidth, viewportHeight);

		// update the camera
		camera.a();

		// apply the letterboxed viewport
		Gdx.g.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	@Override
	public void a() {
    	// Camera and font are taken again each time this runs, so a changed unitScale takes effect
    	// here.
    	scale = PlaneWarsGame.unitScale;    	
		font = ((PlaneWarsGame)game).font;
    	camera = new OrthographicCamera(16f * scale, 9f * scale);
		camera.a.a(16f * scale / 2, 9f * scale / 2, 0);
		camera.a();
    	batch.a(camera.f);
		Gdx.input.setInputProcessor(menuInput);
		Gdx.input.a(true);
		PlaneWarsGame.actionResolver.setMenuVisible(true);
		// The pending message is shown once; the flag is cleared right after.
		if(Settings.debugOverlay) {
			PlaneWarsGame.actionResolver.showPendingMessage();
			Settings.debugOverlay = false;
		}
		// initialize victories amount related stuff
		// if victory date was never set set it to current date
		if(PlaneWarsGame.settings.multiplayerVictoryDate == null) {
			PlaneWarsGame.settings.multiplayerVictoryDate = Calendar.getInstance();
		}
		// check if it's a new day
		// same day of year means not new day
		if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != 
				PlaneWarsGame.settings.multiplayerVictoryDate.get(Calendar.DAY_OF_YEAR)) {
			PlaneWarsGame.settings.multiplayerVictoryDate = Calendar.getInstance();
			// The daily count restarts at zero and is saved at once; the overall count is left
			// alone.
			PlaneWarsGame.settings.multiplayerVictories = 0;	
			PlaneWarsGame.saveSettings();
		}
		// load related strings
		loadStrings();
		// layout buttons
		layoutButtons();		
	}

	@Override
	public void d() {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}
	
	public void onPause() {
	}

	public void playMusic() {
		// A failing click sound is logged instead of thrown, so the calling touch handler or
		// screen change still goes on.
		try {			
			if(PlaneWarsGame.settings.musicOn) {
				GameAssets.clickSound.a(Settings.shipSpawnRatio);
			}
		} catch(Exception e) {
			PlaneWarsGame.actionResolver.logException(e);
		}
	}
}
