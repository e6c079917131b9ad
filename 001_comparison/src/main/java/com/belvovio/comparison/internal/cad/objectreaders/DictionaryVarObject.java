/*
 * Reads and writes a single dictionary variable, which is a schema number and one text value
 * followed by trailing handle references. The field order matches the dictionary reader's header,
 * with empty prefix and post-reactor hooks for subclasses. resolveReferences takes only the soft
 * owner from the handles. collectInto adds the variable only while the reader is enabled, because
 * a dictionary that owns it may disable it and collect it itself.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.collectors.CollectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

import java.util.Iterator;

public class DictionaryVarObject extends ObjectReaderBase {
    
    /**
     * Package-private so an owning dictionary reader can pull the variable into its own list.
     */
    final CadDictionaryVar getDictionaryVar() {
        return dictionaryVar;
    }
    
    final void setDictionaryVar(CadDictionaryVar value) {
        dictionaryVar = value;
    }
    
    private CadDictionaryVar dictionaryVar;
    /**
     * Handles gathered by readTrailer, in stream order, and written back unchanged by
     * writeTrailer.
     */
    private final ItemList<CadHandleInfo> handles;
    
    
    public DictionaryVarObject(CadDictionaryVar dictionaryVar, int num, ObjectContext context) {
        super(dictionaryVar, num, context);
        this.setDictionaryVar(dictionaryVar);
        this.handles = new ItemList<CadHandleInfo>();
    }
    
    
    @Override
    public void collectInto(CollectContext context) {
        // A disabled reader adds nothing, so a variable already taken in by its dictionary is not
        // added twice.
        if (this.isEnabled()) {
            context.getObjects().addItem(this.getDictionaryVar());
        }
    }
    
    @Override
    public void read() {
        this.getDictionaryVar().setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.getDictionaryVar().getXdataContainer());
        this.readPrefix();
        
        this.getDictionaryVar().setNumreactors(this.readBitLong());
        this.readPostReactorFlags();
        this.getBitContext().readFlag();
        // The schema number is one raw byte masked to 0–255, so a byte read as -1 becomes 255.
        this.getDictionaryVar().setObjectSchemaNumber((short)(this.readRowChar() & 0xff));
        this.getDictionaryVar().setValue(this.readText());
        this.readTrailer();
    }
    
    @Override
    public void write(CadBitStream writer) {
        Writer.writeExtendedData(this.getDictionaryVar().getXdataContainer());
        this.writePrefix();
        
        // The reactor count is always written as zero.
        Writer.writeBitLong(0);
        this.writePostPrefixFlag();
        this.getStreamWriter().writeFlag(false);
        // Cast back to a byte; values 128–255 keep their low 8 bits, matching the mask applied on
        // read.
        Writer.writeRawChar((byte) this.getDictionaryVar().getObjectSchemaNumber());
        this.writeText(this.getDictionaryVar().getValue());
        this.writeTrailer(writer);
    }
    
    protected void readPrefix() {
    }
    
    protected void readPostReactorFlags() {
    }
    
    protected void writePrefix() {
    }
    
    protected void writePostPrefixFlag() {
    }
    
    @Override
    protected void readTrailer() {
        // Same stopping rule as the dictionary reader: handles are read until the offset comes
        // within 24 of the length.
        int i = 24;
        while (this.getOffset() < this.getBitArray().getLength() - i) {
            this.handles.addItem(this.readHandleReference());
        }
    }
    
    @Override
    protected void writeTrailer(CadBitStream writer) {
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
    
    @Override
    public String readText() {
        return this.readVersionedText();
    }
    
    @Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }
    
    @Override
    public void resolveReferences(CadObjectCollection context) {
        Iterator<CadHandleInfo> iterator = this.handles.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo cadHandleInfo = iterator.next();
                // Only code 4 is used, and when there are several code-4 handles the last one
                // wins.
                if (cadHandleInfo.getCode() == 4) {
                    this.getDictionaryVar().setSoftOwner(CadHandleUtils.format(cadHandleInfo.getValue(), "X"));
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
