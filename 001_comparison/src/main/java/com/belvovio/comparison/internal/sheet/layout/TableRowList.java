/*
 * Holds ButtonObject rows for a ShapeCollection2 owner and sends removals through that owner.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.runtime.collections.ContinuationWriter;

import java.util.Iterator;

public class TableRowList extends BaseList<ButtonObject>
{
    private ShapeCollection2 owner;
    
    TableRowList(final ShapeCollection2 owner) {
        this.owner = owner;
    }
    
    /**
     * True when every row is valid, including when the list is empty.
     */
    boolean allMatch() {
        final Iterator<ButtonObject> iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isValid()) {
                return false;
            }
        }
        return true;
    }
    
    public ButtonObject getRow(final int n) {
        return this.items.get(n);
    }
    
    /**
     * Asks the owner to remove each row before emptying items, so the owner and this list are
     * cleared together.
     */
    @Override
    public void clear() {
        for (int i = 0; i < this.getCount(); ++i) {
            this.owner.removeItem(this.getRow(i));
        }
        this.items.clear();
    }
    
    /**
     * Only schedules removal with the owner via removeShapeLater; this method leaves items
     * unchanged, and removeRow is what takes a row out.
     */
    @Override
    public void removeAt(final int n) {
        this.owner.removeShapeLater(this.getRow(n));
    }
    
    void addRow(final ButtonObject buttonObject) {
        ContinuationWriter.add(this.items, buttonObject);
    }
    
    void removeRow(final ButtonObject buttonObject) {
        this.items.remove(buttonObject);
    }
    
    @Override
    public Object get(final int n) {
        return this.getRow(n);
    }
}
