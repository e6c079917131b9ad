package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

/**
 Represents a timeline sequence.*/
public interface ISequence extends IGenericEnumerable<IEffect> {
    /**
     Returns the number of effects in the sequence.

     @return Effects count.*/
    int getCount();

    /**
     Removes all effects from the collection.*/
    void clear();

    /**
     Removes effects associated with this shape object.

     @param shape Shape object.*/
    void removeByShape(IShape shape);

    /**
     Returns all effects associated with the shape object.

     @param shape Shape object.*/
    IEffect[] getEffectsByShape(IShape shape);

    /**
     * This getCount overload counts only the effects tied to the given shape, unlike the
     * no-argument total.
     */
    int getCount(IShape shape);

    /**
     * Effect type, subtype and trigger are all int codes.
     */
    IEffect addEffect(IShape shape, int effectType, int subtype, int trigger);
}
