/*
 * Writes a wipeout entity with type code 0x1FD. writeEntityData writes the class version, the
 * insertion point and the U and V vectors, the image size, the display properties, a
 * clipping-state bit, three display bytes, the applyClipping hook (empty here), the boundary type,
 * the boundary count and then the boundary points. resolveReferences appends a code-5 image
 * definition record and a code-3 reactor record after the records added by super, each only when
 * its reference string is not null or empty.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;

import java.util.Iterator;

public class CadWipeoutWriter2 extends CadEntityWriter2 {

    private final CadWipeout wipeout;

    public CadWipeoutWriter2(CadBitStream stream, CadWipeout wipeout, ObjectContext version) {
        super(stream, wipeout, 0x1FD, version);
        this.wipeout = wipeout;
    }

    @Override
    protected boolean writeEntityData() {
        this.writeInt(this.wipeout.getClassVersion());
        this.write3DPoint(this.wipeout.getInsertionPoint());
        this.write3DPoint(this.wipeout.getVectorU());
        this.write3DPoint(this.wipeout.getVectorV());
        this.write2DPointCoords(this.wipeout.getImageSizeInPixels());
        this.writeShortValue(this.wipeout.getImageDisplayProp());
        // Only clipping state 1 writes true; any other state writes false.
        this.writeBit(this.wipeout.getClippingState() == 1);
        // Brightness, contrast and fade are cast to one byte each, so only their low 8 bits are
        // written.
        this.writeByte((byte) this.wipeout.getWipeoutBrightness());
        this.writeByte((byte) this.wipeout.getWipeoutContrast());
        this.writeByte((byte) this.wipeout.getFade());
        // In this class the hook writes nothing; CadWipeoutWriterWithClipping inserts a bit at
        // this position.
        this.applyClipping(wipeout.getClippingMode());
        this.writeShortValue(this.wipeout.getClippingBoundaryType());
        // The count comes from getClipBoundariesCount rather than from the point list, so the
        // model has to keep it equal to the number of points written below.
        this.writeInt(this.wipeout.getClipBoundariesCount());

        Iterator iPoint = this.wipeout.getClipBoundaryPoints().iterator();
        try {
            while (iPoint.hasNext())
                this.write2DPointCoords((Cad2DPoint) iPoint.next());
        } finally {
            if (TypeUtils.isInstanceOf(iPoint, Disposable.class))
                ((Disposable) iPoint).dispose();
        }

        return true;
    }

    protected void applyClipping(boolean clippingMode) {

    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {
        super.resolveReferences(table);
        if (!StringUtils.isNullOrEmpty(this.wipeout.getImageDefReference())) {
            // The image definition reference is parsed as hexadecimal, so "2A" gives handle 42,
            // and it is recorded with code 5.
            long handle = HandleParser.parseLong(this.wipeout.getImageDefReference(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(5);
            info.setCount(significantByteCount(handle));
            info.setValue(handle);
            this.handleRecords.addItem(info);
        }
        if (!StringUtils.isNullOrEmpty(this.wipeout.getImageDefReactorReference())) {
            // The reactor reference uses code 3 and is appended after the image definition record
            // when both are present.
            long handle = HandleParser.parseLong(this.wipeout.getImageDefReactorReference(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(3);
            info.setCount(significantByteCount(handle));
            info.setValue(handle);
            this.handleRecords.addItem(info);
        }
    }

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }
}
