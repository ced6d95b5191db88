/*
 * Run on a background thread, it only posts a SplashFinishTask to run on the libGDX rendering
 * thread.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.Gdx;

class SplashLoadTask implements Runnable
{
    final SplashScreen owner;

    SplashLoadTask(SplashScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Gdx.app.postRunnable(new SplashFinishTask(this));
    }
}
