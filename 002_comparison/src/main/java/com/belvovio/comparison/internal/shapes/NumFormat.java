/*
 * One number format entry, a format code and its numeric id, copied to and from a NumFmtFactory
 * XML element by loadFrom and saveTo.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.schema.NumFmtFactory;

class NumFormat
{
    private String formatCode;
    private long formatId;
    
    /**
     * The code starts empty and the id zero until they are set or loaded.
     */
    NumFormat() {
        this.formatCode = "";
    }
    
    String getFormatCode() {
        return this.formatCode;
    }
    
    void setFormatCode(final String value) {
        this.formatCode = value;
    }
    
    long getFormatId() {
        return this.formatId;
    }
    
    void setFormatId(final long value) {
        this.formatId = value;
    }
    
    void loadFrom(final NumFmtFactory root) {
        this.formatCode = root.getFormatCode();
        this.formatId = root.getFormatId();
    }
    
    void saveTo(final NumFmtFactory root) {
        root.setFormatCode(this.formatCode);
        root.setFormatId(this.formatId);
    }
}
