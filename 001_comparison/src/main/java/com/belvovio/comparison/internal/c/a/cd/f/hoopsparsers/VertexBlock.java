/*
 * Reads an extrusion record into an ExtrusionSurface and adds it to the shape list of the current
 * parse context. Six floats are read into the values field in one go and split into two
 * three-float vectors, profile points then path points, followed by a float depth and one kind
 * byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.core.engine.cad.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.ExtrusionSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class VertexBlock extends RecordParser {
    /**
     * Overwritten by each read, so getFirstVector and getSecondVector reflect only the most recent
     * record read by this instance.
     */
    private float[] values;

    final float[] getValues() {
        return values;
    }

    private void setValues(float[] value) {
        values = value;
    }

    /**
     * Returns a new array, so the shape keeps its own copy and a later read doesn't change it.
     */
    final float[] getFirstVector() {
        float[] vec = new float[getVectorLength()];
        ArrayUtils.copy(getValues(), 0, vec, 0, getVectorLength());
        return vec;
    }

    final float[] getSecondVector() {
        float[] vec = new float[getVectorLength()];
        // Example: for read floats a, b, c, d, e, f this copies d, e, f, starting at offset 3.
        ArrayUtils.copy(getValues(), getVectorLength(), vec, 0, getVectorLength());
        return vec;
    }

    final int getTotalLength() {
        return 2 * getVectorLength();
    }

    final int getVectorLength() {
        return 3;
    }

    @Override
    public Shape2 createObject() {
        return new ExtrusionSurface();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        // This local names the shape; setValues and getValues below still refer to the field.
        ExtrusionSurface values = TypeUtils.cast(shape, ExtrusionSurface.class);
        if (values == null) {
            return false;
        }

        if (parser.getBlockHandler() == null) {
            return false;
        }

        try {
            setValues(parser.getBlockHandler().readFloats(getTotalLength()));
            values.setProfilePoints(getFirstVector());
            values.setPathPoints(getSecondVector());
            values.setDepth(parser.getBlockHandler().readFloat());
            // The kind byte is passed without a 0xff mask, so 0xFF arrives as -1.
            values.setKind(parser.getBlockHandler().readBytes(1)[0]);
            return true;
        }
        catch (RuntimeException ignored) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        if (parser == null) {
            return false;
        }

        ExtrusionSurface surface = TypeUtils.cast(shape, ExtrusionSurface.class);
        if (surface == null) {
            return false;
        }

        // With an empty context stack the surface is not added, but super.attach still runs.
        if (parser.getContextStack().size() > 0) {
            ((ParseContext) parser.getContextStack().peek()).getShapeList().addItem(surface);
        }

        return super.attach(parser, shape);
    }
}
