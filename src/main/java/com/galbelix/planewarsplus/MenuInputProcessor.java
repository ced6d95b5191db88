/*
 * Handles key and touch input for the upgrade shop screen, reading and writing that screen's state
 * through owner and persisting changes with PlaneWarsGame.saveSettings. A touch is handled in two
 * stages. touchDown plays click sounds, handles the menu button and picks the selected upgrade.
 * touchUp buys that upgrade, resets all upgrades or answers the tell-friends dialog. Both handlers
 * check the dialog flags first and in the same order, so a shown dialog or thanks message hides
 * the shop buttons. Upgrades cost 2 stars each and stop at level 20.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class MenuInputProcessor implements InputProcessor
{
	/**
	 * Shared with the upgrade screen: camera, viewport, scale, button bounds, dialog flags and
	 * selectedUpgrade are all read or written through it.
	 */
	final UpgradeScreen owner;

	public MenuInputProcessor(UpgradeScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		// Any previous screen class other than ChapterScreen, including none, leads to
		// missionScreen. keyUp returns false even after switching screens.
		if (keycode == Keys.BACK)
		{
			// Like the menu button: back to the chapter map when the shop was opened there.
			if (((PlaneWarsGame) owner.game).getPreviousScreenClass() == ChapterScreen.class)
			{
				owner.game.setScreen(((PlaneWarsGame) owner.game).chapterScreen);
			}
			else
			{
				owner.game.setScreen(((PlaneWarsGame) owner.game).missionScreen);
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Converts the window touch to world coordinates through the letterboxed viewport, then
		// divides by owner.scale so the point is in the same units as the button bounds.
		owner.camera.unproject(owner.touchPoint.set(x, y, 0), owner.viewport.x,
				owner.viewport.y, owner.viewport.width,
				owner.viewport.height);
		owner.touchPoint.x /= owner.scale;
		owner.touchPoint.y /= owner.scale;

		// The layers are exclusive: while the tell-friends dialog or the thanks message shows, the
		// shop buttons underneath are not tested, and returning true marks the touch as handled.
		if (owner.showingTellFriendsDialog)
		{

			if (CollisionUtil.containsPoint(owner.tellButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.playClickSound();
			}
			if (CollisionUtil.containsPoint(owner.cancelButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.playClickSound();
			}
			return true;

		}

		else if (owner.showingThanksMessage)
		{

			return true;

		}
		else
		{

			// This handler only calls owner.playClickSound() on hits. Levels, stars and settings change in
			// touchUp.
			if (CollisionUtil.containsPoint(owner.menuButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				// The menu button navigates here on press, not in touchUp. With any other previous
				// screen class the screen stays and only the click plays.
				if (((PlaneWarsGame) owner.game).getPreviousScreenClass() == MissionSelectScreen.class)
				{
					owner.game
							.setScreen(((PlaneWarsGame) owner.game).missionScreen);
				}
				else if (((PlaneWarsGame) owner.game).getPreviousScreenClass() == ChapterScreen.class)
				{
					owner.game
							.setScreen(((PlaneWarsGame) owner.game).chapterScreen);
				}
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.damageButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				// The selection persists in owner.selectedUpgrade across touches, and touchUp
				// reads it when the upgrade button is released, so an upgrade is chosen by one tap
				// and bought by a later one.
				owner.selectedUpgrade = 0; // ship damage
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.speedButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 1; // ship speed
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.generationButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 2; // ship generation speed
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.manaPoolButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 3; // mana pool
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.meteorButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 4; // meteor
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.magicConstructionButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 5; // magic construction speed
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.magicPowerButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 6; // magic power
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.superShipButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.selectedUpgrade = 7; // super ship
				owner.playClickSound();
			}

			if (CollisionUtil.containsPoint(owner.upgradeButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				// The price is fixed at 2 stars; with fewer, the upgrade button stays silent.
				if (PlaneWarsGame.settings.starsCollected >= 2)
				{
					// Same checks as the upgrade switch in touchUp, so playClickSound() runs only for an upgrade
					// that can be bought.
					switch (owner.selectedUpgrade)
					{
					case 0:
						if (PlaneWarsGame.settings.shipDamageLevel != 20)
						{
							owner.playClickSound();
						}
						break;
					case 1:
						if (PlaneWarsGame.settings.shipSpeedLevel != 20)
						{
							owner.playClickSound();
						}
						break;
					case 2:
						if (PlaneWarsGame.settings.shipGenerationSpeedBonusLevel != 20)
						{
							owner.playClickSound();
						}
						break;
					case 3:
						if (PlaneWarsGame.settings.manaPoolLevel != 20)
						{
							owner.playClickSound();
						}
						break;
					case 4:
						// Unlock chain shared with touchUp: meteor needs magic construction, magic
						// construction needs magic power, magic power needs a completed level, and
						// super ship needs meteor, each at the level named in Settings.
						if (PlaneWarsGame.settings.meteorLevel != 20
								&& PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= Settings.meteorUnlockLevel)
						{
							owner.playClickSound();
						}
						break;
					case 5:
						if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel != 20
								&& PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel)
						{
							owner.playClickSound();
						}
						break;
					case 6:
						if (PlaneWarsGame.settings.magicPowerBonusLevel != 20
								&& MissionSelectScreen
										.isLevelCompleted(Settings.powerBonusUnlockLevelId))
						{
							owner.playClickSound();
						}
						break;
					case 7:
						if (PlaneWarsGame.settings.superShipLevel != 20
								&& PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel)
						{
							owner.playClickSound();
						}
						break;
					}
				}
			}

			// Reset only clicks on press; the levels are cleared on release in touchUp.
			if (CollisionUtil.containsPoint(owner.resetButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.playClickSound();
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{

		// Same unprojection and scaling as touchDown, so both handlers test the bounds in the same
		// space.
		owner.camera.unproject(owner.touchPoint.set(x, y, 0), owner.viewport.x,
				owner.viewport.y, owner.viewport.width,
				owner.viewport.height);
		owner.touchPoint.x /= owner.scale;
		owner.touchPoint.y /= owner.scale;

		if (owner.showingTellFriendsDialog)
		{

			if (CollisionUtil.containsPoint(owner.tellButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				// Sharing grants 2 stars to both the spendable and the lifetime counter before
				// saving, so a later reset keeps them.
				owner.showingTellFriendsDialog = false;
				owner.showingThanksMessage = true;

				PlaneWarsGame.settings.starsCollected += 2; // Give 2 stars for
															// sharing
				PlaneWarsGame.settings.starsCollectedOverall += 2;

				((PlaneWarsGame) owner.game).actionResolver.trackEvent("UX",
						"touch", "Tell friends");
				PlaneWarsGame.saveSettings();
				// The share sheet opens only on Android; other platforms still get the stars and
				// the thanks message.
				if (Gdx.app.getType() == ApplicationType.Android)
				{
					((PlaneWarsGame) owner.game).actionResolver
							.share(owner.shareText);
				}
			}

			if (CollisionUtil.containsPoint(owner.cancelButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				owner.showingTellFriendsDialog = false;
			}
			return true;

		}

		else if (owner.showingThanksMessage)
		{

			// Any release while the thanks message shows dismisses it without reaching the shop
			// buttons.
			owner.showingThanksMessage = false;
			return true;

		}
		else
		{

			if (CollisionUtil.containsPoint(owner.upgradeButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{
				// Each case buys one level. It requires the level not to be 20 already and the
				// unlock condition to hold, then adds 1 level, takes 2 stars and saves at once.
				// Example: damage level 3 with 5 stars becomes level 4 with 3 stars; at level 20
				// nothing changes.
				if (PlaneWarsGame.settings.starsCollected >= 2)
				{
					switch (owner.selectedUpgrade)
					{
					case 0:
						if (PlaneWarsGame.settings.shipDamageLevel != 20)
						{
							PlaneWarsGame.settings.shipDamageLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 1:
						if (PlaneWarsGame.settings.shipSpeedLevel != 20)
						{
							PlaneWarsGame.settings.shipSpeedLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 2:
						if (PlaneWarsGame.settings.shipGenerationSpeedBonusLevel != 20)
						{
							PlaneWarsGame.settings.shipGenerationSpeedBonusLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 3:
						if (PlaneWarsGame.settings.manaPoolLevel != 20)
						{
							PlaneWarsGame.settings.manaPoolLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 4:
						// A locked upgrade is skipped silently, matching the silent click check in
						// touchDown.
						if (PlaneWarsGame.settings.meteorLevel != 20
								&& PlaneWarsGame.settings.magicConstructionSpeedBonusLevel >= Settings.meteorUnlockLevel)
						{
							PlaneWarsGame.settings.meteorLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 5:
						if (PlaneWarsGame.settings.magicConstructionSpeedBonusLevel != 20
								&& PlaneWarsGame.settings.magicPowerBonusLevel >= Settings.constructionBonusUnlockLevel)
						{
							PlaneWarsGame.settings.magicConstructionSpeedBonusLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 6:
						if (PlaneWarsGame.settings.magicPowerBonusLevel != 20
								&& MissionSelectScreen
										.isLevelCompleted(Settings.powerBonusUnlockLevelId))
						{
							PlaneWarsGame.settings.magicPowerBonusLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					case 7:
						if (PlaneWarsGame.settings.superShipLevel != 20
								&& PlaneWarsGame.settings.meteorLevel >= Settings.superShipUnlockLevel)
						{
							PlaneWarsGame.settings.superShipLevel += 1;
							PlaneWarsGame.settings.starsCollected -= 2;
							PlaneWarsGame.saveSettings();
						}
						break;
					}
				}
			}

			if (CollisionUtil.containsPoint(owner.resetButtonBounds,
					new Vector2(owner.touchPoint.x, owner.touchPoint.y)))
			{

				// Reset refunds everything: each upgrade took 2 stars from starsCollected only, so
				// copying starsCollectedOverall back restores every spent star. Example: overall
				// 10 with three upgrades bought leaves 4, and reset returns it to 10.
				PlaneWarsGame.settings.shipDamageLevel = 0;
				PlaneWarsGame.settings.shipSpeedLevel = 0;
				PlaneWarsGame.settings.shipGenerationSpeedBonusLevel = 0;
				PlaneWarsGame.settings.manaPoolLevel = 0;
				PlaneWarsGame.settings.meteorLevel = 0;
				PlaneWarsGame.settings.magicConstructionSpeedBonusLevel = 0;
				PlaneWarsGame.settings.magicPowerBonusLevel = 0;
				PlaneWarsGame.settings.superShipLevel = 0;
				// Take stars back from upgrades
				PlaneWarsGame.settings.starsCollected = PlaneWarsGame.settings.starsCollectedOverall;
				PlaneWarsGame.saveSettings();

			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

}
