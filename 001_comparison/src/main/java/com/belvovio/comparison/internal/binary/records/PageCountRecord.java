/*
 * Named option PAGECOUNT with code 1073741994 and first value 0, whose getCode returns 0x7a.
 */
package com.belvovio.comparison.internal.binary.records;

class PageCountRecord extends NamedOption {
    public PageCountRecord() {
        super(0x0000, "PAGECOUNT", 1073741994);
    }

    @Override
    protected byte getCode() {
        return 0x007a;
    }
}
