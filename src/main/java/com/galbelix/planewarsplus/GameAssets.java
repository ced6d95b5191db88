/*
 * Loads, filters and frees every image, animation and sound the game uses, and keeps each one in a
 * public static field that other code reads directly. loadAssets first frees whatever an earlier
 * load left behind. It then opens the audio, picks one of three sets of atlases and backgrounds
 * from the DEFINITION_QUALITY setting, and sets their sampling through applyTextureFilter. Last,
 * it looks up every region, nine-patch and animation in those atlases, sizing patch borders from
 * PlaneWarsGame.unitScale. Regions and patches point into atlas textures, so they stay usable only
 * until disposeTextures or the next loadAssets frees those textures.
 */
package com.galbelix.planewarsplus;

import static com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
import static com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Has no instance state: every member is static, so one load serves the whole program and a reload
 * replaces the assets for every reader at once.
 */
public class GameAssets {
    /**
     * Per-colour airdrome, defense base and radar regions, each filled by its own mainAtlas lookup
     * in loadAssets. A Glow region is looked up separately from its plain counterpart, so the two
     * can differ in size and placement inside the atlas.
     */
    public static TextureRegion grayGlowMiddleAirdromeSprite;
    public static TextureRegion neutralMiddleAirdromeSprite;
    public static TextureRegion grayGlowLargeAirdromeSprite;
    public static TextureRegion neutralLargeAirdromeSprite;
    public static TextureRegion grayGlowDefenseBaseSprite;
    public static TextureRegion grayDefenseBaseSprite;
    public static TextureRegion grayGlowRadarBaseSprite;
    public static TextureRegion grayRadarSprite;
    public static TextureRegion redGlowSmallAirdromeSprite;
    public static TextureRegion redSmallAirdromeSprite;
    public static TextureRegion redGlowMiddleAirdromeSprite;
    public static TextureRegion redMiddleAirdromeSprite;
    public static TextureRegion redGlowLargeAirdromeSprite;
    public static TextureRegion redLargeAirdromeSprite;
    public static TextureRegion redGlowDefenseBaseSprite;
    public static TextureRegion redDefenseBaseSprite;
    public static TextureRegion redGlowRadarBaseSprite;
    public static TextureRegion redRadarSprite;
    public static TextureRegion whiteGlowSmallAirdromeSprite;
    public static TextureRegion whiteSmallAirdromeSprite;
    public static TextureRegion whiteGlowMiddleAirdromeSprite;
    public static TextureRegion whiteMiddleAirdromeSprite;
    public static TextureRegion whiteGlowLargeAirdromeSprite;
    public static TextureRegion whiteLargeAirdromeSprite;
    public static TextureRegion whiteGlowDefenseBaseSprite;
    public static TextureRegion whiteDefenseBaseSprite;

    /**
     * The three atlases that own the page textures behind every TextureRegion, NinePatch and
     * Animation field. Disposing an atlas frees those pages, so regions taken from it are only
     * valid again after loadAssets builds a new atlas and repeats the lookups.
     */
    public static TextureAtlas mainAtlas;
    public static TextureAtlas guiAtlas;
    public static TextureAtlas cloudAtlas;
    public static TextureRegion blueGlowSmallAirdromeSprite;
    public static TextureRegion blueSmallAirdromeSprite;
    public static TextureRegion blueGlowMiddleAirdromeSprite;
    public static TextureRegion blueMiddleAirdromeSprite;
    public static TextureRegion blueGlowLargeAirdromeSprite;
    public static TextureRegion blueLargeAirdromeSprite;
    public static TextureRegion blueGlowDefenseBaseSprite;
    public static TextureRegion blueDefenseBaseSprite;
    public static TextureRegion blueGlowRadarBaseSprite;
    public static TextureRegion blueRadarSprite;
    public static TextureRegion grayGlowSmallAirdromeSprite;
    public static TextureRegion neutralSmallAirdromeSprite;
    /**
     * Radar and shadow regions exist once per airdrome size rather than once per colour, so all
     * sides share the same overlay and shadow image.
     */
    public static TextureRegion smallAirdromeRadarSprite;
    public static TextureRegion smallAirdromeShadowSprite;
    public static TextureRegion middleAirdromeRadarSprite;
    public static TextureRegion middleAirdromeShadowSprite;
    public static TextureRegion largeAirdromeRadarSprite;
    public static TextureRegion largeAirdromeShadowSprite;
    public static TextureRegion defenseBaseShadowSprite;
    /**
     * Holds the regions returned by findRegions for the attack effect; attackAnimation below is
     * built from this same array in loadAssets.
     */
    public static Array attackFrames;
    /**
     * With a frame duration of 0.07 s, frame n is shown for state times from 0.07·n up to
     * 0.07·(n+1) seconds.
     */
    public static Animation<TextureRegion> attackAnimation;
    public static Array flashFrames;
    public static Animation<TextureRegion> flashAnimation;
    public static TextureRegion smokeSprite;
    public static TextureRegion blueFireRadiusSprite;
    public static TextureRegion blueDotSprite;
    public static TextureRegion grayFireRadiusSprite;
    public static TextureRegion grayDotSprite;
    public static TextureRegion greenFireRadiusSprite;
    public static TextureRegion greenDotSprite;
    public static TextureRegion redFireRadiusSprite;
    public static TextureRegion redDotSprite;
    public static TextureRegion whiteFireRadiusSprite;
    public static TextureRegion whiteDotSprite;
    public static TextureRegion antennaRadarSprite;
    public static TextureRegion shadowRadarBaseSprite;
    public static Array duoPropellerFrames;
    public static Animation<TextureRegion> duoPropellerAnimation;
    public static Array quadroPropellerFrames;
    public static Animation<TextureRegion> quadroPropellerAnimation;
    public static TextureRegion zeppelinShadowSprite;
    public static TextureRegion blueZeppelinSprite;
    public static TextureRegion blueGlowZeppelinSprite;
    public static TextureRegion whiteGlowRadarBaseSprite;
    public static TextureRegion whiteRadarSprite;

    public static TextureRegion greenGlowSmallAirdromeSprite;
    public static TextureRegion greenSmallAirdromeSprite;
    public static TextureRegion greenGlowMiddleAirdromeSprite;
    public static TextureRegion greenMiddleAirdromeSprite;
    public static TextureRegion greenGlowLargeAirdromeSprite;
    public static TextureRegion greenLargeAirdromeSprite;
    public static TextureRegion greenGlowDefenseBaseSprite;
    public static TextureRegion greenDefenseBaseSprite;
    public static TextureRegion greenGlowRadarBaseSprite;
    public static TextureRegion greenRadarSprite;
    public static TextureRegion bluePlaneSprite;
    public static TextureRegion bluePlaneShadowSprite;
    public static TextureRegion greenPlaneSprite;
    public static TextureRegion greenPlaneShadowSprite;
    public static TextureRegion whitePlaneSprite;
    public static TextureRegion whitePlaneShadowSprite;
    public static TextureRegion redPlaneSprite;
    public static TextureRegion redPlaneShadowSprite;
    public static TextureRegion redLightSprite;

    /**
     * Cloud frames and cloud sprites come from cloudAtlas, not mainAtlas, so they are freed and
     * reloaded along with that atlas.
     */
    public static Array cloudFrames;
    public static Animation<TextureRegion> cloudAnimation;
    public static TextureRegion cloud1Sprite;
    public static TextureRegion cloudShadow1Sprite;
    public static TextureRegion cloud2Sprite;
    public static TextureRegion cloudShadow2Sprite;
    public static TextureRegion cloud3Sprite;
    public static TextureRegion cloudShadow3Sprite;
    public static TextureRegion cloud4Sprite;
    public static TextureRegion cloudShadow4Sprite;
    public static TextureRegion cloud5Sprite;
    public static TextureRegion cloudShadow5Sprite;
    public static TextureRegion cloud6Sprite;
    public static TextureRegion cloudShadow6Sprite;
    public static TextureRegion cloud7Sprite;
    public static TextureRegion cloudShadow7Sprite;

    public static TextureRegion africaPart1Sprite;
    public static TextureRegion africaPart1GraySprite;
    public static TextureRegion africaPart1ShadowSprite;
    public static TextureRegion africaPart2Sprite;
    public static TextureRegion africaPart2GraySprite;
    public static TextureRegion africaPart2ShadowSprite;
    public static TextureRegion africaPart3Sprite;
    public static TextureRegion africaPart3GraySprite;
    public static TextureRegion africaPart3ShadowSprite;
    public static TextureRegion africaPart4Sprite;
    public static TextureRegion africaPart4GraySprite;
    public static TextureRegion africaPart4ShadowSprite;
    public static TextureRegion africaPart5Sprite;
    public static TextureRegion africaPart5GraySprite;
    public static TextureRegion africaPart5ShadowSprite;
    public static TextureRegion madamSprite;
    public static TextureRegion atlasArrow1Sprite;
    public static TextureRegion atlasArrow2Sprite;
    public static TextureRegion atlasArrow3Sprite;
    public static TextureRegion atlasArrow4Sprite;
    public static TextureRegion australiaSprite;
    public static TextureRegion americasSprite;
    public static TextureRegion africaSprite;
    public static TextureRegion ostasiaSprite;
    public static TextureRegion eurasiaSprite;
    public static TextureRegion oceaniaLogoSprite;
    public static TextureRegion ostasiaLogoSprite;
    public static TextureRegion eurasiaLogoSprite;
    public static TextureRegion allyLogoSprite;
    public static TextureRegion manaPoolIconSprite;


    /**
     * Stretchable bars and windows. Each patch's fixed border widths are computed in loadAssets as
     * a fraction of definitionScale, so the borders grow or shrink with the unit scale in force
     * when the assets were loaded.
     */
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

    public static TextureRegion deleteWhiteSprite;
    public static TextureRegion upgradePossibleIconSprite;
    public static TextureRegion modeIconChosenSprite;
    public static TextureRegion suddenDeathIconSprite;
    public static TextureRegion noMagicIconSprite;
    public static TextureRegion normalModeIconSprite;
    public static TextureRegion blindModeIconSprite;
    public static TextureRegion x2ModeIconSprite;
    public static TextureRegion checkSprite;
    public static TextureRegion populationIconGraySprite;
    public static TextureRegion greenZeppelinSprite;
    public static TextureRegion strengthIconSprite;
    public static TextureRegion strengthIconGraySprite;

    public static Animation<TextureRegion> upgradeAnimation;
    public static Array upgradeAnimationFrames;
    public static TextureRegion shipSpeedIconSprite;
    public static TextureRegion shipPowerIconSprite;
    public static TextureRegion shipConstructionSpeedIconSprite;
    public static TextureRegion upgradeLevelBgSprite;
    public static TextureRegion upgradeIconChosenSprite;
    public static TextureRegion meteorIconGraySprite;
    public static TextureRegion zeppelinIconGraySprite;
    public static TextureRegion greenGlowZeppelinSprite;
    public static TextureRegion redZeppelinSprite;
    public static TextureRegion redGlowZeppelinSprite;
    public static TextureRegion whiteZeppelinSprite;
    public static TextureRegion whiteGlowZeppelinSprite;
    public static TextureRegion grayZeppelinSprite;
    public static Animation<TextureRegion> zeppelinPropellerAnimation;
    public static Array zeppelinPropellerFrames;
    public static Animation<TextureRegion> aerialExplosionAnimation;
    public static Array aerialExplosionFrames;
    public static TextureRegion greenArrowSprite;
    public static TextureRegion laserSprite;
    public static TextureRegion meteorIconSprite;
    public static TextureRegion zeppelinIconSprite;
    public static TextureRegion greenLineSprite;
    public static TextureRegion populationIconSprite;
    public static TextureRegion levelUpWhiteSprite;
    public static TextureRegion hintArrowSprite;
    public static TextureRegion checkBoxOnSprite;
    public static TextureRegion checkBoxOffSprite;
    public static TextureRegion menuIconSprite;
    public static TextureRegion repeatIconSprite;
    public static TextureRegion playIconSprite;
    public static TextureRegion gameIconChosenSprite;
    public static TextureRegion gameIconZeppelinSprite;
    public static TextureRegion gameIconConstructionSprite;
    public static TextureRegion gameIconPowerSprite;
    public static TextureRegion gameIconMeteorSprite;
    public static TextureRegion whiteMaskSprite;
    public static TextureRegion pauseIconSprite;
    public static TextureRegion musicIconSprite;
    public static TextureRegion musicIconGraySprite;
    public static TextureRegion clockSprite;
    public static TextureRegion gameIconZeppelinGraySprite;
    public static TextureRegion gameIconPowerGraySprite;
    public static TextureRegion gameIconMeteorGraySprite;
    public static TextureRegion gameIconConstructionGraySprite;
    public static TextureRegion energyProgressBarBeginSprite;
    public static TextureRegion energyProgressBarEndSprite;
    public static TextureRegion energySparkSprite;
    public static TextureRegion energyBgSprite;
    public static TextureRegion procentChooseWindowSprite;
    public static TextureRegion procentChooseArrowSprite;

    public static TextureRegion russianSprite;
    public static TextureRegion englishSprite;
    public static TextureRegion greenSquareButtonSprite;
    public static TextureRegion graySquareButtonSprite;
    public static TextureRegion fingerTip0Sprite;
    public static TextureRegion fingerTip1Sprite;
    public static TextureRegion whiteRectangleSprite;
    public static TextureRegion menuDownStripeSprite;
    public static TextureRegion verticalGrayLineSprite;
    public static TextureRegion arrowLeftSprite;
    public static TextureRegion lockSprite;
    public static TextureRegion lockGraySprite;
    public static TextureRegion starSprite;
    public static TextureRegion starGraySprite;
    public static TextureRegion starMissionModeSprite;
    public static TextureRegion plusSignWhiteSprite;
    public static TextureRegion planeWarsTextSprite;

    /**
     * Created by loadAssets and released by disposeMusic; the music handle is set to loop when it
     * is created.
     */
    public static Music musicMeaningOfWar;
    public static Sound clickSound;
    public static Sound defeatSound;
    public static Sound victorySound;

    /**
     * Copy of PlaneWarsGame.unitScale, taken each time loadAssets runs. Every nine-patch border is
     * a fraction of it, cast to int, so partial pixels are dropped.
     */
    private static float definitionScale;

    /**
     * Slots 0 to 4 hold the bg1 to bg5 files of the chosen quality. applyTextureFilter and
     * disposeTextures name each index explicitly, so changing the array size means editing
     * loadAssets and both of those methods.
     */
    public static Texture[] backgroundTextures = new Texture[5];
    public static Texture missionBackgroundTexture;
    public static Texture settingsBackgroundTexture;
    public static Texture gPlusIconTexture;
    public static Texture gPlusIconGrayTexture;
    public static Texture gPlusAchievementsTexture;
    public static Texture gPlusLeaderboardsTexture;
    public static Texture mainMenuBackgroundTexture;
    /**
     * Loaded from one file whatever the quality setting, and not touched by applyTextureFilter, so
     * it keeps the default texture filter.
     */
    public static Texture debugRectangleTexture;
    /**
     * Released by disposeTextures when it is non-null; loadAssets never assigns it.
     */
    public static Texture splashTexture;
    /**
     * Chosen per quality setting like the backgrounds, and filtered and disposed alongside them.
     */
    public static Texture atlasTexture;

    /**
     * Sets the minification and magnification filter of every atlas page and every standalone
     * texture except debugRectangleTexture and splashTexture. settings.FILTERING 0 gives Nearest,
     * 1 gives Linear, and any other value leaves the current filters unchanged. Every texture it
     * touches must already exist, which is why loadAssets calls it only after all loading. Because
     * it changes only sampling state, running it again switches filtering on loaded textures
     * without reloading any files.
     */
    public static void applyTextureFilter(){
        if(PlaneWarsGame.settings.FILTERING==0){
            // An atlas can be packed onto several page textures, so every page returned by
            // getTextures is filtered, not just one texture per atlas. The raw Iterator needs the
            // cast to Texture.
            Iterator i = mainAtlas.getTextures().iterator();
            while(i.hasNext()){
                ((Texture) i.next()).setFilter(Nearest,Nearest);

            }
            // The same iterator variable is reused for the cloud atlas pages.
            i=cloudAtlas.getTextures().iterator();
            while(i.hasNext()){
                ((Texture) i.next()).setFilter(Nearest,Nearest);

            }
            i=guiAtlas.getTextures().iterator();
            while(i.hasNext()){
                ((Texture) i.next()).setFilter(Nearest,Nearest);
            }

            // The backgrounds are standalone Textures outside any atlas, so each one is set by
            // hand; all five slots must be filled or this call fails.
            backgroundTextures[0].setFilter(Nearest,Nearest);
            backgroundTextures[1].setFilter(Nearest,Nearest);
            backgroundTextures[2].setFilter(Nearest,Nearest);
            backgroundTextures[3].setFilter(Nearest,Nearest);
            backgroundTextures[4].setFilter(Nearest,Nearest);

            // Screen backgrounds and the atlasTexture image, all loaded per quality setting in
            // loadAssets.
            missionBackgroundTexture.setFilter(Nearest,Nearest);
            settingsBackgroundTexture.setFilter(Nearest,Nearest);
            mainMenuBackgroundTexture.setFilter(Nearest,Nearest);
            atlasTexture.setFilter(Nearest,Nearest);

            // These four images come from the same files at every quality, but they are filtered
            // the same way as the rest.
            gPlusIconTexture.setFilter(Nearest,Nearest);
            gPlusIconGrayTexture.setFilter(Nearest,Nearest);
            gPlusAchievementsTexture.setFilter(Nearest,Nearest);
            gPlusLeaderboardsTexture.setFilter(Nearest,Nearest);
        }
        else if(PlaneWarsGame.settings.FILTERING==1){
            // Same traversal as the Nearest branch. Linear blends neighbouring texels when a
            // texture is drawn scaled, while Nearest takes the single closest texel, which gives
            // hard pixel edges.
            Iterator i = mainAtlas.getTextures().iterator();
            while(i.hasNext()){
                ((Texture) i.next()).setFilter(Linear,Linear);

            }
            i=cloudAtlas.getTextures().iterator();
            while(i.hasNext()){
                ((Texture) i.next()).setFilter(Linear,Linear);

            }
            i=guiAtlas.getTextures().iterator();
            while(i.hasNext()){
                ((Texture) i.next()).setFilter(Linear,Linear);
            }

            backgroundTextures[0].setFilter(Linear,Linear);
            backgroundTextures[1].setFilter(Linear,Linear);
            backgroundTextures[2].setFilter(Linear,Linear);
            backgroundTextures[3].setFilter(Linear,Linear);
            backgroundTextures[4].setFilter(Linear,Linear);

            missionBackgroundTexture.setFilter(Linear,Linear);
            settingsBackgroundTexture.setFilter(Linear,Linear);
            mainMenuBackgroundTexture.setFilter(Linear,Linear);
            atlasTexture.setFilter(Linear,Linear);

            gPlusIconTexture.setFilter(Linear,Linear);
            gPlusIconGrayTexture.setFilter(Linear,Linear);
            gPlusAchievementsTexture.setFilter(Linear,Linear);
            gPlusLeaderboardsTexture.setFilter(Linear,Linear);
        }
    }

    /**
     * Builds the whole asset set from scratch, and the order of its steps matters. disposeAll
     * frees the previous set, so a reload at a different quality does not keep the old textures
     * alive. definitionScale is read before any nine-patch is built. Every texture is created
     * before applyTextureFilter runs, and each atlas is loaded before its lookups. Region names
     * must match the packed atlas files exactly; findRegion returns null for an unknown name, so a
     * plain region field is simply left null.
     */
    public static void loadAssets(){
        // Frees the assets of any earlier call. On the first call nothing is loaded yet, and the
        // null checks inside the dispose methods let this step pass.
        disposeAll();

        // Music streams from its file while playing, whereas the Sound objects below are loaded
        // whole into memory, which suits short effects such as the click.
        musicMeaningOfWar = Gdx.audio.newMusic(Gdx.files.internal("music/MeaningOfWar.ogg"));
        // Looping is set once here, so the track restarts by itself whenever it is played.
        musicMeaningOfWar.setLooping(true);
        clickSound = Gdx.audio.newSound(Gdx.files.internal("music/old_click_new_bitrate.wav"));
        defeatSound = Gdx.audio.newSound(Gdx.files.internal("music/defeat.ogg"));
        victorySound = Gdx.audio.newSound(Gdx.files.internal("music/victory.ogg"));

        // Read once per load. A later change to unitScale does not reach the patches until
        // loadAssets runs again.
        definitionScale = PlaneWarsGame.unitScale;

        // Loaded before the quality branch, so it exists whatever DEFINITION_QUALITY holds.
        debugRectangleTexture = new Texture(Gdx.files.internal("debugRectangle.png"));

        // Quality 0 loads the -hd files, 1 the -sd files, and 2 the -2k atlases with unsuffixed
        // image names. Only these three values assign the atlases, backgrounds and atlasTexture,
        // and the lookups and filtering that follow rely on all of them.
        if(PlaneWarsGame.settings.DEFINITION_QUALITY==0) {
            mainAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsAtlas-hd.txt"));
            guiAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsGUIAtlas-hd.txt"));
            cloudAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsCloudAtlas-hd.txt"));

            // Slot i receives bg(i+1); the same mapping is kept in the other two branches.
            backgroundTextures[0]=new Texture(Gdx.files.internal("bg1-hd.jpg"));
            backgroundTextures[1]=new Texture(Gdx.files.internal("bg2-hd.jpg"));
            backgroundTextures[2]=new Texture(Gdx.files.internal("bg3-hd.jpg"));
            backgroundTextures[3]=new Texture(Gdx.files.internal("bg4-hd.jpg"));
            backgroundTextures[4]=new Texture(Gdx.files.internal("bg5-hd.jpg"));

            missionBackgroundTexture = new Texture(Gdx.files.internal("missionScreenBackground-hd.jpg"));
            settingsBackgroundTexture = new Texture(Gdx.files.internal("settingsScreenBackground-hd.jpg"));
            mainMenuBackgroundTexture = new Texture(Gdx.files.internal("mainMenuBackground-hd.jpg"));
            atlasTexture = new Texture(Gdx.files.internal("atlas-hd.png"));
        }else if (PlaneWarsGame.settings.DEFINITION_QUALITY==1){
            // Same descriptors and images as quality 0, with the -sd suffix in place of -hd.
            mainAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsAtlas-sd.txt"));
            guiAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsGUIAtlas-sd.txt"));
            cloudAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsCloudAtlas-sd.txt"));

            backgroundTextures[0]=new Texture(Gdx.files.internal("bg1-sd.jpg"));
            backgroundTextures[1]=new Texture(Gdx.files.internal("bg2-sd.jpg"));
            backgroundTextures[2]=new Texture(Gdx.files.internal("bg3-sd.jpg"));
            backgroundTextures[3]=new Texture(Gdx.files.internal("bg4-sd.jpg"));
            backgroundTextures[4]=new Texture(Gdx.files.internal("bg5-sd.jpg"));

            missionBackgroundTexture = new Texture(Gdx.files.internal("missionScreenBackground-sd.jpg"));
            settingsBackgroundTexture = new Texture(Gdx.files.internal("settingsScreenBackground-sd.jpg"));
            mainMenuBackgroundTexture = new Texture(Gdx.files.internal("mainMenuBackground-sd.jpg"));
            atlasTexture = new Texture(Gdx.files.internal("atlas-sd.png"));
        }

        else if (PlaneWarsGame.settings.DEFINITION_QUALITY==2){
            // At quality 2 only the atlas descriptors carry a suffix (-2k); the backgrounds and
            // the atlas image use bare file names.
            mainAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsAtlas-2k.txt"));
            guiAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsGUIAtlas-2k.txt"));
            cloudAtlas = new TextureAtlas(Gdx.files.internal("spaceWarsCloudAtlas-2k.txt"));

            backgroundTextures[0]=new Texture(Gdx.files.internal("bg1.jpg"));
            backgroundTextures[1]=new Texture(Gdx.files.internal("bg2.jpg"));
            backgroundTextures[2]=new Texture(Gdx.files.internal("bg3.jpg"));
            backgroundTextures[3]=new Texture(Gdx.files.internal("bg4.jpg"));
            backgroundTextures[4]=new Texture(Gdx.files.internal("bg5.jpg"));

            missionBackgroundTexture = new Texture(Gdx.files.internal("missionScreenBackground.jpg"));
            settingsBackgroundTexture = new Texture(Gdx.files.internal("settingsScreenBackground.jpg"));
            mainMenuBackgroundTexture = new Texture(Gdx.files.internal("mainMenuBackground.jpg"));
            atlasTexture = new Texture(Gdx.files.internal("atlas.png"));
        }

        // A single file each, shared by all quality settings; they must be created before
        // applyTextureFilter, which sets their filter too.
        gPlusIconTexture = new Texture(Gdx.files.internal("gPlusIcon.png"));
        gPlusIconGrayTexture = new Texture(Gdx.files.internal("gPlusIconGray.png"));
        gPlusAchievementsTexture = new Texture(Gdx.files.internal("gPlusAchievments.png"));
        gPlusLeaderboardsTexture = new Texture(Gdx.files.internal("gPlusLeaderboards.png"));

        // Runs once every texture above exists. The regions looked up below share these same
        // Texture objects, so they pick up the filter without any further call.
        applyTextureFilter();

        // NinePatch takes the left, right, top and bottom border widths in pixels. Here all four
        // are definitionScale × 0.125, truncated: a scale of 64 gives 8 px, and a scale of 100
        // gives 12.5, truncated to 12 px.
        hintWindowGUIPatch = new NinePatch(guiAtlas.findRegion("hintWindowGUI"),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f));

        // GUI regions are looked up by the same names whatever quality was loaded, so every GUI
        // atlas file must contain each of these names.
        starSprite = guiAtlas.findRegion("star");
        starMissionModeSprite = guiAtlas.findRegion("starMissionMode");
        lockSprite = guiAtlas.findRegion("lock");
        lockGraySprite = guiAtlas.findRegion("lockGray");
        arrowLeftSprite = guiAtlas.findRegion("arrowLeft");
        verticalGrayLineSprite = guiAtlas.findRegion("verticalGrayLine");
        whiteRectangleSprite = guiAtlas.findRegion("whiteRectangle");
        menuDownStripeSprite = guiAtlas.findRegion("menuDownStripe");
        planeWarsTextSprite = guiAtlas.findRegion("planeWarsText");
        plusSignWhiteSprite = guiAtlas.findRegion("plusSignWhite");
        starGraySprite = guiAtlas.findRegion("starGray");


        // All four borders are definitionScale × 0.0625: a scale of 64 gives exactly 4 px, while
        // 50 gives 3.125, truncated to 3 px.
        goldSettingButtonPatch = new NinePatch(guiAtlas.findRegion("goldSettingButton"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        graySettingButtonPatch = new NinePatch(guiAtlas.findRegion("graySettingButton"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        // The 0.075 fraction rarely gives a whole number. At scale 64 it is 4.8, and the cast to
        // int cuts that to 4 px rather than rounding up to 5.
        missionWindowPatch = new NinePatch(guiAtlas.findRegion("missionWindow"),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f));
        missionWindowLockedPatch = new NinePatch(guiAtlas.findRegion("missionWindowLocked"),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f));
        upgradeDescriptionWindowPatch = new NinePatch(guiAtlas.findRegion("upgradeDescriptionWindow"),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f),(int)(definitionScale*0.075f));
        modeIconChosenSprite = guiAtlas.findRegion("modeIconChosen");
        suddenDeathIconSprite = guiAtlas.findRegion("suddenDeathIcon");
        noMagicIconSprite = guiAtlas.findRegion("noMagicIcon");
        normalModeIconSprite = guiAtlas.findRegion("normalModeIcon");
        blindModeIconSprite = guiAtlas.findRegion("blindModeIcon");
        x2ModeIconSprite = guiAtlas.findRegion("x2ModeIcon");
        checkSprite = guiAtlas.findRegion("check");
        populationIconSprite = guiAtlas.findRegion("populationIcon");
        meteorIconSprite = guiAtlas.findRegion("meteorIcon");
        zeppelinIconSprite = guiAtlas.findRegion("zeppelinIcon");

        populationIconGraySprite = guiAtlas.findRegion("populationIconGray");
        meteorIconGraySprite = guiAtlas.findRegion("meteorIconGray");
        zeppelinIconGraySprite = guiAtlas.findRegion("zeppelinIconGray");

        strengthIconSprite = guiAtlas.findRegion("strengthIcon");
        strengthIconGraySprite = guiAtlas.findRegion("strengthIconGray");
        manaPoolIconSprite = guiAtlas.findRegion("manaPoolIcon");
        shipSpeedIconSprite = guiAtlas.findRegion("shipSpeedIcon");
        shipPowerIconSprite = guiAtlas.findRegion("shipPowerIcon");
        shipConstructionSpeedIconSprite = guiAtlas.findRegion("shipConstructionSpeedIcon");
        upgradeLevelBgSprite = guiAtlas.findRegion("upgradeLevelBg");
        upgradeIconChosenSprite = guiAtlas.findRegion("upgradeIconChosen");
        // The factor is written first, but the product is the same: 0.1 × 64 = 6.4, cast to 6 px
        // on each side.
        upgradeMenuButtonPatch = new NinePatch(guiAtlas.findRegion("upgradeMenuButton"),(int)(0.1f*definitionScale),(int)(0.1f*definitionScale),(int)(0.1f*definitionScale),(int)(0.1f*definitionScale));
        // Each of the five Africa parts has three lookups, for its coloured, gray and shadow
        // regions, named by appending Gray or Shadow to the base name.
        africaPart1Sprite = guiAtlas.findRegion("africaPart1");
        africaPart1GraySprite = guiAtlas.findRegion("africaPart1Gray");
        africaPart1ShadowSprite = guiAtlas.findRegion("africaPart1Shadow");
        africaPart2Sprite = guiAtlas.findRegion("africaPart2");
        africaPart2GraySprite = guiAtlas.findRegion("africaPart2Gray");
        africaPart2ShadowSprite = guiAtlas.findRegion("africaPart2Shadow");
        africaPart3Sprite = guiAtlas.findRegion("africaPart3");
        africaPart3GraySprite = guiAtlas.findRegion("africaPart3Gray");
        africaPart3ShadowSprite = guiAtlas.findRegion("africaPart3Shadow");
        africaPart4Sprite = guiAtlas.findRegion("africaPart4");
        africaPart4GraySprite = guiAtlas.findRegion("africaPart4Gray");
        africaPart4ShadowSprite = guiAtlas.findRegion("africaPart4Shadow");
        africaPart5Sprite = guiAtlas.findRegion("africaPart5");
        africaPart5GraySprite = guiAtlas.findRegion("africaPart5Gray");
        africaPart5ShadowSprite = guiAtlas.findRegion("africaPart5Shadow");
        madamSprite = guiAtlas.findRegion("madam");
        atlasArrow1Sprite = guiAtlas.findRegion("atlasArrow1");
        atlasArrow2Sprite = guiAtlas.findRegion("atlasArrow2");
        atlasArrow3Sprite = guiAtlas.findRegion("atlasArrow3");
        atlasArrow4Sprite = guiAtlas.findRegion("atlasArrow4");
        australiaSprite = guiAtlas.findRegion("australia");
        americasSprite = guiAtlas.findRegion("americas");
        africaSprite = guiAtlas.findRegion("africa");
        ostasiaSprite = guiAtlas.findRegion("ostasia");
        eurasiaSprite = guiAtlas.findRegion("eurasia");
        oceaniaLogoSprite = guiAtlas.findRegion("oceaniaLogo");
        ostasiaLogoSprite = guiAtlas.findRegion("ostasiaLogo");
        eurasiaLogoSprite = guiAtlas.findRegion("eurasiaLogo");
        allyLogoSprite = guiAtlas.findRegion("allyLogo");

        //CLOUDATLAS
        cloudFrames = cloudAtlas.findRegions("second/cloud");
        // findRegions gathers every region named second/cloud, sorted by the index each one was
        // packed with, so those indices set the frame order. At 0.08 s per frame, ten frames would
        // make a 0.8 s cycle.
        cloudAnimation = new Animation(0.08f, cloudFrames);
        // Each of the seven cloud variants pairs a cloud region with its own shadow region under a
        // numbered name.
        cloud1Sprite = cloudAtlas.findRegion("Cloud1");
        cloudShadow1Sprite = cloudAtlas.findRegion("CloudShadow1");
        cloud2Sprite = cloudAtlas.findRegion("Cloud2");
        cloudShadow2Sprite = cloudAtlas.findRegion("CloudShadow2");
        cloud3Sprite = cloudAtlas.findRegion("Cloud3");
        cloudShadow3Sprite = cloudAtlas.findRegion("CloudShadow3");
        cloud4Sprite = cloudAtlas.findRegion("Cloud4");
        cloudShadow4Sprite = cloudAtlas.findRegion("CloudShadow4");
        cloud5Sprite = cloudAtlas.findRegion("Cloud5");
        cloudShadow5Sprite = cloudAtlas.findRegion("CloudShadow5");
        cloud6Sprite = cloudAtlas.findRegion("Cloud6");
        cloudShadow6Sprite = cloudAtlas.findRegion("CloudShadow6");
        cloud7Sprite = cloudAtlas.findRegion("Cloud7");
        cloudShadow7Sprite = cloudAtlas.findRegion("CloudShadow7");
        //MAINATLAS
        fingerTip0Sprite = mainAtlas.findRegion("fingerTip0");
        // From here on, lookups use mainAtlas, so these fields share its pages and are freed when
        // that atlas is disposed.
        fingerTip1Sprite = mainAtlas.findRegion("fingerTip1");
        // Only the right border is fixed. Left, top and bottom are 0 and right is (int)(0.15 ×
        // definitionScale), so a scale of 64 gives 9.6, truncated to 9 px; the rest of the patch
        // stretches to fill the bar.
        energyProgressBarPatch = new NinePatch(mainAtlas.findRegion("energyProgressBar"),0,(int)(0.15f*definitionScale),0,0);
        musicIconSprite = mainAtlas.findRegion("musicIcon");
        musicIconGraySprite = mainAtlas.findRegion("musicIconGray");
        energyProgressBarBeginSprite = mainAtlas.findRegion("energyProgressBarBegin");
        energyProgressBarEndSprite = mainAtlas.findRegion("energyProgressBarEnd");
        energySparkSprite = mainAtlas.findRegion("energySpark");
        energyBgSprite = mainAtlas.findRegion("energyBg");
        procentChooseWindowSprite = mainAtlas.findRegion("procentChooseWindow");
        procentChooseArrowSprite = mainAtlas.findRegion("procentChooseArrow");
        levelUpWhiteSprite = mainAtlas.findRegion("levelUpWhite");
        hintArrowSprite = mainAtlas.findRegion("hintArrow");
        // Uses the same 0.125 borders as hintWindowGUIPatch, but is cut from mainAtlas rather than
        // guiAtlas, so the two patches can use different images.
        hintWindowPatch = new NinePatch(mainAtlas.findRegion("hintWindow"),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f),(int)(definitionScale*0.125f));
        checkBoxOnSprite = mainAtlas.findRegion("checkBoxOn");
        checkBoxOffSprite = mainAtlas.findRegion("checkBoxOff");
        // The widest borders in this method: at scale 64 each side is 24 px, so the fixed parts
        // alone take 48 px across and 48 px down.
        pauseWindowPatch = new NinePatch(mainAtlas.findRegion("pauseWindow"),(int)(0.375f*definitionScale),(int)(0.375f*definitionScale),(int)(0.375f*definitionScale),(int)(0.375f*definitionScale));
        menuIconSprite = mainAtlas.findRegion("menuIcon");
        repeatIconSprite = mainAtlas.findRegion("repeatIcon");
        playIconSprite = mainAtlas.findRegion("playIcon");
        gameIconChosenSprite = mainAtlas.findRegion("gameIconChosen");
        gameIconZeppelinSprite = mainAtlas.findRegion("gameIconZeppelin");
        gameIconConstructionSprite = mainAtlas.findRegion("gameIconConstruction");
        gameIconPowerSprite = mainAtlas.findRegion("gameIconPower");
        gameIconMeteorSprite = mainAtlas.findRegion("gameIconMeteor");
        whiteMaskSprite = mainAtlas.findRegion("whiteMask");
        pauseIconSprite = mainAtlas.findRegion("pauseIcon");
        clockSprite = mainAtlas.findRegion("clock");

        // Gray counterparts of the four game icons above, each a separate region with Gray
        // appended to its name.
        gameIconZeppelinGraySprite = mainAtlas.findRegion("gameIconZeppelinGray");
        gameIconPowerGraySprite = mainAtlas.findRegion("gameIconPowerGray");
        gameIconMeteorGraySprite = mainAtlas.findRegion("gameIconMeteorGray");
        gameIconConstructionGraySprite = mainAtlas.findRegion("gameIconConstructionGray");

        // Small, middle and large airdromes live under a colour folder prefix such as blue/, while
        // defense base and radar regions are top-level names. The lookup strings must keep
        // whichever form the atlas was packed with.
        blueGlowSmallAirdromeSprite = mainAtlas.findRegion("blue/blueGlowSmallAirdrome");
        blueSmallAirdromeSprite = mainAtlas.findRegion("blue/blueSmallAirdrome");
        blueGlowMiddleAirdromeSprite = mainAtlas.findRegion("blue/blueGlowMiddleAirdrome");
        blueMiddleAirdromeSprite = mainAtlas.findRegion("blue/blueMiddleAirdrome");
        blueGlowLargeAirdromeSprite = mainAtlas.findRegion("blue/blueGlowLargeAirdrome");
        blueLargeAirdromeSprite = mainAtlas.findRegion("blue/blueLargeAirdrome");
        blueGlowDefenseBaseSprite = mainAtlas.findRegion("blueGlowDefenseBase");
        blueDefenseBaseSprite = mainAtlas.findRegion("blueDefenseBase");
        blueGlowRadarBaseSprite = mainAtlas.findRegion("blueGlowRadarBase");
        blueRadarSprite = mainAtlas.findRegion("blueRadar");
        // Neutral airdromes sit under neutral/, and their names mix gray and neutral prefixes. The
        // gray defense base and radar are top-level names, like the other colours' bases.
        grayGlowSmallAirdromeSprite = mainAtlas.findRegion("neutral/grayGlowSmallAirdrome");
        neutralSmallAirdromeSprite = mainAtlas.findRegion("neutral/neutralSmallAirdrome");
        neutralMiddleAirdromeSprite = mainAtlas.findRegion("neutral/neutralMiddleAirdrome");
        grayGlowMiddleAirdromeSprite = mainAtlas.findRegion("neutral/grayGlowMiddleAirdrome");
        grayGlowLargeAirdromeSprite = mainAtlas.findRegion("neutral/grayGlowLargeAirdrome");
        neutralLargeAirdromeSprite = mainAtlas.findRegion("neutral/neutralLargeAirdrome");
        grayGlowDefenseBaseSprite = mainAtlas.findRegion("grayGlowDefenseBase");
        grayDefenseBaseSprite = mainAtlas.findRegion("grayDefenseBase");
        grayGlowRadarBaseSprite = mainAtlas.findRegion("grayGlowRadarBase");
        grayRadarSprite = mainAtlas.findRegion("grayRadar");
        redGlowSmallAirdromeSprite = mainAtlas.findRegion("red/redGlowSmallAirdrome");
        redSmallAirdromeSprite = mainAtlas.findRegion("red/redSmallAirdrome");
        redGlowMiddleAirdromeSprite = mainAtlas.findRegion("red/redGlowMiddleAirdrome");
        redMiddleAirdromeSprite = mainAtlas.findRegion("red/redMiddleAirdrome");
        redGlowLargeAirdromeSprite = mainAtlas.findRegion("red/redGlowLargeAirdrome");
        redLargeAirdromeSprite = mainAtlas.findRegion("red/redLargeAirdrome");
        redGlowDefenseBaseSprite = mainAtlas.findRegion("redGlowDefenseBase");
        redDefenseBaseSprite = mainAtlas.findRegion("redDefenseBase");
        redGlowRadarBaseSprite = mainAtlas.findRegion("redGlowRadarBase");
        redRadarSprite = mainAtlas.findRegion("redRadar");
        whiteGlowSmallAirdromeSprite = mainAtlas.findRegion("white/whiteGlowSmallAirdrome");
        whiteSmallAirdromeSprite = mainAtlas.findRegion("white/whiteSmallAirdrome");
        whiteGlowMiddleAirdromeSprite = mainAtlas.findRegion("white/whiteGlowMiddleAirdrome");
        whiteMiddleAirdromeSprite = mainAtlas.findRegion("white/whiteMiddleAirdrome");
        whiteGlowLargeAirdromeSprite = mainAtlas.findRegion("white/whiteGlowLargeAirdrome");
        whiteLargeAirdromeSprite = mainAtlas.findRegion("white/whiteLargeAirdrome");
        whiteGlowDefenseBaseSprite = mainAtlas.findRegion("whiteGlowDefenseBase");
        whiteDefenseBaseSprite = mainAtlas.findRegion("whiteDefenseBase");
        whiteGlowRadarBaseSprite = mainAtlas.findRegion("whiteGlowRadarBase");
        whiteRadarSprite = mainAtlas.findRegion("whiteRadar");

        // The green set repeats the same pattern as the blue, red and white sets: folder-prefixed
        // airdromes, top-level base and radar regions.
        greenGlowSmallAirdromeSprite = mainAtlas.findRegion("green/greenGlowSmallAirdrome");
        greenSmallAirdromeSprite = mainAtlas.findRegion("green/greenSmallAirdrome");
        greenGlowMiddleAirdromeSprite = mainAtlas.findRegion("green/greenGlowMiddleAirdrome");
        greenMiddleAirdromeSprite = mainAtlas.findRegion("green/greenMiddleAirdrome");
        greenGlowLargeAirdromeSprite = mainAtlas.findRegion("green/greenGlowLargeAirdrome");
        greenLargeAirdromeSprite = mainAtlas.findRegion("green/greenLargeAirdrome");
        greenGlowDefenseBaseSprite = mainAtlas.findRegion("greenGlowDefenseBase");
        greenDefenseBaseSprite = mainAtlas.findRegion("greenDefenseBase");
        greenGlowRadarBaseSprite = mainAtlas.findRegion("greenGlowRadarBase");
        greenRadarSprite = mainAtlas.findRegion("greenRadar");
        // A single region taken from the redLights folder.
        redLightSprite = mainAtlas.findRegion("redLights/redLight");
        // One radar overlay and one shadow per airdrome size, used for every colour.
        smallAirdromeRadarSprite = mainAtlas.findRegion("smallAirdromeRadar");
        smallAirdromeShadowSprite = mainAtlas.findRegion("smallAirdromeShadow");
        middleAirdromeRadarSprite = mainAtlas.findRegion("middleAirdromeRadar");
        middleAirdromeShadowSprite = mainAtlas.findRegion("middleAirdromeShadow");
        largeAirdromeRadarSprite = mainAtlas.findRegion("largeAirdromeRadar");
        largeAirdromeShadowSprite = mainAtlas.findRegion("largeAirdromeShadow");

        defenseBaseShadowSprite = mainAtlas.findRegion("defenseBaseShadow");
        // Attack frames are ordered by their packed index. At 0.07 s per frame, eight frames would
        // last 0.56 s.
        attackFrames = mainAtlas.findRegions("attack/attack");
        attackAnimation = new Animation(0.07f, attackFrames);
        flashFrames = mainAtlas.findRegions("flash/flash");
        // At 0.015 s per frame the flash advances about 67 frames per second of state time, so a
        // ten-frame flash would last 0.15 s.
        flashAnimation = new Animation(0.015f, flashFrames);
        // A single region, although it sits in a folder of its own.
        smokeSprite = mainAtlas.findRegion("smoke/smoke");
        // Fire-radius and dot regions come as a pair for each of the five colours, gray included.
        blueFireRadiusSprite = mainAtlas.findRegion("blueFireRadius");
        blueDotSprite = mainAtlas.findRegion("blueDot");
        grayFireRadiusSprite = mainAtlas.findRegion("grayFireRadius");
        grayDotSprite = mainAtlas.findRegion("grayDot");
        greenFireRadiusSprite = mainAtlas.findRegion("greenFireRadius");
        greenDotSprite = mainAtlas.findRegion("greenDot");
        redFireRadiusSprite = mainAtlas.findRegion("redFireRadius");
        redDotSprite = mainAtlas.findRegion("redDot");
        whiteFireRadiusSprite = mainAtlas.findRegion("whiteFireRadius");
        whiteDotSprite = mainAtlas.findRegion("whiteDot");
        antennaRadarSprite = mainAtlas.findRegion("antenaRadar");
        shadowRadarBaseSprite = mainAtlas.findRegion("shadowRadarBase");
        // The duo and quadro frame sets share the base name propeller and differ only by folder,
        // so the prefix alone keeps them apart. Both run at 0.04 s per frame, which is 25 frames
        // per second.
        duoPropellerFrames = mainAtlas.findRegions("duo/propeller");
        duoPropellerAnimation = new Animation(0.04f, duoPropellerFrames);
        quadroPropellerFrames = mainAtlas.findRegions("quadro/propeller");
        quadroPropellerAnimation = new Animation(0.04f, quadroPropellerFrames);

        // Every capacity fill and capacity background patch uses equal 1/16 borders: a scale of 64
        // gives 4 px, and 100 gives 6.25, truncated to 6 px.
        grayCapacityPatch = new NinePatch(mainAtlas.findRegion("grayCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));

        grayCapacityBackgroundPatch = new NinePatch(mainAtlas.findRegion("grayCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        greenCapacityPatch = new NinePatch(mainAtlas.findRegion("greenCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        greenCapacityBackgroundPatch = new NinePatch(mainAtlas.findRegion("greenCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        redCapacityPatch = new NinePatch(mainAtlas.findRegion("redCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        redCapacityBackgroundPatch = new NinePatch(mainAtlas.findRegion("redCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        whiteCapacityPatch = new NinePatch(mainAtlas.findRegion("whiteCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        whiteCapacityBackgroundPatch = new NinePatch(mainAtlas.findRegion("whiteCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        blueCapacityPatch = new NinePatch(mainAtlas.findRegion("blueCapacity"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        blueCapacityBackgroundPatch = new NinePatch(mainAtlas.findRegion("blueCapacityBackground"),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f),(int)(definitionScale*0.0625f));
        deleteWhiteSprite = mainAtlas.findRegion("deleteWhite");
        // The 0.09375 fraction (3/32) gives whole pixels at scale 64 (6 px), but at scale 100 it
        // gives 9.375, truncated to 9 px.
        upgradeProgressBarPatch = new NinePatch(mainAtlas.findRegion("upgradeProgressBar"),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f));
        upgradeProgressBarBackgroundPatch = new NinePatch(mainAtlas.findRegion("upgradeProgressBarBackground"),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f),(int)(definitionScale*0.09375f));

        upgradePossibleIconSprite = mainAtlas.findRegion("upgradePossibleIcon");
        // Frames are ordered by packed index and each is shown for 0.08 s, or 12.5 frames per
        // second.
        upgradeAnimationFrames = mainAtlas.findRegions("upgradeAnimation/upgradeAnimation");
        upgradeAnimation = new Animation(0.08f, upgradeAnimationFrames);
        // Each plane colour has a body region and its own shadow region.
        bluePlaneSprite = mainAtlas.findRegion("bluePlane");
        bluePlaneShadowSprite = mainAtlas.findRegion("bluePlaneShadow");
        greenPlaneSprite = mainAtlas.findRegion("greenPlane");
        greenPlaneShadowSprite = mainAtlas.findRegion("greenPlaneShadow");
        whitePlaneSprite = mainAtlas.findRegion("whitePlane");
        whitePlaneShadowSprite = mainAtlas.findRegion("whitePlaneShadow");
        redPlaneSprite = mainAtlas.findRegion("redPlane");
        redPlaneShadowSprite = mainAtlas.findRegion("redPlaneShadow");
        // One shadow region serves every zeppelin colour; the gray zeppelin has no glow region
        // looked up here.
        zeppelinShadowSprite = mainAtlas.findRegion("zeppelinShadow");
        blueZeppelinSprite = mainAtlas.findRegion("blueZeppelin");
        blueGlowZeppelinSprite = mainAtlas.findRegion("blueGlowZeppelin");
        greenZeppelinSprite = mainAtlas.findRegion("greenZeppelin");
        greenGlowZeppelinSprite = mainAtlas.findRegion("greenGlowZeppelin");
        redZeppelinSprite = mainAtlas.findRegion("redZeppelin");
        redGlowZeppelinSprite = mainAtlas.findRegion("redGlowZeppelin");
        whiteZeppelinSprite = mainAtlas.findRegion("whiteZeppelin");
        whiteGlowZeppelinSprite = mainAtlas.findRegion("whiteGlowZeppelin");
        grayZeppelinSprite = mainAtlas.findRegion("grayZeppelin");
        zeppelinPropellerFrames = mainAtlas.findRegions("propeller/zeppelinPropeller");
        // 0.03 s per frame is roughly 33 frames per second, the fastest loop here apart from the
        // flash.
        zeppelinPropellerAnimation = new Animation(0.03f, zeppelinPropellerFrames);
        greenArrowSprite = mainAtlas.findRegion("greenArrow");
        // The explosion frames have no folder prefix; they are grouped only by the shared name and
        // ordered by index, at 0.04 s each.
        aerialExplosionFrames = mainAtlas.findRegions("aerialExplosion");
        aerialExplosionAnimation = new Animation(0.04f, aerialExplosionFrames);
        laserSprite = mainAtlas.findRegion("laser");
        greenLineSprite = mainAtlas.findRegion("greenLine");
        russianSprite = mainAtlas.findRegion("russian");
        englishSprite = mainAtlas.findRegion("english");
        greenSquareButtonSprite = mainAtlas.findRegion("greenSquareButton");
        graySquareButtonSprite = mainAtlas.findRegion("graySquareButton");
    }

    /**
     * Frees textures first, then audio. Because every release is null-checked, this also runs
     * without error before anything has been loaded.
     */
    public static void disposeAll(){
        disposeTextures();
        disposeMusic();
    }

    /**
     * Releases the atlases and standalone textures but leaves the fields pointing at them. Every
     * region, patch and animation taken from the atlases therefore refers to freed textures, and
     * must not be drawn until loadAssets runs again.
     */
    public static void disposeTextures(){
        // Disposing an atlas frees all of its page textures, which is why the regions taken from
        // it need no release of their own.
        if(mainAtlas!=null)
            mainAtlas.dispose();
        if(cloudAtlas!=null)
            cloudAtlas.dispose();
        if(guiAtlas!=null)
            guiAtlas.dispose();

        // Each background slot is checked on its own, so a slot that was never filled does not
        // stop the others from being freed.
        if(backgroundTextures[0]!=null)
            backgroundTextures[0].dispose();
        if(backgroundTextures[1]!=null)
            backgroundTextures[1].dispose();
        if(backgroundTextures[2]!=null)
            backgroundTextures[2].dispose();
        if(backgroundTextures[3]!=null)
            backgroundTextures[3].dispose();
        if(backgroundTextures[4]!=null)
            backgroundTextures[4].dispose();

        if(missionBackgroundTexture!=null)
            missionBackgroundTexture.dispose();
        if(settingsBackgroundTexture!=null)
            settingsBackgroundTexture.dispose();
        if(mainMenuBackgroundTexture!=null)
            mainMenuBackgroundTexture.dispose();

        // The gPlus images are released even though they do not depend on the quality setting,
        // because loadAssets creates them again on every call.
        if(gPlusIconTexture!=null)
            gPlusIconTexture.dispose();
        if(gPlusIconGrayTexture!=null)
            gPlusIconGrayTexture.dispose();
        if(gPlusAchievementsTexture!=null)
            gPlusAchievementsTexture.dispose();
        if(gPlusLeaderboardsTexture!=null)
            gPlusLeaderboardsTexture.dispose();

        // splashTexture is freed here along with the debug and atlas images, whenever it holds a
        // texture.
        if(splashTexture!=null)
            splashTexture.dispose();
        if(debugRectangleTexture!=null)
            debugRectangleTexture.dispose();
        if(atlasTexture!=null)
            atlasTexture.dispose();
    }

    /**
     * Releases the looping track and the three sound effects. Like disposeTextures, it leaves the
     * fields referring to the released objects until loadAssets assigns new ones.
     */
    public static void disposeMusic(){
        if(musicMeaningOfWar!=null)
            musicMeaningOfWar.dispose();
        if(clickSound!=null)
            clickSound.dispose();
        if(defeatSound!=null)
            defeatSound.dispose();
        if(victorySound!=null)
            victorySound.dispose();
    }
}
