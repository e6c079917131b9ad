/*
 * Parses a render-settings object from a bit stream into the supplied entry, then registers it
 * with the document. read fills the entry's fields in a fixed order and ends with readTrailer,
 * which gathers every remaining handle reference into the handles list. resolveReferences later
 * scans that list for a soft owner, and collectInto adds the entry to the document's object list.
 * Subclasses override readText and readTrailer to change where text and handles come from.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.external.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class DictionaryEntryObject extends ObjectReaderBase {
    private final RapidRtRenderSettings entry;

    public DictionaryEntryObject(RapidRtRenderSettings entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
        this.entry = entry;
        // The list is assigned here, after the superclass constructor has run, so it is still null
        // during that constructor; every later read or resolve relies on it being set.
        setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        entry.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));

        readExtendedObjectData(entry.getXdataContainer());

        getBitContext().readObjectHeader();

        entry.setNumreactors(readBitLong());
        // The no-hard-owner and storage flags are read only to advance the stream; their values
        // are discarded.
        getBitContext().readNoHardOwnerFlag();

        getBitContext().readStorageFlag();
        // The fields below must be read in exactly this order, since each read consumes bits from
        // the same cursor.
        entry.setMaxDepth(readBitLong());
        entry.setOutputName(readText());
        entry.setUseGlobalIllumination(readBit());
        entry.setUseShadows(readBit());
        entry.setUseReflections(readBit());
        entry.setUseRefractions(readBit());
        entry.setSkyFileName(readText());
        entry.setEnvironmentName(readText());
        entry.setSamplesPerPixel(readBitLong());
        entry.setMaxRayDepth(readBitLong());
        entry.setGammaMode(readBitShort());
        entry.setMinSamples(readBitLong());
        entry.setMaxSamples(readBitLong());
        entry.setFilterType(readBitShort());
        entry.setColorMode(readBitShort());
        entry.setExposure(readBitDouble());
        entry.setGamma(readBitDouble());
        entry.setAdaptive(readBit());
        readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
        Iterator<CadHandleInfo> it = getHandles().iterator();
        try {
            while (it.hasNext()) {
                CadHandleInfo handle = it.next();
                // Only code-4 handles count, and only the first one takes effect, because the soft
                // owner is set only while it is still null or empty.
                if (handle.getCode() == 4) {
                    if (StringUtils.isNullOrEmpty(entry.getSoftOwner())) {
                        entry.setSoftOwner(CadHandleUtils.format(handle.getValue(), "X"));
                    }
                }
            }
        } finally {
            // The iterator is disposed even if formatting a handle throws.
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext context) {
        context.getObjectList().addItem(entry);
    }

    private ItemList<CadHandleInfo> handles;

    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    @Override
    protected void readTrailer() {
        // Stops once at most 24 bits (3 * 8) remain; for a 200-bit object, references are read
        // while the offset is below 176.
        while (getOffset() < getBitArray().getLength() - 3 * 8) {
            getHandles().addItem(readHandleReference());
        }
    }
}
