/*
 * Reads one double from a code-25 record into thickness.
 */
package com.belvovio.comparison.internal.cad.objects;

/**
 * Subentity thickness record of graphic data (type code 25).
 */
class SubentThicknessEntity extends BinaryObjectReader {
    private double thickness;

    public SubentThicknessEntity(byte[] data) {
        super(data);
        setCode(25);
    }

    public void setThickness(double value)
    {
        this.thickness = value;
    }

    @Override
    public void parseFields() {
        // This is the only read, so any bytes after the double are left unread.
        this.setThickness(readDouble());
    }
}
