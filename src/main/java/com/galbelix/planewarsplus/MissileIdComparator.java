/*
 * Sorts missiles by ascending id; both short ids widen to int before subtracting, so the
 * difference cannot overflow.
 */
package com.galbelix.planewarsplus;

import java.util.Comparator;

class MissileIdComparator implements Comparator<Missile>
{
    final Battle owner;

    MissileIdComparator(Battle owner)
    {
        this.owner = owner;
    }

    // orders missiles by ascending id
    @Override
    public int compare(Missile u1, Missile u2)
    {
        return u1.id - u2.id;
    }
}
