/*
 * Shared tokens for STEP output. Composite tokens are built from the simple ones, so they must be
 * declared after them, because static fields initialize in declaration order.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.components.graphics.imaging.core.utils.MarkerD;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

final class StepSymbols {
    public static String semicolon = ";";
    public static String comma = ",";
    public static String newline = MarkerD.lineBreak();
    
    public static String endSection = StringUtils.concat(new String[] { "ENDSEC", semicolon, newline });
    public static String openParen = "(";
    public static String closeParen = ")";
    /**
     * Ends each record, as in the ");" plus line break after an entity's attributes.
     */
    public static String closeAndTerminate = StringUtils.concat(new String[] {closeParen, semicolon, newline});

    /**
     * Written in place of a null value.
     */
    public static String nullMarker = "$";

    public static String space = " ";
    public static String dot = ".";
}
