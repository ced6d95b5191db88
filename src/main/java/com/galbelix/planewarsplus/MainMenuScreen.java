/*
 * Draws the game's main menu on a fixed 16-by-9 grid of menu units, where one menu unit is
 * unitScale world units, and holds the button rectangles that MenuInputHandler hit-tests. show()
 * loads the labels for the chosen language and then lays out the buttons from them, so loadStrings
 * must run before layoutButtons. Each frame, render picks one of three views. It shows the
 * settings-recovery buttons while PlaneWarsGame.settingsRecreated is set, the like or rate dialog
 * when either flag is set, and the main buttons otherwise. resize() computes the letterboxed
 * viewport that render and the input handler both pass to camera.unproject to map touches into
 * menu units.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class MainMenuScreen implements Screen {

    public static final Color cream = new Color(1.0f, 231f / 255f, 174f / 255f, 1.0f);
    /**
     * Colour of a label or recovery button while the first pointer is held inside that button.
     */
    public static final Color gold = new Color(227f / 255f, 193f / 255f, 60f / 255f, 1.0f);

    /**
     * Created in show(), so the main-menu branch of render must not run before show().
     */
    Animator pulse;

    /**
     * Recovery buttons, sized from their wrapped labels in layoutButtons; they are drawn and
     * hit-tested only while PlaneWarsGame.settingsRecreated is set.
     */
    Rectangle retryButton;
    Rectangle backupButton;
    Rectangle newGameButton;
    Rectangle campaignButton;
    Rectangle settingsButton;
    Rectangle creditsButton;
    Rectangle exitButton;
    Rectangle multiplayerButton;
    /**
     * Letterboxed drawing area in window pixels, set only by resize(). Every unproject call in
     * render and in MenuInputHandler reads it, so resize must have run before the first frame or
     * touch.
     */
    public Rectangle viewport;

    /**
     * Dialog buttons: layoutButtons fixes their y and height, while render recomputes x and width
     * from the label on every frame the dialog is shown.
     */
    Rectangle rateButton;
    Rectangle notNowButton;
    Rectangle yesButton;
    Rectangle noButton;

    /**
     * Set by onBackPressed and MenuInputHandler; while either is true, render draws a dialog
     * instead of the main buttons and touches test only the dialog buttons.
     */
    public boolean showLikeDialog;
    public boolean showRateDialog;

    /**
     * Gap in menu units between a button's edge and its text, applied on each side.
     */
    float padding = 0.15f;

    String campaignLabel = null;
    String settingsLabel = null;
    String creditsLabel = null;
    String exitLabel = null;
    String mainMenuLabel = null;
    String rateLabel = null;
    String notNowLabel = null;
    String rateMessage = null;
    String multiplayerLabel = null;
    String likeQuestion = null;
    String yesLabel = null;
    String noLabel = null;

    /**
     * Half of each label's width in menu units, used to centre the label in its button; render
     * recomputes them at the 1.2 font scale on every main-menu frame.
     */
    float campaignHalfWidth = 0;
    float settingsHalfWidth = 0;
    float creditsHalfWidth = 0;
    float exitHalfWidth = 0;

    private String loadErrorMessage = null;
    private String retryLabel = null;
    private String backupLabel = null;
    private String newGameLabel = null;

    // maximum width (in menu units) of the settings recovery buttons
    float recoveryButtonMaxWidth = 11.25f;

    Game game;
    float unitScale;
    OrthographicCamera camera;
    Vector3 touchPoint;
    SpriteBatch batch;
    BitmapFont font;
    MenuInputHandler inputHandler;

    /**
     * Builds the same camera as show(): 16*unitScale by 9*unitScale, centred so that world (0,0)
     * is the bottom-left corner. The batch and font are the game's shared instances.
     */
    public MainMenuScreen(Game game) {
        this.game = game;
        unitScale = PlaneWarsGame.unitScale;
        camera = new OrthographicCamera(unitScale * 16, unitScale * 9);
        camera.position.set(unitScale * 16 / 2, unitScale * 9 / 2, 0);
        touchPoint = new Vector3();
        batch = ((PlaneWarsGame)game).batch;
        camera.update();
        // The projection is set here and again in show(), because show() replaces the camera.
        batch.setProjectionMatrix(camera.combined);
        this.font = ((PlaneWarsGame)game).font;
        this.inputHandler = new MenuInputHandler(this);
    }

    /**
     * The main buttons are fixed 3-by-0.75 rectangles. Campaign spans x 4.4 to 7.4 and multiplayer
     * spans 8.6 to 11.6, so the gap between them is centred on x 8. Exit spans 6.5 to 9.5, centred
     * below them. The recovery buttons are measured from their labels, so loadStrings must already
     * have run.
     */
    public void layoutButtons() {
        campaignButton = new Rectangle(4.4f, 3.55f, 3f, 0.75f);
        multiplayerButton = new Rectangle(8.6f, 3.55f, 3f, 0.75f);
        settingsButton = new Rectangle(4.4f, 2.55f, 3f, 0.75f);
        creditsButton = new Rectangle(8.6f, 2.55f, 3f, 0.75f);
        exitButton = new Rectangle(6.5f, 1.55f, 3f, 0.75f);

        // All four dialog buttons start at (8, 4); only y = 4 and height 0.6875 persist, because
        // render overwrites x and width.
        rateButton = new Rectangle(8, 4, 0.75f, 0.6875f);
        notNowButton = new Rectangle(8, 4, 0.75f, 0.6875f);
        yesButton = new Rectangle(8, 4, 0.75f, 0.6875f);
        noButton = new Rectangle(8, 4, 0.75f, 0.6875f);

        // Each recovery label is wrapped at recoveryButtonMaxWidth minus both paddings. The button
        // is the wrapped text plus padding on every side, centred on x 8. For text 6 units wide, x
        // = 8 - 3 - 0.15 = 4.85 and width = 6.3, so the button spans 4.85 to 11.15. The y values
        // are fixed at 6, 4 and 2, from top to bottom.
        retryButton = new Rectangle(8 - new GlyphLayout(font, retryLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).width / unitScale / 2 - padding, 6, new GlyphLayout(font, retryLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).width / unitScale + padding * 2, new GlyphLayout(font, retryLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).height / unitScale + padding * 2);
        backupButton = new Rectangle(8 - new GlyphLayout(font, backupLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).width / unitScale / 2 - padding, 4, new GlyphLayout(font, backupLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).width / unitScale + padding * 2, new GlyphLayout(font, backupLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).height / unitScale + padding * 2);
        newGameButton = new Rectangle(8 - new GlyphLayout(font, newGameLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).width / unitScale / 2 - padding, 2, new GlyphLayout(font, newGameLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).width / unitScale + padding * 2, new GlyphLayout(font, newGameLabel, font.getColor(), (recoveryButtonMaxWidth - padding * 2) * unitScale, Align.left, true).height / unitScale + padding * 2);


    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // The view is chosen from the global flag on every frame, so once MenuInputHandler clears
        // it, the main menu appears on the next frame without the screen being shown again.
        if(PlaneWarsGame.settingsRecreated) {
            batch.draw(GameAssets.settingsBackgroundTexture, 0, 0, 16 * unitScale, 9 * unitScale);
            // The bottom stripe is 0.9125 units tall. The next draw puts the same stripe at the
            // top (8.0875 + 0.9125 = 9), rotated 180 degrees about its centre (8, 0.45625), which
            // flips it.
            batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16 * unitScale, 0.9125f * unitScale);
            batch.draw(GameAssets.menuDownStripeSprite, 0, 8.0875f * unitScale, 8 * unitScale, 0.45625f * unitScale, 16 * unitScale, 0.9125f * unitScale, 1f, 1f, 180f);

            // Error message centred on x 8 using its unwrapped width.
            font.draw(batch, loadErrorMessage, (8 - new GlyphLayout(font, loadErrorMessage).width / unitScale / 2) * unitScale, 7.5f * unitScale);

            // Each recovery button starts gray with white text and turns gold only while the first
            // pointer is held inside it; no release is needed for the highlight.
            NinePatch retryPatch = GameAssets.graySettingButtonPatch;
            Color retryColor = Color.WHITE;
            NinePatch backupPatch = GameAssets.graySettingButtonPatch;
            Color backupColor = Color.WHITE;
            NinePatch newGamePatch = GameAssets.graySettingButtonPatch;
            Color newGameColor = Color.WHITE;

            if (Gdx.input.isTouched()) {
                // The touch in window pixels is mapped through the letterboxed viewport into world
                // units, then divided by unitScale into menu units to match the button rectangles.
                Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0),0);
                camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                touchPoint.x /= unitScale;
                touchPoint.y /= unitScale;

                if (CollisionUtil.containsPoint(retryButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    retryPatch = GameAssets.goldSettingButtonPatch;
                    retryColor = gold;
                }

                if (CollisionUtil.containsPoint(backupButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    backupPatch = GameAssets.goldSettingButtonPatch;
                    backupColor = gold;
                }

                if (CollisionUtil.containsPoint(newGameButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    newGamePatch = GameAssets.goldSettingButtonPatch;
                    newGameColor = gold;
                }
            }

            font.setColor(retryColor);
            retryPatch.draw(batch, retryButton.x * unitScale, retryButton.y * unitScale, retryButton.width * unitScale, retryButton.height * unitScale);
            // The label wraps at the button width minus both paddings and is centred. Its y is the
            // button top minus padding, because BitmapFont draws text downward from the given y.
            font.draw(batch, retryLabel, (retryButton.x + padding) * unitScale, (retryButton.y + retryButton.height - padding) * unitScale, (retryButton.width - padding * 2) * unitScale, Align.center, true);

            font.setColor(backupColor);
            backupPatch.draw(batch, backupButton.x * unitScale, backupButton.y * unitScale, backupButton.width * unitScale, backupButton.height * unitScale);
            font.draw(batch, backupLabel, (backupButton.x + padding) * unitScale, (backupButton.y + backupButton.height - padding) * unitScale, (backupButton.width - padding * 2) * unitScale, Align.center, true);

            font.setColor(newGameColor);
            newGamePatch.draw(batch, newGameButton.x * unitScale, newGameButton.y * unitScale, newGameButton.width * unitScale, newGameButton.height * unitScale);
            font.draw(batch, newGameLabel, (newGameButton.x + padding) * unitScale, (newGameButton.y + newGameButton.height - padding) * unitScale, (newGameButton.width - padding * 2) * unitScale, Align.center, true);

            // The font colour is shared with every later draw, so it is reset to white after the
            // three buttons.
            font.setColor(Color.WHITE);
        } else {
            // The main menu and dialogs draw text at scale 1.2; the shared font goes back to scale
            // 1 at the end of this branch.
            font.getData().setScale(1.2f);

            // Background art, title and pulsing plus sign appear only when no dialog is open;
            // dialogs use the settings background instead.
            if(!showRateDialog && !showLikeDialog) {
                batch.draw(GameAssets.mainMenuBackgroundTexture, 0, 0, 16 * unitScale, 9 * unitScale);

                batch.draw(GameAssets.planeWarsTextSprite, 6.003125f * unitScale, 4.60f * unitScale, 3.99375f * unitScale, 3.03125f * unitScale);

                // The animator's current value becomes the tint's green channel, with red fixed at
                // 1 and blue at 0. The plus sign therefore moves between red at value 0 and yellow
                // at value 1.
                pulse.advance(delta);
                LevelRenderer.drawTintedRotatedRegion(batch, GameAssets.plusSignWhiteSprite, 9.85f * unitScale, 4.82f * unitScale, 1f/2 * unitScale, 1f/2 * unitScale, unitScale * 1, 1 * unitScale, 1, 1, 0, new Color(1f, pulse.getCurrent(), 0f, 1f));
            } else {
                batch.draw(GameAssets.settingsBackgroundTexture, 0, 0, 16 * unitScale, 9 * unitScale);
            }

            batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16 * unitScale, 0.9125f * unitScale);
            batch.draw(GameAssets.menuDownStripeSprite, 0, 8.0875f * unitScale, 8 * unitScale, 0.45625f * unitScale, 16 * unitScale, 0.9125f * unitScale, 1f, 1f, 180f);

            if(!showRateDialog && !showLikeDialog) {
                // Labels are centred as button.x + width/2 - halfWidth; the campaign label, for
                // example, is centred on 4.4 + 1.5 = 5.9.
                campaignHalfWidth = new GlyphLayout(font, campaignLabel).width / unitScale / 2;
                settingsHalfWidth = new GlyphLayout(font, settingsLabel).width / unitScale / 2;
                creditsHalfWidth = new GlyphLayout(font, creditsLabel).width / unitScale / 2;
                exitHalfWidth = new GlyphLayout(font, exitLabel).width / unitScale / 2;



                // Each main label repeats the same steps: it turns gold while the first pointer is
                // inside its button, is drawn 0.55 units above the button bottom, then the colour
                // returns to white for the next label.
                if (Gdx.input.isTouched()) {
                    Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0),0);
                    camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                    touchPoint.x /= unitScale;
                    touchPoint.y /= unitScale;
                    if (CollisionUtil.containsPoint(campaignButton, new Vector2(touchPoint.x, touchPoint.y))) {
                        font.setColor(gold);
                    }
                }
                font.draw(batch, campaignLabel, (campaignButton.x + campaignButton.width / 2 - campaignHalfWidth) * unitScale, (campaignButton.y + 0.55f) * unitScale);
                font.setColor(Color.WHITE);

                // Multiplayer has no half-width field and is measured locally each frame.
                float multiplayerHalfWidth = new GlyphLayout(font, multiplayerLabel).width / unitScale / 2;

                if (Gdx.input.isTouched()) {
                    Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0),0);
                    camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                    touchPoint.x /= unitScale;
                    touchPoint.y /= unitScale;
                    if (CollisionUtil.containsPoint(multiplayerButton, new Vector2(touchPoint.x, touchPoint.y))) {
                        font.setColor(gold);
                    }
                }
                font.draw(batch, multiplayerLabel, (multiplayerButton.x + multiplayerButton.width / 2 - multiplayerHalfWidth) * unitScale, (multiplayerButton.y + 0.55f) * unitScale);
                font.setColor(Color.WHITE);

                if (Gdx.input.isTouched()) {
                    Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0),0);
                    camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                    touchPoint.x /= unitScale;
                    touchPoint.y /= unitScale;

                    if (CollisionUtil.containsPoint(settingsButton, new Vector2(touchPoint.x, touchPoint.y))) {
                        font.setColor(gold);
                    }
                }
                font.draw(batch, settingsLabel, (settingsButton.x + settingsButton.width / 2 - settingsHalfWidth) * unitScale, (settingsButton.y + 0.55f) * unitScale);
                font.setColor(Color.WHITE);

                if (Gdx.input.isTouched()) {
                    Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
                    camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                    touchPoint.x /= unitScale;
                    touchPoint.y /= unitScale;

                    if (CollisionUtil.containsPoint(creditsButton, new Vector2(touchPoint.x, touchPoint.y))) {
                        font.setColor(gold);
                    }
                }
                font.draw(batch, creditsLabel, (creditsButton.x + creditsButton.width / 2 - creditsHalfWidth) * unitScale, (creditsButton.y + 0.55f) * unitScale);
                font.setColor(Color.WHITE);
                if (Gdx.input.isTouched()) {
                    Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0),0);
                    camera.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                    touchPoint.x /= unitScale;
                    touchPoint.y /= unitScale;

                    if (CollisionUtil.containsPoint(exitButton, new Vector2(touchPoint.x, touchPoint.y))) {
                        font.setColor(gold);
                    }
                }
                font.draw(batch, exitLabel, (exitButton.x + exitButton.width / 2 - exitHalfWidth) * unitScale, (exitButton.y + 0.55f) * unitScale);
                font.setColor(Color.WHITE);
            } else {
                if(showRateDialog) {
                    float rateMessageHalfWidth = new GlyphLayout(font, rateMessage).width / unitScale / 2;
                    float rateHalfWidth = new GlyphLayout(font, rateLabel).width / unitScale / 2;
                    float notNowHalfWidth = new GlyphLayout(font, notNowLabel).width / unitScale / 2;

                    // Each button is its label plus padding on both sides. Its x centres it at 6.2
                    // for rate or 9.8 for not now, 1.8 units either side of the screen centre. For
                    // a label 1 unit wide, width = 1.3 and x = 6.2 - 0.65 = 5.55.
                    rateButton.width = (rateHalfWidth + padding) * 2;
                    rateButton.x = 6.2f - rateButton.width / 2;
                    notNowButton.width = (notNowHalfWidth + padding) * 2;
                    notNowButton.x = 9.8f - notNowButton.width / 2;

                    font.draw(batch, rateMessage, (8 - rateMessageHalfWidth) * unitScale, 6.5f * unitScale);
                    GameAssets.graySettingButtonPatch.draw(batch, rateButton.x * unitScale, rateButton.y * unitScale, rateButton.width * unitScale, rateButton.height * unitScale);
                    GameAssets.graySettingButtonPatch.draw(batch, notNowButton.x * unitScale, notNowButton.y * unitScale, notNowButton.width * unitScale, notNowButton.height * unitScale);

                    // Labels start one padding in from the left edge, 0.495 units above the bottom
                    // of the 0.6875-tall button.
                    font.draw(batch, rateLabel, (rateButton.x + padding) * unitScale, (rateButton.y + 0.495f) * unitScale);
                    font.draw(batch, notNowLabel, (notNowButton.x + padding) * unitScale, (notNowButton.y + 0.495f) * unitScale);
                }
                // This is tested separately from the rate dialog; MenuInputHandler clears
                // showLikeDialog when it sets showRateDialog, so the two flags are switched
                // together.
                if(showLikeDialog) {
                    float likeQuestionHalfWidth = new GlyphLayout(font, likeQuestion).width / unitScale / 2;
                    float yesHalfWidth = new GlyphLayout(font, yesLabel).width / unitScale / 2;
                    float noHalfWidth = new GlyphLayout(font, noLabel).width / unitScale / 2;

                    yesButton.width = (yesHalfWidth + padding) * 2;
                    yesButton.x = 6.2f - yesButton.width / 2;
                    noButton.width = (noHalfWidth + padding) * 2;
                    noButton.x = 9.8f - noButton.width / 2;

                    font.draw(batch, likeQuestion, (8 - likeQuestionHalfWidth) * unitScale, 6.5f * unitScale);
                    GameAssets.graySettingButtonPatch.draw(batch, yesButton.x * unitScale, yesButton.y * unitScale, yesButton.width * unitScale, yesButton.height * unitScale);
                    font.draw(batch, yesLabel, (yesButton.x + padding) * unitScale, (yesButton.y + 0.495f) * unitScale);
                    GameAssets.graySettingButtonPatch.draw(batch, noButton.x * unitScale, noButton.y * unitScale, noButton.width * unitScale, noButton.height * unitScale);
                    font.draw(batch, noLabel, (noButton.x + padding) * unitScale, (noButton.y + 0.495f) * unitScale);
                }
            }

            font.getData().setScale(1f);
        }

        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Fits the 16:9 game area into the window: the limiting dimension sets the scale, and the
        // other dimension is centred with bars. For a 2400x1080 window, the aspect 2.22 exceeds
        // 1.78, so scale = 1080 / gameHeight, the viewport width is 1920, x = (2400 - 1920) / 2 =
        // 240 and y = 0; unitScale cancels out.
        float gameWidth = PlaneWarsGame.unitScale * 16;
        float gameHeight = PlaneWarsGame.unitScale * 9;

        float gameAspectRatio = gameWidth / gameHeight;
        float screenAspectRatio = (float)width / (float)height;

        float resultWidth = width;
        float resultHeight = height;

        Vector2 viewportCorner = new Vector2(0, 0);
        float scale = 0;

        if(screenAspectRatio > gameAspectRatio) {
            scale = resultHeight / gameHeight;
            viewportCorner.x = (resultWidth - gameWidth * scale) / 2.0f;
        } else if(screenAspectRatio < gameAspectRatio) {
            scale = resultWidth / gameWidth;
            viewportCorner.y = (resultHeight - gameHeight * scale) / 2.0f;
        } else {
            scale = resultWidth / gameWidth;
        }

        float viewportWidth = gameWidth * scale;
        float viewportHeight = gameHeight * scale;

        // Kept for unproject in render and MenuInputHandler; glViewport truncates it to whole
        // pixels.
        viewport = new Rectangle(viewportCorner.x, viewportCorner.y, viewportWidth, viewportHeight);

        camera.update();
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
                (int) viewport.width, (int) viewport.height);
    }

    @Override
    public void show() {
        // Each time the screen is shown, unitScale and font are re-read from the game, and a new
        // camera is built and given to the batch.
        unitScale = PlaneWarsGame.unitScale;
        font = ((PlaneWarsGame)game).font;
        camera = new OrthographicCamera(unitScale * 16, unitScale * 9);
        camera.position.set(unitScale * 16 / 2, unitScale * 9 / 2, 0);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        // From here the menu handler receives input. Catching BACK lets the key reach keyUp and
        // onBackPressed instead of being handled by the system.
        Gdx.input.setInputProcessor(inputHandler);
        Gdx.input.setCatchBackKey(true);

        // Labels come first because layoutButtons measures the recovery labels.
        loadStrings();

        layoutButtons();

        // A new animator is created on each show; render advances it every main-menu frame to
        // drive the plus-sign tint.
        pulse = new Animator(0, 1.0f, 5.0f);
        pulse.setMode(2);

        // Every show hides the banner and asks the action resolver to restore purchases.
        PlaneWarsGame.actionResolver.hideBanner();

        PlaneWarsGame.actionResolver.restorePurchases();
    }

    public void loadStrings() {
        // LANGUAGE 0 and 1 each assign every label; any other value leaves the labels as they
        // were, which is null before the first call.
        if(PlaneWarsGame.settings.LANGUAGE == 0) {
            campaignLabel = "CAMPAIGN";
            settingsLabel = "SETTINGS";
            creditsLabel = "CREDITS";
            exitLabel = "EXIT";
            mainMenuLabel = "Main menu";
            rateLabel = "Rate";
            notNowLabel = "Not now";
            rateMessage = "Please rate this game";
            multiplayerLabel = "MULTIPLAYER";
            likeQuestion = "Did you like game?";
            yesLabel = "Yes";
            noLabel = "No";

            loadErrorMessage = "Failed to load settings";
            retryLabel = "Try to load again";
            backupLabel = "Load from auto-backup (may be not last variant of settings)";
            newGameLabel = "Begin new game (loose game progress but in-app purchases, google achievements and leaderboards should be fine)";

        } else if(PlaneWarsGame.settings.LANGUAGE == 1) {

            campaignLabel = "КАМПАНИЯ";
            settingsLabel = "НАСТРОЙКИ";
            creditsLabel = "СОЗДАТЕЛИ";
            exitLabel = "ВЫХОД";
            mainMenuLabel = "Главное меню";
            rateLabel = "Оценить";
            notNowLabel = "Не сейчас";
            rateMessage = "Пожалуйста оцените приложение";
            multiplayerLabel = "МУЛЬТИПЛЕЕР";
            likeQuestion = "Вам понравилась игра?";
            yesLabel = "Да";
            noLabel = "Нет";

            loadErrorMessage = "Ошибка загрузки сохранения";
            retryLabel = "Попробовать снова";
            backupLabel = "Загрузить из авто-бэкапа (может быть не последний вариант)";
            newGameLabel = "Начать новую игру (потеря игрового прогресса, но внутренние покупки, google достижения и лидерборды должны быть в порядке)";

        }

        // Measured at the font's scale at this moment; render measures again at 1.2 before drawing
        // the main buttons.
        campaignHalfWidth = new GlyphLayout(font, campaignLabel).width / unitScale / 2;
        settingsHalfWidth = new GlyphLayout(font, settingsLabel).width / unitScale / 2;
        creditsHalfWidth = new GlyphLayout(font, creditsLabel).width / unitScale / 2;
        exitHalfWidth = new GlyphLayout(font, exitLabel).width / unitScale / 2;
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

    public void playClickSound() {
        // The click plays only when settings.musicOn is set, at Settings.soundVolume. Any
        // exception is passed to the action resolver's logError and not rethrown, so a playback
        // failure does not break the input handler that called this.
        try{
            if(PlaneWarsGame.settings.musicOn) {
                GameAssets.clickSound.play(Settings.soundVolume);
            }
        }catch(Exception ex){
            PlaneWarsGame.actionResolver.logError(ex);
        }
    }

    /**
     * With the main buttons showing, the first back press opens the like dialog while
     * settings.showLikeDialog is set. Otherwise, and from inside either dialog, it calls
     * Gdx.app.exit().
     */
    public void onBackPressed() {
        if(showLikeDialog || showRateDialog) {
            Gdx.app.exit();
        } else {
            if(PlaneWarsGame.settings.showLikeDialog) {
                showLikeDialog = true;
            } else {
                Gdx.app.exit();
            }
        }
    }
}
