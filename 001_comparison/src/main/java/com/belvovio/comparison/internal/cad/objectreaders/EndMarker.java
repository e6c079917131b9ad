/*
 * Handles a sequence-end entity that has no entity data of its own. Reading and writing its data
 * section succeed without touching the stream, and text uses the versioned text helpers. When a
 * polyline or insert is visited, the seqend is added to that entity's child objects and this
 * reader disables itself.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolylineBase;

public class EndMarker extends CadEntity {
    private CadSeqend seqend;

    public EndMarker(CadSeqend seqend, int index, ObjectContext context) {
        super(seqend, index, context);
        this.seqend = seqend;
    }

    @Override
    public boolean readEntityData() {
        // Returns true with nothing consumed, because a seqend has no fields to read here.
        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream stream) {
        return true;
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }

    @Override
    public void visitPolyline(CadPolylineBase entity) {
        entity.getChildObjects().addItem(this.seqend);
        // Disabled once it has been attached to the polyline; visitInsert does the same for
        // inserts.
        this.setEnabled(false);
    }

    @Override
    public void visitInsert(CadInsertObject entity) {
        entity.getChildObjects().addItem(this.seqend);
        this.setEnabled(false);
    }
}
