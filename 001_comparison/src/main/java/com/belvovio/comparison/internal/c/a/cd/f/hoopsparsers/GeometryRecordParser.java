/*
 * Reads a record into a FilledShape and adds it to the shape list of the context on top of the
 * parser's stack. read takes these fields in order: a point count, then three floats per point as
 * the extent, then a value count and that many floats, then one flag byte. After those come up to
 * two optional float triples chosen by flag bits, and bit 0x10 hands the rest of the record to the
 * base class. A runtime failure while reading becomes a false return, but a null parser throws.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.lib.drawing.cad.fileformats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.FilledShape;

public class GeometryRecordParser extends GeometryRecordParserBase {

    /**
     * Number of points declared in the record; each point is read as three floats, so a count of 4
     * reads 12 floats.
     */
    private int pointCount;
    final int getPointCount() {
        return this.pointCount;
    }

    private void setPointCount(int value) {
        this.pointCount = value;
    }
    private int valueCount;
    final int getValueCount() {
        return this.valueCount;
    }

    private void setValueCount(int value) {
        this.valueCount = value;
    }
    private float[] pointValues;

    private void setPointValues(float[] value) {
        this.pointValues = value;
    }
    private byte flags;
    final byte getFlags() {
        return this.flags;
    }

    private void setFlags(byte value) {
        this.flags = value;
    }
    /**
     * Six slots: indices 0 to 2 take the triple flagged by 0x04 and indices 3 to 5 the one flagged
     * by 0x08; a slot that is not read stays 0.
     */
    private float[] offsets;
    final float[] getOffsets() {
        return this.offsets;
    }

    private void setOffsets(float[] value) {
        this.offsets = value;
    }

    final int getHeaderLength() {
        return 6;
    }

    @Override
    public Shape2 createObject() {
        return new FilledShape();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        FilledShape filled = TypeUtils.cast(shape, FilledShape.class);

        if (filled == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            // A fresh array is made on every call, so offsets from an earlier record never carry
            // into this one when its flag bits are clear.
            setOffsets(new float[getHeaderLength()]);
            setPointCount(parser.getReader().readInt());
            // Rejects negative counts and counts above 0x01000000 before the count is used to size
            // a read.
            if (!isValidSize(getPointCount())) {
                return false;
            }
            filled.setExtent(parser.getReader().readFloats(3 * getPointCount()));
            setValueCount(parser.getReader().readInt());
            if (!isValidSize(getValueCount())) {
                return false;
            }
            setPointValues(parser.getReader().readFloats(getValueCount()));
            setFlags(parser.getReader().readBytes(1)[0]);

            if ((getFlags() & 0xff & 0x04) != 0) {
                for (int i = 0; i < 3; i++) {
                    getOffsets()[i] = parser.getReader().readFloat();
                }
            }

            if ((getFlags() & 0xff & 0x08) != 0) {
                for (int i = 0; i < 3; i++) {
                    getOffsets()[3 + i] = parser.getReader().readFloat();
                }
            }

            if ((getFlags() & 0xff & 0x10) != 0) {
                return super.read(parser, filled);
            }
        } catch (RuntimeException ex1) {
            return false;
        }

        return true;
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            return false;
        }

        FilledShape filled = TypeUtils.cast(shape, FilledShape.class);

        if (filled == null) {
            return false;
        }

        if (parser.getStack().size() > 0) {
            parser.getStack().peek().getShapes().addItem(filled);
        }

        return super.attach(parser, filled);
    }
}
