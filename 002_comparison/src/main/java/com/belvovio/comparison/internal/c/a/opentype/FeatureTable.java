/*
 * Exposes a ParseToken taken from the font source; getTable calls ensureLoaded before returning
 * the token that parseTable stores.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

public class FeatureTable extends FontTable {
    private ParseToken token;

    FeatureTable(FontContext2 font, long startOffset, long endOffset, long checkSum) {
        super(font, startOffset, endOffset, checkSum);
    }

    public final ParseToken getTable() {
        this.ensureLoaded();
        return this.token;
    }

    @Override
    void writeTable(FontDataReader fontDataReader) {
        super.writeTable(fontDataReader);
    }

    @Override
    void parseTable(FontDataReader fontDataReader) {
        super.parseTable(fontDataReader);
        // Both the reader and the token are positioned at the table's start offset.
        fontDataReader.seek(BitOps.toUnsigned(this.getTableOffset(), 10));
        // The cast throws ClassCastException if the source value is not a ParseToken.
        this.token = (ParseToken) this.getSource().getTable().getValue();
        this.token.setPosition(BitOps.toUnsigned(this.getTableOffset(), 10));
    }
}
