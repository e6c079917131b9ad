/*
 * Reads a wipeout entity's object data into a CadWipeout: image placement and size, display
 * settings, a clipping mode through an overridable hook, and then a clip boundary whose vertex
 * count is checked against the remaining bits. resolveReferences then sorts the entity's handles
 * into the image definition and reactor references. Writing object data emits nothing and reports
 * success.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.objectreaders.CadEntity;
import com.belvovio.comparison.internal.cad.objectreaders.ColorEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.LayerEntryReader;
import com.belvovio.comparison.internal.cad.objectreaders.MaterialObject;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectReaderBase;
import com.belvovio.comparison.internal.cad.objectreaders.CadObjectCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.external.vendor.cad.impl.utils.TypeUtils;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.external.vendor.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;

import java.util.Iterator;

public class WipeoutBase extends CadEntity {
    /**
     * The wipeout being filled; both the data read and the reference step write into it.
     */
    private final CadWipeout wipeout;

    public WipeoutBase(CadWipeout wipeout, int offset, ObjectContext context) {
        super(wipeout, offset, context);
        this.wipeout = wipeout;

    }

    @Override
    public boolean readObjectData() {
        wipeout.setClassVersion(readBitLong());
        readBitDouble3(wipeout.getInsertionPoint());
        readBitDouble3(wipeout.getVectorU());
        readBitDouble3(wipeout.getVectorV());
        readRowDouble2(wipeout.getImageSizeInPixels());
        wipeout.setImageDisplayProp(readBitShort());
        wipeout.setClippingState((short)(readBit() ? 1 : 0));
        // Masking keeps only the low eight bits, so brightness, contrast and fade each land in 0
        // to 255; a signed byte of -56 would be stored as 200.
        wipeout.setWipeoutBrightness((short)(readRowChar() & 255));
        wipeout.setWipeoutContrast((short)(readRowChar() & 255));
        wipeout.setFade((short)(readRowChar() & 255));

        // Hook that reads no bits here; WipeoutClipReader reads one bit at this point, so the two
        // layouts differ.
        wipeout.setClippingMode(readClippingMode());
        wipeout.setClippingBoundaryType(readBitShort());
        if (wipeout.getClippingBoundaryType() == 1) {
        }

        // The stored count is one more than the value read: reading 4 gives a count of 5, four
        // vertices are read below, and the closing copy of the first brings the list to 5.
        wipeout.setClipBoundariesCount(readBitLong() + 1);
        long vertexCount = (long) wipeout.getClipBoundariesCount() - 1;
        // each vertex is stored as two raw doubles (128 bits)
        long availableBits = getBitArray().getLength() - getOffset();
        // Each vertex needs 128 bits, so 4 vertices need 512; a count larger than the remaining
        // bits aborts before the list grows.
        if (vertexCount > 0 && vertexCount * 128L > availableBits) {
            throw new IllegalStateException("Clip boundary vertex count exceeds the object data");
        }
        for (int i = 0; i < wipeout.getClipBoundariesCount() - 1; i++) {
            Cad2DPoint vector2 = new Cad2DPoint();
            readRowDouble2(vector2);
            wipeout.getClipBoundaryVertices().addItem(vector2);
        }

        // close the boundary by repeating the first vertex
        wipeout.getClipBoundaryVertices().addItem(wipeout.getClipBoundaryVertices().get_Item(0));
        return true;
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        super.resolveReferences(objects);
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo h = (CadHandleInfo) iterator.next();
                // The found object only serves to keep code-5 handles that point at a layer, color
                // or material out of the image definition reference.
                ObjectReaderBase obj = objects.findByHandle(h.getValue());

                // Every handle is checked, so when several match, the last one wins.
                if (h.getCode() == 5 && !TypeUtils.isInstanceOf(obj, LayerEntryReader.class) && !TypeUtils
                        .isInstanceOf(obj, ColorEntityReader.class) && !TypeUtils.isInstanceOf(obj, MaterialObject.class)) {
                    wipeout.setImageDefReference(CadHandleUtils.format(h.getValue(), "X"));
                } else if (h.getCode() == 3) {
                    wipeout.setImageDefReactorReference(CadHandleUtils.format(h.getValue(), "X"));
                }
            }
        } finally {
            // Runs in finally so an iterator that needs disposing is released even if the loop
            // throws.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }

    @Override
    protected void readTrailer() {
        prepareTrailerRead();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        prepareTrailerWrite();
        super.writeTrailer(bitStream);
    }

    @Override
    protected boolean writeObjectData(CadBitStream bitStream) {
        return true;
    }

    /**
     * Default for the base layout: returns false without consuming a bit.
     */
    protected boolean readClippingMode() {
        return false;
    }
}
