/*
 * Connects an application-id table record to the reader lifecycle. The constructor passes the
 * table object to OwnedObjectBase and keeps its own reference to it. hasExtraData copies the
 * reader's label into the record's application name and consumes one row character. collectInto
 * registers the record in the document's application-id collection, keyed by that label.
 * resolveReferences sets the record's soft owner from a reactor handle that resolves to a table
 * handler. Within this class the application name is set only in hasExtraData, so textValue
 * returns it only after that call.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.cad.engine.impl.helpers.CadAttribute;
import com.belvovio.comparison.internal.vendor.cad.engine.impl.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.vendor.cad.engine.fileformats.cad.cadtables.CadAppIdTableObject;

import java.util.Iterator;

/// <summary>
/// Class to read AppId entry table object info from file.
/// </summary>
public class AppIdEntryReader extends OwnedObjectBase {
    /// <summary>
    /// Gets the appid table object.
    /// </summary>
    /// <value>The appid table object.</value>
    private final CadAppIdTableObject appIdTable;

    public AppIdEntryReader(CadAppIdTableObject appIdTable, int offset, ObjectContext context) {
        super(appIdTable, offset, context);
        this.appIdTable = appIdTable;
    }

    @CadAttribute(value = "CadAppIdTableObject")
    public final CadAppIdTableObject getAppIdTable() {
        return appIdTable;
    }

    /**
     * Collect into corresponding collections.
     *
     */
    @Override
    public void collectInto(CadDocumentContext context) {
        // The key is the label held by the base reader, not the application name stored on the
        // table object, although hasExtraData makes the two equal.
        context.getAppIds().add(getLabel(), appIdTable);
    }

    /**
     * Read extra data.
     *
     * @return Always true.
     *
     */
    @Override
    public boolean hasExtraData() {
        // The label is copied before the row character is consumed. The character's value is
        // discarded; the call only advances the read position.
        appIdTable.setAppName(this.getLabel());
        readRowChar();
        return true;
    }

    /**
     * Writes a zero byte for the handle entry.
     *
     * @return Always true.
     *
     */
    @Override
    public boolean hasHandles() {
        Writer.writeByte((byte) 0);
        return true;
    }

    /**
     * Resolve associated referenced objects with current object.
     *
     */
    @Override
    public void resolveReferences(CadObjectCollection objects) {
        super.resolveReferences(objects);
        // Reactors are visited in order, and each one that resolves to a table handler overwrites
        // the soft owner. If the second and fourth reactors both match, the fourth one's table
        // handle is kept.
        Iterator iterator = this.getReactors().iterator();
        try {
            while (iterator.hasNext()) {
                ObjectReaderBase obj = objects.findByHandle(resolveHandle((CadHandleInfo) iterator.next()));
                // A reactor that resolves to any other reader type leaves the soft owner
                // unchanged.
                if (TypeUtils.isOfType(obj, CadTableObjectHandler.class)) {
                    CadTableObjectHandler appIdHandler = (CadTableObjectHandler) obj;
                    this.getAppIdTable().setSoftOwner(appIdHandler.getTableObject().getObjectHandle());
                }
            }
        } finally {
            // The finally block disposes the iterator whenever it implements Disposable, including
            // when a handle lookup throws mid-loop.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected String textValue() {
        return appIdTable.getAppName();
    }

    @Override
    protected boolean flagValueF() {
        return false;
    }
    @Override
    protected boolean flagValueG() {
        return false;
    }
}
