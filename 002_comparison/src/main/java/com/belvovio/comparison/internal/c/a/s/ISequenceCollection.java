package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

/**
 Represents a collection of timeline sequences ({@link ISequence}).*/
public interface ISequenceCollection extends IGenericEnumerable<ISequence> {
    /**
     Returns the number of sequences associated with the slide.

     @return Sequences count.*/
    int getCount();

    /**
     * A new sequence is created from a shape; clear removes all sequences at once.
     */
    ISequence add(IShape shape );
    void clear();
}
