/*
 * Builds a PathData from a property set by walking its properties: 13323 carries an encoded
 * coordinate stream, 13321 takes the next queued object reference as the fill style, and the rest
 * go to handleOperation. After the walk, the style's blend mode decides how the flat float list
 * becomes points. Decoding runs in two stages: decodeValues splits the bytes into variable-length
 * values, and EncodedFloat turns each value into a float.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.bundled.vendor.note.core.util.ArrayUtils;
import com.belvovio.comparison.internal.bundled.vendor.note.core.util.Equality;
import com.belvovio.comparison.internal.bundled.vendor.note.core.geometry.Offset;
import com.belvovio.comparison.internal.bundled.vendor.note.core.runtime.MathUtil;
import com.belvovio.comparison.internal.bundled.vendor.note.core.runtime.ValueType;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.List;

class PathDataReader extends ObjectReferenceTracker<PathData> {
    public PathDataReader(PropertySetSource documentContext, ReaderContext reader, ObjectId revisionId) {
        super(documentContext, reader, revisionId);
    }

    public PathData readPathData() {
        PathData r = new PathData(getDocumentContext().getObjectId());
        float[] points = null;

        for (Property property : getDocumentContext().getPropertySet().getProperties()) {
            switch (property.getPropertyId().getValue()) {
                // Points are decoded only here; without this property they stay null.
                case 13323:
                    points = decodeFloats(property.getBinaryData().getBytes());
                    break;
                case 13321:
                    Element2[] tempVar_color = new Element2[]{null};
                    // Takes the next reference from the shared queue whether or not it resolves,
                    // so later readers see the queue advanced by one.
                    boolean tryReadNode_result = getReader().tryReadNode(getObjectReferences().dequeue(), tempVar_color, getRevisionId(), 1179720L);
                    Element2 color = tempVar_color[0];

                    if (tryReadNode_result) {
                        r.setStyle((SolidFillStyle) color);
                    }
                    break;
                default:
                    handleOperation(r, property);
                    break;
            }
        }

        // A missing style maps to -1 and falls to the default branch, as does any mode other than
        // 0 or 1, leaving the empty array the constructor set.
        switch (r.getStyle() == null ? -1 : r.getStyle().getBlendMode()) {
            case 0:
                r.setPoints(toPointPairs(points));
                break;
            case 1:
                r.setPoints(toPointTriples(points));
                break;
            default:
                break;
        }

        return r;
    }

    // each value ends with a byte whose high bit is clear; the low 7 bits of every byte are kept
    static List<EncodedFloat> decodeValues(byte[] arrayOfBytes) {
        // Example: the bytes 0x85 0x02 form one value. 0x85 has its high bit set, so 5 is kept and
        // the value stays open; 0x02 then closes it as [5, 2]. Trailing bytes whose last byte has
        // the high bit set are never closed and are dropped.
        List<Byte> currentBytes = new List<>();
        List<EncodedFloat> currentValues = new List<>();

        for (byte b : arrayOfBytes) {
            currentBytes.addItem((byte)(b & 0xFF & 0x7F));
            if (((b & 0xFF) >> 7) == 0) {
                byte[] bytes = ArrayUtil.toByteArray(currentBytes);
                currentValues.addItem(new EncodedFloat(bytes));
                currentBytes = new List<>();
            }
        }
        return currentValues;
    }

    // the first decoded value is skipped
    static float[] decodeFloats(byte[] arrayOfBytes) {
        List<EncodedFloat> values = decodeValues(arrayOfBytes);
        // Input with no complete value gives a size of -1 here, and the allocation throws
        // NegativeArraySizeException.
        float[] floats = new float[values.size() - 1];
        for (int i = 0; i < floats.length; i++) {
            floats[i] = values.get_Item(1 + i).getValue();
        }

        return floats;
    }

    static Offset[] toPointPairs(float[] values) {
        // Coordinates are stored in two halves, all x values followed by all y values; [1, 2, 3,
        // 4] gives (1, 3) and (2, 4), and an odd final value is ignored.
        int count = values.length / 2;
        Offset[] points = (Offset[]) ArrayUtils.unbox(ArrayUtils.createInstance(MathUtil.typeOf(Offset.class), count));
        for (int i = 0; i < count; i++) {
            points[i] = new Offset(values[i], values[count + i]);
        }
        return points;
    }

    static Offset[] toPointTriples(float[] values) {
        // Splits the values into thirds and reads x from the first third and y from the second;
        // [1, 2, 3, 4, 5, 6] gives (1, 3) and (2, 4), and the last third is not read.
        int count = values.length / 3;
        Offset[] points = (Offset[]) ArrayUtils.unbox(ArrayUtils.createInstance(MathUtil.typeOf(Offset.class), count));
        for (int i = 0; i < count; i++) {
            points[i] = new Offset(values[i], values[count + i]);
        }
        return points;
    }

    @Override
    public Element2 readNode() {
        return readPathData();
    }

    final static class EncodedFloat extends ValueType {
        private byte[] data;

        public EncodedFloat() {
            data = null;
        }

        public EncodedFloat(byte[] value) {
            data = value;
        }

        // the low bit of the first byte is the sign, its other bits a fraction in 64ths
        public final float getValue() {
            // Example: data [3, 5, 1] gives a sign of -1, a fraction of 1/64 and 5 + 1*128, so
            // -133.015625. Since decodeValues keeps 7 bits per byte, the fraction is at most
            // 63/64.
            int sign = (data[0] & 0xFF & 0b1) == 0 ? 1 : -1;
            float fraction = ((data[0] & 0xFF) >> 1) / 64f;
            return (ArrayUtil.byteAt(data, 1) + ArrayUtil.byteAt(data, 2) * 128 + fraction) * sign;
        }


        public void copyTo(EncodedFloat dest) {
            // Clones the byte array so the copy does not share it with this value.
            dest.data = (byte[]) data.clone();
        }

        public EncodedFloat copy() {
            EncodedFloat dest = new EncodedFloat();
            copyTo(dest);
            return dest;
        }
        
        @Override
        public Object clone()
        {
            return this.copy();
        }

        private boolean valueEquals(EncodedFloat other) {
            return Equality.objectEquals(other.data, data);
        }


        @Override
        public boolean equals(Object obj) {
            if (Equality.referenceEquals(null, obj)) return false;
            if (Equality.referenceEquals(this, obj)) return true;
            if (!(obj instanceof EncodedFloat)) return false; 
            return valueEquals((EncodedFloat) obj);
        } 

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object b) {
            copyTo((EncodedFloat) b);
        }
    }
}
