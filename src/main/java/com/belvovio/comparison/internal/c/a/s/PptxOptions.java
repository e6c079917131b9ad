/*
 * Adds a conformance setting, starting at 0, to the shared save options for pptx output, and
 * copies itself through clone().
 */
package com.belvovio.comparison.internal.c.a.s;

/** 
 Provides options that control how pptx file is saved.
*/
public final class PptxOptions extends SaveOptions implements IPptxOptions, Cloneable
{
    private int conformance;

    public PptxOptions()
    {
        setConformance(0);
    }

    /**
     * Returns whatever clone() produces, cast to PptxOptions. A CloneNotSupportedException is
     * rethrown as IllegalStateException, so callers handle no checked exception.
     */
    final PptxOptions copy()
    {
        return (PptxOptions) memberwiseClone();
    }

    /**
     Gets document conformance.
    */
    @Override
    public final int getConformance() {
        return conformance;
    }

    /**
     Sets document conformance.
    */
    public final void setConformance(int value) {
        conformance = value;
    }

    protected Object memberwiseClone()
    {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
