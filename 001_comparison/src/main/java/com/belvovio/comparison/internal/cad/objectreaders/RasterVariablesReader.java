/*
 * Reads a raster-variables object and links it to its owner. read fills the object in stream
 * order: its handle, extended data and reactor count, then the class version and three short
 * settings; readTrailer then gathers handle references into a list. resolveReferences must run
 * after read has filled that list: it looks each handle up and sets the soft owner from the first
 * one found. collectInto adds the object to the collector.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.collectors.ObjectCollector;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class RasterVariablesReader extends ObjectReaderBase {
    private final RasterVariables rasterVariables;
    /**
     * Handle references gathered by readTrailer and consumed by resolveReferences; the constructor
     * creates the list empty.
     */
    private ItemList<CadHandleInfo> handles;

    public RasterVariablesReader(RasterVariables rasterVariables, int index, ObjectContext context) {
        super(rasterVariables, index, context);
        this.rasterVariables = rasterVariables;
        this.setHandles(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        rasterVariables.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));

        this.readExtendedObjectData(rasterVariables.getXdataContainer());
        // The reactor count is read between the begin and end reactor calls, and endCommonData
        // marks where the object-specific fields start.
        this.getBitContext().beginReactors();
        rasterVariables.setNumreactors(this.readBitLong());
        this.getBitContext().endReactors();
        this.getBitContext().endCommonData();
        rasterVariables.setClassVersion(this.readBitLong());
        rasterVariables.setImageFrameFlag(this.readBitShort());
        rasterVariables.setImageDisplayQuality(this.readBitShort());
        rasterVariables.setInsertingImagesUnits(this.readBitShort());

        this.readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator<CadHandleInfo> iterator = this.getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                // Every handle is considered, whatever its code. Once a soft owner is set, later
                // matches are ignored, so the first handle that resolves to a known object wins.
                long handle = resolveHandle(iterator.next());
                ObjectReaderBase target = objects.findByHandle(handle);
                if (target != null && !rasterVariables.isSoftOwnerSet()) {
                    rasterVariables.setSoftOwner(CadHandleUtils.format(target.getHandle(), "X"));
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if a lookup throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(ObjectCollector context) {
        context.getObjects().addItem(rasterVariables);
    }

    @Override
    protected void readTrailer() {
        // collect handle references up to the trailing 24 bits
        while (this.getOffset() < this.getBitArray().getLength() - 24L) {
            // Each reference read moves the offset forward. For a 200-bit array, references are
            // read while the offset is below 176.
            this.getHandles().addItem(this.readHandleReference());
        }
    }

    private ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    private void setHandles(ItemList<CadHandleInfo> handles) {
        this.handles = handles;
    }
}
