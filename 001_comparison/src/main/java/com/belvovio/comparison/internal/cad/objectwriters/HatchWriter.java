/*
 * Writes the hatch-specific header extras into the CAD bit stream as an override of a hook in
 * CadHatchWriterBase. It writes the solid/gradient settings, then a fixed-size record for each
 * reserved-for-future entry, then the hatch string. Null attributes on a reserved entry are
 * written as zero, so each entry always takes the same fields.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.engine.drawing.cad.core.types.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadReservedForFutureValues;

import java.util.Iterator;

public class HatchWriter extends CadHatchWriterBase {

    /**
     * Initializes a new instance of the {@link HatchWriter} class.
     *
     * @param writer        The writer.
     * @param sourceHatch   The source hatch.
     * @param objectContext The object context.
     */
    public HatchWriter(CadBitStream writer, CadHatch sourceHatch, ObjectContext objectContext) {
        super(writer, sourceHatch, objectContext);
    }

    /**
     * Writes the header extras.
     */
    @Override
    protected void writeHeaderExtras() {
        writeInt(getHatch().getSolidOrGradient());
        // A literal zero int follows the solid/gradient value and comes before the gradient angle.
        writeInt(0);
        writeDouble(getHatch().getGradientRotationAngle());
        writeDouble(getHatch().getGradientDefinition());
        writeInt(getHatch().getGradientType());
        writeDouble(getHatch().getGradientColorTint());
        writeInt(getHatch().getGradientColorsType());
        // Each reserved entry writes a double, a short, an int and a trailing zero byte, in that
        // order. A null attribute is coalesced to 0 so the field layout of the entry stays fixed.
        Iterator iterator = getHatch().getReservedForFutureValues().iterator();
        try {
            while (iterator.hasNext()) {
                final CadReservedForFutureValues item = (CadReservedForFutureValues) iterator.next();
                writeDouble(NullCoalescer.coalesce(item.getAttribute463(), (Double) 0.0).doubleValue());
                writeShortValue(((Short) NullCoalescer.coalesce(item.getAttribute63(), (Short) (short) 0)).shortValue());
                writeInt(((Integer) NullCoalescer.coalesce(item.getAttribute421(), (Integer) 0)).intValue());
                writeByte((byte) 0);
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, so it
            // is released even if a write throws.
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The hatch string is written only after the whole reserved list.
        writeString(getHatch().getHatchString());
    }
}
