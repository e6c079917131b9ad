/*
 * Defines token kinds as named integer constants, registered once with b_2 from a static
 * initializer; the private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.common.core.imaging.events.b_2;

final class PltTokenKind extends b_2
{
    private PltTokenKind()
    {
    }

    static
    {
        b_2.register(new TokenKindConstants());
    }

    private final static class TokenKindConstants extends b_2.e
    {
        TokenKindConstants()
        {
            super(PltTokenKind.class, Integer.class);

            // Thirteen kinds numbered without gaps, from Command at 0 to SmValue at 12; a kind
            // appended last would take 13.
            addConstant("Command", 0L);
            addConstant("Separator", 1L);
            addConstant("Terminator", 2L);
            addConstant("Number", 3L);
            addConstant("Label", 4L);
            addConstant("LabelTerminator", 5L);
            addConstant("Unrecognized", 6L);
            addConstant("Quotes", 7L);
            addConstant("QuotedString", 8L);
            addConstant("EnterCommandTerminator", 9L);
            addConstant("PeFlag", 10L);
            addConstant("PeFlagValue", 11L);
            addConstant("SmValue", 12L);
        }
    }
}
