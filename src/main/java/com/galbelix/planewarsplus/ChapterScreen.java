/*
 * Shows either an intro sequence of story pages or, once the showIntro setting is off, the
 * chapter-select map, all drawn in a 16 by 9 unit design space that is multiplied by
 * PlaneWarsGame.unitScale. show() prepares the screen each time it appears: it rebuilds the
 * camera, sets the input processor, measures the disable-ads label, replays the map layout through
 * initLayout(), and recounts stars per chapter from the level list. render() then reads that state
 * every frame. On the map it waits half a second and then calls animateButtons each frame, sliding
 * five map pieces from an assembled shape to spread-out targets. Number badges appear only after
 * the slide. Pieces 2 to 5 are drawn in colour or grayed with a lock, depending on
 * isLevelCompleted.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

public class ChapterScreen implements Screen {

    /**
     * Factor from design units to camera units; every drawn coordinate is a design value
     * multiplied by it. resize declares its own local of the same name, so it leaves this field
     * alone.
     */
    float scale;
    Game game;
    OrthographicCamera camera;
    Vector3 tempVector;
    SpriteBatch batch;
    BitmapFont font;
    /**
     * Set by resize to the letterboxed drawing area, in screen pixels.
     */
    public Rectangle viewport;
    /**
     * Button rectangles are kept in design units and are multiplied by scale only when drawn.
     */
    Rectangle backButtonRect;
    Rectangle upgradeButtonRect;
    /**
     * Built in show from the measured label, so its size follows the current language's text.
     */
    Rectangle disableAdsRect;
    /**
     * The five piece rectangles change x and y during the slide, while their width and height stay
     * as initLayout set them.
     */
    Rectangle chapterButton1;
    Rectangle chapterButton2;
    Rectangle chapterButton3;
    Rectangle chapterButton4;
    Rectangle chapterButton5;
    /**
     * Slide length in seconds, and also the divisor that turns each full slide delta into a
     * per-second speed.
     */
    float animDuration = 1f;
    /**
     * Seconds of slide done so far; badges are drawn only once this is strictly greater than
     * animDuration.
     */
    float animProgress;
    /**
     * Cleared when the slide ends, so render stops calling animateButtons.
     */
    boolean animPending = true;
    /**
     * Seconds since initLayout last reset it, counted in both intro and map modes; the slide
     * starts once it reaches 0.5.
     */
    float elapsedTime = 0f;
    /**
     * Lower-left corners where each piece rests after the slide.
     */
    Vector2 target1Pos;
    Vector2 target2Pos;
    Vector2 target3Pos;
    Vector2 target4Pos;
    Vector2 target5Pos;
    /**
     * Full displacement from each assembled position to its target, covered over animDuration
     * seconds.
     */
    Vector2 slide1Delta;
    Vector2 slide2Delta;
    Vector2 slide3Delta;
    Vector2 slide4Delta;
    Vector2 slide5Delta;
    /**
     * Badge rectangles are fixed and placed from the target y values, not the moving rectangles,
     * so they never move.
     */
    Rectangle badge1Rect;
    Rectangle badge2Rect;
    Rectangle badge3Rect;
    Rectangle badge4Rect;
    Rectangle badge5Rect;
    GameInputProcessor inputHandler;

    public int introStep = -1; //-1 - greeting, 0-4 - story pages, 5 - map
    /**
     * Multiplier from 0 to 1 on the batch alpha while intro content is drawn; show sets it to 0
     * when the intro is on, so the first page fades in.
     */
    public float introFade = 1f;
    /**
     * Seconds for introFade to go from 0 to 1; at 60 frames a second each frame adds about 0.0111.
     */
    public float introFadeTime = 1.5f;
    /**
     * Stars per chapter, index 0 to 4, filled in show and drawn as "count/60" in each badge.
     */
    int[] starCounts = new int[5];
    String disableAdsLabel = null;
    /**
     * Design-unit margin around the disable-ads label, used both to size disableAdsRect and to
     * place the text inside it.
     */
    float labelPadding = 0.175f;

    /**
     * The game must be a PlaneWarsGame, because its batch and font are taken by cast and shared,
     * not created here.
     */
    public ChapterScreen(Game game) {
        this.game = game;
        scale = PlaneWarsGame.unitScale;
        // Centering the camera at (8, 4.5) scaled puts world (0, 0) at the bottom-left of the 16
        // by 9 view.
        camera = new OrthographicCamera(16 * scale, 9 * scale);
        camera.position.set(16 * scale / 2, 9 * scale / 2, 0);
        tempVector = new Vector3();
        batch = ((PlaneWarsGame)game).batch;
        camera.update();
        // The projection is set on the shared batch, which show sets again each time this screen
        // appears.
        batch.setProjectionMatrix(camera.combined);
        font = ((PlaneWarsGame)game).font;
        inputHandler = new GameInputProcessor(this);

        // Sits in the top-left corner: y 8.128125 plus height 0.871875 is 9.0, the top edge of the
        // view.
        backButtonRect = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
        // Spans x 13.4 to 16.0, so it touches the right edge.
        upgradeButtonRect = new Rectangle(13.4f, 8.12f, 2.6f, 0.85f);

        initLayout();
    }

    /**
     * Builds the chapter pieces as one assembled map around chapterButton1 at (5.625, 4.5), then
     * records how far each piece must slide to its spread-out target. Called from the constructor
     * and from show(), so every showing replays the slide.
     */
    public void initLayout() {
        // The other pieces are placed relative to piece 1, and piece 5 relative to piece 4, so
        // together they form one shape.
        chapterButton1 = new Rectangle(5.625f, 4.5f, 1.86875f, 3.08125f);
        // Top-aligned just above piece 1: y = 4.5 + 3.08125 + 0.05625 - 3.01875 = 4.61875, so its
        // top is at 7.6375 against piece 1's 7.58125.
        chapterButton2 = new Rectangle(chapterButton1.x + 1.83125f, chapterButton1.y + chapterButton1.height + 0.05625f - 3.01875f, 2.775f, 3.01875f);
        // y = 7.58125 - 1.88125 - 2.39375 = 3.30625, so this piece's top sits 1.88125 below piece
        // 1's top.
        chapterButton3 = new Rectangle(chapterButton1.x + 1.83125f, chapterButton1.y + chapterButton1.height - 1.88125f - 2.39375f, 3.7375f, 2.39375f);
        // y = 7.58125 - 4.04375 - 2.31875 = 1.21875.
        chapterButton4 = new Rectangle(chapterButton1.x + 2.35625f, chapterButton1.y + chapterButton1.height - 4.04375f - 2.31875f, 2.33125f, 2.31875f);
        // Must come after chapterButton4 is built, since its y is 1.21875 + 0.75 = 1.96875; its x
        // is 10.66875.
        chapterButton5 = new Rectangle(chapterButton1.x + 5.04375f, chapterButton4.y + 0.75f, 0.6f, 1.3625f);

        // Targets give a two-by-two grid for pieces 1 to 4 at x 3.125 and 7.75 and y 4.5 and 1.25,
        // with piece 5 set apart on the right.
        target1Pos = new Vector2(3.125f, 4.5f);
        target2Pos = new Vector2(7.75f, 4.5f);
        target3Pos = new Vector2(3.125f, 1.25f);
        target4Pos = new Vector2(7.75f, 1.25f);
        target5Pos = new Vector2(12.8125f, 3.75f);

        // Piece 1 already has y 4.5, so its delta is (3.125 - 5.625, 0) = (-2.5, 0) and it slides
        // only left.
        slide1Delta = new Vector2(target1Pos.x - chapterButton1.x, target1Pos.y - chapterButton1.y);
        slide2Delta = new Vector2(target2Pos.x - chapterButton2.x, target2Pos.y - chapterButton2.y);
        slide3Delta = new Vector2(target3Pos.x - chapterButton3.x, target3Pos.y - chapterButton3.y);
        slide4Delta = new Vector2(target4Pos.x - chapterButton4.x, target4Pos.y - chapterButton4.y);
        // Piece 5 moves (12.8125 - 10.66875, 3.75 - 1.96875) = (2.14375, 1.78125), up and right.
        slide5Delta = new Vector2(target5Pos.x - chapterButton5.x, target5Pos.y - chapterButton5.y);

        // Resetting these three replays the slide and restarts the half-second wait before it.
        animPending = true;
        animProgress = 0f;
        elapsedTime = 0f;

        // Left-column badges at x 0.625 sit beside pieces 1 and 3; badge1 is at y 4.5 + 0.6875 =
        // 5.1875.
        badge1Rect = new Rectangle(0.625f, target1Pos.y+0.6875f, 1.875f, 1.875f);
        badge3Rect = new Rectangle(0.625f, target3Pos.y+0.375f, 1.875f, 1.875f);

        // Right-column badges at x 10.875 serve pieces 2 and 4, and badge5 at x 13.75 sits beside
        // piece 5.
        badge2Rect = new Rectangle(10.875f, target2Pos.y+0.6875f, 1.875f, 1.875f);
        badge4Rect = new Rectangle(10.875f, target4Pos.y+0.375f, 1.875f, 1.875f);
        badge5Rect = new Rectangle(13.75f, target5Pos.y-0.3125f, 1.875f, 1.875f);

    }

    @Override
    public void render(float delta) {
        elapsedTime+=delta;
        //clear screen with black color
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // The background covers the whole 16 by 9 view, and the stripes cover the bottom 0.9125
        // and top 0.9125 units.
        batch.draw(GameAssets.missionBackgroundTexture, 0, 0, 16*scale, 9*scale);
        batch.draw(GameAssets.menuDownStripeSprite, 0, 0, 16*scale, 0.9125f*scale);
        // Drawn with origin (8, 0.45625), half its size, and rotated 180 degrees about that
        // center, so the top stripe is the bottom one flipped and spans y 8.0875 to 9.0.
        batch.draw(GameAssets.menuDownStripeSprite, 0, 8.0875f*scale, 8*scale, 0.45625f*scale, 16*scale, 0.9125f*scale, 1, 1, 180);

        // Insets of width/4 and height/6 with sizes width/2 and height/1.5 center the arrow in the
        // back button, because 1/6 + 2/3 + 1/6 = 1.
        batch.draw(GameAssets.arrowLeftSprite, (backButtonRect.x + backButtonRect.width/4)*scale,
                (backButtonRect.y + backButtonRect.height/6)*scale, (backButtonRect.width/2)*scale, (backButtonRect.height/1.5f)*scale);

        //intro
        if (PlaneWarsGame.settings.showIntro) {
            String pageTitle = null;
            if (PlaneWarsGame.settings.LANGUAGE == 0) pageTitle = "Intro";
            else if (PlaneWarsGame.settings.LANGUAGE == 1) pageTitle = "Вступление";
            font.draw(batch, pageTitle, 1.1f*scale, 8.7f*scale);

            // The portrait is hidden only on the atlas page, step 5; steps outside -1 to 5 draw
            // the title and portrait but no switch case.
            if (introStep!=5) {
                batch.draw(GameAssets.madamSprite, 12.1875f*scale, 0.9125f*scale, 3.675f*scale, 5.45625f*scale);
            }

            boolean fadeActive = false;
            float alpha = 0;
            Color color = null;
            // The current batch alpha is saved and multiplied by introFade for this frame only; it
            // is put back after the switch, so the fade does not carry into later frames or into
            // other users of the shared batch.
            if (introFade<1) {
                fadeActive = true;
                introFade+=delta/introFadeTime;
                // Clamps overshoot: at 0.99 with delta 0.05 the value becomes 0.99 + 0.0333 =
                // 1.023, which is set to 1, and the fade then stops.
                if (introFade>1) introFade = 1f;
                color = batch.getColor();
                alpha = color.a;
                color.a = alpha*introFade;
                batch.setColor(color);
            }
            String introText;
            float introTextHeight;
            switch (introStep) {
                case -1:
                    introText = null;
                    if (PlaneWarsGame.settings.LANGUAGE == 0) {
                        introText = "Hello.\nYou were assigned our commander.\nI am charged to instruct you.";
                    } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
                        introText = "Приветствую.\nВы назначены главнокомандующим военных сил.\nМне поручено вас проинструктировать.";
                    }
                    // The text wraps at the inner width 5.1875 - 0.5 = 4.6875 units; its height in
                    // pixels divided by scale, plus 0.25 padding above and below, is the box
                    // height. The box bottom is 9 - h - 1.5, so its top stays at 7.5: wrapped text
                    // 1.5 units high gives h = 2.0 and a box from y 5.5 to 7.5, with the text
                    // starting at 7.25.
                    introTextHeight = new GlyphLayout(font, introText, font.getColor(), (5.1875f-2*0.25f)*scale, Align.left, true).height/scale + 2*0.25f;
                    GameAssets.hintWindowPatch.draw(batch,
                            7f*scale, (9f-introTextHeight-1.5f)*scale, 5.1875f*scale, introTextHeight*scale);
                    font.draw(batch, introText, (7f+0.25f)*scale, (7.5f-0.25f)*scale, (5.1875f-2*0.25f) * scale, Align.left, true);
                    break;
                case 0:
                    introText = null;
                    if (PlaneWarsGame.settings.LANGUAGE == 0) {
                        introText = "After WWII peace was never reached.\nWorld was divided into parts - each with its own tyranny.";
                    } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
                        introText = "После Второй мировой войны мир так и не был достигнут.\nВся территория Земли была разделена на части - каждая со своей тиранией.";
                    }
                    // Same text-box layout as the greeting page, with the top fixed at 7.5 and the
                    // height following the wrapped text.
                    introTextHeight = new GlyphLayout(font, introText, font.getColor(), (5.1875f-2*0.25f)*scale, Align.left, true).height/scale + 2*0.25f;
                    GameAssets.hintWindowPatch.draw(batch,
                            7f*scale, (9f-introTextHeight-1.5f)*scale, 5.1875f*scale, introTextHeight*scale);
                    font.draw(batch, introText, (7f+0.25f)*scale, (7.5f-0.25f)*scale, (5.1875f-2*0.25f) * scale, Align.left, true);
                    break;
                case 1:
                    introText = null;
                    if (PlaneWarsGame.settings.LANGUAGE == 0) {
                        introText = "Oceania.\nIs ruled by so called Big Brother.\nIdeology - Ingsoc.";
                    } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
                        introText = "Океания.\nВо главе - Старший Брат.\nИдеология - Ангсоц.";
                    }
                    introTextHeight = new GlyphLayout(font, introText, font.getColor(), (5.1875f-2*0.25f)*scale, Align.left, true).height/scale + 2*0.25f;
                    GameAssets.hintWindowPatch.draw(batch,
                            7f*scale, (9f-introTextHeight-1.5f)*scale, 5.1875f*scale, introTextHeight*scale);
                    font.draw(batch, introText, (7f+0.25f)*scale, (7.5f-0.25f)*scale, (5.1875f-2*0.25f) * scale, Align.left, true);
                    // Map pages also draw region art on the left and a faction logo, beside the
                    // text box on the right.
                    batch.draw(GameAssets.americasSprite, 0.375f*scale, 1.1625f*scale, 6.31875f*scale, 6.5625f*scale);
                    batch.draw(GameAssets.australiaSprite, 9.375f*scale, 1.1625f*scale, 1.53125f*scale, 1.35f*scale);
                    //logo
                    batch.draw(GameAssets.oceaniaLogoSprite, 6.5f*scale, 1.7875f*scale, 1.875f*scale, 1.875f*scale);
                    break;
                case 2:
                    introText = null;
                    if (PlaneWarsGame.settings.LANGUAGE == 0) {
                        introText = "Eurasia.\nWith territories of continental Europe and Russia.\nIdeology - Neo-Bolshevism.";
                    } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
                        introText = "Евразия.\nЗанимает территорию континентальной Европы и России.\nИдеология - Необольшевизм.";
                    }
                    introTextHeight = new GlyphLayout(font, introText, font.getColor(), (5.1875f-2*0.25f)*scale, Align.left, true).height/scale + 2*0.25f;
                    GameAssets.hintWindowPatch.draw(batch,
                            7f*scale, (9f-introTextHeight-1.5f)*scale, 5.1875f*scale, introTextHeight*scale);
                    font.draw(batch, introText, (7f+0.25f)*scale, (7.5f-0.25f)*scale, (5.1875f-2*0.25f) * scale, Align.left, true);
                    batch.draw(GameAssets.eurasiaSprite, 0.75f*scale, 1.5375f*scale, 7.25f*scale, 2.29375f*scale);
                    //logo
                    batch.draw(GameAssets.eurasiaLogoSprite, 2.625f*scale, 4.6625f*scale, 1.875f*scale, 1.875f*scale);
                    break;
                case 3:
                    introText = null;
                    if (PlaneWarsGame.settings.LANGUAGE == 0) {
                        introText = "Ostasia.\nCore territories - China, Japan, Korea and Indochina.\nIdeology - \"Death Worship\"";
                    } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
                        introText = "Остазия.\nОсновные территории - Китай, Япония, Корея и Индокитай.\nИдеология - \"Культ смерти\"";
                    }
                    introTextHeight = new GlyphLayout(font, introText, font.getColor(), (5.1875f-2*0.25f)*scale, Align.left, true).height/scale + 2*0.25f;
                    GameAssets.hintWindowPatch.draw(batch,
                            7f*scale, (9f-introTextHeight-1.5f)*scale, 5.1875f*scale, introTextHeight*scale);
                    font.draw(batch, introText, (7f+0.25f)*scale, (7.5f-0.25f)*scale, (5.1875f-2*0.25f) * scale, Align.left, true);
                    batch.draw(GameAssets.ostasiaSprite, 1.375f*scale, 1.475f*scale, 4.41875f*scale, 2.5625f*scale);
                    //logo
                    batch.draw(GameAssets.ostasiaLogoSprite, 2.5f*scale, 4.975f*scale, 1.875f*scale, 1.875f*scale);
                    break;
                case 4:
                    introText = null;
                    if (PlaneWarsGame.settings.LANGUAGE == 0) {
                        introText = "Africa is currently disputed area and only place where we - free people - can live. But we have to fight for it.";
                    } else if (PlaneWarsGame.settings.LANGUAGE == 1) {
                        introText = "Африка является спорной территорией и единственным местом, где мы - свободные люди - можем жить. Но нам придеться сражаться за нее.";
                    }
                    introTextHeight = new GlyphLayout(font, introText, font.getColor(), (5.1875f-2*0.25f)*scale, Align.left, true).height/scale + 2*0.25f;
                    GameAssets.hintWindowPatch.draw(batch,
                            7f*scale, (9f-introTextHeight-1.5f)*scale, 5.1875f*scale, introTextHeight*scale);
                    font.draw(batch, introText, (7f+0.25f)*scale, (7.5f-0.25f)*scale, (5.1875f-2*0.25f) * scale, Align.left, true);
                    batch.draw(GameAssets.africaSprite, 2.1875f*scale, 1.5375f*scale, 2.7f*scale, 2.81875f*scale);
                    //logo
                    batch.draw(GameAssets.allyLogoSprite, 2.375f*scale, 5.225f*scale, 1.875f*scale, 1.875f*scale);
                    break;
                case 5:
                    // The atlas page has no text box; each arrow is placed by an offset from the
                    // atlas's lower-left corner at (1.3125, 1.1625).
                    batch.draw(GameAssets.atlasTexture, 1.3125f*scale, 1.1625f*scale, 13.3f*scale, 6.5625f*scale);
                    batch.draw(GameAssets.atlasArrow1Sprite, (1.3125f+3.875f)*scale, (1.1625f+3.25f)*scale, 1.675f*scale, 0.85625f*scale);
                    batch.draw(GameAssets.atlasArrow2Sprite, (1.3125f+5f)*scale, (1.1625f+1.6875f)*scale, 1.4375f*scale, 0.4625f*scale);
                    batch.draw(GameAssets.atlasArrow3Sprite, (1.3125f+6.75f)*scale, (1.1625f+3.625f)*scale, 1.25f*scale, 1.10625f*scale);
                    batch.draw(GameAssets.atlasArrow4Sprite, (1.3125f+8.0625f)*scale, (1.1625f+2.375f)*scale, 1.35f*scale, 0.9875f*scale);
                    break;
            }
            // Puts back the alpha saved before the switch, undoing this frame's fade.
            if (fadeActive) {
                color.a = alpha;
                batch.setColor(color);
            }
        } else {
            String pageTitle = null;
            if (PlaneWarsGame.settings.LANGUAGE == 0) pageTitle = "Chapter select";
            else if (PlaneWarsGame.settings.LANGUAGE == 1) pageTitle = "Выбор главы";
            font.draw(batch, pageTitle, 1.1f*scale, 8.7f*scale);

            String upgradeText = null;
            if (PlaneWarsGame.settings.LANGUAGE == 0) upgradeText = "Upgrade";
            else if (PlaneWarsGame.settings.LANGUAGE == 1) upgradeText = "Улучшения";

            // The label starts 10% into the button's width, at 70% of its height.
            font.draw(batch, upgradeText, (upgradeButtonRect.x + upgradeButtonRect.width*0.1f)*scale,
                    (upgradeButtonRect.y + upgradeButtonRect.height*0.7f)*scale);

            // disableAdsRect is built only in show(), so this branch relies on show() having run. It is
            // shown only while purchase 2 is not owned and showedAdsDisableDialog is set.
            if (!PlaneWarsGame.settings.hasInAppProduct(2) && PlaneWarsGame.settings.showedAdsDisableDialog) {
                GameAssets.graySettingButtonPatch.draw(batch, disableAdsRect.x*scale, disableAdsRect.y*scale, disableAdsRect.width*scale, disableAdsRect.height*scale);
                font.draw(batch, disableAdsLabel,
                        (disableAdsRect.x + labelPadding)*scale,
                        (disableAdsRect.y + disableAdsRect.height - labelPadding)*scale);
            }

            // The top total comes from settings.starsCollected, not from the sum of starCounts.
            batch.draw(GameAssets.starSprite, 12f*scale, 8.35f*scale, 0.45625f*scale, 0.43125f*scale);
            font.draw(batch, PlaneWarsGame.settings.starsCollected + "", 12.65f*scale, 8.7f*scale);

            // Each shadow's offsets are taken from a point at the piece's horizontal center and
            // 40% of its height. For piece 1 they equal half its 2.55 by 3.5125 size, which
            // centers it on that point. Shadows follow the moving rectangles and are drawn before
            // the pieces, so the pieces cover them.
            batch.draw(GameAssets.africaPart1ShadowSprite, (chapterButton1.x+chapterButton1.width/2 - 1.275f)*scale,
                    (chapterButton1.y+chapterButton1.height*0.4f - 1.75625f)*scale,
                    2.55f*scale, 3.5125f*scale);
            batch.draw(GameAssets.africaPart2ShadowSprite, (chapterButton2.x+chapterButton2.width/2 - 1.728125f)*scale,
                    (chapterButton2.y+chapterButton2.height*0.4f - 1.63125f)*scale,
                    3.45625f*scale, 3.2625f*scale);
            batch.draw(GameAssets.africaPart3ShadowSprite, (chapterButton3.x+chapterButton3.width/2 - 2.20625f)*scale,
                    (chapterButton3.y+chapterButton3.height*0.4f - 1.44375f)*scale,
                    4.4125f*scale, 2.8875f*scale);
            batch.draw(GameAssets.africaPart4ShadowSprite, (chapterButton4.x+chapterButton4.width/2 - 1.6f)*scale,
                    (chapterButton4.y+chapterButton4.height*0.4f - 1.49375f)*scale,
                    3.79375f*scale, 2.9875f*scale);
            batch.draw(GameAssets.africaPart5ShadowSprite, (chapterButton5.x+chapterButton5.width/2 - 0.584375f)*scale,
                    (chapterButton5.y+chapterButton5.height*0.4f - 0.903125f)*scale,
                    1.16875f*scale, 1.80625f*scale);

            // Piece 1 has no unlock check and is always drawn in colour.
            batch.draw(GameAssets.africaPart1Sprite, chapterButton1.x*scale, chapterButton1.y*scale, chapterButton1.width*scale, chapterButton1.height*scale);
            // The badge shows the chapter number nudged 0.09375 left of center, and a star at 9%
            // width and 20% height followed by the chapter's count over 60.
            if (animProgress>animDuration) {
                GameAssets.hintWindowGUIPatch.draw(batch, badge1Rect.x*scale, badge1Rect.y*scale, badge1Rect.width*scale, badge1Rect.height*scale);
                font.draw(batch, "1", (badge1Rect.x+badge1Rect.width/2-0.09375f)*scale, (badge1Rect.y+badge1Rect.height*0.85f)*scale);

                batch.draw(GameAssets.starSprite, (badge1Rect.x+badge1Rect.width*0.09f)*scale,
                        (badge1Rect.y+badge1Rect.height*0.2f)*scale, 0.45625f*scale, 0.43125f*scale);
                font.draw(batch, starCounts[0]+"/60", (badge1Rect.x+badge1Rect.width*0.4f)*scale,
                        (badge1Rect.y+badge1Rect.height*0.4f)*scale);
            }

            // Chapter 2 unlocks when the level with id levelsPerChapter[0]-1 is completed. For
            // example, an entry of 20 means level 19 must be done.
            if (isLevelCompleted(Settings.levelsPerChapter[0]-1)) {
                batch.draw(GameAssets.africaPart2Sprite, chapterButton2.x*scale, chapterButton2.y*scale, chapterButton2.width*scale, chapterButton2.height*scale);
                if (animProgress>animDuration) {
                    GameAssets.hintWindowGUIPatch.draw(batch, badge2Rect.x*scale, badge2Rect.y*scale, badge2Rect.width*scale, badge2Rect.height*scale);
                    font.draw(batch, "2", (badge2Rect.x+badge2Rect.width/2-0.09375f)*scale, (badge2Rect.y+badge2Rect.height*0.85f)*scale);

                    batch.draw(GameAssets.starSprite, (badge2Rect.x+badge2Rect.width*0.09f)*scale,
                            (badge2Rect.y+badge2Rect.height*0.2f)*scale, 0.45625f*scale, 0.43125f*scale);
                    font.draw(batch, starCounts[1]+"/60", (badge2Rect.x+badge2Rect.width*0.4f)*scale,
                            (badge2Rect.y+badge2Rect.height*0.4f)*scale);
                }
            } else {
                // A locked chapter draws the gray sprite with a lock whose offsets are half the
                // lock's 0.51875 by 0.7125 size; for piece 2 it is centered at 38% of the width.
                batch.draw(GameAssets.africaPart2GraySprite, chapterButton2.x*scale, chapterButton2.y*scale, chapterButton2.width*scale, chapterButton2.height*scale);
                batch.draw(GameAssets.lockSprite, (chapterButton2.x+chapterButton2.width*0.38f - 0.259375f)*scale,
                        (chapterButton2.y+chapterButton2.height/2 - 0.35625f)*scale, 0.51875f*scale, 0.7125f*scale);
            }
            // Later chapters add their hundred to the id: a levelsPerChapter[1] of 20 checks id
            // 119.
            if (isLevelCompleted(Settings.levelsPerChapter[1]-1+100)) {
                batch.draw(GameAssets.africaPart3Sprite, chapterButton3.x*scale, chapterButton3.y*scale, chapterButton3.width*scale, chapterButton3.height*scale);
                if (animProgress>animDuration) {
                    GameAssets.hintWindowGUIPatch.draw(batch, badge3Rect.x*scale, badge3Rect.y*scale, badge3Rect.width*scale, badge3Rect.height*scale);
                    font.draw(batch, "3", (badge3Rect.x+badge3Rect.width/2-0.09375f)*scale, (badge3Rect.y+badge3Rect.height*0.85f)*scale);

                    batch.draw(GameAssets.starSprite, (badge3Rect.x+badge3Rect.width*0.09f)*scale,
                            (badge3Rect.y+badge3Rect.height*0.2f)*scale, 0.45625f*scale, 0.43125f*scale);
                    font.draw(batch, starCounts[2]+"/60", (badge3Rect.x+badge3Rect.width*0.4f)*scale,
                            (badge3Rect.y+badge3Rect.height*0.4f)*scale);
                }
            } else {
                batch.draw(GameAssets.africaPart3GraySprite, chapterButton3.x*scale, chapterButton3.y*scale, chapterButton3.width*scale, chapterButton3.height*scale);
                batch.draw(GameAssets.lockSprite, (chapterButton3.x+chapterButton3.width/2 - 0.259375f)*scale,
                        (chapterButton3.y+chapterButton3.height/2 - 0.35625f)*scale, 0.51875f*scale, 0.7125f*scale);
            }
            // The same pattern holds for chapter 4 with 200 added, so a levelsPerChapter[2] of 20
            // checks id 219.
            if (isLevelCompleted(Settings.levelsPerChapter[2]-1+200)) {
                batch.draw(GameAssets.africaPart4Sprite, chapterButton4.x*scale, chapterButton4.y*scale, chapterButton4.width*scale, chapterButton4.height*scale);
                if (animProgress>animDuration) {
                    GameAssets.hintWindowGUIPatch.draw(batch, badge4Rect.x*scale, badge4Rect.y*scale, badge4Rect.width*scale, badge4Rect.height*scale);
                    font.draw(batch, "4", (badge4Rect.x+badge4Rect.width/2-0.09375f)*scale, (badge4Rect.y+badge4Rect.height*0.85f)*scale);

                    batch.draw(GameAssets.starSprite, (badge4Rect.x+badge4Rect.width*0.09f)*scale,
                            (badge4Rect.y+badge4Rect.height*0.2f)*scale, 0.45625f*scale, 0.43125f*scale);
                    font.draw(batch, starCounts[3]+"/60", (badge4Rect.x+badge4Rect.width*0.4f)*scale,
                            (badge4Rect.y+badge4Rect.height*0.4f)*scale);
                }
            } else {
                batch.draw(GameAssets.africaPart4GraySprite, chapterButton4.x*scale, chapterButton4.y*scale, chapterButton4.width*scale, chapterButton4.height*scale);
                batch.draw(GameAssets.lockSprite, (chapterButton4.x+chapterButton4.width*0.32f - 0.259375f)*scale,
                        (chapterButton4.y+chapterButton4.height*0.55f - 0.35625f)*scale, 0.51875f*scale, 0.7125f*scale);
            }

            // For chapter 5 the offset is 300: a levelsPerChapter[3] of 20 checks id 319.
            if (isLevelCompleted(Settings.levelsPerChapter[3]-1+300)) {
                batch.draw(GameAssets.africaPart5Sprite, chapterButton5.x*scale, chapterButton5.y*scale, chapterButton5.width*scale, chapterButton5.height*scale);
                if (animProgress>animDuration) {
                    GameAssets.hintWindowGUIPatch.draw(batch, badge5Rect.x*scale, badge5Rect.y*scale, badge5Rect.width*scale, badge5Rect.height*scale);
                    font.draw(batch, "5", (badge5Rect.x+badge5Rect.width/2-0.09375f)*scale, (badge5Rect.y+badge5Rect.height*0.85f)*scale);

                    batch.draw(GameAssets.starSprite, (badge5Rect.x+badge5Rect.width*0.09f)*scale,
                            (badge5Rect.y+badge5Rect.height*0.2f)*scale, 0.45625f*scale, 0.43125f*scale);
                    font.draw(batch, starCounts[4]+"/60", (badge5Rect.x+badge5Rect.width*0.4f)*scale,
                            (badge5Rect.y+badge5Rect.height*0.4f)*scale);
                }
            } else {
                batch.draw(GameAssets.africaPart5GraySprite, chapterButton5.x*scale, chapterButton5.y*scale, chapterButton5.width*scale, chapterButton5.height*scale);
                batch.draw(GameAssets.lockSprite, (chapterButton5.x+chapterButton5.width*0.32f - 0.259375f)*scale,
                        (chapterButton5.y+chapterButton5.height*0.55f - 0.35625f)*scale, 0.51875f*scale, 0.7125f*scale);
            }

            // This runs after the pieces are drawn, so each step shows on the next frame. The
            // check waits 0.5 seconds after initLayout, then runs until animProgress reaches
            // animDuration, when animPending is cleared.
            if (elapsedTime>=0.5f && animProgress<animDuration && animPending) {
                animateButtons(delta);
                if (animProgress>=animDuration) {
                    animPending = false;
                }
            }
        }

        batch.end();
    }

    /**
     * Scans the whole level list and returns the completion flag of the first level with a
     * matching id. It returns false when no level has that id, including when the list is empty.
     * render calls it four times each frame.
     */
    public boolean isLevelCompleted(int levelId) {
        for (Level l : PlaneWarsGame.settings.levelList) {
            if (l.id==levelId) {
                if (l.isCompleted) return true;
                else return false;
            }
        }
        return false;
    }

    /**
     * Each call moves every piece by the share delta/animDuration of its full slide; with a
     * 1-second slide and a delta of 0.016, piece 1 moves -2.5 × 0.016 = -0.04 units.
     */
    public void animateButtons(float delta) {
        animProgress+=delta;
        chapterButton1.x+=slide1Delta.x*delta/animDuration;
        chapterButton1.y+=slide1Delta.y*delta/animDuration;

        chapterButton2.x+=slide2Delta.x*delta/animDuration;
        chapterButton2.y+=slide2Delta.y*delta/animDuration;

        chapterButton3.x+=slide3Delta.x*delta/animDuration;
        chapterButton3.y+=slide3Delta.y*delta/animDuration;

        chapterButton4.x+=slide4Delta.x*delta/animDuration;
        chapterButton4.y+=slide4Delta.y*delta/animDuration;

        chapterButton5.x+=slide5Delta.x*delta/animDuration;
        chapterButton5.y+=slide5Delta.y*delta/animDuration;

        // The last frame can push animProgress past the end, for example 0.99 + 0.02 = 1.01, which
        // moves the pieces 101% of the way; snapping to the targets removes that overshoot.
        if (animProgress>=animDuration) {
            chapterButton1.x = target1Pos.x;
            chapterButton1.y = target1Pos.y;
            chapterButton2.x = target2Pos.x;
            chapterButton2.y = target2Pos.y;
            chapterButton3.x = target3Pos.x;
            chapterButton3.y = target3Pos.y;
            chapterButton4.x = target4Pos.x;
            chapterButton4.y = target4Pos.y;
            chapterButton5.x = target5Pos.x;
            chapterButton5.y = target5Pos.y;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Fits the 16 by 9 design into the window by keeping its shape and centering it, leaving
        // bars on the long side.
        float aspectRatio = (float) width / (float) height;

        Vector2 offset = new Vector2(0f, 0f);
        float scale;

        // unitScale cancels out, so this is always 16/9, about 1.778.
        float designRatio = (16f*PlaneWarsGame.unitScale) / (9*PlaneWarsGame.unitScale);

        // A wider window is fitted to the height with bars left and right. For 1920 by 1200 (ratio
        // 1.6, which is narrower) the code fits the width instead: the height becomes 1080 and
        // offset.y = (1200 - 1080) / 2 = 60.
        if(aspectRatio > designRatio)
        {
            scale = height/(9*PlaneWarsGame.unitScale);
            offset.x = (width - (16*PlaneWarsGame.unitScale * scale))/2;
        }
        else if(aspectRatio < designRatio)
        {
            scale = width/(16*PlaneWarsGame.unitScale);
            offset.y = (height - (9*PlaneWarsGame.unitScale * scale))/2;
        }
        else
        {
            scale = width/(16*PlaneWarsGame.unitScale);
        }

        float viewport_width = (16*PlaneWarsGame.unitScale * scale);
        float viewport_height = (9*PlaneWarsGame.unitScale * scale);

        // Kept in the public field viewport, in pixels, measured from the window's lower-left.
        viewport = new Rectangle(offset.x, offset.y, viewport_width, viewport_height);

        camera.update();
        // The int casts truncate fractions, so the area can be up to one pixel smaller than
        // computed.
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
                (int) viewport.width, (int) viewport.height);
    }

    @Override
    public void show() {
        scale = PlaneWarsGame.unitScale;
        font = ((PlaneWarsGame)game).font;
        camera = new OrthographicCamera(16 * scale, 9 * scale);
        camera.position.set(16 * scale / 2, 9 * scale / 2, 0);
        camera.update();
        // The projection is set again because the batch is shared with the rest of the game.
        batch.setProjectionMatrix(camera.combined);

        Gdx.input.setInputProcessor(inputHandler);
        // With the back key caught, Android's back press is passed to inputHandler instead of
        // closing the app.
        Gdx.input.setCatchBackKey(true);


        if(PlaneWarsGame.settings.LANGUAGE == 0) {
            disableAdsLabel = "Disable ads";
        } else if(PlaneWarsGame.settings.LANGUAGE == 1) {
            disableAdsLabel = "Отключить рекламу";
        }

        // Centered on x = 8, the middle of the view, at a fixed y of 8.21875 in the top stripe.
        // The size is the measured text plus labelPadding on each side; the text is measured in
        // pixels and divided by scale to give design units.
        disableAdsRect = new Rectangle(8f - new GlyphLayout(font, disableAdsLabel).width/2/scale - labelPadding, 8.21875f,
                new GlyphLayout(font, disableAdsLabel).width/scale + labelPadding*2, new GlyphLayout(font, disableAdsLabel).height/scale + labelPadding*2);

        // Calling initLayout here replays the slide and restarts the half-second wait each time
        // the screen appears.
        initLayout();

        // Ads are requested only when the map is shown; with the intro on, the first page fades in
        // from 0 instead.
        if (!PlaneWarsGame.settings.showIntro) {
            ((PlaneWarsGame)game).actionResolver.showAds(true);
        } else {
            introFade = 0f;
        }

        // Counts are rebuilt from zero on every showing, because show() can run many times on one
        // instance and adding onto the old totals would double them.
        for (int i = 0; i < starCounts.length; i++) {
            starCounts[i] = 0;
        }

        // one star per completed mode, grouped by chapter (level id / 100)
        for (Level l : PlaneWarsGame.settings.levelList) {
            // The index is the chapter, taken as id/100, so ids 0-99 count toward chapter 1 and
            // 400-499 toward chapter 5. Every flag skips the editor's id 1000. Each flag
            // set on a level adds one star, so one level can add up to five.
            if (l.isCompleted && l.id != 1000) starCounts[l.id/100]++;
            // Every level id other than 1000 must be between -99 and 499. starCounts has five
            // entries and Java integer division rounds toward zero, so a larger id, or one of -100
            // and below, would throw ArrayIndexOutOfBoundsException.
            if (l.isCompletedBlindMode && l.id != 1000) starCounts[l.id/100]++;
            if (l.isCompletedNoMagic && l.id != 1000) starCounts[l.id/100]++;
            if (l.isCompletedSuddenDeath && l.id != 1000) starCounts[l.id/100]++;
            if (l.isCompletedX2 && l.id != 1000) starCounts[l.id/100]++;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Plays only when musicOn is set, at Settings.soundVolume. Any exception is logged through the
     * action resolver, so a sound failure does not reach the caller.
     */
    public void playClickSound() {
        try {
            if (PlaneWarsGame.settings.musicOn) GameAssets.clickSound.play(Settings.soundVolume);
        } catch (Exception e) {
            PlaneWarsGame.actionResolver.logError(e);
        }
    }

    public void f() {
    }

    @Override
    public void hide() {
    }

    /**
     * The batch and font belong to PlaneWarsGame and are shared, so this screen does not release
     * them.
     */
    @Override
    public void dispose() {
    }
}
