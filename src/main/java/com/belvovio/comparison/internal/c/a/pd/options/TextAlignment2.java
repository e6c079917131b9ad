/*
 * Deprecated set of named text alignments: three shared constants whose toString returns their
 * label. The public constructor can create further labels, and instances compare by identity only,
 * since equals is not overridden.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

@Deprecated
public final class TextAlignment2  {
    public TextAlignment2(String toString) {
        this.label = toString;
    }

    @Override
    public String toString() {
        return this.label;
    }


    private String label;
    public static final TextAlignment2 CENTER = new TextAlignment2( "Center" );
    public static final TextAlignment2 LEFT = new TextAlignment2( "Left" );
    public static final TextAlignment2 RIGHT = new TextAlignment2( "Right" );


}
