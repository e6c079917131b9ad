/*
 * Models a stretch action object: the inherited action data, a list of stretch action elements,
 * and nine optional values keyed by codes (two ints, two strings, three shorts and two doubles).
 * Each numeric value sits in a primitive field where a sentinel means unset: MIN_VALUE for the int
 * and short fields, NaN for the double fields. Each getter turns its sentinel into null, and each
 * setter turns null back into it. The strings are plain nullable fields. The constructor sets the
 * type name and an empty element list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadBlockStretchAction extends CadBlockAction {
    /**
     * Java-list view of the elements, converted from the stored ItemList on each call.
     */
    public final List<CadBlockStretchActionElement> getBlockStretchActionElements() {
        return ItemList.toJava(getElements());
    }

    public final ItemList<CadBlockStretchActionElement> getElements() {
        return elements;
    }

    public final void setBlockStretchActionElements(List<CadBlockStretchActionElement> value) {
        setElements(ItemList.fromJava(value));
    }

    public final void setElements(ItemList<CadBlockStretchActionElement> value) {
        elements = value;
    }

    /**
     * Starts as an empty list from the constructor and becomes null only if setElements is given
     * null.
     */
    private ItemList<CadBlockStretchActionElement> elements;

    @CadPropertyAlias(name = "getAttribute92")
    @CadRangeMarker(label = "AcDbBlockStretchAction", minCode = 92, maxCode = 1)
    public final Integer getAttribute92() {
        // Integer.MIN_VALUE is the unset marker, so a stored value equal to it reads back as null,
        // the same as unset.
        if (Integer.MIN_VALUE == value92) {
            return null;
        }

        return value92;
    }

    @CadPropertyAlias(name = "setAttribute92")
    @CadRangeMarker(label = "AcDbBlockStretchAction", minCode = 92, maxCode = 1)
    public final void setAttribute92(Integer value) {
        // Null becomes the MIN_VALUE marker; e.g. setAttribute92(null) followed by
        // getAttribute92() gives null, while setAttribute92(7) gives 7.
        value92 = (value == null ? Integer.MIN_VALUE : value);
    }

    /**
     * Starts unset; the field for code 93 follows the same scheme.
     */
    private int value92 = Integer.MIN_VALUE;

    @CadPropertyAlias(name = "getAttribute301")
    @CadNamedMarker(label = "AcDbBlockStretchAction", minCode = 301, maxCode = 1)
    public final String getAttribute301() {
        return text301;
    }

    @CadPropertyAlias(name = "setAttribute301")
    @CadNamedMarker(label = "AcDbBlockStretchAction", minCode = 301, maxCode = 1)
    public final void setAttribute301(String value) {
        text301 = value;
    }

    /**
     * Nullable with no sentinel; null is returned until the value is set.
     */
    private String text301;
    @CadPropertyAlias(name = "getAttribute93")
    @CadRangeMarker(label = "AcDbBlockStretchAction", minCode = 93, maxCode = 1)
    public final Integer getAttribute93() {
        if (Integer.MIN_VALUE == value93) {
            return null;
        }

        return value93;
    }

    @CadPropertyAlias(name = "setAttribute93")
    @CadRangeMarker(label = "AcDbBlockStretchAction", minCode = 93, maxCode = 1)
    public final void setAttribute93(Integer value) {
        value93 = (value == null ? Integer.MIN_VALUE : value);
    }

    private int value93 = Integer.MIN_VALUE;


    @CadPropertyAlias(name = "getAttribute302")
    @CadNamedMarker(label = "AcDbBlockStretchAction", minCode = 302, maxCode = 1)
    public final String getAttribute302() {
        return text302;
    }

    @CadPropertyAlias(name = "setAttribute302")
    @CadNamedMarker(label = "AcDbBlockStretchAction", minCode = 302, maxCode = 1)
    public final void setAttribute302(String value) {
        text302 = value;
    }

    private String text302;

    @CadPropertyAlias(name = "getAttribute72")
    @CadFlagMarker(label = "AcDbBlockStretchAction", minCode = 72, maxCode = 1)
    public final Short getAttribute72() {
        // The cast keeps the low 16 bits, 0x8000, which is Short.MIN_VALUE (-32768); that value
        // marks unset, so a stored -32768 reads back as null.
        if (((short) 0xFFFF8000) == value72) {
            return null;
        }

        return value72;
    }

    @CadPropertyAlias(name = "setAttribute72")
    @CadFlagMarker(label = "AcDbBlockStretchAction", minCode = 72, maxCode = 1)
    public final void setAttribute72(Short value) {
        // Null maps to -32768, and any other Short is unboxed unchanged, e.g. 5 reads back as 5.
        value72 = (value == null ? ((short) 0xFFFF8000) : value);
    }

    /**
     * Uses the same -32768 marker as the other short fields and starts unset.
     */
    private short value72 = ((short) 0xFFFF8000);

    @CadPropertyAlias(name = "getAttribute73")
    @CadFlagMarker(label = "AcDbBlockStretchAction", minCode = 73, maxCode = 1)
    public final Short getAttribute73() {
        if (((short) 0xFFFF8000) == value73) {
            return null;
        }

        return value73;
    }

    @CadPropertyAlias(name = "setAttribute73")
    @CadFlagMarker(label = "AcDbBlockStretchAction", minCode = 73, maxCode = 1)
    public final void setAttribute73(Short value) {
        value73 = (value == null ? ((short) 0xFFFF8000) : value);
    }

    private short value73 = ((short) 0xFFFF8000);

    @CadPropertyAlias(name = "getAttribute141")
    @CadOperation(name = "AcDbBlockStretchAction", minVersion = 141, maxVersion = 1)
    public final Double getAttribute141() {
        // NaN marks unset and is tested with isNaN because NaN never equals itself.
        if (NumberUtils.isNaN(value141)) {
            return null;
        }

        return value141;
    }

    @CadPropertyAlias(name = "setAttribute141")
    @CadOperation(name = "AcDbBlockStretchAction", minVersion = 141, maxVersion = 1)
    public final void setAttribute141(Double value) {
        // Null becomes NaN, and so does an explicit NaN; both read back as null.
        value141 = (value == null ? Double.NaN : value);
    }

    private double value141 = Double.NaN;

    @CadPropertyAlias(name = "getAttribute140")
    @CadOperation(name = "AcDbBlockStretchAction", minVersion = 140, maxVersion = 1)
    public final Double getAttribute140() {
        if (NumberUtils.isNaN(value140)) {
            return null;
        }

        return value140;
    }

    @CadPropertyAlias(name = "setAttribute140")
    @CadOperation(name = "AcDbBlockStretchAction", minVersion = 140, maxVersion = 1)
    public final void setAttribute140(Double value) {
        value140 = (value == null ? Double.NaN : value);
    }

    private double value140 = Double.NaN;

    @CadPropertyAlias(name = "getAttribute280")
    @CadFlagMarker(label = "AcDbBlockStretchAction", minCode = 280, maxCode = 1)
    public final Short getAttribute280() {
        // Uses the same -32768 marker check as the fields for codes 72 and 73.
        if (((short) 0xFFFF8000) == value280) {
            return null;
        }

        return value280;
    }

    @CadPropertyAlias(name = "setAttribute280")
    @CadFlagMarker(label = "AcDbBlockStretchAction", minCode = 280, maxCode = 1)
    public final void setAttribute280(Short value) {
        value280 = (value == null ? ((short) 0xFFFF8000) : value);
    }

    private short value280 = ((short) 0xFFFF8000);

    public CadBlockStretchAction() {
        setTypeName(CadObjectTypeName.BLOCKSTRETCHACTION);
        // Sets a non-null, empty element list through the final setter.
        setElements(new ItemList<CadBlockStretchActionElement>());
    }

    private static final String typeName = "AcDbBlockStretchAction";

    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
