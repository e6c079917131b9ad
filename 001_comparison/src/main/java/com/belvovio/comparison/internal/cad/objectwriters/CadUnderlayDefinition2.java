/*
 * Serializes an underlay definition object into a bit stream in two phases. resolveReferences
 * parses the soft owner and each string from y() as hexadecimal handles and appends them to the
 * items list. write then emits the extended data, the reactor count, the path and the name, and
 * finally calls writeEntries to emit those collected handles. resolveReferences must therefore run
 * before write, or no handles are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemList;

import java.util.Iterator;

class CadUnderlayDefinition2 extends DrawableEntity {
    private final CadUnderlayDefinition underlayDefinition;
    /**
     * Handles gathered by resolveReferences and written in insertion order by writeEntries. The
     * list starts empty and is only appended to, so calling resolveReferences twice writes every
     * handle twice.
     */
    private ItemList<CadHandleInfo> items;

    public CadUnderlayDefinition2(CadBitStream buffer, CadUnderlayDefinition underlayDefinition, int underlayDefinitionType, ObjectContext context) {
        super(underlayDefinitionType, context);
        this.setBuffer(buffer);
        this.underlayDefinition = underlayDefinition;
        this.setItems(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write() {
        this.writeXdata(this.underlayDefinition.getXdataContainer());
        // Handle reference settings change around the reactor count: index 0 before it, then flag
        // on and state off before the path and name strings.
        this.getHandleRef().setIndex(0);
        this.writeInt(this.underlayDefinition.getNumreactors());
        this.getHandleRef().setFlag(true);
        this.getHandleRef().setState(false);
        // Goes through writeString, so a subclass that overrides it changes how the path and name
        // are encoded.
        this.writeString(this.underlayDefinition.getUnderlayPathAndFileName());
        this.writeString(this.underlayDefinition.getUnderlayName());

        this.writeEntries();
    }

    @Override
    public void resolveReferences(EntityList entities) {
        if (!StringUtils.isNullOrEmpty(this.underlayDefinition.getSoftOwner())) {
            // Parsed as base 16, so a soft owner of "1A" yields handle 26; the entry uses code 4
            // and the byte count from significantByteCount.
            long softOwner = HandleParser.parseHandle(this.underlayDefinition.getSoftOwner(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(4);
            info.setCount(this.significantByteCount(softOwner));
            info.setValue(softOwner);
            this.getItems().addItem(info);
        }
        Iterator iterator = this.underlayDefinition.y().iterator();
        try {
            while (iterator.hasNext()) {
                long layerHandle = HandleParser.parseHandle((String) iterator.next(), 16);
                CadHandleInfo info = new CadHandleInfo();
                info.setCode(4);
                info.setCount(this.significantByteCount(layerHandle));
                info.setValue(layerHandle);
                this.getItems().addItem(info);
            }
        } finally {
            // Disposes the iterator only when it implements Disposable; ordinary iterators are
            // left alone.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(final ItemList<CadHandleInfo> value) {
        items = value;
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

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }
}
