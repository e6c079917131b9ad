/*
 * Serializes a dictionary-variable object in two passes. resolveReferences must run first and
 * turns the soft owner into handle entries. write then emits xdata, the reactor count, the schema
 * byte and the value string. It finishes with beforeWrite, which writes the collected handles.
 * writeData and writeFlags are empty hooks that subclasses fill.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

import java.util.Iterator;

/**
 * Represents writer interface for variable dictionaries
 */
public class CadDictionaryVarRecord extends DrawableEntity {

    private CadDictionaryVar variable;

    final CadDictionaryVar getVariable() {
        return variable;
    }

    final void setVariable(CadDictionaryVar value) {
        variable = value;
    }

    /**
     * Holds the handle entries that beforeWrite writes in insertion order. Nothing clears it, so
     * each extra resolveReferences call appends its handles again.
     */
    private final ItemList<CadHandleInfo> items;

    public CadDictionaryVarRecord(CadBitStream buffer, CadDictionaryVar dictionaryVar, LayerSet layerSet) {
    	super(0x57, layerSet);
        this.setBuffer(buffer);
        this.setVariable(dictionaryVar);
        items = new ItemList<CadHandleInfo>();
    }

    /**
     * This method updates data in streams
     */
    @Override
    public void write() {

        // * Xdata
        writeXdata(getVariable().getXdataContainer());
        {
            // * Entity handle
            writeData();
            writeInt(getVariable().getNumreactors());
            writeFlags();
            getHandleRef().setFlag(false);
            writeByte((byte) getVariable().getObjectSchemaNumber());
            writeString(getVariable().getValue());
        }
        // Handles always come after every field. If resolveReferences has not run, the list is
        // empty and no handles are written.
        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entityList) {
        CadHandleInfo handleInfo = null;
        // Without a soft owner no handle is added at all, not even for reactors.
        if (!StringUtils.isNullOrEmpty(getVariable().getSoftOwner())) {
            long refIndex = HandleParser.parse(getVariable().getSoftOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(4);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            // The owner is stored relative to this position when the offset is 2 to 0x27. For
            // example, position 48 and owner "20" (32 with radix 16) give offset 16, stored as
            // code 12. Offset 1 becomes a bare code 8, and any other offset uses the absolute
            // code-4 handle.
            long offset = getPosition() - refIndex;
            if (offset == 1) {
                // * Offset handle is always not hard and not signed
                CadHandleInfo offsetInfo = new CadHandleInfo();
                offsetInfo.setCode(8);
                offsetInfo.setCount(0);
                offsetInfo.setValue(0L);
                items.addItem(offsetInfo);
            } else if (offset > 1 && offset < 0x28) {
                CadHandleInfo offsetInfo = new CadHandleInfo();
                offsetInfo.setCode(12);
                offsetInfo.setCount(significantByteCount(offset));
                offsetInfo.setValue(offset);
                items.addItem(offsetInfo);
            } else {
                items.addItem(handleInfo);
            }
            // The reactor entry reuses the absolute code-4 handle object, even when the owner
            // itself was offset-coded.
            if (getVariable().getNumreactors() > 0) {
                items.addItem(handleInfo);
            }
        }
    }

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }

    protected void writeData() {
    }

    protected void writeFlags() {
    }

    @Override
    protected void beforeWrite() {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            // Release the iterator when it holds resources
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
