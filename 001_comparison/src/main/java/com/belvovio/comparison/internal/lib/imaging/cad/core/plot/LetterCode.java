/*
 * Registers an integer-backed enumeration with EnumBase when the class loads: None is 0 and each
 * letter A to Z takes its position in the alphabet, so A is 1, M is 13 and Z is 26.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Enumerates code letters of 1-26.
 */
public final class LetterCode extends EnumBase {

    static {
        // Registering in the static initializer makes the constants available as soon as
        // LetterCode is initialized, before any other use of the class.
        EnumBase.register(new LetterCode.Definition());
    }

    /**
     * Private so no instances are created outside the class.
     */
    private LetterCode() {
    }

    private final static class Definition extends EnumDefinition {
        Definition() {
            super(LetterCode.class, Integer.class);
            addConstant("None", 0L);
            addConstant("A", 1L);
            addConstant("B", 2L);
            addConstant("C", 3L);
            addConstant("D", 4L);
            addConstant("E", 5L);
            addConstant("F", 6L);
            addConstant("G", 7L);
            addConstant("H", 8L);
            addConstant("I", 9L);
            addConstant("J", 10L);
            addConstant("K", 11L);
            addConstant("L", 12L);
            addConstant("M", 13L);
            addConstant("N", 14L);
            addConstant("O", 15L);
            addConstant("P", 16L);
            addConstant("Q", 17L);
            addConstant("R", 18L);
            addConstant("S", 19L);
            addConstant("T", 20L);
            addConstant("U", 21L);
            addConstant("V", 22L);
            addConstant("W", 23L);
            addConstant("X", 24L);
            addConstant("Y", 25L);
            addConstant("Z", 26L);
        }
    }
}
