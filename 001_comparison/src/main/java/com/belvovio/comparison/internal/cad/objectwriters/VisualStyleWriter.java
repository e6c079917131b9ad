/*
 * Writes a visual style object from two stored byte blocks plus a list of handles.
 * resolveReferences fills the items list with the soft owner and each hexadecimal string from y().
 * write emits z(), then either writes A() and ends the record, or ends the record and writes those
 * handles. Handles therefore reach the stream only when A() is null, and only if resolveReferences
 * ran first.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemList;

import java.util.Iterator;

public class VisualStyleWriter extends DrawableEntity {
    protected CadVisualStyle visualStyle;
    /**
     * Handle entries in insertion order; the list starts empty.
     */
    private ItemList<CadHandleInfo> items;
    
    public VisualStyleWriter(CadBitStream buffer, CadVisualStyle visualStyle, ObjectContext context)
    {
        super(147, context);
        this.setBuffer(buffer);
        this.visualStyle = visualStyle;
        this.setItems(new ItemList<CadHandleInfo>());
    }
    
    @Override
    public void write() {
        this.getBuffer().writeData(this.visualStyle.z());
        if (this.visualStyle.A() != null) {
            // The size is the bit position after z() plus one, recorded before A() is written; for
            // a stream at bit 100 it becomes 101.
            this.setSize(this.getBuffer().getBitPosition() + 1L);
            this.getBuffer().writeData(this.visualStyle.A());
            this.getContext().endRecord();
        }
        else {
            // Here the record is closed before the handles are written, the reverse of the A()
            // branch, where endRecord comes last.
            this.getContext().endRecord();
            this.writeEntries();
        }
    }
    
    @Override
    public void resolveReferences(final EntityList entities) {
        if (!StringUtils.isNullOrEmpty(this.visualStyle.getSoftOwner())) {
            // Held in a one-element final array so that the anonymous predicate below can read the
            // parsed value.
            final long[] softOwnerHanlde = { HandleParser.parseHandle(this.visualStyle.getSoftOwner(), 16) };
            final DrawableEntity foundItem = entities.getEntity(softOwnerHanlde[0]);
            final CadHandleInfo existedItem = this.getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(final CadHandleInfo i) {
                    return i.getCode() == 4 && i.getValue() == softOwnerHanlde[0];
                }
            });
            // The soft owner is added only when some entity in the list has that handle and no
            // code 4 entry with the same value is already in items, so repeated calls add it at
            // most once.
            if (foundItem != null && existedItem == null) {
                final CadHandleInfo info = new CadHandleInfo();
                info.setCode(4);
                info.setCount(this.significantByteCount(softOwnerHanlde[0]));
                info.setValue(softOwnerHanlde[0]);
                this.getItems().addItem(info);
            }
        }
        // These strings are appended without that duplicate check, so a second call to
        // resolveReferences repeats them.
        Iterator iterator = this.visualStyle.y().iterator();
        try {
            while (iterator.hasNext()) {
                final long handle = HandleParser.parseHandle((String) iterator.next(), 16);
                final CadHandleInfo info2 = new CadHandleInfo();
                info2.setCode(4);
                info2.setCount(this.significantByteCount(handle));
                info2.setValue(handle);
                this.getItems().addItem(info2);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
    
    protected final ItemList<CadHandleInfo> getItems() {
        return this.items;
    }
    
    protected final void setItems(final ItemList<CadHandleInfo> value) {
        this.items = value;
    }
    
    @Override
    protected void writeEntries() {
        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                this.writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
