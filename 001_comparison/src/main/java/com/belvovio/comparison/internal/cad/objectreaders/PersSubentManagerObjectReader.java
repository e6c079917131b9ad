/*
 * Reads a persistent sub-entity manager object and adds it to the document's object collection.
 * read takes the handle, extended data, reactor count and a storage flag, then sub-entity handles
 * and trailing handle references, in that fixed order. The trailing references are kept on the
 * instance for resolveReferences, which runs later against the whole collection to fill in the
 * soft owner. PersSubentManagerTextObjectReader reuses this sequence and changes how the
 * sub-entity handles and the trailer are located.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.components.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.components.engine.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class PersSubentManagerObjectReader extends ObjectReaderBase {

    /**
     * Shared with subclasses so they can append sub-entity handles to the same manager.
     */
    protected final CadAcDbPersSubentManager subentManager;
    /**
     * Filled by readTrailer and scanned by resolveReferences, so it is empty until read has run.
     */
    private ItemList<CadHandleInfo> handleReferences;

    public PersSubentManagerObjectReader(CadAcDbPersSubentManager persSubentManager, int readOfs, ObjectContext factory) {
        super(persSubentManager, readOfs, factory);
        this.subentManager = persSubentManager;
        this.setHandleReferences(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        this.subentManager.setObjectHandle(CadHandleUtils.formatHandle(this.getHandle(), "X"));
        this.readExtendedObjectData(this.subentManager.getXdataContainer());
        // markStart and markEnd on the bit context surround just the reactor-count read, and
        // nothing else lies between them.
        getBitContext().markStart();
        this.subentManager.setNumreactors(this.readBitLong());
        getBitContext().markEnd();
        // The flag read immediately after the reactor count becomes the storage flag, so that read
        // must come right after markEnd.
        this.subentManager.setStorageFlag(this.getBitContext().readFlag());
        // Sub-entity handles come before the trailer; readTrailer then takes whatever is left
        // above the last 24 bits.
        this.readSubentHandles();
        this.readTrailer();
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator iterator = this.getHandleReferences().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
                if (handleInfo.getCode() == 0x04) {
                    // The soft owner is set only while it is still empty, so the first 0x04
                    // reference that resolves wins and later ones are skipped.
                    if (StringUtils.isEmpty(this.subentManager.getSoftOwner())) {
                        // The value is looked up among the collected readers, and the owner string
                        // comes from the found reader's own handle. If no reader has that handle,
                        // the soft owner stays empty.
                        ObjectReaderBase entityReader = objects.findByHandle(handleInfo.getValue());
                        if (entityReader != null) {
                            this.subentManager.setSoftOwner(CadHandleUtils.formatHandle(entityReader.getHandle(), "X"));
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(CadDocumentContext database) {
        // Adds the manager that read filled, so read should come first.
        database.getObjectCollection().addItem(this.subentManager);
    }

    /**
     * Read subent handles.
     */
    protected void readSubentHandles() {
        // Reads exactly seven bit longs in fixed order and appends each one. The list gets seven
        // entries regardless of their values, including zero.
        int hand11 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand11);
        int hand12 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand12);
        int hand21 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand21);
        int hand22 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand22);
        int hand31 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand31);
        int hand32 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand32);
        int hand4 = this.readBitLong();
        this.subentManager.getSubentHandles().addItem(hand4);
    }

    protected final ItemList<CadHandleInfo> getHandleReferences() {
        return this.handleReferences;
    }

    protected final void setHandleReferences(ItemList<CadHandleInfo> value) {
        this.handleReferences = value;
    }

    /**
     * Read object specific trailer
     */
    @Override
    protected void readTrailer() {
        // Collects handle references while the offset is below the bit length minus 24. For a
        // 160-bit array, reading stops once the offset reaches 136.
        int baseFixSize = 24;
        while (this.getOffset() < this.getBitArray().getLength() - baseFixSize) {
            CadHandleInfo readHandleReference = this.readHandleReference();
            this.getHandleReferences().addItem(readHandleReference);
        }
    }

}
