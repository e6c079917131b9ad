/*
 * Defines fifteen token kinds, Uel through Unrecognized, numbered 0 to 14 through the EnumBase
 * registration scheme. The private constructor means no instances are created here. The static
 * block registers a TokenKindTable, which names each kind with its number.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class PclTokenKind extends EnumBase {
    private PclTokenKind() {
    }

    static {
        // Runs once, when the class is first initialised, and registers this table with EnumBase.
        EnumBase.register(new TokenKindTable());
    }

    private static final class TokenKindTable extends EnumBase.EnumDefinition {
        TokenKindTable() {
            super(PclTokenKind.class, Integer.class);
            // The numbers are consecutive from 0. A new kind placed after Unrecognized would take
            // 15, while one inserted mid-list would shift every later number.
            addConstant("Uel", Long.valueOf(0L));
            addConstant("Start", Long.valueOf(1L));
            addConstant("Command", Long.valueOf(2L));
            addConstant("CommandModifier", Long.valueOf(3L));
            addConstant("CommandOption", Long.valueOf(4L));
            addConstant("End", Long.valueOf(5L));
            addConstant("Space", Long.valueOf(6L));
            addConstant("Colon", Long.valueOf(7L));
            addConstant("Assignment", Long.valueOf(8L));
            addConstant("Alphanumeric", Long.valueOf(9L));
            addConstant("Numeric", Long.valueOf(10L));
            addConstant("Quotes", Long.valueOf(11L));
            addConstant("QuotedString", Long.valueOf(12L));
            addConstant("WordsString", Long.valueOf(13L));
            addConstant("Unrecognized", Long.valueOf(14L));
        }
    }
}
