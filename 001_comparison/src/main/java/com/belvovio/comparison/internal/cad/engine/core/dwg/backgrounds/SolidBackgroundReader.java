/*
 * Decodes a solid background object, whose payload after the common header is a version and a
 * single color value, into the CadSolidBackground given to the constructor. Handle references left
 * in the trailer feed resolveReferences, which sets the soft owner, and collectInto adds the
 * background to the document's objects.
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
import com.belvovio.comparison.internal.cad.engine.core.fileformats.cad.cadobjects.background.CadSolidBackground;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SolidBackgroundReader extends ObjectReaderBase {
    private final CadSolidBackground background;
    private ItemList<CadHandleInfo> handles;

    public SolidBackgroundReader(CadSolidBackground objectSolidBackground, int iOffset, ObjectContext rCed) {
        super(objectSolidBackground, iOffset, rCed);
        background = objectSolidBackground;
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        background.setObjectHandle(NumberFormatting.format(getHandle(), "X"));
        readExtendedObjectData(background.getXdataContainer());
        // The reactor count is read inside the begin/end reactor-count bracket, and the storage
        // flag read afterwards is consumed but not stored.
        getBitContext().beginReactorCount();
        background.setNumreactors(readBitLong());
        getBitContext().endReactorCount();
        getBitContext().readStorageFlag();
        background.setVersion(readBitLong());
        background.setColorValue(readBitLong());
        readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection rObjectCollection) {
        // Each handle is resolved in order. The first one whose reader exists in the collection
        // sets the soft owner, and later handles are not looked up while isSoftOwnerSet is true.
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                long currentHandle = resolveHandle((CadHandleInfo) iterator.next());
                if (!background.isSoftOwnerSet()) {
                    ObjectReaderBase rReader =
                            rObjectCollection.findByHandle(currentHandle);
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
        // Reads handle references while the offset is below the bit length minus 24. For a 200-bit
        // array that limit is 176, and a handle that starts at 170 is still read in full even if
        // it ends past 176.
        while (getOffset() < getBitArray().getBitLength() - 24) {
            getHandles().addItem(readHandleReference());
        }
    }
}
