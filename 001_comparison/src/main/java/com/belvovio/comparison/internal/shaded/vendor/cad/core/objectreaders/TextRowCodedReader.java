/*
 * Reads and writes a text entity in the row-coded layout, where a flag word decides which optional
 * fields follow a fixed head of first alignment point, height and text. On read, the base entity
 * routine passes the flags, elevation and thickness into readRowCodedFields. On write, it calls
 * prepareRowCodedFlags to build those values before writeRowCodedFields emits the matching fields.
 * A text style handle read here is kept as a handle info with code 5, and resolveReferences later
 * turns it into a style name by looking it up in the object collection.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

import java.util.Iterator;

/**
 * Internal class TextRowCodedReader (Not for public usage)
 */

public class TextRowCodedReader extends TextEntity {

    public TextRowCodedReader(CadText text, int acadVersion, ObjectContext context) {
        super(text, acadVersion, context);
    }

    @Override
    public void read() {
        // Reading and writing go through the base's row-coded entity routines rather than the
        // default paths.
        readRowCodedEntity();
    }

    @Override
    public void write(CadBitStream stream) {
        writeRowCodedEntity(stream);
    }

    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {

        // Base references are resolved first, and then the handle infos are scanned for code 5.
        super.resolveReferences(objectCollection);

        Iterator iterator = getHandleInfos().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo h = (CadHandleInfo) iterator.next();
                // code 5 is the text style handle
                if (h.getCode() == 5) {
                    // The handle's target is used only when it is a CadTableStyleObject; a null or
                    // any other type is skipped and the scan continues.
                    CadTableStyleObject tableObject = TypeUtils.as(objectCollection.findByHandle(h.getValue()), CadTableStyleObject.class);
                    if (tableObject != null) {
                        getText().setStyleType(tableObject.getStyle().getStyleName());
                        // The first matching style wins, and the return still runs the finally
                        // block.
                        return;
                    }
                }
            }
        } finally {
            // The iterator is disposed whether the loop ends, returns early or throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    @Override
    protected boolean readRowCodedFields(final byte entityMode, final short dataFlags, final double elevation, final double thickness) {
        // Only X and Y are stored per point; Z is taken from the elevation the base passed in.
        readRowDouble2(getText().getFirstAlignment());
        getText().getFirstAlignment().setZ(elevation);

        getText().setTextHeight(readRowDouble());

        // The text comes before all optional fields, so it is read even when dataFlags is 0.
        getText().setDefaultValue(readVarText(getVersion()));

        // flag: rotation angle
        if ((dataFlags & 1) > 0)
            getText().setTextRotation(AngleConversion.radiansToDegrees(readRowDouble()));

        // flag: width factor
        if ((dataFlags & 2) > 0)
            getText().setScaleX(readRowDouble());

        // flag: oblique angle
        if ((dataFlags & 4) > 0)
            getText().setObliqueAngle(AngleConversion.radiansToDegrees(readRowDouble()));

        // flag: TextStyle handle
        if ((dataFlags & 8) > 0) {
            CadHandleInfo styleHandle = new CadHandleInfo();
            styleHandle.setCode(5);
            // The byte is masked to 0..255 so that a negative byte does not sign-extend before
            // unpacking.
            int data = (readRowChar() & 0xFF);
            styleHandle.setValue((long) bitHelper.unpackBits(data, 2));
            // The handle is only recorded here; resolveReferences resolves it to a style name
            // later.
            handleInfos.addItem(styleHandle);
        }

        // flag: text generation flags
        if ((dataFlags & 0x10) > 0)
            getText().setGenerationFlag((short)(readRowChar() & 0xFF));

        // flag: Horizontal alignment type
        if ((dataFlags & 0x20) > 0)
            getText().setHorizontalJustification((short)(readRowChar() & 0xFF));

        // flag: second alignment point
        if ((dataFlags & 0x40) > 0) {
            readRowDouble2(getText().getSecondAlignmentPoint());
            // The second point takes the same elevation as the first.
            getText().getSecondAlignmentPoint().setZ(elevation);
        }

        // flag: vertical alignment
        if ((dataFlags & 0x100) > 0)
            getText().setVerticalJustification((short)(readRowChar() & 0xFF));

        // Thickness comes from the value the base routine decoded, not from a field read in this
        // method.
        getText().setThickness(thickness);

        return true;
    }


    /**
     * The single-element arrays act as out parameters for the base routine. Each bit is set when
     * its value is nonzero, so zero fields are left out. For example, a rotation of 90 degrees and
     * a width factor of 1, with everything else zero and no style handle, gives dataFlags = 1 | 2
     * = 3.
     */
    @Override
    protected void prepareRowCodedFlags(byte[] entityMode, short[] dataFlags, ValueHolder<Double>[] elevation, ValueHolder<Double>[] thickness) {
        // Elevation comes from the first alignment point's Z, because points are written as X and
        // Y only.
        elevation[0] = new ValueHolder<>(getText().getFirstAlignment().getZ());

        if (getText().getTextRotation() != 0)
            dataFlags[0] |= 1;
        if (getText().getScaleX() != 0)
            dataFlags[0] |= 2;
        if (getText().getObliqueAngle() != 0)
            dataFlags[0] |= 4;
        // Bit 8 depends on whether a code 5 handle exists, not on a CadText value.
        if (handleInfos.exists(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean invoke(CadHandleInfo val) {
                return val.getCode() == 0x05;
            }
        }))
            dataFlags[0] |= 8;
        if (getText().getGenerationFlag() != 0)
            dataFlags[0] |= 0x10;
        if (getText().getHorizontalJustification() != 0)
            dataFlags[0] |= 0x20;
        // Bit 0x40 is set when either coordinate is nonzero, so a point such as (0, 5) is written.
        if (getText().getSecondAlignmentPoint().getX() != 0 || getText().getSecondAlignmentPoint().getY() != 0)
            dataFlags[0] |= 0x40;
        if (getText().getVerticalJustification() != 0)
            dataFlags[0] |= 0x0100;
    }


    /**
     * The fields and flag tests must run in the same order as in readRowCodedFields.
     */
    @Override
    protected boolean writeRowCodedFields(CadBitStream stream, final byte entityMode, final short dataFlags, final double elevation, final double thickness) {
        // Only X and Y go out; Z travels as the elevation prepared in prepareRowCodedFlags.
        Writer.writeRowDouble2(getText().getFirstAlignment());

        Writer.writeRowDouble(getText().getTextHeight());

        Writer.writeVarText(getText().getDefaultValue());

        // flag: rotation angle
        if ((dataFlags & 1) > 0)
            Writer.writeRowDouble(AngleConversion.degreesToRadians(getText().getTextRotation()));

        // flag: width factor
        if ((dataFlags & 2) > 0)
            Writer.writeRowDouble(getText().getScaleX());

        // flag: oblique angle
        if ((dataFlags & 4) > 0)
            Writer.writeRowDouble(AngleConversion.degreesToRadians(getText().getObliqueAngle()));

        // flag: TextStyle handle
        if ((dataFlags & 8) > 0) {
            CadHandleInfo styleHandleInfo = handleInfos.find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean invoke(CadHandleInfo val) {
                    return val.getCode() == 0x05;
                }
            });
            // Bit 8 is set only when prepareRowCodedFlags found a code 5 handle, so find returns
            // one as long as handleInfos has not changed in between.
            int n = bitHelper.packBits(styleHandleInfo.getValue(), 2);
            // The packed handle goes out as one byte, the same width readRowCodedFields reads
            // back.
            Writer.writeRowChar((byte)n);
        }

        // flag: text generation flags
        if ((dataFlags & 0x10) > 0)
            Writer.writeRowChar((byte)getText().getGenerationFlag());

        // flag: Horizontal alignment type
        if ((dataFlags & 0x20) > 0)
            Writer.writeRowChar((byte)getText().getHorizontalJustification());

        // flag: second alignment point
        if ((dataFlags & 0x40) > 0)
            Writer.writeRowDouble2(getText().getSecondAlignmentPoint());

        // flag: vertical alignment
        if ((dataFlags & 0x100) > 0)
            Writer.writeRowChar((byte)getText().getVerticalJustification());

        return true;
    }
}
