/*
 * Writes a viewport-linked object record containing a name taken from the viewport id, fixed flag
 * values, and a list of handle entries kept by this writer. resolveReferences() fills that list
 * and beforeWrite(), called at the end of write(), writes it. References therefore have to be
 * resolved before write(), or no entries are emitted. writeExtras() is a hook between the xdata
 * and the fixed fields; it is empty here and filled by ViewportEntityWriterLite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.api.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ViewportEntityWriter extends CadObjectBase2 {
    private final CadViewport viewport;
    /**
     * Handle entries owned by this writer, written by beforeWrite() in insertion order. The list
     * is never cleared, so each resolveReferences() call appends again.
     */
    private ItemList<CadHandleInfo> entries;

    public ViewportEntityWriter(CadBitStream stream, CadViewport viewport, ObjectContext context) {
        super(71, context);
        setBuffer(stream);
        this.viewport = viewport;
        this.entries = new ItemList<>();
    }

    @Override
    public void write() {
        writeXdata(this.viewport.getXdataContainer());
        writeExtras();
        writeInt(0);
        // Starts empty so that the name field is still written when the conversion fails.
        String viewName = StringUtils.EMPTY;
        try {
            viewName = CadNameUtils.toName(this.viewport.getViewPortId());
        } catch (RuntimeException e) {
            // Falls back to an empty name when the id cannot be converted.
        }
        writeEncodedString(viewName);
        // Fixed values follow the name: a false bit, a short 0 and two more false bits.
        writeBit(false);
        writeShortValue((short) 0);
        writeBit(false);
        writeBit(false);
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        // An owner record comes first only when a soft owner handle is present, so one call adds
        // four or five entries.
        if (!StringUtils.isNullOrEmpty(this.viewport.getSoftOwner())) {
            long handle = HandleParser.parseHandle(this.viewport.getSoftOwner(), 16);
            CadHandleInfo ownerInfo = new CadHandleInfo();
            ownerInfo.setCode(4);
            ownerInfo.setCount(getHandleSize(handle));
            ownerInfo.setValue(handle);
            entries.addItem(ownerInfo);
        }

        // Four placeholder entries with codes 3, 5, 4 and 5, and no count or value, are always
        // added in this order.
        CadHandleInfo info = new CadHandleInfo();
        info.setCode(3);
        entries.addItem(info);

        CadHandleInfo info1 = new CadHandleInfo();
        info1.setCode(5);
        entries.addItem(info1);

        CadHandleInfo info3 = new CadHandleInfo();
        info3.setCode(4);
        entries.addItem(info3);

        CadHandleInfo info2 = new CadHandleInfo();
        info2.setCode(5);
        entries.addItem(info2);
    }

    protected void writeExtras() {
    }

    @Override
    protected void beforeWrite() {
        // The finally block disposes the iterator if it is Disposable, even when writeEntry
        // throws.
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                writeEntry((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
