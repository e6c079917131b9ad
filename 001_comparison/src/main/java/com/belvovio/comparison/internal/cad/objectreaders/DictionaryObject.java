/*
 * Reads and writes a dictionary object in a bit stream, storing the entry texts on the
 * CadDictionary and gathering the trailing handle references for later use. read and write follow
 * one field order, with empty protected hooks (prefix, post-reactor flag, pre-text flag, cloning
 * flags) that subclasses override to insert version-specific fields at fixed points. After
 * reading, resolveReferences turns the gathered handles into entry handles, nested dictionary
 * variables and the soft owner. collectInto then adds the dictionary to the collected objects.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.collectors.CollectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.utils.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;

import java.util.Iterator;

class DictionaryObject extends ObjectReaderBase {
    public final CadDictionary getDictionary() {
        return this.dictionary;
    }
    
    /**
     * The model object filled by read and resolveReferences; subclasses read their flags straight
     * into it.
     */
    protected CadDictionary dictionary;
    /**
     * Handle references read by readTrailer, in stream order; written back by writeTrailer and
     * interpreted by resolveReferences.
     */
    ItemList<CadHandleInfo> handles;
    
    public DictionaryObject(CadDictionary dictionary, int num, ObjectContext context) {
        super(dictionary, num, context);
        this.dictionary = dictionary;
        this.handles = new ItemList<CadHandleInfo>();
    }
    
    @Override
    public void collectInto(CollectContext context) {
        context.getObjects().addItem(this.dictionary);
    }
    
    @Override
    public void read() {
        this.dictionary.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.dictionary.getXdataContainer());
        this.readPrefix();
        
        this.dictionary.setNumreactors(this.readBitLong());
        this.readPostReactorFlags();
        this.getBitContext().readFlag();
        // Entry count: exactly this many texts are read below, after the hooks, and a count of
        // zero reads no entries.
        int num = this.readBitLong();
        this.readPreTextFlag();
        this.readCloningFlags();
        for (int i = 0; i < num; i++) {
            this.dictionary.a().addItem(this.readText());
        }
        this.readTrailer();
    }
    
    @Override
    public void write(CadBitStream writer) {
        Writer.writeExtendedData(this.getDictionary().getXdataContainer());
        this.writePrefix();
        
        // Always writes zero as the reactor count, whatever numreactors held after reading.
        Writer.writeBitLong(0);
        this.writePostPrefixFlag();
        this.getStreamWriter().writeFlag(false);
        // The count goes out before the hooks and texts, in the same slot read expects it.
        int i = this.getDictionary().a().size();
        Writer.writeBitLong(i);
        this.writePreTextFlag();
        this.writeCloningFlags();
        Iterator iterator = this.getDictionary().a().iterator();
        try {
            while (iterator.hasNext()) {
                this.writeText((String) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.writeTrailer(writer);
    }
    
    protected void readPrefix() {
    }
    
    protected void readPostReactorFlags() {
    }
    
    protected void readCloningFlags() {
    }
    
    protected void readPreTextFlag() {
    }
    
    /**
     * Overridable so subclasses can take entry texts from a string table instead of inline
     * versioned text.
     */
    @Override
    public String readText() {
        return this.readVersionedText();
    }
    
    protected void writePrefix() {
    }
    
    protected void writePostPrefixFlag() {
    }
    
    protected void writeCloningFlags() {
    }
    
    protected void writePreTextFlag() {
    }
    
    @Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }
    
    @Override
    protected void readTrailer() {
        // Collects handle references until the offset comes within 24 of the bit array's length;
        // if it already sits there, no handles are added.
        int i = 24;
        while (this.getOffset() < this.getBitArray().getLength() - i) {
            this.handles.addItem(this.readHandleReference());
        }
    }
    
    @Override
    protected void writeTrailer(CadBitStream writer) {
        // Writes back exactly the handles that were read, in order; a dictionary that was never
        // read writes none.
        Iterator<CadHandleInfo> iterator = this.handles.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo cadHandleInfo = iterator.next();
                Writer.writeHandleReference(cadHandleInfo);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
    
    /**
     * Handles are handled by code, in list order. Code 2 records an entry handle under group 360
     * and, when it resolves to a DictionaryVarObject, moves that variable into the dictionary and
     * disables its reader so the reader's own collectInto skips it; this therefore has to run
     * before the variables are collected. Code 4 sets the soft owner and overwrites any earlier
     * value.
     */
    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
        Iterator<CadHandleInfo> iterator = this.handles.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                if (handle.getCode() == 2) {
                    this.dictionary.c().addItem(new KeyValuePair2<Integer, String>(360, CadHandleUtils.format(handle.getValue(), "X")));
                    DictionaryVarObject dictionaryVarObject = TypeUtils.asType(objectCollection.findByHandle(handle.getValue()), DictionaryVarObject.class);
                    if (dictionaryVarObject != null) {
                        this.dictionary.h().addItem(dictionaryVarObject.getDictionaryVar());
                        dictionaryVarObject.setEnabled(false);
                    }
                }
                if (handle.getCode() == 4) {
                    this.dictionary.setSoftOwner(CadHandleUtils.format(handle.getValue(), "X"));
                }
                // Relative handle codes only supply the owner when none has been set yet
                if (handle.getCode() == 12 && StringUtils.isNullOrEmpty(this.dictionary.getSoftOwner())) {
                    // Code 12 gives an offset below this object's handle: handle 32 with value 3
                    // yields owner 29.
                    long i = this.getHandle() - handle.getValue();
                    this.dictionary.setSoftOwner(CadHandleUtils.format(i, "X"));
                }
                if (handle.getCode() == 8 && StringUtils.isNullOrEmpty(this.dictionary.getSoftOwner())) {
                    // Code 8 ignores its value and takes the handle just below this one: handle 32
                    // yields 31.
                    long i = this.getHandle() - 1;
                    this.dictionary.setSoftOwner(CadHandleUtils.format(i, "X"));
                }
                if (handle.getCode() == 10 && StringUtils.isNullOrEmpty(this.dictionary.getSoftOwner())) {
                    // Code 10 adds its value: handle 32 with value 3 yields owner 35.
                    long i = this.getHandle() + handle.getValue();
                    this.dictionary.setSoftOwner(CadHandleUtils.format(i, "X"));
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
