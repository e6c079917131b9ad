/*
 * Writes the opening "ISO-10303-21;" line and the closing "END-ISO-10303-21;" line; writeStart
 * must come before the header and writeEnd after the data section.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

class IsoFrameWriter {
    
    public final void writeStart(StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { "ISO-10303-21", StepSymbols.semicolon, StepSymbols.newline }));
    }

    public final void writeEnd(StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { "END-", "ISO-10303-21", StepSymbols.semicolon, StepSymbols.newline }));
    }
    
}
