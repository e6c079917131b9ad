/*
 * Represents an XY grip that adds no fields to the inherited grip data; it only sets its own type
 * name at construction and dispatches to the visitor's handler for this class, casting the visitor
 * to CadObjectVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

@CadSerializable
public class CadBlockXYGrip extends CadBlockGrip {
    public CadBlockXYGrip() {
        setTypeName(CadObjectTypeName.BLOCKXYGRIP);
    }

    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
