/*
 * Decodes a sky light background object, which carries only the common object header and a
 * version, into the CadSkyLightBackGround given to the constructor. After read() and its trailer
 * have collected handle references, resolveReferences uses them to set a soft owner and, from
 * handles with code 5, a referenced object handle. collectInto then adds the background to the
 * document's objects.
 */
package com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.engine.core.dwg.common.NumberFormatting;
import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.EmptyObjectReader;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.objectreaders.CadObjectCollection;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectReaderBase;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.engine.core.dwg.types.Casts;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SkyLightBackgroundReader extends ObjectReaderBase {
    private final CadSkyLightBackGround background;
    private ItemList<CadHandleInfo> handles;

    public SkyLightBackgroundReader(CadSkyLightBackGround objectSkyLightBackground, int iOffset, ObjectContext rCed) {
        super(objectSkyLightBackground, iOffset, rCed);
        background = objectSkyLightBackground;
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        background.setObjectHandle(NumberFormatting.format(getHandle(), "X"));
        readExtendedObjectData(background.getXdataContainer());
        // The reactor count is bracketed by beginReactorCount and endReactorCount, and the storage
        // flag that follows is consumed without being stored.
        getBitContext().beginReactorCount();
        background.setNumreactors(readBitLong());
        getBitContext().endReactorCount();
        getBitContext().readStorageFlag();
        background.setVersion(readBitLong());
        readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection rObjectCollection) {
        // Only the first handle found in the collection becomes the soft owner. Handles without a
        // reader are skipped, and the iterator is disposed in finally when it is Disposable.
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo osHandle = (CadHandleInfo) iterator.next();
                long currentHandle = resolveHandle(osHandle);
                if (!background.isSoftOwnerSet()) {
                    ObjectReaderBase rReader =
                            rObjectCollection.findByHandle(currentHandle);
                    if (rReader != null) {
                        background.setSoftOwner(NumberFormatting.format(rReader.getHandle(), "X"));
                    }
                }

                // This check runs for every handle, whether or not the soft owner is set. If two
                // code-5 handles both match an EmptyObjectReader, the second overwrites the first,
                // and a null from Casts.asType leaves the referenced handle unchanged.
                if (osHandle.getCode() == 5) {
                    EmptyObjectReader rReader = Casts.asType(rObjectCollection.findByHandle(currentHandle),
                            EmptyObjectReader.class);
                    if (rReader != null) {
                        background.setReferencedObjectHandle(NumberFormatting.format(rReader.getHandle(), "X"));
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
        // Gathers handle references while the offset is below the bit length minus 24, so no
        // handle read ever starts within the final 24 bits.
        while (getOffset() < getBitArray().getBitLength() - 24) {
            getHandles().addItem(readHandleReference());
        }
    }
}
