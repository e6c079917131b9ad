/*
 * Serializes an image-definition reactor in two steps. resolveReferences collects the soft owner
 * as handle entries, and write emits xdata, a zero handle-ref int, the reactor count, two flag
 * bits and the class version, then writes the collected entries. resolveReferences must run first
 * for handles to appear, and each call appends to the same list.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class RasterImageDefReactorWriter extends CadObjectBase2
{
    /**
     * Source object, fixed at construction.
     */
    private final CadRasterImageDefReactor reactor;

    private ItemList<CadHandleInfo> entries;

    public RasterImageDefReactorWriter(final CadBitStream stream, final CadRasterImageDefReactor object,
            final ObjectContext context)
    {
        // Passes 94 and the context to the base; unlike the other writers here, the stream is
        // attached separately through setBuffer.
        super(94, context);
        this.setBuffer(stream);
        this.reactor = object;
        this.setEntries(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write()
    {
        this.writeXdata(this.reactor.getXdataContainer());
        this.getHandleRef().writeInt(0);
        this.writeInt(this.reactor.getNumreactors());
        this.getHandleRef().writeBitFlag(true);
        // The second flag bit is always false here, unlike writers that write the object's storage
        // flag.
        this.getHandleRef().writeBit(false);
        this.writeInt(this.reactor.getClassVersion2());
        this.beforeWrite();
    }

    @Override
    public void resolveReferences(final LayerAndLineTypeTable tables)
    {
        if (!StringUtils.isEmpty(this.reactor.getSoftOwner()))
        {
            // Parsed as base 16 and stored with code 4 and its significant byte count.
            final long handle = HandleParser.parse(this.reactor.getSoftOwner(), 16);
            final CadHandleInfo handleRecord = new CadHandleInfo();
            handleRecord.setCode(4);
            handleRecord.setCount(this.significantByteCount(handle));
            handleRecord.setValue(handle);
            this.getEntries().addItem(handleRecord);
            // With any reactors the same record is added again, so the owner is written twice.
            if (this.reactor.getNumreactors() > 0)
            {
                this.getEntries().addItem(handleRecord);
            }
        }
    }

    private ItemList<CadHandleInfo> getEntries()
    {
        return this.entries;
    }

    private void setEntries(final ItemList<CadHandleInfo> value)
    {
        this.entries = value;
    }

    @Override
    protected void beforeWrite()
    {
        // Entries are written in insertion order and the list is never cleared, so a repeated
        // resolveReferences duplicates them.
        Iterator<CadHandleInfo> iterator = this.getEntries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.writeHandle(iterator.next());
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator,
                    Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }
}
