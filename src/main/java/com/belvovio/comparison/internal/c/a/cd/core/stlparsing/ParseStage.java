/*
 * One parse step: process emits text and may replace the parser's stage, and isFinished ends the
 * loop.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsing;

public interface ParseStage
{
    boolean isFinished();

    boolean process(StlParser parser, String[] stringBuilder);
}
