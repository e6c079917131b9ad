/*
 * Decodes a gradient background object from DWG bit data into the CadGradientBackground passed to
 * the constructor. read() fills the handle, extended data, reactor count, version, three colors
 * and the horizon, height and rotation values, then readTrailer gathers the leftover handle
 * references. resolveReferences turns those handles into a soft owner through the object
 * collection, and collectInto adds the background to the document's objects.
 */
package com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.engine.core.dwg.common.NumberFormatting;
import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.objectreaders.CadObjectCollection;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectReaderBase;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.engine.core.dwg.types.Casts;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.cad.cadobjects.background.CadGradientBackground;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class GradientBackgroundReader extends ObjectReaderBase {
    /**
     * The object being filled; the same instance is passed to the base constructor and is later
     * added to the document by collectInto.
     */
    private final CadGradientBackground background;
    private ItemList<CadHandleInfo> handles;

    public GradientBackgroundReader(CadGradientBackground objectGradientBackground, int iOffset, ObjectContext rCed) {
        super(objectGradientBackground, iOffset, rCed);
        background = objectGradientBackground;
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        background.setObjectHandle(NumberFormatting.format(getHandle(), "X"));
        readExtendedObjectData(background.getXdataContainer());
        // The reactor count is read between beginReactorCount and endReactorCount on the bit
        // context, and the storage flag that follows is consumed without being stored.
        getBitContext().beginReactorCount();
        background.setNumreactors(readBitLong());
        getBitContext().endReactorCount();
        getBitContext().readStorageFlag();
        background.setVersion(readBitLong());
        background.setColorTopValue(readBitLong());
        background.setColorMiddleValue(readBitLong());
        background.setColorBottomValue(readBitLong());
        background.setHorizon(readBitDouble());
        background.setHeight(readBitDouble());
        background.setRotation(readBitDouble());
        readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection rObjectCollection) {
        // Every handle is resolved, but only the first one found in the collection sets the soft
        // owner, because later handles are not looked up once isSoftOwnerSet is true. Handles with
        // no reader are skipped, and the iterator is disposed in finally when it is Disposable.
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                long currentHandle = resolveHandle((CadHandleInfo) iterator.next());
                if (!background.isSoftOwnerSet()) {
                    ObjectReaderBase rReader = rObjectCollection.findByHandle(currentHandle);
                    if (rReader != null) {
                        background.setSoftOwner(NumberFormatting.format(rReader.getHandle(), "X"));
                    }
                }
            }
        } finally {
            if (Casts.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext rDwgCtx) {
        rDwgCtx.getObjects().addItem(background);
    }

    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    @Override
    protected void readTrailer() {
        // Collects handle references until fewer than 24 bits remain. With a bit length of 1000, a
        // read starts only while the offset is below 976, and a bit array of 24 bits or fewer
        // yields no handles.
        while (getOffset() < getBitArray().getBitLength() - 24) {
            getHandles().addItem(readHandleReference());
        }
    }
}
