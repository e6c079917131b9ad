/*
 * Registers named integer constants for the states readOpcode steps through; the parser keeps its
 * state as a plain int between calls.
 */
package com.belvovio.comparison.internal.dwf.reader;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class ParserState extends EnumBase {
    private ParserState() {
    }

    static {
        register(new EnumBase.EnumDefinition(ParserState.class, Integer.class) {
            {
                this.addConstant("Starting", 0L);
                // readOpcode treats 1 like 0: it starts again by reading the extended length byte.
                this.addConstant("Finished", 1L);
                this.addConstant("EatingWhitespace", 2L);
                this.addConstant("DeterminingOpcodeType", 3L);
                // Collects name characters up to 40 bytes, or six bytes after a '{'.
                this.addConstant("AccumulatingExtendedOpcode", 4L);
            }
        });
    }
}
