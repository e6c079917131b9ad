/*
 * Reads the red, green and blue components of a code-22 record, one byte each, in that order.
 */
package com.belvovio.comparison.internal.cad.objects;

/**
 * Subentity true color record of graphic data (type code 22).
 */
public class SubentTrueColorEntity extends BinaryObjectReader {

    private int red;

    public int getRed()
    {
        return this.red;
    }

    public void setRed(int value)
    {
        this.red = value;
    }

    private int green;

    public void setGreen(int value)
    {
        this.green = value;
    }

    private int blue;

    public void setBlue(int value)
    {
        this.blue = value;
    }

    public SubentTrueColorEntity(byte[] data) {
        super(data);
        setCode(22);
    }

    @Override
    public void parseFields() {
        // Masking with 0xFF turns the signed Java byte into 0–255, so a stored 0xC8 gives 200
        // rather than -56.
        this.setRed(readByte() & 0xFF);
        this.setGreen(readByte() & 0xFF);
        this.setBlue(readByte() & 0xFF);
    }
}
