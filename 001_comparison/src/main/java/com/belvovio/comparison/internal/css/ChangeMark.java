/*
 * Holds an integer level and a highlighted flag, compared by value through isEqualTo and copied
 * with a shallow clone. Instances are built through the three package constructors, which default
 * the level to 0 and the flag to false, and nothing in the class changes the fields afterwards.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class ChangeMark implements Cloneable
{
    ChangeMark()
    {
        this(0, false);
    }

    ChangeMark(int level)
    {
        this(level, false);
    }

    ChangeMark(int level, boolean isHighlighted)
    {
        this.level = level;
        highlighted = isHighlighted;
    }

    // public

    public final boolean isEqualTo(ChangeMark o)
    {
        if (TypeCast.referenceEquals(null, o))
            return false;

        if (TypeCast.referenceEquals(this, o))
            return true;

        if (this.level != o.level || this.highlighted != o.highlighted)
            return false;
        return true;
    }

    private boolean highlighted;
    private int level;

    final ChangeMark copy()
    {
        // The class implements Cloneable, so Object.clone gives a shallow field copy and the catch
        // in memberwiseClone is not reached.
        return (ChangeMark)memberwiseClone();
    }

    final boolean isHighlighted()
    {
        return highlighted;
    }

    final int getLevel()
    {
        return level;
    }

    @Override
    public final String toString()
    {
        // The level is prefixed with "@" when highlighted, so level 3 prints as "@3", or as "3"
        // when not highlighted.
        return StringFormatter.format("{0}{1}", highlighted ? "@" : "", level);
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
