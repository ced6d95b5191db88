/*
 * Runs applyDefinitionQuality on the game reached through the load task's splash screen, on the
 * rendering thread.
 */
package com.galbelix.planewarsplus;

class SplashFinishTask implements Runnable
{
    final SplashLoadTask parent;

    SplashFinishTask(SplashLoadTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        ((PlaneWarsGame)parent.owner.game).applyDefinitionQuality();
    }
}
