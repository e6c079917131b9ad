/*
 * Serializes a dictionary-with-default object. resolveReferences builds an ordered handle list
 * from the soft owner, the reactors and each dictionary entry. write emits xdata, the reactor
 * count, the entry-name count, four subclass hooks and the entry names, then beforeWrite writes
 * the handles. Subclasses change output only through the hooks and writeString, so the order of
 * fields and handles is fixed here.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;

import java.util.Iterator;

/**
 * Represents writer interface for dictionaries with default
 */
class CadDictionaryWithDefaultRecord extends DrawableEntity {

    private CadDictionaryWithDefault dictionary;

    public final CadDictionaryWithDefault getDictionary() {
        return dictionary;
    }

    protected final void setDictionary(CadDictionaryWithDefault value) {
        dictionary = value;
    }

    /**
     * Package-visible handle list that resolveReferences fills and beforeWrite drains. It is never
     * cleared, so resolving twice writes every handle twice.
     */
    ItemList<CadHandleInfo> items;

    public CadDictionaryWithDefaultRecord(CadBitStream buffer, CadDictionaryWithDefault dictionary, LayerSet layerSet) {
    	super(0x46, layerSet);
        this.setBuffer(buffer);
        this.setDictionary(dictionary);
        items = new ItemList<CadHandleInfo>();
    }

    /**
     * This method updates data in streams
     */
    @Override
    public void write() {

        // * Xdata
        writeXdata(getDictionary().getXdataContainer());
        {
            // * Entity handle
            writeData();
            writeInt(getDictionary().getNumreactors());
            writeFlags();
            getHandleRef().setFlag(false);
            // The count comes from getEntryNames, the same collection looped below, so the count
            // matches the strings written. Entry handles come from getEntries instead.
            writeInt(getDictionary().getEntryNames().size());
            // writeOwners and then writeEntries run between the count and the name strings, so
            // subclass fields land exactly at that point.
            writeOwners();
            writeEntries();
            Iterator iterator = getDictionary().getEntryNames().iterator();
            // The finally block disposes a Disposable iterator even when writing a name throws.
            try {
                while (iterator.hasNext()) {
                    writeString((String) iterator.next());
                }
            } finally {
                // Release the iterator when it holds resources
                if (TypeCheck.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Handles always follow the names. With no earlier resolveReferences call, nothing is
        // written here.
        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entityList) {
        CadHandleInfo handleInfo = null;
        // refIndex stays 0 when there is no soft owner, but it is only read inside the soft-owner
        // branch.
        long refIndex = 0;
        if (!StringUtils.isNullOrEmpty(getDictionary().getSoftOwner())) {
            refIndex = HandleParser.parse(getDictionary().getSoftOwner(), 16);
            // Unlike the variable writer, any offset above 1 stays relative. For example, position
            // 0x130 and owner "30" give offset 0x100, stored as code 12. Offset 1 becomes a bare
            // code 8, and zero or negative offsets use an absolute code-4 handle.
            long offset = getPosition() - refIndex;
            if (offset == 1) {
                // * Offset handle is always not hard and not signed
                CadHandleInfo offsetInfo = new CadHandleInfo();
                offsetInfo.setCode(8);
                offsetInfo.setCount(0);
                offsetInfo.setValue(0L);
                items.addItem(offsetInfo);
            } else if (offset > 1) {
                CadHandleInfo offsetInfo = new CadHandleInfo();
                offsetInfo.setCode(12);
                offsetInfo.setCount(significantByteCount(offset));
                offsetInfo.setValue(offset);
                items.addItem(offsetInfo);
            } else {
                handleInfo = new CadHandleInfo();
                handleInfo.setCode(4);
                handleInfo.setCount(significantByteCount(refIndex));
                handleInfo.setValue(refIndex);
                items.addItem(handleInfo);
            }
            // A reactor gets a fresh absolute code-4 handle to the same owner, appended after the
            // owner entry.
            if (getDictionary().getNumreactors() > 0) {
                handleInfo = new CadHandleInfo();
                handleInfo.setCode(4);
                handleInfo.setCount(significantByteCount(refIndex));
                handleInfo.setValue(refIndex);
                items.addItem(handleInfo);
            }
        }

        // Each entry value is parsed with radix 16 and appended twice, first as code 2 and then as
        // code 5, so n entries add 2n handles in entry order.
        if (getDictionary().getEntries().size() > 0) {
            Iterator iterator = getDictionary().getEntries().iterator();
            try {
                while (iterator.hasNext()) {
                    long ohandle = HandleParser.parse((String) ((KeyValuePair2) iterator.next()).getValue(), 16);
                    handleInfo = new CadHandleInfo();
                    handleInfo.setCode(2);
                    handleInfo.setCount(significantByteCount(ohandle));
                    handleInfo.setValue(ohandle);
                    items.addItem(handleInfo);

                    handleInfo = new CadHandleInfo();
                    handleInfo.setCode(5);
                    handleInfo.setCount(significantByteCount(ohandle));
                    handleInfo.setValue(ohandle);
                    items.addItem(handleInfo);
                }
            } finally {
                // Release the iterator when it holds resources
                if (TypeCheck.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    protected void writeData() {
    }

    protected void writeFlags() {
    }

    protected void writeOwners() {
    }

    protected void writeEntries() {
    }

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }

    @Override
    protected void beforeWrite() {
        // Writes handles in the order they were appended: owner, reactor, then the entry pairs.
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
