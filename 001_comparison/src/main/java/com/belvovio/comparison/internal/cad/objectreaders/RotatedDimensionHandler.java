/*
 * Reads and writes a rotated dimension: after the shared body come two definition points, the main
 * definition point, an extension line angle and a rotation angle. Both angles are kept in degrees
 * in the model and in radians in the stream. The dimension type is the collected flags with no
 * extra bits, and loadFlags takes it back unmasked. The insertion point gets only the non-zero
 * plane origin and elevation components.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;

public class RotatedDimensionHandler extends DimensionBaseHandler {
    private final CadRotatedDimension rotatedDimension;

    protected final CadRotatedDimension getRotatedDimension() {
        return rotatedDimension;
    }

    public RotatedDimensionHandler(CadRotatedDimension rotatedDimension, int objectId, ObjectContext dwgObjectReader) {
        super(rotatedDimension, objectId, dwgObjectReader);
        this.rotatedDimension = rotatedDimension;
    }
    
    @Override
    public boolean readBody() {
        super.readBody();
        // Runs after super.readBody, so the plane origin and elevation are already known.
        applyOriginIfSet(rotatedDimension.getInsertionPoint());
        readBitDouble3(rotatedDimension.getDefinitionPoint1());
        readBitDouble3(rotatedDimension.getDefinitionPoint2());
        readBitDouble3(rotatedDimension.getDefinitionPoint());
        double value = readBitDouble();
        // A zero angle is not stored, so the model keeps its earlier extension line angle, which
        // may be null.
        if (value != 0) {
            rotatedDimension.setExtensionLineAngle(AngleConversion.radiansToDegrees(value));
        }
        // Converted to degrees; writeBody turns it back into radians.
        rotatedDimension.setRotationAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        rotatedDimension.setDimensionType((short) flags);
        return true;
    }

    @Override
    protected void loadFlags() {
        flags = rotatedDimension.getDimensionType();
    }

    @Override
    protected boolean writeBody(CadBitStream bitWriter) {
        super.writeBody(bitWriter);
        applyOriginIfSet(rotatedDimension.getInsertionPoint());
        Writer.writeBitDouble3(rotatedDimension.getDefinitionPoint1());
        Writer.writeBitDouble3(rotatedDimension.getDefinitionPoint2());
        Writer.writeBitDouble3(rotatedDimension.getDefinitionPoint());
        // A null extension angle counts as 0; 90 degrees becomes about 1.5708 radians.
        double extensionLineAngle = AngleConversion.degreesToRadians(rotatedDimension.getExtensionLineAngle() == null ? 0 : rotatedDimension.getExtensionLineAngle().doubleValue());
        // Written only when non-zero, so a zero or null angle adds nothing to the stream.
        if (extensionLineAngle != 0) {
            Writer.writeBitDouble(extensionLineAngle);
        }
        Writer.writeBitDouble(AngleConversion.degreesToRadians(rotatedDimension.getRotationAngle()));
        return true;
    }
}
