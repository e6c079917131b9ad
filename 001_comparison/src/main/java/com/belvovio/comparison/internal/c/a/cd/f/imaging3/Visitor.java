package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Palette;

/**
 * <p>
 * Represents an implementation of visitor pattern.
 */
public interface Visitor {
    /**
     * <p>
     * Processes the next palette value.
     *
     * @param docinfo Palette value.
     */
    void visit(Palette docinfo);
}
