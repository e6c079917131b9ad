/*
 * Base for the attribute transforms. encode lets the subclass fill an EncoderBuffer header and
 * attaches it to the attribute. createBuffer builds the empty integer attribute that subclasses
 * fill with encoded values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

abstract class Transform2 {
    public abstract void writeHeader(EncoderBuffer encoderBuffer);

    public final boolean encode(PointAttribute attribute) {
        EncoderBuffer encoderBuffer = new EncoderBuffer();
        writeHeader(encoderBuffer);
        attribute.setTransformData(encoderBuffer);
        // The header is attached whatever writeHeader wrote, so this always reports success.
        return true;
    }

    protected final PointAttribute createBuffer(int valueCount, int componentCount, int pointCount, PointAttribute source, boolean unsignedValues) {
        // Data type 6 is used for unsigned values and 5 otherwise; the stride is componentCount
        // times that type's size.
        int dataType = unsignedValues ? 6 : 5;
        PointAttribute result = new PointAttribute();
        result.setAttributeType(source.getAttributeType());
        result.setComponentCount(componentCount);
        result.setDataType(dataType);
        result.setByteStride(componentCount * com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.getDataTypeSize(dataType));
        result.allocate(valueCount);
        // A positive pointCount gives an explicit mapping of that size; zero or less gives the
        // identity mapping.
        if (pointCount > 0) {
            result.setExplicitMapping(pointCount);
        } else {
            result.setIdentityMapping(true);
        }
        return result;
    }
}
