/*
 * Builds two shared single-character strings once, through CharClassifier.asString, from char
 * codes 0x2219 and 176.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;

public final class Symbols {
    public static final String BULLET = CharClassifier.asString((char) 0x2219);
    public static final String DEGREE = CharClassifier.asString((char) 176);

    private Symbols() {
    }
}
