/*
 * Point set in which each point carries a color value in _colors at the same index. operate reads
 * points and colors in pairs from either opcode form, getColors returns them as an int array, and
 * copy and fillClone carry them to a clone.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.core.drawing.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.arrays.ArrayConverter;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class DwfWhipGouraudPointSet extends DwfWhipPointSet {
    /**
     * Parallel to the inherited points list: entry i belongs to the point read in the same loop
     * pass.
     */
    protected final ItemList<Integer> _colors = new ItemList<Integer>();

    public final int[] getColors() {
        return ArrayConverter.toIntArray(this._colors);
    }

    @Override
    public void operate(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        // Needs the DwfWhipReader subtype for readColorIndex; any other reader throws
        // ArgumentException2.
        DwfWhipReader r = TypeUtils.safeCast(reader, DwfWhipReader.class);
        if (r == null) {
            throw new ArgumentException2("parser");
        }

        if (parser.getOpcodeType() == 0) {
            // Type 0: each pass reads one 16-bit point and stores reader.getOffset() as its color
            // entry; after the loop the reader goes to the inherited readPoints.
            int length = getPointCount16Bit_internalized(reader);
            for (int i = 0; i < length; i++) {
                for (DwfWhipLogicalPoint p : reader.readPoints(1, 16)) {
                    this.points.addItem(p);
                }
                this._colors.addItem(reader.getOffset());
            }

            readPoints(reader);

            setMaterialized(true);

            return;
        }

        // Type 1: a short count, then a point and a color index for each entry. Other opcode types
        // read nothing and leave the object unmaterialized.
        if (parser.getOpcodeType() == 1) {
            int length = reader.readShort();
            for (int i = 0; i < length; i++) {
                this.points.addItem(reader.readPoint());
                this._colors.addItem(r.readColorIndex(false));
            }

            parser.skip(reader);

            setMaterialized(true);
        }

    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipGouraudPointSet clone = new DwfWhipGouraudPointSet();
        fillClone(clone);
        return clone;
    }

    /**
     * Appends this object's colors after any the target already holds; copy passes a new object,
     * so the two lists end up equal.
     */
    @Override
    protected void fillClone(DwfWhipDrawable target) {
        super.fillClone(target);

        DwfWhipGouraudPointSet clone = TypeUtils.safeCast(target, DwfWhipGouraudPointSet.class);
        if (clone == null) {
            return;
        }

        clone._colors.addRange(ArrayUtils.toIterable(ArrayUtils.toBoxed(getColors())));
    }

}
