/*
 * Plain holder for ten values that are passed in one constructor call and then read or changed
 * directly through package-visible fields.
 */
package com.belvovio.comparison.internal.css;

final class FlagSet
{
    boolean first;
    boolean second;
    boolean third;
    boolean fourth;
    boolean fifth;
    int level;
    boolean sixth;
    TextStyle style;
    boolean seventh;
    boolean eighth;
    
    /**
     * The parameters do not follow field order: the fifth argument sets seventh and the seventh
     * argument sets fifth, so callers must pass values by position as declared here.
     */
    FlagSet(final boolean first, final boolean second, final boolean third, final boolean fourth, final boolean seventh, final int level, final boolean fifth, final boolean sixth, final TextStyle textStyle, final boolean eighth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.seventh = seventh;
        this.fourth = fourth;
        this.level = level;
        this.fifth = fifth;
        this.sixth = sixth;
        this.style = textStyle;
        this.eighth = eighth;
    }
}
