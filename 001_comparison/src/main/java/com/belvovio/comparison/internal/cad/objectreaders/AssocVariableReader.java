/*
 * Decodes an associative variable object in one pass, resolving every handle to a formatted string
 * as soon as it is read. read() walks the common header, the action fields, the action dependency
 * and owned action lists, the variable's name, value, evaluator and description, and a DXF-coded
 * value. A trailing block is read only to advance the stream, resolveReferences has nothing left
 * to do, and collectInto adds the variable to the document.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.engine.core.dwg.common.NumberFormatting;
import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.AssocActionDependency;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocVariable;

public class AssocVariableReader extends ObjectReaderBase {
    private final CadAcDbAssocVariable variable;

    public AssocVariableReader(CadAcDbAssocVariable objectAssocVariable, int iOffset, ObjectContext rCed) {
        super(objectAssocVariable, iOffset, rCed);
        variable = objectAssocVariable;
    }

    @Override
    public void read() {
        variable.setObjectHandle(NumberFormatting.format(getHandle(), "X"));
        readExtendedObjectData(variable.getXdataContainer());
        getBitContext().beginReactorCount();
        variable.setNumreactors(readBitLong());
        getBitContext().endReactorCount();
        variable.setStorageFlag(getBitContext().readStorageFlag());
        // The soft owner handle comes immediately after the storage flag. The reactor loop below
        // depends on getNumreactors having already been set from the count read above, so a count
        // of 3 means three reactor handles follow.
        variable.setSoftOwner(NumberFormatting.format(resolveHandle(readHandleReference()), "X"));
        for (int i = 0; i < variable.getNumreactors(); i++) {
            variable.getReactorHandles()
                    .addItem(NumberFormatting.format(resolveHandle(readHandleReference()), "X"));
        }

        variable.setClassVersion(readBitShort());
        variable.setGeometryStatus(readBitLong());
        variable.setOwningNetwork(NumberFormatting.format(resolveHandle(readHandleReference()), "X"));
        variable.setActionBody(NumberFormatting.format(resolveHandle(readHandleReference()), "X"));
        variable.setActionIndex(readBitLong());

        variable.setMaxAssocDependencyIndex(readBitLong());

        // Each action dependency is an owned bit followed by a handle. A count of zero or less
        // skips the loop and reads nothing.
        int cnt = readBitLong();
        for (int i = 0; i < cnt; i++) {
            AssocActionDependency item = new AssocActionDependency();
            item.setOwned(readBit());
            item.setDependency(NumberFormatting.format(resolveHandle(readHandleReference()), "X"));
            variable.getActionDependencies().addItem(item);
        }

        cnt = readBitLong();
        for (int i = 0; i < cnt; i++) {
            variable.getOwnedActionHandles()
                    .addItem(NumberFormatting.format(resolveHandle(readHandleReference()), "X"));
        }

        variable.setLowBits(readBitLong());
        variable.setHighBits(readBitLong());
        variable.setTrailingValue(readBitLong());
        variable.setVariableClassVersion(readBitShort());
        variable.setVariableName(readText());
        variable.setVariableValue(readText());

        variable.setEvaluatorId(readText());
        variable.setDescription(readText());


        variable.getDependentOnObjectValue().setDxfCode(readBitLong());
        // Code 1 reads text, 40 a bit double and 90 a bit long. Any other code adds no read, so
        // the trailing data starts right after the code.
        switch (variable.getDependentOnObjectValue().getDxfCode()) {
            case 1:
                variable.getDependentOnObjectValue().setTextValue(readText());
                break;
            case 40:
                variable.getDependentOnObjectValue().setBitDoubleValue(readBitDouble());
                break;
            case 90:
                variable.getDependentOnObjectValue().setBitLongValue(readBitLong());
                break;
            default:
                break;
        }

        // The remaining data is read only to advance the stream
        if (readBit()) {
            readText();
        }

        readBit();

        // Each of these entries is a bit long paired with a handle reference, and both are
        // discarded.
        cnt = readBitLong();
        for (int i = 0; i < cnt; i++) {
            readBitLong();
            readHandleReference();
        }
    }

    @Override
    public void resolveReferences(CadObjectCollection rObjectCollection) {
    }

    @Override
    public void collectInto(CadDocumentContext rDwgCtx) {
        rDwgCtx.getObjects().addItem(variable);
    }
}
