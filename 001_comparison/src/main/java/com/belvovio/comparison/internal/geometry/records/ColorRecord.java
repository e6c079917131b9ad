package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ColorRecord extends DataObject implements Cloneable {
    public byte red;
    public byte green;
    public byte blue;


    /** 
     Read record from stream.
    */
    public final ColorRecord readFrom(ByteStreamReader reader) {
        // Components are read in the order red, green, blue. Java bytes are signed, so a stored
        // 200 appears as -56; use value & 0xFF to get the 0 to 255 range.
        this.red = reader.readByte();
        this.green = reader.readByte();
        this.blue = reader.readByte();

        return this;
    }

    /** 
     Copies the content of this record into the target.
    */
    public void copyTo(ColorRecord target) {
        target.red = this.red;
        target.green = this.green;
        target.blue = this.blue;
    }

    /** 
     Creates a copy of this object.
    */
    public ColorRecord copy() {
        ColorRecord target = new ColorRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(ColorRecord other) {
        // Compares the raw bytes, so signedness does not affect equality.
        return other.red == this.red && other.green == this.green && other.blue == this.blue;
    }

    /**
     Compares equality of two ColorRecord objects

     @param value other record

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof ColorRecord)) {
            return false;
        }
        return this.contentEquals((ColorRecord) value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object other) {
        // Throws ClassCastException unless other is a ColorRecord.
        this.copyTo((ColorRecord) other);
    }
}
