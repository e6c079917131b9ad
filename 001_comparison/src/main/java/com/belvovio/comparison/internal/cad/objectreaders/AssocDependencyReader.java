/*
 * Decodes an association dependency from the bit stream in one fixed order: the common object
 * header and reactors, the status and flags, the object it depends on, an optional name, and then
 * the linked dependency and body handles. Handles are resolved and stored as X-formatted strings,
 * and collectInto adds the object to the document.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.vendor.engine.cad.core.system.FormatUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.AssocStatus;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocDependency;

public class AssocDependencyReader extends ObjectReaderBase {
    private final CadAcDbAssocDependency dependency;

    public AssocDependencyReader(CadAcDbAssocDependency cadAcDbAssocDependency, int i, ObjectContext objectContext) {
        super(cadAcDbAssocDependency, i, objectContext);
        dependency = cadAcDbAssocDependency;
    }

    @Override
    public void read() {
        dependency.setObjectHandle(FormatUtils.format(getHandle(), "X"));
        readExtendedObjectData(dependency.getXdataContainer());
        getBitContext().pushContext();
        // This count bounds the reactor loop below.
        dependency.setNumreactors(readBitLong());
        getBitContext().popContext();
        dependency.setStorageFlag(getBitContext().readStorageFlag());
        dependency.setSoftOwner(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
        for (int j = 0; j < dependency.getNumreactors(); j++) {
            dependency.getReactors().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
        }
        dependency.setDependencyClassVersion(readBitShort());
        int status = readBitLong();
        AssocStatus[] statuses = AssocStatus.values();
        // The status integer indexes the AssocStatus constants. For example, 0 picks the first
        // constant, while a negative or too-large value leaves the status unchanged instead of
        // throwing.
        if (status >= 0 && status < statuses.length) {
            dependency.setStatus(statuses[status]);
        }
        dependency.setReadDependency(readBit());
        dependency.setWriteDependency(readBit());
        dependency.setAttachedToObject(readBit());
        dependency.setDelegatingToOwningAction(readBit());
        dependency.setOrder(readBitLong());
        dependency.setDependentOnObject(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
        // The name is present only when this flag bit is set; otherwise no text is read and the
        // name stays as it was.
        if (readBit()) {
            dependency.setName(readText());
        }
        dependency.setDependencyBodyId(readBitLong());
        // These three handles must be read in this order: previous, next, then body.
        dependency.setPrevDependencyOnObject(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
        dependency.setNextDependencyOnObject(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
        dependency.setDependencyBody(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
    }

    @Override
    public void collectInto(CadDocumentContext cadDocument) {
        cadDocument.getObjects().addItem(dependency);
    }
}
