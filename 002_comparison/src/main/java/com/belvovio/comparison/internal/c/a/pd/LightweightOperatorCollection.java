/*
 * An operator collection backed directly by an ErrorList, with one-based indexes over the
 * zero-based list. The update hooks are empty and the suppression setter only stores a flag, so
 * every edit goes straight to the list. The copying constructor takes a snapshot of another
 * OperatorCollection's operators and its parent document.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;

import java.util.Iterator;

public class LightweightOperatorCollection extends BaseOperatorCollection {
    /**
     * Stored in zero-based order, while every index passed to the public methods is one-based.
     */
    private ErrorList<Operator> operatorList;
    private boolean updateSuppressed;
    private PdfDocument parent;

    public LightweightOperatorCollection() {
        this.operatorList = new ErrorList<>();
    }

    /**
     * Adopts the given list without copying, so changes show up through both references.
     */
    LightweightOperatorCollection(ErrorList<Operator> operatorCollection) {
        this.operatorList = operatorCollection;
    }

    public LightweightOperatorCollection(OperatorCollection operatorCollection) {
        // Copies the source's operators into a new list by way of an array, so later additions to
        // the source do not appear here.
        this.operatorList = new ErrorList<>(ArrayHelper.toEnumerable(operatorCollection.getOperatorList().toArray(new Operator[0])));
        this.parent = operatorCollection.getParent();
    }

    @Override
    public Operator get_Item(int index) {
        // Index 1 maps to list element 0.
        return this.operatorList.get_Item(index - 1);
    }

    @Override
    public Iterator<Operator> iterator() {
        return this.operatorList.iterator();
    }

    @Override
    public int size() {
        return this.operatorList.size();
    }

    @Override
    void setUpdateSuppressed(boolean value) {
        // Only stores the value.
        this.updateSuppressed = value;
    }

    @Override
    public void suppressUpdate() {
    }

    @Override
    public void resumeUpdate() {
    }

    @Override
    public void insert(int index, Operator operator) {
        // insert(1, op) places op at the front of the list.
        this.operatorList.insertItem(index - 1, operator);
    }

    @Override
    public void add(Operator operator) {
        this.operatorList.addItem(operator);
    }

    public void addRange(LightweightOperatorCollection operatorList) {
        // Appends the other collection's operators after the current ones.
        this.operatorList.addRange(operatorList.operatorList);
    }

    @Override
    public Operator getUnrestricted(int index) {
        return this.operatorList.get_Item(index - 1);
    }

    @Override
    public void updateData() {
    }

    @Override
    public void deleteUnrestricted(int index) {
        // deleteUnrestricted(3) removes list element 2.
        this.operatorList.removeAt(index - 1);
    }

    @Override
    public void cancelUpdate() {
    }

    @Override
    public ErrorList<Operator> toList() {
        // Returns the backing list itself, so changes to it change this collection.
        return this.operatorList;
    }

    @Override
    PdfDocument getParent() {
        return this.parent;
    }
}
