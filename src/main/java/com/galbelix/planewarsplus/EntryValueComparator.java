/*
 * Compares map entries by their values, which must be mutually Comparable or the cast throws
 * ClassCastException.
 */
package com.galbelix.planewarsplus;

import java.util.Comparator;
import java.util.Map;

// orders map entries by their values
class EntryValueComparator implements Comparator<Map.Entry>
{
    @Override
    public int compare(Map.Entry u1, Map.Entry u2)
    {
        return ((Comparable)(u1.getValue())).compareTo(u2.getValue());
    }
}
