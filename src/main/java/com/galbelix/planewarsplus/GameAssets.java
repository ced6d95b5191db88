package com.galbelix.planewarsplus;

import static com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
import static com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Static holder for every texture, atlas region, nine-patch, animation and sound the game draws or
 * plays. All fields are null until loadAssets has run once. Creating the Texture and TextureAtlas
 * objects here needs a live libGDX context, so loadAssets has to run on the render thread after
 * startup.
 */
public class GameAssets {
    public static p grayGlowMiddleAirdromeSprite;
    public static p neutralMiddleAirdromeSprite;
    public static p grayGlowLargeAirdromeSprite;
    public static p neutralLargeAirdromeSprite;
    public static p grayGlowDefenseBaseSprite;
    public static p grayDefenseBaseSprite;
    public static p grayGlowRadarBaseSprite;
    public static p grayRadarSprite;
    public static p redGlowSmallAirdromeSprite;
    public static p redSmallAirdromeSprite;
    public static p redGlowMiddleAirdromeSprite;
    public static p redMiddleAirdromeSprite;
    public static p redGlowLargeAirdromeSprite;
    public static p redLargeAirdromeSprite;
    public static p redGlowDefenseBaseSprite;
    public static p redDefenseBaseSprite;
    public static p redGlowRadarBaseSprite;
    public static p redRadarSprite;
    public static p whiteGlowSmallAirdromeSprite;
    public static p whiteSmallAirdromeSprite;
    public static p whiteGlowMiddleAirdromeSprite;
    public static p whiteMiddleAirdromeSprite;
    public static p whiteGlowLargeAirdromeSprite;
    public static p whiteLargeAirdromeSprite;
    public static p whiteGlowDefenseBaseSprite;
    public static p whiteDefenseBaseSprite;

    public static TextureAtlas mainAtlas;
    public static TextureAtlas guiAtlas;
    public static TextureAtlas cloudAtlas;
    public static p blueGlowSmallAirdromeSprite;
    public static p blueSmallAirdromeSprite;
    public static p blueGlowMiddleAirdromeSprite;
    public static p blueMiddleAirdromeSprite;
    public static p blueGlowLargeAirdromeSprite;
    public static p blueLargeAirdromeSprite;
    public static p blueGlowDefenseBaseSprite;
    public static p blueDefenseBaseSprite;
    public static p blueGlowRadarBaseSprite;
    public static p blueRadarSprite;
    public static p grayGlowSmallAirdromeSprite;
    public static p neutralSmallAirdromeSprite;
    public static p smallAirdromeRadarSprite;
    public static p smallAirdromeShadowSprite;
    public static p middleAirdromeRadarSprite;
    public static p middleAirdromeShadowSprite;
    public static p largeAirdromeRadarSprite;
    public static p largeAirdromeShadowSprite;
    public static p defenseBaseShadowSprite;
    public static Array attackFrames;
    public static Animation attackAnimation;
    public static Array flashFrames;
    public static Animation flashAnimation;
    public static p smokeSprite;
    public static p blueFireRadiusSprite;
    public static p blueDotSprite;
    public static p grayFireRadiusSprite;
    public static p grayDotSprite;
    public static p greenFireRadiusSprite;
    public static p greenDotSprite;
    public static p redFireRadiusSprite;
    public static p redDotSprite;
    public static p whiteFireRadiusSprite;
    public static p whiteDotSprite;
    public static p antennaRadarSprite;
    public static p shadowRadarBaseSprite;
    public static Array duoPropellerFrames;
    public static Animation duoPropellerAnimation;
    public static Array quadroPropellerFrames;
    public static Animation quadroPropellerAnimation;
    public static p zeppelinShadowSprite;
    public static p blueZeppelinSprite;
    public static p blueGlowZeppelinSprite;
    public static p whiteGlowRadarBaseSprite;
    public static p whiteRadarSprite;

    public static p greenGlowSmallAirdromeSprite;
    public static p greenSmallAirdromeSprite;
    public static p greenGlowMiddleAirdromeSprite;
    public static p greenMiddleAirdromeSprite;
    public static p greenGlowLargeAirdromeSprite;
    public static p greenLargeAirdromeSprite;
    public static p greenGlowDefenseBaseSprite;
    public static p greenDefenseBaseSprite;
    public static p greenGlowRadarBaseSprite;
    public static p greenRadarSprite;
    public static p bluePlaneSprite;
    public static p bluePlaneShadowSprite;
    public static p greenPlaneSprite;
    public static p greenPlaneShadowSprite;
    public static p whitePlaneSprite;
    public static p whitePlaneShadowSprite;
    public static p redPlaneSprite;
    public static p redPlaneShadowSprite;
    public static p redLightSprite;

    public static Array cloudFrames;
    public static Animation cloudAnimation;
    public static p cloud1Sprite;
    public static p cloudShadow1Sprite;
    public static p cloud2Sprite;
    public static p cloudShadow2Sprite;
    public static p cloud3Sprite;
    public static p cloudShadow3Sprite;
    public static p cloud4Sprite;
    public static p cloudShadow4Sprite;
    public static p cloud5Sprite;
    public static p cloudShadow5Sprite;
    public static p cloud6Sprite;
    public static p cloudShadow6Sprite;
    public static p cloud7Sprite;
    public static p cloudShadow7Sprite;

    public static p africaPart1Sprite;
    public static p africaPart1GraySprite;
    public static p africaPart1ShadowSprite;
    public static p africaPart2Sprite;
    public static p africaPart2GraySprite;
    public static p africaPart2ShadowSprite;
    public static p africaPart3Sprite;
    public static p africaPart3GraySprite;
    public static p africaPart3ShadowSprite;
    public static p africaPart4Sprite;
    public static p africaPart4GraySprite;
    public static p africaPart4ShadowSprite;
    public static p africaPart5Sprite;
    public static p africaPart5GraySprite;
    public static p africaPart5ShadowSprite;
    public static p madamSprite;
    public static p atlasArrow1Sprite;
    public static p atlasArrow2Sprite;
    public static p atlasArrow3Sprite;
    public static p atlasArrow4Sprite;
    public static p australiaSprite;
    public static p americasSprite;
    public static p africaSprite;
    public static p ostasiaSprite;
    public static p eurasiaSprite;
    public static p oceaniaLogoSprite;
    public static p ostasiaLogoSprite;
    public static p eurasiaLogoSprite;
    public static p allyLogoSprite;
    public static p manaPoolIconSprite;


    public static NinePatch grayCapacityPatch;
    public static NinePatch grayCapacityBackgroundPatch;
    public static NinePatch greenCapacityPatch;
    public static NinePatch greenCapacityBackgroundPatch;
    public static NinePatch redCapacityPatch;
    public static NinePatch redCapacityBackgroundPatch;
    public static NinePatch whiteCapacityPatch;
    public static NinePatch whiteCapacityBackgroundPatch;
    public static NinePatch blueCapacityPatch;
    public static NinePatch blueCapacityBackgroundPatch;
    public static NinePatch upgradeProgressBarPatch;
    public static NinePatch upgradeProgressBarBackgroundPatch;
    public static NinePatch upgradeDescriptionWindowPatch;
    public static NinePatch upgradeMenuButtonPatch;
    public static NinePatch missionWindowPatch;
    public static NinePatch missionWindowLockedPatch;
    public static NinePatch goldSettingButtonPatch;
    public static NinePatch graySettingButtonPatch;
    public static NinePatch hintWindowPatch;
    public static NinePatch hintWindowGUIPatch;
    public static NinePatch pauseWindowPatch;
    public static NinePatch energyProgressBarPatch;

    public static p deleteWhiteSprite;
    public static p upgradePossibleIconSprite;
    public static p modeIconChosenSprite;
    public static p suddenDeathIconSprite;
    public static p noMagicIconSprite;
    public static p normalModeIconSprite;
    public static p blindModeIconSprite;
    public static p x2ModeIconSprite;
    public static p checkSprite;
    public static p populationIconGraySprite;
    public static p greenZeppelinSprite;
    public static p strengthIconSprite;
    public static p strengthIconGraySprite;

    public static Animation upgradeAnimation;
    public static Array upgradeAnimationFrames;
    public static p shipSpeedIconSprite;
    public static p shipPowerIconSprite;
    public static p shipConstructionSpeedIconSprite;
    public static p upgradeLevelBgSprite;
    public static p upgradeIconChosenSprite;
    public static p meteorIconGraySprite;
    public static p zeppelinIconGraySprite;
    public static p greenGlowZeppelinSprite;
    public static p redZeppelinSprite;
    public static p redGlowZeppelinSprite;
    public static p whiteZeppelinSprite;
    public static p whiteGlowZeppelinSprite;
    public static p grayZeppelinSprite;
    public static Animation zeppelinPropellerAnimation;
    public static Array zeppelinPropellerFrames;
    public static Animation aerialExplosionAnimation;
    public static Array aerialExplosionFrames;
    public static p greenArrowSprite;
    public static p laserSprite;
    public static p meteorIconSprite;
    public static p zeppelinIconSprite;
    public static p greenLineSprite;
    public static p populationIconSprite;
    public static p levelUpWhiteSprite;
    public static p hintArrowSprite;
    public static p checkBoxOnSprite;
    public static p checkBoxOffSprite;
    public static p menuIconSprite;
    public static p repeatIconSprite;
    public static p playIconSprite;
    public static p gameIconChosenSprite;
    public static p gameIconZeppelinSprite;
    public static p gameIconConstructionSprite;
    public static p gameIconPowerSprite;
    public static p gameIconMeteorSprite;
    public static p whiteMaskSprite;
    public static p pauseIconSprite;
    public static p musicIconSprite;
    public static p musicIconGraySprite;
    public static p clockSprite;
    public static p gameIconZeppelinGraySprite;
    public static p gameIconPowerGraySprite;
    public static p gameIconMeteorGraySprite;
    public static p gameIconConstructionGraySprite;
    public static p energyProgressBarBeginSprite;
    public static p energyProgressBarEndSprite;
    public static p energySparkSprite;
    public static p energyBgSprite;
    public static p procentChooseWindowSprite;
    public static p procentChooseArrowSprite;

    public static p russianSprite;
    public static p englishSprite;
    public static p greenSquareButtonSprite;
    public static p graySquareButtonSprite;
    public static p fingerTip0Sprite;
    public static p fingerTip1Sprite;
    public static p whiteRectangleSprite;
    public static p menuDownStripeSprite;
    public static p verticalGrayLineSprite;
    public static p arrowLeftSprite;
    public static p lockSprite;
    public static p lockGraySprite;
    public static p starSprite;
    public static p starGraySprite;
    public static p starMissionModeSprite;
    public static p plusSignWhiteSprite;
    public static p planeWarsTextSprite;

    public static Music musicMeaningOfWar;
    public static Sound clickSound;
    public static Sound defeatSound;
    public static Sound victorySound;

    /**
     * Copied from PlaneWarsGame.unitScale when loadAssets runs. It sizes every nine-patch border
     * below. A later change to unitScale has no effect on those borders until loadAssets runs
     * again.
     */
    private static float definitionScale;

    /**
     * The length 5 matches indices 0 to 4, which loadAssets, applyTextureFilter and
     * disposeTextures each write out by hand. Changing the count means editing all three places.
     */
    public static Texture[] backgroundTextures = new Texture[5];
    public static Texture missionBackgroundTexture;
    public static Texture settingsBackgroundTexture;
    public static Texture gPlusIconTexture;
    public static Texture gPlusIconGrayTexture;
    public static Texture gPlusAchievementsTexture;
    public static Texture gPlusLeaderboardsTexture;
    public static Texture mainMenuBackgroundTexture;
    public static Texture debugRectangleTexture;
    public static Texture placeholderTexture;
    public static Texture atlasTexture;

    /**
     * Passes the Nearest or Linear filter pair to every atlas page and standalone texture loaded
     * in loadAssets. It is public, so a changed FILTERING setting can be applied without
     * reloading. It dereferences every texture it lists, so it must not run before loadAssets has
     * filled them. FILTERING values other than 0 and 1 leave the textures untouched.
     */
    public static void applyTextureFilter(){
        if(PlaneWarsGame.settings.FILTERING==0){
            // The iterator is untyped, so each element is cast to Texture. Every page of the atlas
            // gets the same filter pair.
            Iterator i = mainAtlas.a().b();
            while(i.hasNext()){
                ((Texture) i.next()).a(Nearest,Nearest);

            }
            i=cloudAtlas.a().b();
            while(i.hasNext()){
                ((Texture) i.next()).a(Nearest,Nearest);

            }
            i=guiAtlas.a().b();
            while(i.hasNext()){
                ((Texture) i.next()).a(Nearest,Nearest);
            }

            // All five background slots must be non-null here. The quality branches in loadAssets
            // fill them only for DEFINITION_QUALITY 0, 1 or 2.
            backgroundTextures[0].a(Nearest,Nearest);
            backgroundTextures[1].a(Nearest,Nearest);
            backgroundTextures[2].a(Nearest,Nearest);
            backgroundTextures[3].a(Nearest,Nearest);
            backgroundTextures[4].a(Nearest,Nearest);

            missionBackgroundTexture.a(Nearest,Nearest);
            settingsBackgroundTexture.a(Nearest,Nearest);
            mainMenuBackgroundTexture.a(Nearest,Nearest);
            atlasTexture.a(Nearest,Nearest);

            // The gPlus textures are loaded once for every quality level. They are filtered the
            // same way as the quality-dependent ones.
            gPlusIconTexture.a(Nearest,Nearest);
            gPlusIconGrayTexture.a(Nearest,Nearest);
            gPlusAchievementsTexture.a(Nearest,Nearest);
            gPlusLeaderboardsTexture.a(Nearest,Nearest);
        }
        else if(PlaneWarsGame.settings.FILTERING==1){
            Iterator i = mainAtlas.a().b();
            while(i.hasNext()){
                ((Texture) i.next()).a(Linear,Linear);

            }
            i=cloudAtlas.a().b();
            while(i.hasNext()){
                ((Texture) i.next()).a(Linear,Linear);

            }
            i=guiAtlas.a().b();
            while(i.hasNext()){
                ((Texture) i.next()).a(Linear,Linear);
            }

            backgroundTextures[0].a(Linear,Linear);
            backgroundTextures[1].a(Linear,Linear);
            backgroundTextures[2].a(Linear,Linear);
            backgroundTextures[3].a(Linear,Linear);
            backgroundTextures[4].a(Linear,Linear);

            missionBackgroundTexture.a(Linear,Linear);
            settingsBackgroundTexture.a(Linear,Linear);
            mainMenuBackgroundTexture.a(Linear,Linear);
            atlasTexture.a(Linear,Linear);

            gPlusIconTexture.a(Linear,Linear);
            gPlusIconGrayTexture.a(Linear,Linear);
            gPlusAchievementsTexture.a(Linear,Linear);
            gPlusLeaderboardsTexture.a(Linear,Linear);
        }
    }

    /**
     * Rebuilds the whole asset set for the current DEFINITION_QUALITY, FILTERING and unitScale. It
     * can be called again after a settings change, because the previous set is handed to
     * disposeAll first.
     */
    public static void loadAssets(){
        // This must stay first. Every field below is reassigned, so the old objects have to be
        // reached through these fields before the new ones replace them. The null checks in
        // disposeTextures and disposeMusic let the very first call pass with nothing loaded.
        disposeAll();

        musicMeaningOfWar = Gdx.audio.b(Gdx.files.b("music/MeaningOfWar.ogg"));
        // A new Music object is created on each reload, so looping has to be set again every time
        // rather than once at startup.
        musicMeaningOfWar.setLooping(true);
        clickSound = Gdx.audio.a(Gdx.files.b("music/old_click_new_bitrate.wav"));
        defeatSound = Gdx.audio.a(Gdx.files.b("music/defeat.ogg"));
        victorySound = Gdx.audio.a(Gdx.files.b("music/victory.ogg"));

        // The value is captured before any nine-patch is built. All border sizes below read this
        // copy, not unitScale directly.
        definitionScale = PlaneWarsGame.unitScale;

        debugRectangleTexture = new Texture(Gdx.files.b("debugRectangle.png"));

        // DEFINITION_QUALITY is expected to be 0, 1 or 2. Every atlas lookup further down reads
        // from mainAtlas, guiAtlas and cloudAtlas, which are assigned only inside these three
        // branches. All three branches load the same set of names and differ only in the file
        // suffix.
        if(PlaneWarsGame.settings.DEFINITION_QUALITY==0) {
            mainAtlas = new TextureAtlas(Gdx.files.b("spaceWarsAtlas-hd.txt"));
            guiAtlas = new TextureAtlas(Gdx.files.b("spaceWarsGUIAtlas-hd.txt"));
            cloudAtlas = new TextureAtlas(Gdx.files.b("spaceWarsCloudAtlas-hd.txt"));

            backgroundTextures[0]=new Texture(Gdx.files.b("bg1-hd.jpg"));
            backgroundTextures[1]=new Texture(Gdx.files.b("bg2-hd.jpg"));
            backgroundTextures[2]=new Texture(Gdx.files.b("bg3-hd.jpg"));
            backgroundTextures[3]=new Texture(Gdx.files.b("bg4-hd.jpg"));
            backgroundTextures[4]=new Texture(Gdx.files.b("bg5-hd.jpg"));

            missionBackgroundTexture = new Texture(Gdx.files.b("missionScreenBackground-hd.jpg"));
            settingsBackgroundTexture = new Texture(Gdx.files.b("settingsScreenBackground-hd.jpg"));
            mainMenuBackgroundTexture = new Texture(Gdx.files.b("mainMenuBackground-hd.jpg"));
            atlasTexture = new Texture(Gdx.files.b("atlas-hd.png"));
        }else if (PlaneWarsGame.settings.DEFINITION_QUALITY==1){
            mainAtlas = new TextureAtlas(Gdx.files.b("spaceWarsAtlas-sd.txt"));
            guiAtlas = new TextureAtlas(Gdx.files.b("spaceWarsGUIAtlas-sd.txt"));
            cloudAtlas = new TextureAtlas(Gdx.files.b("spaceWarsCloudAtlas-sd.txt"));

            backgroundTextures[0]=new Texture(Gdx.files.b("bg1-sd.jpg"));
            backgroundTextures[1]=new Texture(Gdx.files.b("bg2-sd.jpg"));
            backgroundTextures[2]=new Texture(Gdx.files.b("bg3-sd.jpg"));
            backgroundTextures[3]=new Texture(Gdx.files.b("bg4-sd.jpg"));
            backgroundTextures[4]=new Texture(Gdx.files.b("bg5-sd.jpg"));

            missionBackgroundTexture = new Texture(Gdx.files.b("missionScreenBackground-sd.jpg"));
            settingsBackgroundTexture = new Texture(Gdx.files.b("settingsScreenBackground-sd.jpg"));
            mainMenuBackgroundTexture = new Texture(Gdx.files.b("mainMenuBackground-sd.jpg"));
            atlasTexture = new Texture(Gdx.files.b("atlas-sd.png"));
        }

        else if (PlaneWarsGame.settings.DEFINITION_QUALITY==2){
            // At quality 2 the atlas files carry a "-2k" suffix. The background images below carry
            // no suffix at all. Renaming assets must keep this asymmetry or change both.
            mainAtlas = new TextureAtlas(Gdx.files.b("spaceWarsAtlas-2k.txt"));
            guiAtlas = new TextureAtlas(Gdx.files.b("spaceWarsGUIAtlas-2k.txt"));
            cloudAtlas = new TextureAtlas(Gdx.files.b("spaceWarsCloudAtlas-2k.txt"));

            backgroundTextures[0]=new Texture(Gdx.files.b("bg1.jpg"));
            backgroundTextures[1]=new Texture(Gdx.files.b("bg2.jpg"));
            backgroundTextures[2]=new Texture(Gdx.files.b("bg3.jpg"));
            backgroundTextures[3]=new Texture(Gdx.files.b("bg4.jpg"));
            backgroundTextures[4]=new Texture(Gdx.files.b("bg5.jpg"));

            missionBackgroundTexture = new Texture(Gdx.files.b("missionScreenBackground.jpg"));
            settingsBackgroundTexture = new Texture(Gdx.files.b("settingsScreenBackground.jpg"));
            mainMenuBackgroundTexture = new Texture(Gdx.files.b("mainMenuBackground.jpg"));
            atlasTexture = new Texture(Gdx.files.b("atlas.png"));
        }

        // These four textures have a single version shared by all quality levels. That is why they
        // are loaded after the branch.
        gPlusIconTexture = new Texture(Gdx.files.b("gPlusIcon.png"));
        gPlusIconGrayTexture = new Texture(Gdx.files.b("gPlusIconGray.png"));
        // The file name is spelled "gPlusAchievments.png" and must match the asset on disk as
        // written.
        gPlusAchievementsTexture = new Texture(Gdx.files.b("gPlusAchievments.png"));
        gPlusLeaderboardsTexture = new Texture(Gdx.files.b("gPlusLeaderboards.png"));

        // This call sits after every texture and atlas is created and before any region is looked
        // up. Moving it earlier would reach textures that are still null on the first load.
        applyTextureFilter();

        // Each border is (int)(definitionScale × 0.125). With definitionScale 128 that is 16
        // pixels. The cast truncates, so any fraction of a pixel is dropped.
        hintWindowGUIPatch = new NinePatch(guiAtlas.a("hintWindowGUI"),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f));

        starSprite = guiAtlas.a("star");
        starMissionModeSprite = guiAtlas.a("starMissionMode");
        lockSprite = guiAtlas.a("lock");
        lockGraySprite = guiAtlas.a("lockGray");
        arrowLeftSprite = guiAtlas.a("arrowLeft");
        verticalGrayLineSprite = guiAtlas.a("verticalGrayLine");
        whiteRectangleSprite = guiAtlas.a("whiteRectangle");
        menuDownStripeSprite = guiAtlas.a("menuDownStripe");
        planeWarsTextSprite = guiAtlas.a("planeWarsText");
        plusSignWhiteSprite = guiAtlas.a("plusSignWhite");
        starGraySprite = guiAtlas.a("starGray");


        // 0.0625 × definitionScale. With 128 that gives exactly 8 pixels on each side.
        goldSettingButtonPatch = new NinePatch(guiAtlas.a("goldSettingButton"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        graySettingButtonPatch = new NinePatch(guiAtlas.a("graySettingButton"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        // 0.075 × definitionScale. With 128 that is 9.6, which truncates to 9. Scales that are not
        // multiples of 40 lose part of a pixel here.
        missionWindowPatch = new NinePatch(guiAtlas.a("missionWindow"),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f));
        missionWindowLockedPatch = new NinePatch(guiAtlas.a("missionWindowLocked"),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f));
        upgradeDescriptionWindowPatch = new NinePatch(guiAtlas.a("upgradeDescriptionWindow"),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f));
        modeIconChosenSprite = guiAtlas.a("modeIconChosen");
        suddenDeathIconSprite = guiAtlas.a("suddenDeathIcon");
        noMagicIconSprite = guiAtlas.a("noMagicIcon");
        normalModeIconSprite = guiAtlas.a("normalModeIcon");
        blindModeIconSprite = guiAtlas.a("blindModeIcon");
        x2ModeIconSprite = guiAtlas.a("x2ModeIcon");
        checkSprite = guiAtlas.a("check");
        populationIconSprite = guiAtlas.a("populationIcon");
        meteorIconSprite = guiAtlas.a("meteorIcon");
        zeppelinIconSprite = guiAtlas.a("zeppelinIcon");

        populationIconGraySprite = guiAtlas.a("populationIconGray");
        meteorIconGraySprite = guiAtlas.a("meteorIconGray");
        zeppelinIconGraySprite = guiAtlas.a("zeppelinIconGray");

        strengthIconSprite = guiAtlas.a("strengthIcon");
        strengthIconGraySprite = guiAtlas.a("strengthIconGray");
        manaPoolIconSprite = guiAtlas.a("manaPoolIcon");
        shipSpeedIconSprite = guiAtlas.a("shipSpeedIcon");
        shipPowerIconSprite = guiAtlas.a("shipPowerIcon");
        shipConstructionSpeedIconSprite = guiAtlas.a("shipConstructionSpeedIcon");
        upgradeLevelBgSprite = guiAtlas.a("upgradeLevelBg");
        upgradeIconChosenSprite = guiAtlas.a("upgradeIconChosen");
        // 0.1 × definitionScale. With 128 that is 12.8, which truncates to 12.
        upgradeMenuButtonPatch = new NinePatch(guiAtlas.a("upgradeMenuButton"),(int)(0.1f*definitionScale),(int)(0.1f*definitionScale),(int)(0.1f*definitionScale),(int)(0.1f*definitionScale));
        africaPart1Sprite = guiAtlas.a("africaPart1");
        africaPart1GraySprite = guiAtlas.a("africaPart1Gray");
        africaPart1ShadowSprite = guiAtlas.a("africaPart1Shadow");
        africaPart2Sprite = guiAtlas.a("africaPart2");
        africaPart2GraySprite = guiAtlas.a("africaPart2Gray");
        africaPart2ShadowSprite = guiAtlas.a("africaPart2Shadow");
        africaPart3Sprite = guiAtlas.a("africaPart3");
        africaPart3GraySprite = guiAtlas.a("africaPart3Gray");
        africaPart3ShadowSprite = guiAtlas.a("africaPart3Shadow");
        africaPart4Sprite = guiAtlas.a("africaPart4");
        africaPart4GraySprite = guiAtlas.a("africaPart4Gray");
        africaPart4ShadowSprite = guiAtlas.a("africaPart4Shadow");
        africaPart5Sprite = guiAtlas.a("africaPart5");
        africaPart5GraySprite = guiAtlas.a("africaPart5Gray");
        africaPart5ShadowSprite = guiAtlas.a("africaPart5Shadow");
        madamSprite = guiAtlas.a("madam");
        atlasArrow1Sprite = guiAtlas.a("atlasArrow1");
        atlasArrow2Sprite = guiAtlas.a("atlasArrow2");
        atlasArrow3Sprite = guiAtlas.a("atlasArrow3");
        atlasArrow4Sprite = guiAtlas.a("atlasArrow4");
        australiaSprite = guiAtlas.a("australia");
        americasSprite = guiAtlas.a("americas");
        africaSprite = guiAtlas.a("africa");
        ostasiaSprite = guiAtlas.a("ostasia");
        eurasiaSprite = guiAtlas.a("eurasia");
        oceaniaLogoSprite = guiAtlas.a("oceaniaLogo");
        ostasiaLogoSprite = guiAtlas.a("ostasiaLogo");
        eurasiaLogoSprite = guiAtlas.a("eurasiaLogo");
        allyLogoSprite = guiAtlas.a("allyLogo");

        //CLOUDATLAS
        cloudFrames = cloudAtlas.b("second/cloud");
        // The first argument is shared by cloudAnimation and upgradeAnimation, both at 0.08f.
        // Changing one does not change the other.
        cloudAnimation = new Animation(0.08f, cloudFrames);
        // Cloud and CloudShadow regions come in numbered pairs 1 to 7. Each cloud sprite has a
        // matching shadow under the same number.
        cloud1Sprite = cloudAtlas.a("Cloud1");
        cloudShadow1Sprite = cloudAtlas.a("CloudShadow1");
        cloud2Sprite = cloudAtlas.a("Cloud2");
        cloudShadow2Sprite = cloudAtlas.a("CloudShadow2");
        cloud3Sprite = cloudAtlas.a("Cloud3");
        cloudShadow3Sprite = cloudAtlas.a("CloudShadow3");
        cloud4Sprite = cloudAtlas.a("Cloud4");
        cloudShadow4Sprite = cloudAtlas.a("CloudShadow4");
        cloud5Sprite = cloudAtlas.a("Cloud5");
        cloudShadow5Sprite = cloudAtlas.a("CloudShadow5");
        cloud6Sprite = cloudAtlas.a("Cloud6");
        cloudShadow6Sprite = cloudAtlas.a("CloudShadow6");
        cloud7Sprite = cloudAtlas.a("Cloud7");
        cloudShadow7Sprite = cloudAtlas.a("CloudShadow7");
        //MAINATLAS
        fingerTip0Sprite = mainAtlas.a("fingerTip0");
        fingerTip1Sprite = mainAtlas.a("fingerTip1");
        // In the libGDX order (left, right, top, bottom), only the right edge keeps a fixed width.
        // With definitionScale 128 that width is (int)19.2 = 19 pixels. The rest of the region
        // stretches in both directions.
        energyProgressBarPatch = new NinePatch(mainAtlas.a("energyProgressBar"),0,(int)(0.15f*definitionScale),0,0);
        musicIconSprite = mainAtlas.a("musicIcon");
        musicIconGraySprite = mainAtlas.a("musicIconGray");
        energyProgressBarBeginSprite = mainAtlas.a("energyProgressBarBegin");
        energyProgressBarEndSprite = mainAtlas.a("energyProgressBarEnd");
        energySparkSprite = mainAtlas.a("energySpark");
        energyBgSprite = mainAtlas.a("energyBg");
        procentChooseWindowSprite = mainAtlas.a("procentChooseWindow");
        procentChooseArrowSprite = mainAtlas.a("procentChooseArrow");
        levelUpWhiteSprite = mainAtlas.a("levelUpWhite");
        hintArrowSprite = mainAtlas.a("hintArrow");
        // This uses the same 0.125 border as hintWindowGUIPatch, but the region comes from
        // mainAtlas rather than guiAtlas.
        hintWindowPatch = new NinePatch(mainAtlas.a("hintWindow"),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f));
        checkBoxOnSprite = mainAtlas.a("checkBoxOn");
        checkBoxOffSprite = mainAtlas.a("checkBoxOff");
        // 0.375 × definitionScale. With 128 that is 48 pixels, the widest border of any patch
        // here.
        pauseWindowPatch = new NinePatch(mainAtlas.a("pauseWindow"),(int)(0.375f*definitionScale),(int)(0.375f*definitionScale),(int)(0.375f*definitionScale),(int)(0.375f*definitionScale));
        menuIconSprite = mainAtlas.a("menuIcon");
        repeatIconSprite = mainAtlas.a("repeatIcon");
        playIconSprite = mainAtlas.a("playIcon");
        gameIconChosenSprite = mainAtlas.a("gameIconChosen");
        gameIconZeppelinSprite = mainAtlas.a("gameIconZeppelin");
        gameIconConstructionSprite = mainAtlas.a("gameIconConstruction");
        gameIconPowerSprite = mainAtlas.a("gameIconPower");
        gameIconMeteorSprite = mainAtlas.a("gameIconMeteor");
        whiteMaskSprite = mainAtlas.a("whiteMask");
        pauseIconSprite = mainAtlas.a("pauseIcon");
        clockSprite = mainAtlas.a("clock");

        gameIconZeppelinGraySprite = mainAtlas.a("gameIconZeppelinGray");
        gameIconPowerGraySprite = mainAtlas.a("gameIconPowerGray");
        gameIconMeteorGraySprite = mainAtlas.a("gameIconMeteorGray");
        gameIconConstructionGraySprite = mainAtlas.a("gameIconConstructionGray");

        // Airdrome regions live in per-colour folders of the atlas, such as "blue/" or "neutral/".
        // Defense-base and radar regions are looked up at the top level. Lookup names must match
        // the atlas file exactly, including the folder.
        blueGlowSmallAirdromeSprite = mainAtlas.a("blue/blueGlowSmallAirdrome");
        blueSmallAirdromeSprite = mainAtlas.a("blue/blueSmallAirdrome");
        blueGlowMiddleAirdromeSprite = mainAtlas.a("blue/blueGlowMiddleAirdrome");
        blueMiddleAirdromeSprite = mainAtlas.a("blue/blueMiddleAirdrome");
        blueGlowLargeAirdromeSprite = mainAtlas.a("blue/blueGlowLargeAirdrome");
        blueLargeAirdromeSprite = mainAtlas.a("blue/blueLargeAirdrome");
        blueGlowDefenseBaseSprite = mainAtlas.a("blueGlowDefenseBase");
        blueDefenseBaseSprite = mainAtlas.a("blueDefenseBase");
        blueGlowRadarBaseSprite = mainAtlas.a("blueGlowRadarBase");
        blueRadarSprite = mainAtlas.a("blueRadar");
        // The neutral folder mixes two prefixes: the glow regions start with "gray" and the plain
        // ones with "neutral". The field names follow the same split.
        grayGlowSmallAirdromeSprite = mainAtlas.a("neutral/grayGlowSmallAirdrome");
        neutralSmallAirdromeSprite = mainAtlas.a("neutral/neutralSmallAirdrome");
        neutralMiddleAirdromeSprite = mainAtlas.a("neutral/neutralMiddleAirdrome");
        grayGlowMiddleAirdromeSprite = mainAtlas.a("neutral/grayGlowMiddleAirdrome");
        grayGlowLargeAirdromeSprite = mainAtlas.a("neutral/grayGlowLargeAirdrome");
        neutralLargeAirdromeSprite = mainAtlas.a("neutral/neutralLargeAirdrome");
        grayGlowDefenseBaseSprite = mainAtlas.a("grayGlowDefenseBase");
        grayDefenseBaseSprite = mainAtlas.a("grayDefenseBase");
        grayGlowRadarBaseSprite = mainAtlas.a("grayGlowRadarBase");
        grayRadarSprite = mainAtlas.a("grayRadar");
        redGlowSmallAirdromeSprite = mainAtlas.a("red/redGlowSmallAirdrome");
        redSmallAirdromeSprite = mainAtlas.a("red/redSmallAirdrome");
        redGlowMiddleAirdromeSprite = mainAtlas.a("red/redGlowMiddleAirdrome");
        redMiddleAirdromeSprite = mainAtlas.a("red/redMiddleAirdrome");
        redGlowLargeAirdromeSprite = mainAtlas.a("red/redGlowLargeAirdrome");
        redLargeAirdromeSprite = mainAtlas.a("red/redLargeAirdrome");
        redGlowDefenseBaseSprite = mainAtlas.a("redGlowDefenseBase");
        redDefenseBaseSprite = mainAtlas.a("redDefenseBase");
        redGlowRadarBaseSprite = mainAtlas.a("redGlowRadarBase");
        redRadarSprite = mainAtlas.a("redRadar");
        whiteGlowSmallAirdromeSprite = mainAtlas.a("white/whiteGlowSmallAirdrome");
        whiteSmallAirdromeSprite = mainAtlas.a("white/whiteSmallAirdrome");
        whiteGlowMiddleAirdromeSprite = mainAtlas.a("white/whiteGlowMiddleAirdrome");
        whiteMiddleAirdromeSprite = mainAtlas.a("white/whiteMiddleAirdrome");
        whiteGlowLargeAirdromeSprite = mainAtlas.a("white/whiteGlowLargeAirdrome");
        whiteLargeAirdromeSprite = mainAtlas.a("white/whiteLargeAirdrome");
        whiteGlowDefenseBaseSprite = mainAtlas.a("whiteGlowDefenseBase");
        whiteDefenseBaseSprite = mainAtlas.a("whiteDefenseBase");
        whiteGlowRadarBaseSprite = mainAtlas.a("whiteGlowRadarBase");
        whiteRadarSprite = mainAtlas.a("whiteRadar");

        greenGlowSmallAirdromeSprite = mainAtlas.a("green/greenGlowSmallAirdrome");
        greenSmallAirdromeSprite = mainAtlas.a("green/greenSmallAirdrome");
        greenGlowMiddleAirdromeSprite = mainAtlas.a("green/greenGlowMiddleAirdrome");
        greenMiddleAirdromeSprite = mainAtlas.a("green/greenMiddleAirdrome");
        greenGlowLargeAirdromeSprite = mainAtlas.a("green/greenGlowLargeAirdrome");
        greenLargeAirdromeSprite = mainAtlas.a("green/greenLargeAirdrome");
        greenGlowDefenseBaseSprite = mainAtlas.a("greenGlowDefenseBase");
        greenDefenseBaseSprite = mainAtlas.a("greenDefenseBase");
        greenGlowRadarBaseSprite = mainAtlas.a("greenGlowRadarBase");
        greenRadarSprite = mainAtlas.a("greenRadar");
        // The region name carries its folder "redLights/".
        redLightSprite = mainAtlas.a("redLights/redLight");
        smallAirdromeRadarSprite = mainAtlas.a("smallAirdromeRadar");
        smallAirdromeShadowSprite = mainAtlas.a("smallAirdromeShadow");
        middleAirdromeRadarSprite = mainAtlas.a("middleAirdromeRadar");
        middleAirdromeShadowSprite = mainAtlas.a("middleAirdromeShadow");
        largeAirdromeRadarSprite = mainAtlas.a("largeAirdromeRadar");
        largeAirdromeShadowSprite = mainAtlas.a("largeAirdromeShadow");

        defenseBaseShadowSprite = mainAtlas.a("defenseBaseShadow");
        // The frame Array is kept in its own field next to the animation built from it, and the
        // same pattern repeats for every animation below.
        attackFrames = mainAtlas.b("attack/attack");
        attackAnimation = new Animation(0.07f, attackFrames);
        flashFrames = mainAtlas.b("flash/flash");
        // 0.015f is the smallest first argument given to any Animation in this class. The next
        // smallest is 0.03f for the zeppelin propeller.
        flashAnimation = new Animation(0.015f, flashFrames);
        smokeSprite = mainAtlas.a("smoke/smoke");
        blueFireRadiusSprite = mainAtlas.a("blueFireRadius");
        blueDotSprite = mainAtlas.a("blueDot");
        grayFireRadiusSprite = mainAtlas.a("grayFireRadius");
        grayDotSprite = mainAtlas.a("grayDot");
        greenFireRadiusSprite = mainAtlas.a("greenFireRadius");
        greenDotSprite = mainAtlas.a("greenDot");
        redFireRadiusSprite = mainAtlas.a("redFireRadius");
        redDotSprite = mainAtlas.a("redDot");
        whiteFireRadiusSprite = mainAtlas.a("whiteFireRadius");
        whiteDotSprite = mainAtlas.a("whiteDot");
        // The atlas key is spelled "antenaRadar", while the field is antennaRadarSprite. The key
        // has to match the atlas file, not the field name.
        antennaRadarSprite = mainAtlas.a("antenaRadar");
        shadowRadarBaseSprite = mainAtlas.a("shadowRadarBase");
        duoPropellerFrames = mainAtlas.b("duo/propeller");
        // The duo and quadro propellers share the value 0.04f with aerialExplosionAnimation.
        duoPropellerAnimation = new Animation(0.04f, duoPropellerFrames);
        quadroPropellerFrames = mainAtlas.b("quadro/propeller");
        quadroPropellerAnimation = new Animation(0.04f, quadroPropellerFrames);

        grayCapacityPatch = new NinePatch(mainAtlas.a("grayCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));

        grayCapacityBackgroundPatch = new NinePatch(mainAtlas.a("grayCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        greenCapacityPatch = new NinePatch(mainAtlas.a("greenCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        greenCapacityBackgroundPatch = new NinePatch(mainAtlas.a("greenCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        redCapacityPatch = new NinePatch(mainAtlas.a("redCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        redCapacityBackgroundPatch = new NinePatch(mainAtlas.a("redCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        whiteCapacityPatch = new NinePatch(mainAtlas.a("whiteCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        whiteCapacityBackgroundPatch = new NinePatch(mainAtlas.a("whiteCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        blueCapacityPatch = new NinePatch(mainAtlas.a("blueCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        blueCapacityBackgroundPatch = new NinePatch(mainAtlas.a("blueCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        deleteWhiteSprite = mainAtlas.a("deleteWhite");
        // 0.09375 × definitionScale. With 128 that is exactly 12 pixels. The same value is used
        // for the bar and its background, so the two line up.
        upgradeProgressBarPatch = new NinePatch(mainAtlas.a("upgradeProgressBar"),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f));
        upgradeProgressBarBackgroundPatch = new NinePatch(mainAtlas.a("upgradeProgressBarBackground"),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f));

        upgradePossibleIconSprite = mainAtlas.a("upgradePossibleIcon");
        upgradeAnimationFrames = mainAtlas.b("upgradeAnimation/upgradeAnimation");
        upgradeAnimation = new Animation(0.08f, upgradeAnimationFrames);
        bluePlaneSprite = mainAtlas.a("bluePlane");
        bluePlaneShadowSprite = mainAtlas.a("bluePlaneShadow");
        greenPlaneSprite = mainAtlas.a("greenPlane");
        greenPlaneShadowSprite = mainAtlas.a("greenPlaneShadow");
        whitePlaneSprite = mainAtlas.a("whitePlane");
        whitePlaneShadowSprite = mainAtlas.a("whitePlaneShadow");
        redPlaneSprite = mainAtlas.a("redPlane");
        redPlaneShadowSprite = mainAtlas.a("redPlaneShadow");
        zeppelinShadowSprite = mainAtlas.a("zeppelinShadow");
        blueZeppelinSprite = mainAtlas.a("blueZeppelin");
        blueGlowZeppelinSprite = mainAtlas.a("blueGlowZeppelin");
        greenZeppelinSprite = mainAtlas.a("greenZeppelin");
        greenGlowZeppelinSprite = mainAtlas.a("greenGlowZeppelin");
        redZeppelinSprite = mainAtlas.a("redZeppelin");
        redGlowZeppelinSprite = mainAtlas.a("redGlowZeppelin");
        whiteZeppelinSprite = mainAtlas.a("whiteZeppelin");
        whiteGlowZeppelinSprite = mainAtlas.a("whiteGlowZeppelin");
        grayZeppelinSprite = mainAtlas.a("grayZeppelin");
        zeppelinPropellerFrames = mainAtlas.b("propeller/zeppelinPropeller");
        zeppelinPropellerAnimation = new Animation(0.03f, zeppelinPropellerFrames);
        greenArrowSprite = mainAtlas.a("greenArrow");
        // Unlike the other frame lookups, this name has no folder prefix.
        aerialExplosionFrames = mainAtlas.b("aerialExplosion");
        aerialExplosionAnimation = new Animation(0.04f, aerialExplosionFrames);
        laserSprite = mainAtlas.a("laser");
        greenLineSprite = mainAtlas.a("greenLine");
        russianSprite = mainAtlas.a("russian");
        englishSprite = mainAtlas.a("english");
        greenSquareButtonSprite = mainAtlas.a("greenSquareButton");
        graySquareButtonSprite = mainAtlas.a("graySquareButton");
    }

    /**
     * Runs textures first and then audio. Both helpers skip null fields, so this is safe to call
     * before anything has been loaded.
     */
    public static void disposeAll(){
        disposeTextures();
        disposeMusic();
    }

    /**
     * Each field is checked separately because any of them may still be null on the first load.
     * The background slots are checked one by one for the same reason. The regions and patches
     * taken from the atlases are not touched here; they stay assigned until loadAssets replaces
     * them.
     */
    public static void disposeTextures(){
        if(mainAtlas!=null)
            mainAtlas.c();
        if(cloudAtlas!=null)
            cloudAtlas.c();
        if(guiAtlas!=null)
            guiAtlas.c();

        if(backgroundTextures[0]!=null)
            backgroundTextures[0].c();
        if(backgroundTextures[1]!=null)
            backgroundTextures[1].c();
        if(backgroundTextures[2]!=null)
            backgroundTextures[2].c();
        if(backgroundTextures[3]!=null)
            backgroundTextures[3].c();
        if(backgroundTextures[4]!=null)
            backgroundTextures[4].c();

        if(missionBackgroundTexture!=null)
            missionBackgroundTexture.c();
        if(settingsBackgroundTexture!=null)
            settingsBackgroundTexture.c();
        if(mainMenuBackgroundTexture!=null)
            mainMenuBackgroundTexture.c();

        if(gPlusIconTexture!=null)
            gPlusIconTexture.c();
        if(gPlusIconGrayTexture!=null)
            gPlusIconGrayTexture.c();
        if(gPlusAchievementsTexture!=null)
            gPlusAchievementsTexture.c();
        if(gPlusLeaderboardsTexture!=null)
            gPlusLeaderboardsTexture.c();

        if(placeholderTexture!=null)
            placeholderTexture.c();
        if(debugRectangleTexture!=null)
            debugRectangleTexture.c();
        if(atlasTexture!=null)
            atlasTexture.c();
    }

    /**
     * Handles the looping music and the three sounds. Each is null-checked on its own, so a partly
     * loaded set is also handled.
     */
    public static void disposeMusic(){
        if(musicMeaningOfWar!=null)
            musicMeaningOfWar.c();
        if(clickSound!=null)
            clickSound.c();
        if(defeatSound!=null)
            defeatSound.c();
        if(victorySound!=null)
            victorySound.c();
    }
}
