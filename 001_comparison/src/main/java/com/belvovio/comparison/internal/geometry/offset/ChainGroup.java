/*
 * Reads an entity holding one leading curve reference and a counted list of further curve
 * references, and exposes them all through getCurves with the leading one first.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.GeometryEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

/**
 * The Class ChainGroup.
 */
public class ChainGroup extends AbstractEntity implements GeometryEntity {
    
    /** The items. */
    private Curve2[] items;
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.GeometryEntity#getCurves()
     */
    @Override
    public final Curve2[] getCurves() {
        // Returns the array built by readData, with the field-1 curve in slot 0; null before
        // readData runs.
        return this.items;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readSize(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm, com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder)
     */
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Field 2 holds the list length, clamped at 0; the size covers fields 1 and 2 plus one
        // field per listed reference. Example: a count of 2 gives size 4.
        return 2 + Math.max(0, decoder.getIntField(form, 2));
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readData(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm)
     */
    @Override
    protected void readData(IntermediateForm form) {
        // The count is read again from field 2 rather than cached, giving one slot for field 1
        // plus one per listed reference.
        this.items = new Curve2[Math.max(0, this.reader.getIntField(form, 2)) + 1];
        this.items[0] = this.readReference(Curve2.class, form, 1);
        for (int i = 1; i < this.items.length; i++) {
            // Slot i takes field 2 + i, so for a count of 2 the fields read are 1, 3 and 4,
            // skipping the count field.
            this.items[i] = this.readReference(Curve2.class, form, 2 + i);
        }
    }
}
