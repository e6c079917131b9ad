/*
 * Runs ParseStage objects in turn, letting each stage install the next through setStage.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsing;

public interface StlParser
{
    void setStage(ParseStage value);

    boolean parse(String[] stringBuilder);
}
