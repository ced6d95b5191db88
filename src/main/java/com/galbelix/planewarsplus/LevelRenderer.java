/*
 * Draws one frame of a battle level onto a SpriteBatch that the caller has already begun, since
 * nothing here calls begin or end. Positions and sizes are kept in world units, with the play area
 * spanning 16 × 9, and each is multiplied by the copied unit scale at the moment of drawing.
 * render fixes the layer order: opaque background, optional editor frame, shadows, then drawUnits
 * for tower ranges, towers, paths, planes, effects and unit counts, then clouds, magic buttons
 * with the energy bar, and last the editor overlays. Game state is read from the Battle and from
 * the static PlaneWarsGame.gameScreen and settings. While drawing it changes the batch colour and
 * blending, the font scale and colour, and the frame duration of the shared attack animation.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * A renderer keeps its Battle, Game, batch and font for its whole life and disposes nothing: the
 * batch comes from the caller, the font from the game, and every texture and patch from the static
 * GameAssets.
 */
public class LevelRenderer {
	/**
	 * Ring tint for team 4 defence towers in drawUnits; the .6 alpha keeps the ground visible
	 * under the ring.
	 */
	public static final Color colorGray = new Color (
		0.7176471f, 
		0.7176471f, 
		0.7176471f, 
		.6f);
	/**
	 * Ring tint for team 0 defence towers, with the same .6 alpha.
	 */
	public static final Color colorGreen = new Color (
		0.16470589f, 
		0.7764706f, 
		0.09411765f, 
		.6f);
	/**
	 * Ring tint for team 1 defence towers, with the same .6 alpha.
	 */
	public static final Color colorBlue = new Color (
		0.0f, 
		0.44705883f, 
		1.0f, 
		.6f);
	/**
	 * Ring tint for team 2 defence towers, with the same .6 alpha.
	 */
	public static final Color colorRed = new Color (
		0.9529412f, 
		0.1254902f, 
		0.039215688f, 
		.6f);
	/**
	 * Tint for the cooldown masks over the magic buttons; its alpha of .25 leaves the icon under
	 * the mask visible.
	 */
	public static final Color colorYellow = new Color (
		1.0f, 
		0.9490196f, 
		0.0f, 
		0.25f);
	/**
	 * Editor button captions are appended here inside render, and the list is handed to
	 * PlaneWarsGame.drawLabels once all the button backgrounds have been drawn.
	 */
	private ArrayList labels = new ArrayList();
	/**
	 * Bottom y, in world units, of the energy bar background. The fill, the spark icon and the
	 * energy number sit at fixed offsets from it (+.05625, -.175 and +.27), so changing this one
	 * public value moves the whole bar.
	 */
	public float magicBarY = 8.44f;

	// Reference to game state used by this renderer
	Battle battle;
	/**
	 * Used to reach the current mission's background index through a PlaneWarsGame cast.
	 */
	Game game;

	// Batch & font
	SpriteBatch batch;
	/**
	 * Taken from the PlaneWarsGame in the constructor; drawMagic and drawUnits change its scale
	 * and colour and then set them back to 1 and white.
	 */
	BitmapFont font;
	
	// World unit scale
	private float scale;
	
	/**
	 * The game is cast to PlaneWarsGame here, so any other Game subclass fails with a
	 * ClassCastException at construction. The unit scale is read once, so a later change to
	 * PlaneWarsGame.unitScale does not reach an existing renderer.
	 */
	public LevelRenderer(SpriteBatch batch, Battle battle, Game game) {
		this.battle = battle;
		this.game = game;
		this.batch = batch;
		font = ((PlaneWarsGame)game).font;
		scale = PlaneWarsGame.unitScale;
	}

	/**
	 * deltaTime is only forwarded to drawUnits; the animations take their time from
	 * battle.gameTime, base.animationTime and effect ages. The calls below run in painting order,
	 * so each later layer covers the earlier ones: clouds cover planes, and magic buttons and
	 * editor widgets sit above everything.
	 */
	public void render(float deltaTime) {

		// Draw background of the game
		drawBackground();

		// Draw screen frame
		if (battle.editorMode)
		new NinePatch(GameAssets.debugRectangleTexture, 
				(int)(.09375f * scale), 
				(int)(.09375f * scale), 
				(int)(.09375f * scale), 
				(int)(.09375f * scale))
				.draw(batch, 0, 0, 16f * scale, 9f * scale);

		// Draw shadows
		if (PlaneWarsGame.settings.SHADOWS_ON) drawShadows();

		// Draw all units
		drawUnits(deltaTime);

		// Draw clouds and their shadows
		drawClouds();

		// Draw magic
		drawMagic();
		
		// Draw editor buttons
		if (battle.editorMode && battle.hoverBase != null){
			// Editor buttons appear only while a base is hovered in editor mode. Each button gets
			// the gray capacity patch stretched over its rectangle, and its caption, if any, is
			// queued at (x + textPadding, top - textPadding). BitmapFont treats that y as the top
			// of the text, so the caption sits inset from the button's top-left corner.
			GameAssets.grayCapacityBackgroundPatch.draw(
					batch, 
					PlaneWarsGame.gameScreen.thirdOptionButton.x * scale, 
					PlaneWarsGame.gameScreen.thirdOptionButton.y * scale, 
					PlaneWarsGame.gameScreen.thirdOptionButton.width * scale, 
					PlaneWarsGame.gameScreen.thirdOptionButton.height * scale);
			// Example: a button at (2, 1) sized 1.5 × .5 with textPadding .1 queues its caption at
			// world (2.1, 1.4), which scale then turns into drawing coordinates.
			labels.add(new Label(PlaneWarsGame.gameScreen.thirdOptionText,
					(PlaneWarsGame.gameScreen.thirdOptionButton.x + 
							PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.thirdOptionButton.y + 
							PlaneWarsGame.gameScreen.thirdOptionButton.height - 
							PlaneWarsGame.gameScreen.textPadding) * scale));
			GameAssets.grayCapacityBackgroundPatch.draw(
					batch, 
					PlaneWarsGame.gameScreen.firstOptionButton.x * scale, 
					PlaneWarsGame.gameScreen.firstOptionButton.y * scale, 
					PlaneWarsGame.gameScreen.firstOptionButton.width * scale, 
					PlaneWarsGame.gameScreen.firstOptionButton.height * scale);		
			labels.add(new Label(PlaneWarsGame.gameScreen.firstOptionText,
					(PlaneWarsGame.gameScreen.firstOptionButton.x + 
							PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.firstOptionButton.y + 
							PlaneWarsGame.gameScreen.firstOptionButton.height - 
							PlaneWarsGame.gameScreen.textPadding) * scale));

			
			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
					PlaneWarsGame.gameScreen.secondOptionButton.x * scale, 
					PlaneWarsGame.gameScreen.secondOptionButton.y * scale, 
					PlaneWarsGame.gameScreen.secondOptionButton.width * scale, 
					PlaneWarsGame.gameScreen.secondOptionButton.height * scale);		
			labels.add(new Label(PlaneWarsGame.gameScreen.secondOptionText,
					(PlaneWarsGame.gameScreen.secondOptionButton.x + 
							PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.secondOptionButton.y + 
							PlaneWarsGame.gameScreen.secondOptionButton.height - 
							PlaneWarsGame.gameScreen.textPadding) * scale));

			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
					PlaneWarsGame.gameScreen.plusButton.x * scale, 
					PlaneWarsGame.gameScreen.plusButton.y * scale, 
					PlaneWarsGame.gameScreen.plusButton.width * scale, 
					PlaneWarsGame.gameScreen.plusButton.height * scale);
			labels.add(new Label("+",
					(PlaneWarsGame.gameScreen.plusButton.x + 
							PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.plusButton.y + 
							PlaneWarsGame.gameScreen.plusButton.height - 
							PlaneWarsGame.gameScreen.textPadding) * scale));
			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
					PlaneWarsGame.gameScreen.minusButton.x * scale, 
					PlaneWarsGame.gameScreen.minusButton.y * scale, 
					PlaneWarsGame.gameScreen.minusButton.width * scale, 
					PlaneWarsGame.gameScreen.minusButton.height * scale);
			labels.add(new Label("-",
					(PlaneWarsGame.gameScreen.minusButton.x + 
							PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.minusButton.y + 
							PlaneWarsGame.gameScreen.minusButton.height - 
							PlaneWarsGame.gameScreen.textPadding) * scale));
			
			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
					PlaneWarsGame.gameScreen.upButton.x * scale, 
					PlaneWarsGame.gameScreen.upButton.y * scale, 
					PlaneWarsGame.gameScreen.upButton.width * scale, 
					PlaneWarsGame.gameScreen.upButton.height * scale);
			
			// The arrow is .375 square and is centred by subtracting half its size from the button
			// centre: a button at x 10 with width 1 puts the arrow at 10 + .5 - .1875 = 10.3125.
			// The gold tint is a new Color object every frame.
			drawTintedRegion(batch, GameAssets.levelUpWhiteSprite, 
				(PlaneWarsGame.gameScreen.upButton.x +  
						PlaneWarsGame.gameScreen.upButton.width / 2f - 
						(.375f / 2f)) * scale, 
				(PlaneWarsGame.gameScreen.upButton.y + 
						PlaneWarsGame.gameScreen.upButton.height / 2f - 
						(.375f / 2f)) * scale, 
						.375f * scale, 
						.375f * scale, 
				new Color(1f, 0.78f, 0f, 1f));
						
			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
				PlaneWarsGame.gameScreen.downButton.x * scale, 
				PlaneWarsGame.gameScreen.downButton.y * scale, 
				PlaneWarsGame.gameScreen.downButton.width * scale, 
				PlaneWarsGame.gameScreen.downButton.height * scale);
			
			// The same arrow sprite turned 180° so it points the other way. An origin of .1875 on
			// each axis is the centre of the .375 square, so the turn happens in place.
			batch.draw(GameAssets.levelUpWhiteSprite, 
				(PlaneWarsGame.gameScreen.downButton.x +  
						PlaneWarsGame.gameScreen.downButton.width / 2f - 
						(.375f / 2f)) * scale, 
				(PlaneWarsGame.gameScreen.downButton.y + 
						PlaneWarsGame.gameScreen.downButton.height / 2f - 
						(.375f / 2f)) * scale, 
						(.375f / 2f) * scale, 
						(.375f / 2f) * scale, 
						.375f * scale, 
						.375f * scale, 
				1f, 1f, 180f);

			// Draws that rotated arrow again with the same gold tint as the up arrow;
			// drawTintedRotatedRegion puts the previous batch colour back afterwards.
			drawTintedRotatedRegion(batch, GameAssets.levelUpWhiteSprite, 
					(PlaneWarsGame.gameScreen.downButton.x +  
							PlaneWarsGame.gameScreen.downButton.width / 2f - 
							(.375f / 2f)) * scale, 
					(PlaneWarsGame.gameScreen.downButton.y + 
							PlaneWarsGame.gameScreen.downButton.height / 2f - 
							(.375f / 2f)) * scale, 
							(.375f / 2f) * scale, 
							(.375f / 2f) * scale, 
							.375f * scale, 
							.375f * scale, 
					1f, 1f, 180f, new Color(1f, 0.78f, 0f, 1f));			
			
			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
				PlaneWarsGame.gameScreen.deleteButton.x * scale, 
				PlaneWarsGame.gameScreen.deleteButton.y * scale, 
				PlaneWarsGame.gameScreen.deleteButton.width * scale, 
				PlaneWarsGame.gameScreen.deleteButton.height * scale);
			
			// The delete icon is .5875 square and is centred on its button the same way as the
			// arrows.
			batch.draw(GameAssets.deleteWhiteSprite, 
					(PlaneWarsGame.gameScreen.deleteButton.x + 
							PlaneWarsGame.gameScreen.deleteButton.width / 2f - 
							(.5875f / 2f)) * scale, 
					(PlaneWarsGame.gameScreen.deleteButton.y + 
							PlaneWarsGame.gameScreen.deleteButton.height / 2f - 
							(.5875f / 2f)) * scale, 
							(.5875f * scale), 
							(.5875f * scale));					
			
			GameAssets.grayCapacityBackgroundPatch.draw(batch, 
				PlaneWarsGame.gameScreen.closeButton.x * scale, 
				PlaneWarsGame.gameScreen.closeButton.y * scale, 
				PlaneWarsGame.gameScreen.closeButton.width * scale, 
				PlaneWarsGame.gameScreen.closeButton.height * scale);
			// The "X" caption is inset by twice textPadding from both the left and the top, unlike
			// the other captions.
			labels.add(new Label("X",
					(PlaneWarsGame.gameScreen.closeButton.x + 
							2f * PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.closeButton.y + 
							PlaneWarsGame.gameScreen.closeButton.height - 
							2f * PlaneWarsGame.gameScreen.textPadding) * scale));
		}
		// Runs every frame, in and out of editor mode, with whatever the labels list holds.
		PlaneWarsGame.drawLabels(batch, font, labels);

		// The level number has its top at (.5, .5) from the bottom-left corner, so the text hangs
		// down toward the bottom edge.
		if (battle.editorMode){
			// Draw level number
			font.draw(batch, 
					"Level " + PlaneWarsGame.settings.levelSelected, 
					.5f * scale, 
					.5f * scale);

			// Draw alliance panel
			if (PlaneWarsGame.gameScreen.alliancePanelOpen){
				// With the panel open, the panel body is drawn first, then its title, the alliance
				// lines, the drag line, the team icons and the back button, so the icons cover the
				// ends of the lines.
				GameAssets.pauseWindowPatch.draw(batch, 
					PlaneWarsGame.gameScreen.panelBounds.x * scale, 
					PlaneWarsGame.gameScreen.panelBounds.y * scale, 
					PlaneWarsGame.gameScreen.panelBounds.width * scale, 
					PlaneWarsGame.gameScreen.panelBounds.height * scale);
					
				// GlyphLayout measures the label in drawing units, so dividing by scale gives
				// world units before the final multiply. Example: a panel at x 4 that is 8 wide,
				// with a label 2 world units wide, gives 4 + 4 - 1 = 7, which centres it. The top
				// of the text sits .3125 below the panel top.
				font.draw(batch, 
					PlaneWarsGame.gameScreen.allianceLabel, 
					(PlaneWarsGame.gameScreen.panelBounds.x + 
							PlaneWarsGame.gameScreen.panelBounds.width / 2 - 
							new GlyphLayout(font, PlaneWarsGame.gameScreen.allianceLabel).width / 2 / scale) * scale,
					(PlaneWarsGame.gameScreen.panelBounds.y + 
							PlaneWarsGame.gameScreen.panelBounds.height - .3125f) * scale);

				// Centres of the four team icons in world units. The list index is the team number
				// (0 green, 1 blue, 2 red, 3 white), and both the alliance entries and the
				// dragged-icon choice below index into it.
				ArrayList<Vector2> points = new ArrayList<Vector2>();
				points.add(new Vector2(
						PlaneWarsGame.gameScreen.greenTeamIcon.x + PlaneWarsGame.gameScreen.greenTeamIcon.width / 2,
						PlaneWarsGame.gameScreen.greenTeamIcon.y + PlaneWarsGame.gameScreen.greenTeamIcon.height / 2));
				points.add(new Vector2(
						PlaneWarsGame.gameScreen.blueTeamIcon.x + PlaneWarsGame.gameScreen.blueTeamIcon.width / 2,
						PlaneWarsGame.gameScreen.blueTeamIcon.y + PlaneWarsGame.gameScreen.blueTeamIcon.height / 2));
				points.add(new Vector2(
						PlaneWarsGame.gameScreen.redTeamIcon.x + PlaneWarsGame.gameScreen.redTeamIcon.width / 2,
						PlaneWarsGame.gameScreen.redTeamIcon.y + PlaneWarsGame.gameScreen.redTeamIcon.height / 2));
				points.add(new Vector2(
						PlaneWarsGame.gameScreen.whiteTeamIcon.x + PlaneWarsGame.gameScreen.whiteTeamIcon.width / 2, 
						PlaneWarsGame.gameScreen.whiteTeamIcon.y + PlaneWarsGame.gameScreen.whiteTeamIcon.height / 2));
				// Already multiplied by scale, so it is halved and subtracted directly in drawing
				// units below.
				float lineWidth = .15f * scale;		
				
				// Each alliance is a raw list of Integer team numbers. The nested loops visit
				// every pair i < j once, so an alliance of n teams draws n(n-1)/2 lines; for
				// example [0, 2, 3] gives 0-2, 0-3 and 2-3. Lists of zero or one team draw
				// nothing.
				for (ArrayList alliance : battle.unionGroups){
					for (int i = 0; i < alliance.size() - 1; i++){
						for (int j = i + 1; j < alliance.size(); j++){
							// A white strip lineWidth thick runs from team i's centre to team j's.
							// Its origin (0, lineWidth / 2) is the middle of its left edge, and y
							// is lowered by that same half so the point lands on the centre, which
							// makes the rotation pivot on team i. The length is the distance
							// between the centres, and angleDeg of j - i gives the direction: i at
							// (2, 2) and j at (2, 5) give length 3 at 90°.
							drawTintedRotatedRegion(batch, GameAssets.whiteRectangleSprite, 
								(points.get((Integer) alliance.get(i)).x) * scale, 
								(points.get((Integer) alliance.get(i)).y) * scale - lineWidth / 2, 
								0,
								lineWidth / 2,
								(new Vector2(points.get((Integer) alliance.get(i))).sub(
									points.get((Integer) alliance.get(j)))).len() * scale, 
								lineWidth,
								1f, 1f, 
								(new Vector2(points.get((Integer) alliance.get(j))).sub(
									points.get((Integer) alliance.get(i)))).angleDeg(),
								new Color(1f, 0.78f, 0f, 1f));
						}
					}
				}
				// Stays null when nothing touches the screen. Every use below checks for null
				// first, so the drag line and the touch highlights are then skipped.
				Vector3 touchPoint = null;
				if (Gdx.input.isTouched())
				{
					// Pointer 0 in screen coordinates is unprojected through the game screen
					// camera and viewport into drawing coordinates. It is then divided by scale
					// into world units so it can be compared with the icon rectangles.
					touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0f);
					PlaneWarsGame.gameScreen.camera.unproject(
							touchPoint, 
							PlaneWarsGame.gameScreen.viewport.x, 
							PlaneWarsGame.gameScreen.viewport.y, 
							PlaneWarsGame.gameScreen.viewport.width, 
							PlaneWarsGame.gameScreen.viewport.height);
					touchPoint.x /= scale;
					touchPoint.y /= scale;
				}
				// While an icon is being dragged, a line follows the finger from that icon's
				// centre.
				if (touchPoint != null && (PlaneWarsGame.gameScreen.greenTeamDragged || 
						PlaneWarsGame.gameScreen.blueTeamDragged || 
						PlaneWarsGame.gameScreen.redTeamDragged || 
						PlaneWarsGame.gameScreen.whiteTeamDragged)){
					// The flags are tested in the order green, blue, red, white, so if several are
					// set the first one wins. The enclosing condition guarantees that one is set,
					// so chosen is never left at -1 here.
					int chosen = -1;
					if (PlaneWarsGame.gameScreen.greenTeamDragged)
						chosen = 0;
					else if (PlaneWarsGame.gameScreen.blueTeamDragged)
						chosen = 1;
					else if (PlaneWarsGame.gameScreen.redTeamDragged)
						chosen = 2;
					else if (PlaneWarsGame.gameScreen.whiteTeamDragged)
						chosen = 3;
					// Drawn the same way as the alliance lines, with the touch point standing in
					// for the second team.
					Vector2 vtouchPoint = new Vector2(touchPoint.x, touchPoint.y);
					drawTintedRotatedRegion(batch, GameAssets.whiteRectangleSprite, 
						(points.get(chosen).x) * scale, 
						(points.get(chosen).y) * scale - lineWidth / 2, 
						0,
						lineWidth / 2,
						(new Vector2(points.get(chosen)).sub(
							vtouchPoint)).len() * scale, 
						lineWidth,
						1f, 1f, 
						(new Vector2(vtouchPoint).sub(
							points.get(chosen))).angleDeg(),
						new Color(1f, 0.78f, 0f, 1f));					
				}

				// Each team icon appears only if the battle has a base of that team. Because &&
				// binds tighter than ||, a dragged icon is always highlighted, while an icon that
				// is merely touched is highlighted only when isTeamSelectable agrees.
				if (battle.hasBaseOfTeam(0)){
					if (PlaneWarsGame.gameScreen.greenTeamDragged || 
							touchPoint != null && 
							CollisionUtil.containsPoint(PlaneWarsGame.gameScreen.greenTeamIcon, 
								new Vector2(touchPoint.x, 
									touchPoint.y)) && 
									PlaneWarsGame.gameScreen.isTeamSelectable(0)){
						// The highlight frame extends .125 past every edge, so it is .25 wider and
						// taller than the icon.
						batch.draw(GameAssets.upgradeIconChosenSprite, 
							(PlaneWarsGame.gameScreen.greenTeamIcon.x -
									0.125f) * scale, 
							(PlaneWarsGame.gameScreen.greenTeamIcon.y - 0.125f) * scale, 
							(PlaneWarsGame.gameScreen.greenTeamIcon.width +
									0.25f) * scale, 
							(PlaneWarsGame.gameScreen.greenTeamIcon.height + 0.25f) * scale);
					}				
					// Logo, then the remove-button patch, then its "X", which is drawn directly
					// through the font rather than queued in the labels list.
					batch.draw(GameAssets.allyLogoSprite, 
							PlaneWarsGame.gameScreen.greenTeamIcon.x * scale, 
							PlaneWarsGame.gameScreen.greenTeamIcon.y * scale, 
							PlaneWarsGame.gameScreen.greenTeamIcon.width * scale, 
							PlaneWarsGame.gameScreen.greenTeamIcon.height * scale);
					GameAssets.grayCapacityBackgroundPatch.draw(batch, 
						PlaneWarsGame.gameScreen.greenTeamRemoveButton.x * scale, 
						PlaneWarsGame.gameScreen.greenTeamRemoveButton.y * scale, 
						PlaneWarsGame.gameScreen.greenTeamRemoveButton.width * scale, 
						PlaneWarsGame.gameScreen.greenTeamRemoveButton.height * scale);
					font.draw(batch, 
							"X", 
							(PlaneWarsGame.gameScreen.greenTeamRemoveButton.x + 
									PlaneWarsGame.gameScreen.textPadding) * scale, 
							(PlaneWarsGame.gameScreen.greenTeamRemoveButton.y + 
									PlaneWarsGame.gameScreen.greenTeamRemoveButton.height - 
									PlaneWarsGame.gameScreen.textPadding) * scale);				
				}
	
				// The same icon, highlight and remove button as the green team, for team 1 with
				// its own rectangles and logo.
				if (battle.hasBaseOfTeam(1)){
					if (PlaneWarsGame.gameScreen.blueTeamDragged || 
							touchPoint != null && 
							CollisionUtil.containsPoint(PlaneWarsGame.gameScreen.blueTeamIcon, 
								new Vector2(touchPoint.x, 
									touchPoint.y)) && 
									PlaneWarsGame.gameScreen.isTeamSelectable(1)){
						batch.draw(GameAssets.upgradeIconChosenSprite, 
							(PlaneWarsGame.gameScreen.blueTeamIcon.x -
									0.125f) * scale, 
							(PlaneWarsGame.gameScreen.blueTeamIcon.y - 0.125f) * scale, 
							(PlaneWarsGame.gameScreen.blueTeamIcon.width +
									0.25f) * scale, 
							(PlaneWarsGame.gameScreen.blueTeamIcon.height + 0.25f) * scale);
					}				
					batch.draw(GameAssets.oceaniaLogoSprite, 
							PlaneWarsGame.gameScreen.blueTeamIcon.x * scale, 
							PlaneWarsGame.gameScreen.blueTeamIcon.y * scale, 
							PlaneWarsGame.gameScreen.blueTeamIcon.width * scale, 
							PlaneWarsGame.gameScreen.blueTeamIcon.height * scale);
					GameAssets.grayCapacityBackgroundPatch.draw(batch, 
						PlaneWarsGame.gameScreen.blueTeamRemoveButton.x * scale, 
						PlaneWarsGame.gameScreen.blueTeamRemoveButton.y * scale, 
						PlaneWarsGame.gameScreen.blueTeamRemoveButton.width * scale, 
						PlaneWarsGame.gameScreen.blueTeamRemoveButton.height * scale);
					font.draw(batch, 
							"X", 
							(PlaneWarsGame.gameScreen.blueTeamRemoveButton.x + 
									PlaneWarsGame.gameScreen.textPadding) * scale, 
							(PlaneWarsGame.gameScreen.blueTeamRemoveButton.y + 
									PlaneWarsGame.gameScreen.blueTeamRemoveButton.height - 
									PlaneWarsGame.gameScreen.textPadding) * scale);				
				}
	
				// The same icon, highlight and remove button, for team 2.
				if (battle.hasBaseOfTeam(2)){
					if (PlaneWarsGame.gameScreen.redTeamDragged || 
							touchPoint != null && 
							CollisionUtil.containsPoint(PlaneWarsGame.gameScreen.redTeamIcon, 
								new Vector2(touchPoint.x, 
									touchPoint.y)) && 
									PlaneWarsGame.gameScreen.isTeamSelectable(2)){
						batch.draw(GameAssets.upgradeIconChosenSprite, 
							(PlaneWarsGame.gameScreen.redTeamIcon.x -
									0.125f) * scale, 
							(PlaneWarsGame.gameScreen.redTeamIcon.y - 0.125f) * scale, 
							(PlaneWarsGame.gameScreen.redTeamIcon.width +
									0.25f) * scale, 
							(PlaneWarsGame.gameScreen.redTeamIcon.height + 0.25f) * scale);
					}				
					batch.draw(GameAssets.ostasiaLogoSprite, 
							PlaneWarsGame.gameScreen.redTeamIcon.x * scale, 
							PlaneWarsGame.gameScreen.redTeamIcon.y * scale, 
							PlaneWarsGame.gameScreen.redTeamIcon.width * scale, 
							PlaneWarsGame.gameScreen.redTeamIcon.height * scale);
					GameAssets.grayCapacityBackgroundPatch.draw(batch, 
						PlaneWarsGame.gameScreen.redTeamRemoveButton.x * scale, 
						PlaneWarsGame.gameScreen.redTeamRemoveButton.y * scale, 
						PlaneWarsGame.gameScreen.redTeamRemoveButton.width * scale, 
						PlaneWarsGame.gameScreen.redTeamRemoveButton.height * scale);
					font.draw(batch, 
							"X", 
							(PlaneWarsGame.gameScreen.redTeamRemoveButton.x + 
									PlaneWarsGame.gameScreen.textPadding) * scale, 
							(PlaneWarsGame.gameScreen.redTeamRemoveButton.y + 
									PlaneWarsGame.gameScreen.redTeamRemoveButton.height - 
									PlaneWarsGame.gameScreen.textPadding) * scale);				
				}
	
				// The same icon, highlight and remove button, for team 3.
				if (battle.hasBaseOfTeam(3)){
					if (PlaneWarsGame.gameScreen.whiteTeamDragged || 
							touchPoint != null && 
							CollisionUtil.containsPoint(PlaneWarsGame.gameScreen.whiteTeamIcon, 
								new Vector2(touchPoint.x, 
									touchPoint.y)) && 
									PlaneWarsGame.gameScreen.isTeamSelectable(3)){
						batch.draw(GameAssets.upgradeIconChosenSprite, 
							(PlaneWarsGame.gameScreen.whiteTeamIcon.x -
									0.125f) * scale, 
							(PlaneWarsGame.gameScreen.whiteTeamIcon.y - 0.125f) * scale, 
							(PlaneWarsGame.gameScreen.whiteTeamIcon.width +
									0.25f) * scale, 
							(PlaneWarsGame.gameScreen.whiteTeamIcon.height + 0.25f) * scale);
					}				
					batch.draw(GameAssets.eurasiaLogoSprite, 
							PlaneWarsGame.gameScreen.whiteTeamIcon.x * scale, 
							PlaneWarsGame.gameScreen.whiteTeamIcon.y * scale, 
							PlaneWarsGame.gameScreen.whiteTeamIcon.width * scale, 
							PlaneWarsGame.gameScreen.whiteTeamIcon.height * scale);
					GameAssets.grayCapacityBackgroundPatch.draw(batch, 
						PlaneWarsGame.gameScreen.whiteTeamRemoveButton.x * scale, 
						PlaneWarsGame.gameScreen.whiteTeamRemoveButton.y * scale, 
						PlaneWarsGame.gameScreen.whiteTeamRemoveButton.width * scale, 
						PlaneWarsGame.gameScreen.whiteTeamRemoveButton.height * scale);
					font.draw(batch, 
							"X", 
							(PlaneWarsGame.gameScreen.whiteTeamRemoveButton.x + 
									PlaneWarsGame.gameScreen.textPadding) * scale, 
							(PlaneWarsGame.gameScreen.whiteTeamRemoveButton.y + 
									PlaneWarsGame.gameScreen.whiteTeamRemoveButton.height - 
									PlaneWarsGame.gameScreen.textPadding) * scale);				
				}
	
				// The play icon turned 180° about the centre of the back button, using half the
				// button's width and height as the origin.
				batch.draw(GameAssets.playIconSprite, 
					PlaneWarsGame.gameScreen.backButton.x * scale, 
					PlaneWarsGame.gameScreen.backButton.y * scale, 
					PlaneWarsGame.gameScreen.backButton.width / 2f * scale, 
					PlaneWarsGame.gameScreen.backButton.height / 2f * scale,
					PlaneWarsGame.gameScreen.backButton.width * scale,
					PlaneWarsGame.gameScreen.backButton.height * scale, 1f, 1f, 180f);
			} else {
				// With the panel closed, only the button that opens it is shown, with the alliance
				// label inset by textPadding like the other captions.
				GameAssets.grayCapacityBackgroundPatch.draw(batch, 
					PlaneWarsGame.gameScreen.allianceButton.x * scale, 
					PlaneWarsGame.gameScreen.allianceButton.y * scale, 
					PlaneWarsGame.gameScreen.allianceButton.width * scale, 
					PlaneWarsGame.gameScreen.allianceButton.height * scale);			
				font.draw(batch, 
					PlaneWarsGame.gameScreen.allianceLabel, 
					(PlaneWarsGame.gameScreen.allianceButton.x + 
					PlaneWarsGame.gameScreen.textPadding) * scale, 
					(PlaneWarsGame.gameScreen.allianceButton.y + 
							PlaneWarsGame.gameScreen.allianceButton.height - 
							PlaneWarsGame.gameScreen.textPadding) * scale);
			}
		}
		
	}

	/**
	 * Shadows are drawn at .35 of the batch's current alpha, so an alpha of 1 gives .35. getColor
	 * returns the batch's own Color, so its alpha is edited and passed back through setColor. The
	 * original alpha is written back at the end so later layers draw at full strength.
	 */
	public void drawShadows(){
		Color currentColor = batch.getColor();
		float originalAlpha = currentColor.a;
		currentColor.a = .35f * originalAlpha;
		batch.setColor(currentColor);
		for (Missile unit : battle.activeUnits){
			// Super ships use the zeppelin shadow, shifted .3125 down and left of the bounds
			// corner. The origin is half the shadow's base size and the rotation follows the
			// heading; unit.scale enlarges the drawn size but not the origin.
			if (unit.superShip){
				batch.draw(GameAssets.zeppelinShadowSprite, 
					(unit.bounds.x - .3125f) * scale, 
					(unit.bounds.y - .3125f) * scale, 
					.45625f / 2 * scale, 
					.49375f / 2 * scale, 
					.45625f * scale * unit.scale, 
					.49375f * scale * unit.scale, 
					1f, 1f, unit.heading);
			}
			// Plane shadows are .375 square, shifted .28125 down and left, and turned about
			// (.1875, .1875), the centre of that square. The superShip check keeps a team 0 super
			// ship from also getting a plane shadow.
			if (unit.team == 0 && !unit.superShip){
				batch.draw(GameAssets.greenPlaneShadowSprite, 
					(unit.bounds.x - .28125f) * scale, 
					(unit.bounds.y - .28125f) * scale,
					.1875f * scale, 
					.1875f * scale, 
					.375f * scale * unit.scale, 
					.375f * scale * unit.scale, 1f, 1f, unit.heading);					
			}
			// Teams 1 to 3 use the same size, offset and origin, each with its own shadow sprite.
			if (unit.team == 1){
				batch.draw(GameAssets.bluePlaneShadowSprite, 
					(unit.bounds.x - .28125f) * scale, 
					(unit.bounds.y - .28125f) * scale,
					.1875f * scale, 
					.1875f * scale, 
					.375f * scale * unit.scale, 
					.375f * scale * unit.scale, 
					1f, 1f, unit.heading);					
			}
			if (unit.team == 2){
				batch.draw(GameAssets.redPlaneShadowSprite, 
					(unit.bounds.x - .28125f) * scale, 
					(unit.bounds.y - .28125f) * scale,
					.1875f * scale, 
					.1875f * scale, 
					.375f * scale * unit.scale, 
					.375f * scale * unit.scale, 1f, 1f, unit.heading);					
			}
			if (unit.team == 3){
				batch.draw(GameAssets.whitePlaneShadowSprite, 
					(unit.bounds.x - .28125f) * scale, 
					(unit.bounds.y - .28125f) * scale,
					.1875f * scale, 
					.1875f * scale, 
					.375f * scale * unit.scale, 
					.375f * scale * unit.scale, 1f, 1f, unit.heading);					
			}
		}

		// Tower shadows are not rotated. Type 2 and type 0 share the .40625 / .46875 offset, and
		// type 1 uses .40625 on both axes. Type 0 picks its shadow size by level 0 to 2; any other
		// type or level gets no shadow.
		for (Tower base : battle.bases){
			if (base.type == 2){
				batch.draw(GameAssets.defenseBaseShadowSprite, 
					(base.bounds.x - .40625f) * scale, 
					(base.bounds.y - .46875f) * scale, 
					.525f * scale, 
					.55f * scale);		
			}
			if (base.type == 0) {
				if (base.level == 0) {
					batch.draw(GameAssets.smallAirdromeShadowSprite, 
						(base.bounds.x - .40625f) * scale, 
						(base.bounds.y - .46875f) * scale, 
						.7125f * scale, 
						.73125f * scale);					
				}
				if (base.level == 1) {
					batch.draw(GameAssets.middleAirdromeShadowSprite, 
						(base.bounds.x - .40625f) * scale, 
						(base.bounds.y - .46875f) * scale, 
						.7625f * scale, 
						.8375f * scale);	
				}
				if (base.level == 2) {
					batch.draw(GameAssets.largeAirdromeShadowSprite, 
						(base.bounds.x - .40625f) * scale, 
						(base.bounds.y - .46875f) * scale, 
						.8f * scale, 
						.85625f * scale);	
				}
			}
			if (base.type == 1){
				batch.draw(GameAssets.shadowRadarBaseSprite, 
						(base.bounds.x - .40625f) * scale, 
						(base.bounds.y - .40625f) * scale, 
						.475f * scale, 
						.49375f * scale);		
			}
		}

		// Puts back the alpha saved at the start.
		currentColor.a = originalAlpha;
		batch.setColor(currentColor);		

	}

	public void drawMagic(){
		// The magic buttons are hidden entirely when noMagicIsOn is set or a custom level is
		// running. Each button has its own unlock test. It then shows gray below its energy
		// threshold, a coloured icon otherwise, and a yellow cooldown mask while its cooldown
		// runs.
		if (!PlaneWarsGame.settings.noMagicIsOn && !Settings.isCustomLevel){
			// Draw sweep magic icon
			if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= 
					Settings.meteorUnlockLevel) {
				// The icon is gray when energy is below 120 and the sweep is neither running nor
				// being placed. While placingMeteor is set it stays in colour even without energy.
				if (battle.energy < 120f && 
						battle.sweepTimer <= 0 && !battle.placingMeteor) {
					batch.draw(GameAssets.gameIconMeteorGraySprite, 
							battle.meteorButton.x * scale, 
							battle.meteorButton.y * scale, 
							battle.meteorButton.width * scale, 
							battle.meteorButton.height * scale); 
				} else {
					// Draw background icon
					batch.draw(GameAssets.gameIconMeteorSprite, 
							battle.meteorButton.x * scale, 
							battle.meteorButton.y * scale, 
							battle.meteorButton.width * scale, 
							battle.meteorButton.height * scale);
					if (battle.sweepTimer > 0 || battle.placingMeteor){
						// Draw progress
						float sweepTime = GameAssets.cloudAnimation.getKeyFrames().length * 
								GameAssets.cloudAnimation.getFrameDuration();
						// sweepTime is the full cloud animation length, frame count ×
						// frameDuration. With sweepTimer at a quarter of sweepTime, the int offset
						// is 75% of getRegionHeight(), the int size is 25%, and the drawn height is .25 ×
						// 1.13125.
						batch.draw(
								new TextureRegion(
										GameAssets.gameIconChosenSprite, 
										0, 
										(int) (GameAssets.gameIconChosenSprite.getRegionHeight() * 
												(1f - battle.sweepTimer / sweepTime)), 
										GameAssets.gameIconChosenSprite.getRegionWidth(), 
										(int) (GameAssets.gameIconChosenSprite.getRegionHeight() * 
												(battle.sweepTimer / sweepTime))), 
								(battle.meteorButton.x + .025f) * scale, 
								(battle.meteorButton.y + .025f) * scale, 
								1.13125f * scale, 
								1.13125f * (battle.sweepTimer / sweepTime)* scale);
					}
				}

				// Draw reloading progress
				if (battle.meteorCooldown > 0 && battle.sweepTimer <= 0){
					// The cooldown mask appears once the sweep has ended and fills upward from the
					// bottom of the button as the cooldown falls, with 30 as a full cooldown. At
					// 15 it takes rows from half the sprite height, half that height plus one row,
					// and draws them over the lower half of the button. Near 0 it covers almost
					// the whole button.
					drawRegionTinted(new TextureRegion(
							GameAssets.whiteMaskSprite, 
							0, 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(battle.meteorCooldown / 30f)), 
							GameAssets.whiteMaskSprite.getRegionWidth(), 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(1 - battle.meteorCooldown / 30f) + (1))),
						battle.meteorButton.x * scale,
						battle.meteorButton.y * scale, 
						battle.meteorButton.width * scale, 						
						battle.meteorButton.height * (1 - battle.meteorCooldown / 30f) * scale, 
						colorYellow);						
				}				
			}

			// Draw construction magic icon
			if (PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel) {
				// Unlocked by magicPowerBonusLevel; the button stays gray under 100 energy unless
				// constructionTimer is still positive.
				if (battle.energy < 100f && 
						battle.constructionTimer <= 0) {
					batch.draw(GameAssets.gameIconConstructionGraySprite, 
						battle.constructionButton.x * scale, 
						battle.constructionButton.y * scale, 
						battle.constructionButton.width * scale, 
						battle.constructionButton.height * scale);
				} else {
					// Draw background icon
					batch.draw(GameAssets.gameIconConstructionSprite, 
							battle.constructionButton.x * scale, 
							battle.constructionButton.y * scale, 
							battle.constructionButton.width * scale, 
							battle.constructionButton.height * scale);
					// The progress overlay treats 10 as the full timer. A constructionTimer of 5
					// takes the lower half of the chosen-icon sprite and draws it at 1.13125 ×
					// .565625, .025 inside the button's corner, so the overlay shrinks toward the
					// bottom as the timer runs down.
					if (battle.constructionTimer > 0){
						// Draw progress
						batch.draw(
								new TextureRegion(
										GameAssets.gameIconChosenSprite, 
										0, 
										(int) (GameAssets.gameIconChosenSprite.getRegionHeight() * 
												(1f - battle.constructionTimer / 10f)), 
										GameAssets.gameIconChosenSprite.getRegionWidth(), 
										(int) (GameAssets.gameIconChosenSprite.getRegionHeight() * 
												(battle.constructionTimer / 10f))), 
								(battle.constructionButton.x + .025f) * scale, 
								(battle.constructionButton.y + .025f) * scale, 
								1.13125f * scale, 
								1.13125f * (battle.constructionTimer / 10f)* scale);
					}				
				}

				// Draw reloading progress
				if (battle.constructionCooldown > 0 && battle.constructionTimer <= 0){
					// The same 30-unit mask as the sweep button, driven by constructionCooldown
					// and shown only after the construction timer has ended.
					drawRegionTinted(new TextureRegion(
							GameAssets.whiteMaskSprite, 
							0, 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(battle.constructionCooldown / 30f)), 
							GameAssets.whiteMaskSprite.getRegionWidth(), 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(1 - battle.constructionCooldown / 30f) + (1))),
						battle.constructionButton.x * scale,
						battle.constructionButton.y * scale, 
						battle.constructionButton.width * scale, 						
						battle.constructionButton.height * (1 - battle.constructionCooldown / 30f) * scale, 
						colorYellow);						
				}					
			}

			// Draw power magic icon
			if (MissionSelectScreen.isLevelCompleted(Settings.powerBonusUnlockLevelId)) {
				// Unlike the other buttons, this one is unlocked by completing the mission with
				// Settings.powerBonusUnlockLevelId. The same test also controls the energy bar
				// below.
				if (battle.energy < 100f && 
						battle.powerTimer <= 0) {
					batch.draw(GameAssets.gameIconPowerGraySprite, 
						battle.powerButton.x * scale, 
						battle.powerButton.y * scale, 
						battle.powerButton.width * scale, 
						battle.powerButton.height * scale);
				} else {
					// Draw background icon
					batch.draw(GameAssets.gameIconPowerSprite, 
							battle.powerButton.x * scale, 
							battle.powerButton.y * scale, 
							battle.powerButton.width * scale, 
							battle.powerButton.height * scale);
					// The same 10-unit progress overlay as construction, driven by powerTimer.
					if (battle.powerTimer > 0){
						// Draw progress
						batch.draw(
								new TextureRegion(
										GameAssets.gameIconChosenSprite, 
										0, 
										(int) (GameAssets.gameIconChosenSprite.getRegionHeight() * 
												(1f - battle.powerTimer / 10f)), 
										GameAssets.gameIconChosenSprite.getRegionWidth(), 
										(int) (GameAssets.gameIconChosenSprite.getRegionHeight() * 
												(battle.powerTimer / 10f))), 
								(battle.powerButton.x + .025f) * scale, 
								(battle.powerButton.y + .025f) * scale, 
								1.13125f * scale, 
								1.13125f * (battle.powerTimer / 10f)* scale);
					}				
				}

				// Draw reloading progress
				if (battle.powerCooldown > 0 && battle.powerTimer <= 0){
					// The same 30-unit mask, driven by powerCooldown once powerTimer has ended.
					drawRegionTinted(new TextureRegion(
							GameAssets.whiteMaskSprite, 
							0, 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(battle.powerCooldown / 30f)), 
							GameAssets.whiteMaskSprite.getRegionWidth(), 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(1 - battle.powerCooldown / 30f) + (1))),
						battle.powerButton.x * scale,
						battle.powerButton.y * scale, 
						battle.powerButton.width * scale, 						
						battle.powerButton.height * (1 - battle.powerCooldown / 30f) * scale, 
						colorYellow);						
				}					
			}			

			// Draw zeppelin magic icon
			if (PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel) {
				// The zeppelin button has no running state: it is gray whenever energy is below
				// 150 and coloured otherwise.
				if (battle.energy < 150f) {
					batch.draw(GameAssets.gameIconZeppelinGraySprite, 
						battle.superShipButton.x * scale, 
						battle.superShipButton.y * scale, 
						battle.superShipButton.width * scale, 
						battle.superShipButton.height * scale);
				} else {
					// Draw icon background
					batch.draw(GameAssets.gameIconZeppelinSprite, 
							battle.superShipButton.x * scale, 
							battle.superShipButton.y * scale, 
							battle.superShipButton.width * scale, 
							battle.superShipButton.height * scale);
				}

				// Draw reloading progress
				if (battle.superShipCooldown > 0){
					// Same 30-unit mask, driven by superShipCooldown.
					drawRegionTinted(new TextureRegion(
							GameAssets.whiteMaskSprite, 
							0, 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(battle.superShipCooldown / 30f)), 
							GameAssets.whiteMaskSprite.getRegionWidth(), 
							(int) (GameAssets.whiteMaskSprite.getRegionHeight() * 
									(1 - battle.superShipCooldown / 30f) + (1))),
						battle.superShipButton.x * scale,
						battle.superShipButton.y * scale, 
						battle.superShipButton.width * scale, 						
						battle.superShipButton.height * (1 - battle.superShipCooldown / 30f) * scale, 
						colorYellow);
				}					
			}
		}

		// Energy bar (magic bar)
		if (!PlaneWarsGame.settings.noMagicIsOn 
				&& !Settings.isCustomLevel &&
				MissionSelectScreen.isLevelCompleted(Settings.powerBonusUnlockLevelId)) {		
			// The energy bar has the same conditions as the power button together with the
			// no-magic and custom-level checks. Its background is 2.3 × .31875, starting at x 1.
			batch.draw(GameAssets.energyBgSprite, 
				scale * (1f), 
				magicBarY * scale, // y position here
				2.3f * scale, 
				.31875f * scale);				
			// The fill width is energy / maxEnergy × 334 / 160 plus .15, so an empty bar still
			// shows .15 and a full one reaches 2.2375. Example: 50 of 100 energy gives .5 × 2.0875
			// + .15 = 1.19375 world units.
			GameAssets.energyProgressBarPatch.draw(
					batch, 
					(1.03125f) * scale, 
					(magicBarY + .05625f) * scale, 
					(battle.energy / battle.maxEnergy * 334f / 160f + .15f) * scale, 
					.2125f * scale);
			// The spark icon sits to the left of the bar and starts .175 below magicBarY, so it
			// reaches below the bar.
			batch.draw(GameAssets.energySparkSprite, 
					(.58124995f) * scale, 
					(magicBarY - .175f) * scale, 
					.6f * scale, 
					.66875f * scale);
			// The number is drawn at .7 scale, and the font is set back to 1 straight after
			// because the same font draws every other label. The int cast drops the fraction, so
			// 99.9 energy shows as 99.
			font.getData().setScale(.7f);
			font.draw(batch, 
				"" + (int)battle.energy, 
				(1.9f) * scale, 
				(magicBarY + .27f) * scale);
			font.getData().setScale(1f);
		}				
	}

	// Render region with alpha
	public void drawRegionAlpha(TextureRegion region,
			float x, 
			float y, 
			float width, 
			float height, 
			float alpha){
		// Multiplies the alpha rather than replacing it, so a batch at .5 drawn with alpha .6
		// comes out at .3. As in drawShadows, the batch's own Color is edited, and its original
		// alpha is restored after the single draw.
		Color currentColor = batch.getColor();
		float originalAlpha = currentColor.a;
		currentColor.a = originalAlpha * alpha;
		batch.setColor(currentColor);
		batch.draw(region, x, y, width, height);
		currentColor.a = originalAlpha;
		batch.setColor(currentColor);
	}

	// Render region with tint
	public void drawRegionTinted(TextureRegion region,
			float x, 
			float y, 
			float width, 
			float height, 
			Color tint){
		// The copy matters: getColor returns the batch's own Color, which setColor(tint)
		// overwrites, so without cpy the restore would reapply the tint. The tint replaces the
		// whole colour, alpha included, instead of multiplying it.
		Color oldColor = batch.getColor().cpy();
		batch.setColor(tint);
		batch.draw(region, x, y, width, height);
		batch.setColor(oldColor);
	}

	// Render region with tint
	public static void drawTintedRegion(SpriteBatch batch,
		TextureRegion region,
		float x, 
		float y, 
		float width, 
		float height, 
		Color color){
		// Static form of drawRegionTinted for code that has a batch but no renderer, with the same
		// copy-then-restore of the colour.
		Color oldColor = batch.getColor().cpy();
		batch.setColor(color);
		batch.draw(region, x, y, width, height);
		batch.setColor(oldColor);
	}

	// Render region with tint & rotation
	public static void drawTintedRotatedRegion(
		SpriteBatch batch,
		TextureRegion region,
		float x, 
		float y, 
		float originX,
		float originY,
		float width, 
		float height, 
		float scaleX,
		float scaleY,
		float rotation,
		Color color){
		// x and y are the unrotated bottom-left corner, the origin is measured from that corner,
		// and rotation is in degrees counter-clockwise about it. The previous colour is copied and
		// restored as above.
		Color oldColor = batch.getColor().cpy();
		batch.setColor(color);
		batch.draw(region, x, y, originX, originY, width, height, 
				scaleX, scaleY, rotation);
		batch.setColor(oldColor);
	}

	// Render level's background
	public void drawBackground(){
		// Blending is switched off for the full-screen background, which covers everything under
		// it, and switched back on so the later layers blend; SpriteBatch flushes on each switch.
		batch.disableBlending();
		// Missions take their background index from the current mission. Custom levels wrap the
		// selected level number, so level 7 with 5 textures uses index 2.
		Texture backgroundTexture = !Settings.isCustomLevel ? 
				GameAssets.backgroundTextures[((PlaneWarsGame)game).currentMission.backgroundIndex] : 
				GameAssets.backgroundTextures[
				                              PlaneWarsGame.settings.levelSelected %
				                              GameAssets.backgroundTextures.length];
		batch.draw(backgroundTexture, 0f, 0f, scale * 16, scale * 9);		
		batch.enableBlending();
	}

	// Render bases, units and effects
	public void drawUnits(float deltaTime) {
		// Render defense base ranges
		for (Tower base: battle.bases) {
			// Defence towers (type 2) get a range ring and aim dots before any tower body is
			// drawn, so the bodies cover the rings.
			if (base.type == 2) {
				TextureRegion fireRadiusTex = GameAssets.whiteFireRadiusSprite;
				TextureRegion dotTex = GameAssets.whiteDotSprite;
				Color oldColor = batch.getColor().cpy();		
				if (base.team == 0) {
					batch.setColor(colorGreen);
				} else if (base.team == 1) {
					batch.setColor(colorBlue);
				} else if (base.team == 2) {
					batch.setColor(colorRed);
				} else if (base.team == 4) {
					batch.setColor(colorGray);
				}			
				// The ring's square is 2 × fireRadius on a side and is centred on the tower's
				// bounds centre.
				batch.draw(fireRadiusTex, 
						(base.bounds.x + base.bounds.width / 2 - base.fireRadius) * scale, 
						(base.bounds.y + base.bounds.height / 2 - base.fireRadius) * scale, 
						base.fireRadius * 2 * scale, 
						base.fireRadius * 2 * scale);			
				if (base.level == 0){
					float radius = base.fireRadius - .0125f;
					// Degrees become radians by dividing by 360 and multiplying by 2π. The dot
					// sits on a circle .0125 inside the ring, so aimAngle 90 puts it straight
					// above the centre at fireRadius - .0125.
					float angle = base.aimAngle / 360f * 2f * 3.1415927f;
					float dotX = base.bounds.x + base.bounds.width / 2 + 
							(float) Math.cos(angle) * radius;
					float dotY = base.bounds.y + base.bounds.height / 2 + 
							(float) Math.sin(angle) * radius;
					// Subtracting dotSize / 2 centres the dot on (dotX, dotY).
					float dotSize = .29375f;
					batch.draw(dotTex, 
							(dotX - dotSize / 2) * scale, 
							(dotY - dotSize / 2) * scale, 
							dotSize * scale, 
							dotSize * scale);
				} else if (base.level == 1){
					float radius = base.fireRadius - .0125f;

					// Level 1 shows two dots, 2.5° either side of the aim. Level 2 shows three, at
					// -5°, 0° and +5°, each placed the same way as the single dot.
					float angle1 = (base.aimAngle - 2.5f) / 360f * 2f * 3.1415927f;
					float dotX1 = base.bounds.x + base.bounds.width / 2 + 
							(float) Math.cos(angle1) * radius;
					float dotY1 = base.bounds.y + base.bounds.height / 2 + 
							(float) Math.sin(angle1) * radius;
					float dotSize = .29375f;
					batch.draw(dotTex, 
							(dotX1 - dotSize / 2) * scale, 
							(dotY1 - dotSize / 2) * scale, 
							dotSize * scale, 
							dotSize * scale);
					float angle2 = (base.aimAngle + 2.5f) / 360f * 2f * 3.1415927f;
					float dotX2 = base.bounds.x + base.bounds.width / 2 + 
							(float) Math.cos(angle2) * radius;
					float dotY2 = base.bounds.y + base.bounds.height / 2 + 
							(float) Math.sin(angle2) * radius;
					batch.draw(dotTex, 
							(dotX2 - dotSize / 2) * scale, 
							(dotY2 - dotSize / 2) * scale, 
							dotSize * scale, 
							dotSize * scale);
				} else if (base.level == 2){
					float radius = base.fireRadius - .0125f;
					float angle1 = (base.aimAngle - 5f) / 360f * 2f * 3.1415927f;
					float dotX1 = base.bounds.x + base.bounds.width / 2 + 
							(float) Math.cos(angle1) * radius;
					float dotY1 = base.bounds.y + base.bounds.height / 2 + 
							(float) Math.sin(angle1) * radius;
					float dotSize = .29375f;
					batch.draw(dotTex, 
							(dotX1 - dotSize / 2) * scale, 
							(dotY1 - dotSize / 2) * scale, 
							dotSize * scale, 
							dotSize * scale);
					float angle2 = base.aimAngle / 360f * 2f * 3.1415927f;
					float dotX2 = base.bounds.x + base.bounds.width / 2
							+ (float) Math.cos(angle2) * radius;
					float dotY2 = base.bounds.y + base.bounds.height / 2 + 
							(float) Math.sin(angle2) * radius;
					batch.draw(dotTex, 
							(dotX2 - dotSize / 2) * scale, 
							(dotY2 - dotSize / 2) * scale, 
							dotSize * scale, 
							dotSize * scale);

					float angle3 = (base.aimAngle + 5f) / 360f * 2f * 3.1415927f;
					float dotX3 = base.bounds.x + base.bounds.width / 2 + 
							(float) Math.cos(angle3) * radius;
					float dotY3 = base.bounds.y + base.bounds.height / 2 + 
							(float) Math.sin(angle3) * radius;
					batch.draw(dotTex, 
							(dotX3 - dotSize / 2) * scale, 
							(dotY3 - dotSize / 2) * scale, 
							dotSize * scale, 
							dotSize * scale);
				}				
				// Restores the copy taken before the team tint.
				batch.setColor(oldColor);
			}
		}				

		// Texture choice starts from the neutral small airdrome and is refined by type, team and
		// level. A type 0 tower takes its team's small, middle or large sprite for levels 0, 1 and
		// 2, and any other level keeps the team's small sprite. A team outside 0 to 4 keeps the
		// neutral default, and types 1 and 2 ignore the level.
		for (Tower base : battle.bases) {
			TextureRegion baseTexture = GameAssets.neutralSmallAirdromeSprite;
			TextureRegion glowTexture = GameAssets.grayGlowSmallAirdromeSprite;
			if (base.type == 0) {
				if (base.team == 0){
					baseTexture = GameAssets.greenSmallAirdromeSprite;
					glowTexture = GameAssets.greenGlowSmallAirdromeSprite;
					if (base.level == 0){
						baseTexture = GameAssets.greenSmallAirdromeSprite;
						glowTexture = GameAssets.greenGlowSmallAirdromeSprite;
					} else if (base.level == 1) {
						baseTexture = GameAssets.greenMiddleAirdromeSprite;
						glowTexture = GameAssets.greenGlowMiddleAirdromeSprite;
					} else if (base.level == 2) {
						baseTexture = GameAssets.greenLargeAirdromeSprite;
						glowTexture = GameAssets.greenGlowLargeAirdromeSprite;
					} 
				} else if (base.team == 1){
					baseTexture = GameAssets.blueSmallAirdromeSprite;
					glowTexture = GameAssets.blueGlowSmallAirdromeSprite;
					if (base.level == 0){
						baseTexture = GameAssets.blueSmallAirdromeSprite;
						glowTexture = GameAssets.blueGlowSmallAirdromeSprite;
					} else if (base.level == 1) {
						baseTexture = GameAssets.blueMiddleAirdromeSprite;
						glowTexture = GameAssets.blueGlowMiddleAirdromeSprite;
					} else if (base.level == 2) {
						baseTexture = GameAssets.blueLargeAirdromeSprite;
						glowTexture = GameAssets.blueGlowLargeAirdromeSprite;
					} 
				} else if (base.team == 2){
					baseTexture = GameAssets.redSmallAirdromeSprite;
					glowTexture = GameAssets.redGlowSmallAirdromeSprite;
					if (base.level == 0){
						baseTexture = GameAssets.redSmallAirdromeSprite;
						glowTexture = GameAssets.redGlowSmallAirdromeSprite;
					} else if (base.level == 1) {
						baseTexture = GameAssets.redMiddleAirdromeSprite;
						glowTexture = GameAssets.redGlowMiddleAirdromeSprite;
					} else if (base.level == 2) {
						baseTexture = GameAssets.redLargeAirdromeSprite;
						glowTexture = GameAssets.redGlowLargeAirdromeSprite;
					} 
				} else if (base.team == 3){
					baseTexture = GameAssets.whiteSmallAirdromeSprite;
					glowTexture = GameAssets.whiteGlowSmallAirdromeSprite;
					if (base.level == 0){
						baseTexture = GameAssets.whiteSmallAirdromeSprite;
						glowTexture = GameAssets.whiteGlowSmallAirdromeSprite;
					} else if (base.level == 1) {
						baseTexture = GameAssets.whiteMiddleAirdromeSprite;
						glowTexture = GameAssets.whiteGlowMiddleAirdromeSprite;
					} else if (base.level == 2) {
						baseTexture = GameAssets.whiteLargeAirdromeSprite;
						glowTexture = GameAssets.whiteGlowLargeAirdromeSprite;
					} 
				} else if (base.team == 4){
					baseTexture = GameAssets.neutralSmallAirdromeSprite;
					glowTexture = GameAssets.grayGlowSmallAirdromeSprite;
					if (base.level == 0){
						baseTexture = GameAssets.neutralSmallAirdromeSprite;
						glowTexture = GameAssets.grayGlowSmallAirdromeSprite;
					} else if (base.level == 1) {
						baseTexture = GameAssets.neutralMiddleAirdromeSprite;
						glowTexture = GameAssets.grayGlowMiddleAirdromeSprite;
					} else if (base.level == 2) {
						baseTexture = GameAssets.neutralLargeAirdromeSprite;
						glowTexture = GameAssets.grayGlowLargeAirdromeSprite;
					} 
				}
			}
			if (base.type == 1) {
				if (base.team == 0){
					baseTexture = GameAssets.greenRadarSprite;
					glowTexture = GameAssets.greenGlowRadarBaseSprite;
				} else if (base.team == 1){
					baseTexture = GameAssets.blueRadarSprite;
					glowTexture = GameAssets.blueGlowRadarBaseSprite;
				} else if (base.team == 2){
					baseTexture = GameAssets.redRadarSprite;
					glowTexture = GameAssets.redGlowRadarBaseSprite;
				} else if (base.team == 3){
					baseTexture = GameAssets.whiteRadarSprite;
					glowTexture = GameAssets.whiteGlowRadarBaseSprite;
				} else if (base.team == 4){
					baseTexture = GameAssets.grayRadarSprite;
					glowTexture = GameAssets.grayGlowRadarBaseSprite;
				}
			}
			if (base.type == 2) {
				if (base.team == 0){
					baseTexture = GameAssets.greenDefenseBaseSprite;
					glowTexture = GameAssets.greenGlowDefenseBaseSprite;
				} else if (base.team == 1){
					baseTexture = GameAssets.blueDefenseBaseSprite;
					glowTexture = GameAssets.blueGlowDefenseBaseSprite;
				} else if (base.team == 2){
					baseTexture = GameAssets.redDefenseBaseSprite;
					glowTexture = GameAssets.redGlowDefenseBaseSprite;
				} else if (base.team == 3){
					baseTexture = GameAssets.whiteDefenseBaseSprite;
					glowTexture = GameAssets.whiteGlowDefenseBaseSprite;
				} else if (base.team == 4){
					baseTexture = GameAssets.grayDefenseBaseSprite;
					glowTexture = GameAssets.grayGlowDefenseBaseSprite;
				}
			}
			// Hover is worked out separately for each tower, with its own unprojection of pointer
			// 0.
			boolean isHover = false;
			// Hover is ignored while placingMeteor is set.
			if (Gdx.input.isTouched() && !battle.placingMeteor){
				Vector3 touchPoint = new Vector3(Gdx.input.getX(0), 
						Gdx.input.getY(0), 0f);
				PlaneWarsGame.gameScreen.camera.unproject(
						touchPoint, 
						PlaneWarsGame.gameScreen.viewport.x, 
						PlaneWarsGame.gameScreen.viewport.y, 
						PlaneWarsGame.gameScreen.viewport.width, 
						PlaneWarsGame.gameScreen.viewport.height);
				// Same conversion as in the alliance panel. The hit box grows by baseTouchMargin, half
				// on each side: a 1 × 1 base with margin .4 accepts touches in a 1.4 × 1.4 box.
				touchPoint.x /= scale;
				touchPoint.y /= scale;
				if (CollisionUtil.containsPoint(new Rectangle(base.bounds.x - Settings.baseTouchMargin / 2,
						base.bounds.y - Settings.baseTouchMargin / 2, 
						base.bounds.width + Settings.baseTouchMargin,
						base.bounds.height + Settings.baseTouchMargin), 
						new Vector2(touchPoint.x, touchPoint.y)))
					isHover = true;
			}
			// && binds tighter than ||, so the editor hover counts only in editor mode, while a
			// pending attack or a touch lights the glow in any mode. The glow is centred by moving
			// it left and down by half its extra size; a large airdrome (type 0, level 2) moves a
			// further .01875 left.
			if (battle.pendingAttackBases.contains(base) || isHover ||
					battle.hoverBase == base && battle.editorMode)
				batch.draw(glowTexture, 
					(base.bounds.x - (base.glowWidth - base.bounds.width) / 2 -
							(base.level == 2 && base.type == 
									0 ? .01875f : 0)) * scale, 
					(base.bounds.y - (base.glowHeight - base.bounds.height) / 2) * scale, 
					base.glowWidth * scale, 
					base.glowHeight * scale);
			// The body is drawn after the glow, so the glow shows only around its edges.
			batch.draw(baseTexture, 
				base.bounds.x * scale, 
				base.bounds.y * scale, 
				base.bounds.width * scale, 
				base.bounds.height * scale);
			// Propellers and radars sit at fixed offsets from the bounds corner and are animated
			// with the tower's own animationTime, looping.
			if (base.type == 0) {
				if (base.level == 0) {
					batch.draw(GameAssets.duoPropellerAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x - .0375f) * scale, 
						(base.bounds.y + .4375f) * scale, 
						.28125f * scale, 
						.28125f * scale);
					batch.draw(GameAssets.duoPropellerAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x + .7f) * scale, 
						(base.bounds.y + .04375f) * scale, 
						.28125f * scale, 
						.28125f * scale);
					batch.draw(GameAssets.duoPropellerAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x + .85625f) * scale, 
						(base.bounds.y + .99375f) * scale, 
						.28125f * scale, 
						.28125f * scale);
					// The radar turns clockwise (negative angle) once every 2.5 time units:
					// animationTime 1.25 gives -180°, and 2.5 wraps back to 0. It rotates about
					// the centre of its .2875 × .15 sprite.
					float angle = - (base.animationTime % 2.5f) / 2.5f * 360f;
					batch.draw(GameAssets.smallAirdromeRadarSprite, 
						(base.bounds.x + .43125f) * scale, 
						(base.bounds.y + .275f) * scale, 
						.2875f / 2 * scale, 
						.15f / 2 * scale, 
						.2875f * scale, 
						.15f * scale, 
						1f, 1f, angle);					
				} else if (base.level == 1) {
					
					batch.draw(GameAssets.quadroPropellerAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x - .01875f) * scale, 
						(base.bounds.y + .51875f) * scale, 
						.3875f * scale, 
						.3875f * scale);
					batch.draw(GameAssets.quadroPropellerAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x + .7625f) * scale, 
						(base.bounds.y + .06875f) * scale, 
						.3875f * scale, 
						.3875f * scale);
					batch.draw(GameAssets.quadroPropellerAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x + .95625f) * scale, 
						(base.bounds.y + .9875f) * scale, 
						.3875f * scale, 
						.3875f * scale);	
					float angle = - (base.animationTime % 2.5f) / 2.5f * 360f;
					batch.draw(GameAssets.middleAirdromeRadarSprite, 
						(base.bounds.x + .20625f) * scale, 
						(base.bounds.y + .3375f) * scale, 
						.2875f / 2 * scale, 
						.15f / 2 * scale, 
						.2875f * scale, 
						.15f * scale, 
						1f, 1f, angle);
				} else if (base.level == 2) {
					float angle = - (base.animationTime % 2.5f) / 2.5f * 360f;
					batch.draw(GameAssets.largeAirdromeRadarSprite, 
						(base.bounds.x + .1625f) * scale, 
						(base.bounds.y + .44375f) * scale, 
						.375f / 2 * scale, 
						.1625f / 2 * scale, 
						.375f * scale, 
						.1625f * scale, 
						1f, 1f, angle);
					// A new Color copy is edited here, so the batch's own colour stays untouched
					// until setColor.
					Color oldColor = 
							new Color(batch.getColor());
					float originalAlpha = oldColor.a;
					// A triangle wave with a period of 3: alpha rises from 0 to 1 over the first
					// 1.5 and falls back over the next 1.5, so times .75 and 2.25 both give .5. It
					// is multiplied by the batch alpha, and all five red lights pulse together.
					float alpha = base.animationTime % 3 < 1.5f ? (base.animationTime % 3) / 1.5f : 
							1 - ((base.animationTime % 3) - 1.5f) / 1.5f;
					oldColor.a = alpha * originalAlpha;
					batch.setColor(oldColor);
					batch.draw(GameAssets.redLightSprite, 
						(base.bounds.x + .16875f) * scale, 
						(base.bounds.y + .00625f) * scale, 
						.35625f * scale, 
						.35625f * scale);
					batch.draw(GameAssets.redLightSprite, 
						(base.bounds.x + .2625f) * scale, 
						(base.bounds.y + 1.3f) * scale, 
						.35625f * scale, 
						.35625f * scale);
					batch.draw(GameAssets.redLightSprite, 
						(base.bounds.x + 1.175f) * scale, 
						(base.bounds.y + 1.03125f) * scale, 
						.35625f * scale, 
						.35625f * scale);
					batch.draw(GameAssets.redLightSprite, 
						(base.bounds.x + 1.28125f) * scale, 
						(base.bounds.y + .8625f) * scale, 
						.35625f * scale, 
						.35625f * scale);
					batch.draw(GameAssets.redLightSprite, 
						(base.bounds.x + 1.275f) * scale, 
						(base.bounds.y + .31875f) * scale, 
						.35625f * scale, 
						.35625f * scale);					
					// Restores the alpha before the next tower is drawn.
					oldColor.a = originalAlpha;
					batch.setColor(oldColor);															
				}
			}
			// Radar towers carry four propellers in a 2 × 2 grid, plus an antenna.
			if (base.type == 1) {
				batch.draw(GameAssets.quadroPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x - .04375f) * scale, 
					(base.bounds.y + .05625f) * scale, 
					.325f * scale, 
					.325f * scale);
				batch.draw(GameAssets.quadroPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x - .04375f) * scale, 
					(base.bounds.y + .55625f) * scale, 
					.325f * scale, 
					.325f * scale);
				batch.draw(GameAssets.quadroPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x + .50625f) * scale, 
					(base.bounds.y + .05625f) * scale, 
					.325f * scale, 
					.325f * scale);
				batch.draw(GameAssets.quadroPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x + .50625f) * scale, 
					(base.bounds.y + .55625f) * scale, 
					.325f * scale, 
					.325f * scale);
				float angle = - (base.animationTime % 2.5f) / 2.5f * 360f;
				// The antenna pivots at (.275, .20625) inside its .5375 × .33125 sprite, which is
				// .125 below the sprite's top edge.
				batch.draw(GameAssets.antennaRadarSprite, 
					(base.bounds.x + .1125f) * scale, 
					(base.bounds.y + .38125f) * scale, 
					.275f * scale, 
					(.33125f - .125f) * scale, 
					.5375f * scale, 
					.33125f * scale, 
					1f, 1f, angle);
			}
			// Defence towers carry four small propellers in a 2 × 2 grid.
			if (base.type == 2) {
				batch.draw(GameAssets.duoPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x + .01875f) * scale, 
					(base.bounds.y + .10625f) * scale, 
					.28125f * scale, 
					.28125f * scale);
				batch.draw(GameAssets.duoPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x + .01875f) * scale, 
					(base.bounds.y + .6625f) * scale, 
					.28125f * scale, 
					.28125f * scale);
				batch.draw(GameAssets.duoPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x + .575f) * scale, 
					(base.bounds.y + .10625f) * scale, 
					.28125f * scale, 
					.28125f * scale);
				batch.draw(GameAssets.duoPropellerAnimation.
						getKeyFrame(base.animationTime, true), 
					(base.bounds.x + .575f) * scale, 
					(base.bounds.y + .6625f) * scale, 
					.28125f * scale, 
					.28125f * scale);
				// Without a locked target, the gun shows the last frame of the attack animation,
				// held still and turned to aimAngle about (.1625, .184375).
				if (base.lockedUnit == null)
					batch.draw(GameAssets.
							attackAnimation.getKeyFrames()[GameAssets.
							                          attackAnimation.getKeyFrames().length - 1], 
						(base.bounds.x + .275f) * scale, 
						(base.bounds.y + .3625f) * scale, 
						.1625f * scale, 
						.36875f / 2 * scale, 
						.64375f * scale, 
						.36875f * scale, 
						1f, 1f, base.aimAngle);
				else {
					// Render correct fire animation
					GameAssets.attackAnimation.setFrameDuration(
							2f / (base.fireRate * 
							GameAssets.attackAnimation.getKeyFrames().length));					
					// Before this draw, the shared attack animation's frame duration is set so
					// that one full cycle lasts 2 / fireRate: a fireRate of 4 with 8 frames gives
					// .0625 per frame and a .5 cycle. The setting stays on the shared object, so
					// it also affects later readers of attackAnimation in the same frame, such as
					// the flash timing below.
					batch.draw(GameAssets.
							attackAnimation.
							getKeyFrame(base.animationTime, true), 
						(base.bounds.x + .275f) * scale, 
						(base.bounds.y + .3625f) * scale, 
						.1625f * scale, 
						.36875f / 2 * scale, 
						.64375f * scale, 
						.36875f * scale, 
						1f, 1f, base.aimAngle);
				}
			}

			// If base is in upgrading process, draw upgrading progress 
			if (base.upgrading){
				// The upgrade bar background is 1.05625 × .20625 and starts .40625 left of the
				// tower's centre.
				GameAssets.upgradeProgressBarBackgroundPatch.draw(batch, 
					(base.bounds.x +
							base.bounds.width / 2 - .40625f) * scale, 
							(base.bounds.y + 
									base.bounds.height / 2 - .1f) * scale,
									1.05625f * scale, .20625f * scale);		
				// An upgrade is treated as lasting 4 units of gameTime. The fill width is (32 +
				// 137 × progress) / 160: .2 at the start, about .628 halfway, and 1.05625 when
				// progress reaches 1, which is the full background width.
				float progress = (battle.gameTime - base.upgradeStartTime) / 4f;
				GameAssets.upgradeProgressBarPatch.draw(batch, 
					(base.bounds.x + base.bounds.width / 2 - .40625f) * scale, 
					(base.bounds.y + 
							base.bounds.height / 2 - .1f) * scale, 
							(32 + 137 * (progress)) / 160f * scale, 
							.20625f * scale);
				// The upgrade animation sits to the left of the bar and is keyed by battle time,
				// so every upgrading tower shows the same frame.
				batch.draw(
						GameAssets.upgradeAnimation.
						getKeyFrame(battle.gameTime, true), 
					(base.bounds.x + base.bounds.width / 2 - .65625f) * scale,
					(base.bounds.y + base.bounds.height / 2 - .25f) * scale, 
					(.5f) * scale, 
					(.4875f) * scale);
			}

			// If base is ready for upgrade, draw upgrade icon
			if (base.team == battle.playerTeam 
					&& !base.upgrading 
					&& base.level != 2 
					&& (base.type == 0 
					|| base.type == 2) 
					&& base.units.size() >= base.capacity / 2 &&
					!(base.level == 0 && battle.secondLevelLocked) &&
							!(base.level == 1 && battle.thirdLevelLocked)){
				// Shown for the player's own airdromes and defence towers below level 2 that are
				// not upgrading, hold at least half their capacity and are not blocked by the
				// level locks. The icon overlaps the tower's right edge and sits .25 below its
				// bottom.
				batch.draw(GameAssets.upgradePossibleIconSprite, 
					(base.bounds.x + 
							base.bounds.width + -.35f) * scale, 
							(base.bounds.y + -.25f) * scale, 
							0.75f * scale, 
							0.75f * scale);				
			}
		}

		// Draw path
		if (battle.attackTarget != null && battle.pendingAttackBases.size() > 0){
			// One arrow from each pending tower's centre toward the drag point, drawn through
			// drawLineToTower.
			for (Tower base : battle.pendingAttackBases){
				drawLineToTower(new Vector2(battle.attackTarget), base);
			}
		}
		// Draw lines to selected units
		if (battle.attackTarget != null && battle.pendingShips.size() > 0){
			// The same arrow for selected ships, anchored at each unit's centre and computed
			// inline instead of through drawLine.
			for (Missile missile : battle.pendingShips){
				float dy = missile.bounds.y + 
						missile.bounds.height / 2 - battle.attackTarget.y;
				float dx = missile.bounds.x + 
						missile.bounds.width / 2 - battle.attackTarget.x;
				float distance = (float) Math.pow(dy * dy + 
						dx * dx, 0.5);
				// Same angle rule as drawLine, pointing from the unit centre towards the drag
				// point: drag (0,0) and unit centre (2,0) give 180. A drag point exactly on the
				// centre makes dy / dx equal 0 / 0, but distance 0 then fails the .8 check. A drag
				// point straight above or below gives atan ±90, and adding 180 turns it that way.
				float angle = (float) (Math.atan(dy / dx) * 
						180 / Math.PI);
				if (battle.attackTarget.x <= 
						missile.bounds.x + missile.bounds.width / 2) {
					angle = angle + 180;
				} else {
						angle = angle + 360;
				}
				if (distance >= .8f)
					batch.draw(GameAssets.greenArrowSprite, 
						(missile.bounds.x + missile.bounds.width / 2) * scale, 
						(missile.bounds.height / 2 + missile.bounds.y) * scale - 
						scale / 4, 
						0, 
						scale / 4, 
						(distance - .3125f) * scale, 
						scale / 2, 
						1f, 1f, angle);
			}
		}

		// Render units
		for (Missile unit : battle.activeUnits){
			// The sprite starts as the green plane. Super ships switch to the zeppelin, and then
			// teams 1 to 3 take their own plane sprite, each later test overriding the earlier
			// ones.
			TextureRegion unitTexture = GameAssets.greenPlaneSprite;
			if (unit.superShip)
				unitTexture = GameAssets.greenZeppelinSprite;					
			if (unit.team == 1)
				unitTexture = GameAssets.bluePlaneSprite;
			if (unit.team == 2)
				unitTexture = GameAssets.redPlaneSprite;
			if (unit.team == 3)
				unitTexture = GameAssets.whitePlaneSprite;			
			// A health line is drawn only for damaged units, just above the bounds at 1.05 ×
			// height. Its width shrinks with strength, so half strength gives half the bounds
			// width.
			if (unit.strength < unit.maxStrength) {
				batch.draw(GameAssets.greenLineSprite, 
						unit.bounds.x * scale, 						
						(unit.bounds.y + unit.bounds.height * 1.05f) * scale, 
						unit.bounds.width * unit.strength / unit.maxStrength * scale, 
						.05f * scale);
			}
			// Selected super ships get a 1.21875 × 1.46875 glow, centred on their bounds and
			// rotated with the heading, before the hull is drawn.
			if (unit.superShip && battle.pendingShips.contains(unit))
				batch.draw(GameAssets.greenGlowZeppelinSprite, 
						(unit.bounds.x - (1.21875f - unit.bounds.width) / 2) * scale, 
						(unit.bounds.y - (1.46875f - unit.bounds.height) / 2) * scale, 
						(1.21875f / 2) * scale, 
						(1.46875f / 2) * scale, 
						1.21875f * scale, 
						1.46875f * scale,					
						1f, 1f, unit.heading);		
			// Rotation is about the bounds centre, and scale changes only the drawn size, not
			// the origin.
			batch.draw(unitTexture, 
				unit.bounds.x * scale, 
				unit.bounds.y * scale, 
				unit.bounds.width / 2 * scale, 
				unit.bounds.height / 2 * scale, 
				unit.bounds.width * scale * unit.scale, 
				unit.bounds.height * scale * unit.scale, 
				1f, 1f, unit.heading);			
			if (unit.superShip) {							

				// Each zeppelin propeller's origin is the distance back to the unit centre, so all
				// four turn about that centre with the heading. Here x is centre - .3125 - .115625
				// = centre - .428125 with originX .428125, and y is centre - .03125 with originY
				// .03125.
				batch.draw(GameAssets.zeppelinPropellerAnimation.
						getKeyFrame(battle.gameTime, true), 
					(unit.bounds.x + unit.bounds.width / 2 -
							(.625f / 2) - 
							.115625f) * scale, 
					(unit.bounds.y + unit.bounds.height / 2 -
							(.0625f / 2)) * scale, 
					.428125f * scale, 
					.0625f / 2 * scale, 
					.462500f / 2 * scale, 
					.1125f / 2 * scale, 
					1f, 1f, unit.heading);

				// The originX is negative because this propeller sits right of the centre: x is
				// centre + .2875 - .115625 = centre + .171875, and the origin of -.171875 points
				// back to it.
				batch.draw(GameAssets.zeppelinPropellerAnimation.
						getKeyFrame(battle.gameTime, true), 
					(unit.bounds.x + unit.bounds.width / 2 +
							(.575f / 2) - 
							.115625f) * scale, 
					(unit.bounds.y + unit.bounds.height / 2 -
							(.0625f / 2) ) * scale, 
					-(.34375f / 2) * scale, 
					.0625f / 2 * scale, 
					.462500f / 2 * scale, 
					.1125f / 2 * scale, 
					1f, 1f, unit.heading);

				// Lower pair: y is centre - .51875 with originY .51875, and x is centre - .315625
				// with originX .315625, so it again pivots on the unit centre.
				batch.draw(GameAssets.zeppelinPropellerAnimation.
						getKeyFrame(battle.gameTime, true), 
					(unit.bounds.x + unit.bounds.width / 2 -
							.2f -
							.115625f) * scale, 
					(unit.bounds.y + unit.bounds.height / 2 -
							(1.0375f / 2)) * scale,
							.315625f * scale, 
							(1.0375f / 2) * scale,  
							.462500f / 2 * scale, 
							.1125f / 2 * scale, 
							1f, 1f, unit.heading);

				// x is centre + .059375 with originX -.059375, keeping the same pivot.
				batch.draw(GameAssets.zeppelinPropellerAnimation.
						getKeyFrame(battle.gameTime, true), 
					(unit.bounds.x + unit.bounds.width / 2 +
							.175f -
							.115625f) * scale, 
					(unit.bounds.y + unit.bounds.height / 2 -
							(1.0375f / 2)) * scale,
							-(.118750f / 2) * scale, 
							(1.0375f / 2) * scale, 
							.462500f / 2 * scale, 
							.1125f / 2 * scale, 
							1f, 1f, unit.heading);
			}
		}

		// Render effects
		for (Frame effect : battle.effects){
			// Effects with a negative age are skipped. Type 0 plays the explosion without looping
			// over its source rectangle, so it holds the last frame once the animation runs out.
			if (effect.effectType == 0 && effect.age >= 0) {
				batch.draw(GameAssets.aerialExplosionAnimation.
						getKeyFrame(effect.age, false), 
						effect.source.x * scale, 						
						effect.source.y * scale, 
						effect.source.width * scale, 
						effect.source.height * scale);				
			}
			
			if (effect.effectType == 1 && effect.age >= 0) {
				// Smoke fades from alpha 1 to .2 across its lifetime; halfway gives 1 - .4 = .6.
				float alpha = 1 - .8f * effect.age / effect.lifetime;
				drawRegionAlpha(GameAssets.smokeSprite,
						effect.target.x * scale, 
						effect.target.y * scale, 
						effect.target.width * scale, 
						effect.target.height * scale, 
						alpha);
				// The flash plays over the source rectangle for its frame count minus one, times
				// the attack animation's frame duration. That duration is whatever value was last
				// set earlier in this frame for a firing defence tower.
				if (effect.age <= 
						(GameAssets.flashAnimation.getKeyFrames().length - 1) * 
						GameAssets.attackAnimation.getFrameDuration()){
					batch.draw(GameAssets.flashAnimation.
							getKeyFrame(effect.age, false), 
							effect.source.x * scale, 						
							effect.source.y * scale, 
							effect.source.width * scale, 
							effect.source.height * scale);
				}
			}
		}		

		// Draw units count
		for (Tower base : battle.bases) {
			
			// In blind mode, only team 0 towers show their capacity bar; the number loop below
			// skips the same towers.
			if (PlaneWarsGame.settings.blindModeIsOn && base.team != 0)
				continue;
			
			// Gray by default, which covers team 4 and any other value.
			NinePatch baseCountBGTex = GameAssets.grayCapacityBackgroundPatch;
			NinePatch baseCountFGTex = GameAssets.grayCapacityPatch;
			if (base.team == 0){
				baseCountBGTex = GameAssets.greenCapacityBackgroundPatch;
				baseCountFGTex = GameAssets.greenCapacityPatch;
			} else if (base.team == 1){
				baseCountBGTex = GameAssets.blueCapacityBackgroundPatch;
				baseCountFGTex = GameAssets.blueCapacityPatch;
			} else if (base.team == 2){
				baseCountBGTex = GameAssets.redCapacityBackgroundPatch;
				baseCountFGTex = GameAssets.redCapacityPatch;
			} else if (base.team == 3){
				baseCountBGTex = GameAssets.whiteCapacityBackgroundPatch;
				baseCountFGTex = GameAssets.whiteCapacityPatch;
			}			
			// The background box is .875 × .3625, centred over the tower and .15 above its top.
			baseCountBGTex.draw(batch, 
				(base.bounds.x + base.bounds.width / 2 - .4375f) * scale, 
				(base.bounds.y + 	
						base.bounds.height + .15f) * scale,
						.875f * scale, .3625f * scale);
			// The float casts avoid integer division. The fill width is .125 + .725 × ratio, inset
			// .0125 inside the box: half full gives .4875, and full gives .85, exactly the box
			// width minus both insets.
			float fillRatio = (float) base.getUnitCount() / (float) base.capacity;
			baseCountFGTex.draw(batch, 
				(base.bounds.x + base.bounds.width / 2 - .4375f + .0125f) * scale, 
				(base.bounds.y + 
						base.bounds.height + .15f + .0125f) * scale, 
						(0.125f + 0.725f * (fillRatio)) * scale, .3375f * scale);
		}

		// Draw units count & numbers
		for (Tower base : battle.bases) {
			
			if (PlaneWarsGame.settings.blindModeIsOn && base.team != 0)
				continue;
			
			// Team 3 counts use dark gray text, and the font is set back to white afterwards.
			if (base.team == 3){
				font.setColor(
						new Color(0.25f, 0.25f, 0.25f, 1));
			}
			float offset = 0;
			// Counts under 10 start .09375 further right than counts with two or more digits.
			if(base.getUnitCount() < 10)
				offset = .09375f;
			font.draw(batch, 
					"" + base.getUnitCount(), 
					(offset + (base.bounds.x + base.bounds.width / 2
							 - .20625f)) * scale, 
					(base.bounds.y + 
							base.bounds.height + .4875f) * scale);
			if (base.team == 3){
				font.setColor(
						Color.WHITE);
			}				
		} 
	}

	/**
	 * Copies from, so drawLine never changes the caller's vector, and targets the tower's bounds
	 * centre; the arrow is anchored at that centre and points back toward from.
	 */
	public void drawLineToTower(Vector2 from, Tower to){
		drawLine(new Vector2(from), new Vector2(
				to.bounds.x + 
				to.bounds.width / 2, 
				to.bounds.y + 
				to.bounds.height / 2));
	}

	/**
	 * Both arguments are world-unit points and are only read; callers such as drawLineToTower pass
	 * fresh copies.
	 */
	public void drawLine(Vector2 from, 
			Vector2 to){
		float dy = to.y - from.y;
		float dx = to.x - from.x;
		float distance = (float) Math.pow(dy * dy + 
				dx * dx, 0.5);
		// atan only covers -90 to 90 degrees, so 180 or 360 is added depending on which side
		// `from` lies. The result points from `to`, where the sprite is anchored, back towards
		// `from`. Example: from (0,0) and to (2,0) give dy 0, dx 2, atan 0; from.x < to.x, so the
		// angle is 180.
		float angle = (float) (Math.atan(dy / dx) * 
				180 / Math.PI);
		if (from.x < to.x) {
			angle = angle + 180;
		} else {
			angle = angle + 360;
		}		
		// When dx is 0 (a vertical line), dy / dx is infinite and atan gives ±90, which leaves 450 or
		// 270. Adding 180 turns the sprite back towards `from`. Example: from (0,0) and to (0,2)
		// give 90 + 360 = 450, then 630, which points straight down.
		if (angle == 90 || angle == 270 || angle == 450){
			angle += 180;
		}
		// Point pairs closer than .8 are skipped. This also covers two identical points, where dy /
		// dx is 0 / 0 and the angle is NaN. The sprite is anchored at `to`, rotated about its
		// left-middle point (0, scale / 4), half a unit tall, and ends .3125 short of `from`.
		if (distance >= .8f)
			batch.draw(GameAssets.greenArrowSprite, 
				(to.x) * scale, 
				(to.y) * scale - scale / 4, 
				0, 
				scale / 4, 
				(distance - .3125f) * scale, 
				scale / 2, 
				1f, 1f, angle);		
	}

	// Draws clouds, their shadows and the sweep animation
	public void drawClouds() {
		// Paint cloud shadows
		Color oldColor = batch.getColor();
		// Cloud shadows use .3 of the current alpha, are the same size as their cloud, and sit
		// .625 down and left of it. As in drawShadows, the batch's own colour object is edited.
		float oldAlpha = oldColor.a;
		oldColor.a = .3f * oldAlpha;
		batch.setColor(oldColor);

		for (Asteroid asteroid : battle.clouds){
			TextureRegion asteroidTex = null;
			// Type 0 to 6 picks one of seven shadow sprites, in the same order as the cloud
			// sprites below.
			switch (asteroid.type){
			case 0:
				asteroidTex = GameAssets.cloudShadow1Sprite;
				break;
			case 1:
				asteroidTex = GameAssets.cloudShadow2Sprite;
				break;
			case 2:
				asteroidTex = GameAssets.cloudShadow3Sprite;
				break;
			case 3:
				asteroidTex = GameAssets.cloudShadow4Sprite;
				break;
			case 4:
				asteroidTex = GameAssets.cloudShadow5Sprite;
				break;
			case 5:
				asteroidTex = GameAssets.cloudShadow6Sprite;
				break;
			case 6:
				asteroidTex = GameAssets.cloudShadow7Sprite;
				break;
			}
			batch.draw(asteroidTex, (asteroid.bounds.x - .625f) * scale, 
					(asteroid.bounds.y - .625f) * scale, 
					asteroid.bounds.width * scale, 
					asteroid.bounds.height * scale);
		}

		// Restores the alpha before the clouds are drawn at full strength.
		oldColor.a = oldAlpha;
		batch.setColor(oldColor);

		// Paint clouds
		for (Asteroid asteroid : battle.clouds){
			TextureRegion asteroidTex = null;
			// The cloud sprite is chosen by the same type as its shadow.
			switch (asteroid.type){
			case 0:
				asteroidTex = GameAssets.cloud1Sprite;
				break;
			case 1:
				asteroidTex = GameAssets.cloud2Sprite;
				break;
			case 2:
				asteroidTex = GameAssets.cloud3Sprite;
				break;
			case 3:
				asteroidTex = GameAssets.cloud4Sprite;
				break;
			case 4:
				asteroidTex = GameAssets.cloud5Sprite;
				break;
			case 5:
				asteroidTex = GameAssets.cloud6Sprite;
				break;
			case 6:
				asteroidTex = GameAssets.cloud7Sprite;
				break;
			}
			batch.draw(asteroidTex, asteroid.bounds.x * scale, 
					asteroid.bounds.y * scale, 
					asteroid.bounds.width * scale, 
					asteroid.bounds.height * scale);
		}		

		// While a sweep is being placed, the middle key frame previews its area at .6 alpha; ten
		// frames give index 5.
		if (battle.placingMeteor)
			// Paint sweep area
			drawRegionAlpha(
					GameAssets.cloudAnimation.
							getKeyFrames()[GameAssets.cloudAnimation.getKeyFrames().length / 2], 
					battle.meteorArea.x * scale,
					battle.meteorArea.y * scale,
					battle.meteorArea.width * scale,
					battle.meteorArea.height * scale,
					.6f);
		// Once sweepTimer is positive, the frame over the same area is picked from it without
		// looping.
		if (battle.sweepTimer > 0)
			// Paint sweep animation
			batch.draw(GameAssets.cloudAnimation.
					getKeyFrame(battle.sweepTimer, false), 
					battle.meteorArea.x * scale,
					battle.meteorArea.y * scale,
					battle.meteorArea.width * scale,
					battle.meteorArea.height * scale);
	}
}
