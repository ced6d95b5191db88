/*
 * Shows a full-screen splash image on a fixed 1280x720 camera while loading starts, then hands off
 * to the main menu. render draws the image and, on the first frame where PlaneWarsGame.loadStarted
 * is false, starts a thread running SplashLoadTask. Once PlaneWarsGame.resourcesLoaded is true,
 * the next render switches to mainMenuScreen. show clears both static flags, so each showing
 * starts loading again. resize fits the 16:9 area inside the window with centred bars.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SplashScreen implements Screen
{
    Game game;
    OrthographicCamera camera;
    SpriteBatch batch;
    public Rectangle viewport;

    public SplashScreen(Game game)
    {
        this.game = game;

        // The camera is centred at half its size, so world (0,0) is the bottom-left corner and the
        // 1280x720 draw covers the view exactly.
        camera = new OrthographicCamera(1280.f, 720.f);
        camera.position.set(640.f, 360.f, 0);
        batch = ((PlaneWarsGame) game).batch;
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        GameAssets.splashTexture = new Texture(Gdx.files.internal("splashScreen.jpg"));
    }

    @Override
    public void render(float deltaTime)
    {
        // Once loaded, loadAssets has already disposed the splash texture, so it is not drawn
        // again.
        if (PlaneWarsGame.resourcesLoaded)
        {
            game.setScreen(((PlaneWarsGame)game).mainMenuScreen);
            return;
        }

        Gdx.gl.glClearColor(0.f, 0.f, 0.f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        batch.draw(GameAssets.splashTexture, 0.f, 0.f, 1280.f, 720.f);
        batch.end();

        // The flag stops later frames from starting more loading threads.
        if (!PlaneWarsGame.loadStarted)
        {
            PlaneWarsGame.loadStarted = true;

            new Thread(new SplashLoadTask(this)).start();
        }
    }

    @Override
    public void resize(int width, int height)
    {
        float aspectRatio = (float)width / (float)height;
        float scale;
        Vector2 crop = new Vector2(0.f, 0.f);
        // Example: a 2000x1000 window is wider than 16:9, so scale = 1000 / 720 ≈ 1.389 and crop.x
        // = (2000 - 1777.8) / 2 ≈ 111, leaving bars at the sides.
        if (aspectRatio > 1.7777778f)
        {
            scale = height / 720.f;
            crop.x = (width - 1280.f * scale) / 2.f;
        }
        else if (aspectRatio < 1.7777778f)
        {
            scale = width / 1280.f;
            crop.y = (height - 720.f * scale) / 2.f;
        }
        else
        {
            scale = width / 1280.f;
        }
        float w = 1280.f * scale;
        float h = scale * 720.f;

        viewport = new Rectangle(crop.x, crop.y, w, h);

        camera.update();
        Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
    }

    @Override
    public void show()
    {
        PlaneWarsGame.loadStarted = false;
        PlaneWarsGame.resourcesLoaded = false;
    }

    @Override
    public void hide()
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    public void reset()
    {
    }

    @Override
    public void dispose()
    {
    }
}
