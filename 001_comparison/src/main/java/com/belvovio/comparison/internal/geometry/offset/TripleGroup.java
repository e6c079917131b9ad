/*
 * Reads a fixed five-field entity holding three curve references and exposes them through
 * getCurves in field order.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.ShellEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

/**
 * The Class TripleGroup.
 */
public class TripleGroup extends AbstractEntity implements ShellEntity {
    
    /** The items. */
    private Curve2[] items;
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.ShellEntity#getCurves()
     */
    @Override
    public final Curve2[] getCurves() {
        // Returns the array filled by readData, which is null before it runs.
        return this.items;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readSize(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm, com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder)
     */
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // The size is fixed at five fields, though readData reads only fields 1 to 3.
        return 5;
    }

    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readData(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm)
     */
    @Override
    protected void readData(IntermediateForm form) {
        // The array always has three slots; slot i takes the reference in field i + 1, so slot 0
        // is field 1 and slot 2 is field 3.
        this.items = new Curve2[3];
        for (int i = 0; i < 3; i++) {
            this.items[i] = this.readReference(Curve2.class, form, i + 1);
        }
    }
}
