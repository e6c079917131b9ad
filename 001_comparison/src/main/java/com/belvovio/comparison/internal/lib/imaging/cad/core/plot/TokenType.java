/*
 * Registers a package-private, integer-backed enumeration of token kinds with EnumBase when the
 * class loads: Escape is 0, then ParamCharacter, GroupCharacter, ValueField,
 * TerminationParamCharacter, BinaryData and Unrecognized take 1 to 6 in that order.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Determines the token type.
 */
final class TokenType extends EnumBase {

    static {
        EnumBase.register(new TokenType.Definition());
    }

    private TokenType() {
    }

    private final static class Definition extends EnumDefinition {
        Definition() {
            super(TokenType.class, Integer.class);
            addConstant("Escape", 0L);
            addConstant("ParamCharacter", 1L);
            addConstant("GroupCharacter", 2L);
            addConstant("ValueField", 3L);
            addConstant("TerminationParamCharacter", 4L);
            addConstant("BinaryData", 5L);
            addConstant("Unrecognized", 6L);
        }
    }
}
