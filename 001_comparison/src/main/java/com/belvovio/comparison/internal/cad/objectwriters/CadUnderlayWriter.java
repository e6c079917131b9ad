/*
 * Serializes an underlay entity into a CadBitStream through the CadEntityWriter2 write sequence.
 * writeEntityData writes the extrusion direction, insertion point, rotation, three scale factors,
 * three display bytes, and then the clip boundary as a count followed by that many 2D points.
 * resolveReferences looks up the underlay definition handle in the given table and, only when it
 * resolves to a CadUnderlayDefinition2, appends a code-5 record to handleRecords. beforeWrite
 * writes every entry of handleRecords, so a definition record reaches the stream only if
 * resolveReferences ran before it.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;

import java.util.Iterator;

public class CadUnderlayWriter extends CadEntityWriter2 {
    private final CadUnderlay underlay;

    public CadUnderlayWriter(CadBitStream buffer, CadUnderlay item, int type, ObjectContext context) {
        super(buffer, item, type, context);
        this.underlay = item;
    }

    @Override
    protected boolean writeEntityData() {
        this.write3DPoint(this.underlay.getExtrusionDirection());
        this.write3DPoint(this.underlay.getInsertionPoint());
        // The stored rotation angle is passed through AngleConversion.degreesToRadians before it
        // is written as a double.
        this.writeDouble(AngleConversion.degreesToRadians(this.underlay.getRotationAngle()));
        this.writeDouble(this.underlay.getScaleX());
        this.writeDouble(this.underlay.getScaleY());
        this.writeDouble(this.underlay.getScaleZ());
        // Flags, contrast and fade are each cast to one byte, which keeps only the low 8 bits, so
        // a value of 300 would be written as 44.
        this.writeByte((byte) this.underlay.getFlags());
        this.writeByte((byte) this.underlay.getContrast());
        this.writeByte((byte) this.underlay.getFade());
        // The point count goes ahead of the points so a reader knows how many coordinate pairs
        // follow; an empty boundary writes 0 and no points.
        this.writeInt(this.underlay.getClipBoundaryPoints().size());

        Iterator iPoint = this.underlay.getClipBoundaryPoints().iterator();
        try {
            while (iPoint.hasNext())
                this.write2DPointCoords((Cad2DPoint) iPoint.next());
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so this also
            // happens if a point write throws.
            if (TypeUtils.isInstanceOf(iPoint, Disposable.class))
                ((Disposable) iPoint).dispose();
        }

        return true;
    }

    @Override
    protected void beforeWrite() {
        Iterator iRecord = this.handleRecords.iterator();
        try {
            while (iRecord.hasNext())
                this.writeHandle((CadHandleInfo) iRecord.next());
        } finally {
            if (TypeUtils.isInstanceOf(iRecord, Disposable.class))
                ((Disposable) iRecord).dispose();
        }
    }

    @Override
    public void writeString(String name) {
        this.writeEncodedString(name);
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {
        super.resolveReferences(table);
        // A null or empty definition id skips the lookup entirely, and no definition record is
        // added.
        if (!StringUtils.isNullOrEmpty(this.underlay.getAcDbUnderlayDefinitionObjectId())) {
            // The id is parsed as hexadecimal, so "1F" gives handle 31.
            long handle = HandleParser.parseLong(this.underlay.getAcDbUnderlayDefinitionObjectId(), 16);
            Object obj = table.getEntity(handle);
            CadUnderlayDefinition2 def = TypeUtils.tryCast(obj, CadUnderlayDefinition2.class);
            // A handle that is missing from the table, or that maps to another writer type, adds
            // nothing.
            if (def == null)
                return;

            CadHandleInfo inf;

            inf = new CadHandleInfo();
            inf.setCode(5);
            inf.setCount(this.significantByteCount(handle));
            inf.setValue(handle);

            // This record is appended after whatever super.resolveReferences put into
            // handleRecords, and beforeWrite emits the records in that order.
            this.handleRecords.addItem(inf);
        }
    }
}
