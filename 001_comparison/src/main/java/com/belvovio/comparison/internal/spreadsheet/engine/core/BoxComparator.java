/*
 * Orders Box objects by ascending left edge; boxes with the same left compare equal.
 */
package com.belvovio.comparison.internal.spreadsheet.engine.core;

import java.util.Comparator;

class BoxComparator implements Comparator
{
    @Override
    public int compare(Object object1, Object object2)
    {
        final Box box1 = (Box)object1;
        final Box box2 = (Box)object2;

        if (box1.left > box2.left)
            return 1;
        if (box1.left < box2.left)
            return -1;

        return 0;
    }
}
