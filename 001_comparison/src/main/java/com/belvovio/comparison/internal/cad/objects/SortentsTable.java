/*
 * Holds two lists of handle strings, one for entities and one for blocks, plus an owner handle,
 * all as plain strings that are never resolved here. The constructor installs empty lists, so both
 * list getters return non-null until a setter replaces them. The setters store the reference they
 * receive, so the caller and this object share one list. Only the owner handle carries alias and
 * marker annotations, with number 330. The type id is 107, and accept calls visitSortentsTable
 * directly with no cast.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.collections3.ItemList;

public class SortentsTable extends CadBaseObject {
    /**
     * Unlike the owner handle, neither list carries annotations.
     */
    private ItemList<String> entityHandles;
    private ItemList<String> blockHandles;
    /**
     * Null until setHandleToOwner is called.
     */
    private String handleToOwner;

    @Override
    public int getTypeId() {
        // Fixed id next to 105 and 106 used by the other object types in this package.
        return 107;
    }

    /**
     * Creating the lists here means callers can add handles at once, with no null check.
     */
    public SortentsTable() {
        setTypeName(CadObjectTypeName.SORTENTSTABLE);
        setBlockHandles(new ItemList<String>());
        setEntityHandles(new ItemList<String>());
    }

    public final ItemList<String> getEntityHandles() {
        return entityHandles;
    }

    /**
     * Keeps the passed list itself, null included; a later getEntityHandles returns whatever was
     * set.
     */
    public final void setEntityHandles(ItemList<String> value) {
        this.entityHandles = value;
    }

    public final ItemList<String> getBlockHandles() {
        return blockHandles;
    }

    public final void setBlockHandles(ItemList<String> value) {
        this.blockHandles = value;
    }

    /**
     * The getter and setter carry the same number 330 and label, and must stay in step.
     */
    @CadPropertyAlias(name = "getHandleToOwner")
    @CadNamedMarker(minCode = 330, maxCode = 0, label = "AcDbSortentsTable")
    public final String getHandleToOwner() {
        return handleToOwner;
    }

    @CadPropertyAlias(name = "setHandleToOwner")
    @CadNamedMarker(minCode = 330, maxCode = 0, label = "AcDbSortentsTable")
    public final void setHandleToOwner(String value) {
        handleToOwner = value;
    }

    @Override
    public void accept(CadVisitor visitor) {
        visitor.visitSortentsTable(this);
    }

}
