/*
 * Reference reader that adds an extra flag block after the standard header flags and reads and
 * writes text with the versioned text encoding. The inherited flow decides when these overrides
 * run.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

class TextAwareObjectReader extends ReferenceReader {

    @Override
    public boolean readHeaderFlags() {
        // The base result is ignored; the extra flags are always read next, and the method always
        // returns true.
        super.readHeaderFlags();
        this.readExtraFlags();
        return true;
    }

    @Override
    protected boolean writeHeaderFlags(CadBitStream bitStream) {
        super.writeHeaderFlags(bitStream);
        this.writeExtraFlags();
        return true;
    }

    @Override
    public String readText() {
        // Text goes through the versioned encoding inline, unlike the string-table readers.
        return this.readVersionedText();
    }

    @Override
    public void writeText(final String text) {
        this.writeVersionedText(text);
    }

}
