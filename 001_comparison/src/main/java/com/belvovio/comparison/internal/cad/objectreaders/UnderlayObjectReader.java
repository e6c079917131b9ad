/*
 * Reads an underlay entity from the bit stream: extrusion, insertion point, rotation, three scale
 * factors, flags, contrast, fade and a counted list of clip points. Rotation is stored in radians
 * but kept in degrees on the model, with conversion in both directions. writeEntityData writes the
 * leading geometry fields in the same order. resolveReferences searches the reference handles for
 * the underlay definition and copies its path, name and handle. Both trailer methods first
 * position at or mark the owner-handle offset, then run the base trailer logic.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.shared.engines.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

class UnderlayObjectReader extends CadEntity {

    /**
     * The model object that every read, write and resolve step here fills or reads; it is
     * protected so subclasses share it.
     */
    protected CadUnderlay underlay;

    public UnderlayObjectReader(CadUnderlay template, int objectType, ObjectContext context) {
        super(template, objectType, context);
        this.underlay = template;
    }

    @Override
    public boolean readObjectData() {
        this.readBitDouble3(this.underlay.getExtrusionDirection());
        this.readBitDouble3(this.underlay.getInsertionPoint());
        // Converts the stored radians to degrees; a stored value of about 1.5708 becomes 90.
        this.underlay.setRotationAngle(AngleConversion.radiansToDegrees(this.readBitDouble()));
        this.underlay.setScaleX(this.readBitDouble());
        this.underlay.setScaleY(this.readBitDouble());
        this.underlay.setScaleZ(this.readBitDouble());
        // Masking keeps only the low 8 bits, giving an unsigned value from 0 to 255; a raw 0xC8
        // becomes 200.
        this.underlay.setFlags(this.readRowChar() & 0xff);
        this.underlay.setContrast((short) (this.readRowChar() & 0xff));
        this.underlay.setFade((short) (this.readRowChar() & 0xff));
        int num_point = this.readBitLong();
        // Stops at the end of the bit array even when num_point is larger.
        for (int i = 0; i < num_point && this.getOffset() < this.getBitArray().getLength(); i++) {
            Cad2DPoint clip = new Cad2DPoint();
            this.readRowDouble2(clip);
            this.underlay.getClipPoints().addItem(clip);
        }
        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream bs) {
        Cad3DPoint nullPoint = new Cad3DPoint();
        Writer.writeBitDouble3(this.underlay.getExtrusionDirection());
        Writer.writeBitDouble3(this.underlay.getInsertionPoint());
        Writer.writeBitDouble(AngleConversion.degreesToRadians(this.underlay.getRotationAngle()));
        Writer.writeBitDouble(this.underlay.getScaleX());
        Writer.writeBitDouble(this.underlay.getScaleY());
        Writer.writeBitDouble(this.underlay.getScaleZ());
        return true;
    }

    @Override
    public void resolveReferences(CadObjectCollection db) {
        super.resolveReferences(db);
        Iterator iterator = this.getReferenceHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                // Only code 5 handles are considered. The first one that resolves to an underlay
                // definition fills the fields and ends the search.
                if (handle.getCode() == 5) {
                    UnderlayDefinitionEntity underlay_def = TypeUtils.asType(
                            db.findByHandle(handle.getValue()), UnderlayDefinitionEntity.class);
                    if (underlay_def != null) {
                        this.underlay.setUnderlayPath(underlay_def.underlayDefinition.getUnderlayPathAndFileName());
                        this.underlay.setUnderlayName(underlay_def.underlayDefinition.getUnderlayName());
                        this.underlay
                                .setAcDbUnderlayDefinitionObjectId(CadHandleUtils.format(underlay_def.getHandle(), "X"));
                        return;
                    }
                }
            }
            // The finally block runs on both return paths, so the iterator is disposed either way.
            return;
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void readTrailer() {
        // The stream is positioned at the owner handle before the base trailer read.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bs) {
        this.markWrittenOffset();
        super.writeTrailer(bs);
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }
}
