/*
 * CharAppearance pairs a text run with its Appearance and exposes only the appearance through its
 * getter.
 */
package com.belvovio.comparison.internal.pdf;

public final class CharAppearance
{
    private TextRun2 src;
    private Appearance appearance;
    
    public Appearance getAppearance()
    {
        return appearance;
    }
    
    CharAppearance(TextRun2 src, Appearance appearance)
    {
        this.src = src;
        this.appearance = appearance;
    }
}
