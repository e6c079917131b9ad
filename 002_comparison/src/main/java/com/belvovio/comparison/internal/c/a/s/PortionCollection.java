package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/** 
 Represents collection of the portions
*/
public final class PortionCollection implements IPortionCollection, ParentElement
{
    /**
     * Each portion belongs to at most one collection; add, insert, remove and clear keep each
     * portion's collection link in step with this list.
     */
    private List<IPortion> items;

    /**
     Gets number of portions.
    */
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     Gets portion at the specified index.
     
     @param idx Index value.
    */
    @Override
    public final IPortion get_Item( int idx) {
        return items.get_Item(idx);
    }

    private Paragraph paragraph;

    PortionCollection(Paragraph aParagraph)
    {
        paragraph = aParagraph;
        items = new List<IPortion>();
    }

    final IPortion addNewPortion()
    {
        Portion portion = new Portion("" );
        add(portion);
        return portion;
    }

    /**
     Adds a portion to collection.
     
     @param value Value of portion.
    */
    @Override
    public final void add(IPortion value ) {
        // A portion already in a collection has to be removed from it before it can be added here.
        if (((ParentElement) value).getParent_Immediate() != null) {
            throw new PptxEditException("Can't add already used portion");
        }

        ((Portion) value).setCollection(this);
        // The owner link is set before the list changes; the paragraph is then told which portion
        // format joined.
        items.addItem(value );
        updateParentFormat(value );
    }

    /**
     Returns a portion index value.
     
     @param item Portion object.
     @return Returns index value.
    */
    @Override
    public final int indexOf(IPortion item ) {
        return items.indexOf(item );
    }

    /**
     Insert a portion at the specified index.
     
     @param idx index value.
     @param value Portion value
    */
    @Override
    public final void insert( int idx, IPortion value ) {
        // Same ownership rule as add: a portion already in a collection is refused.
        if (((ParentElement) value).getParent_Immediate() != null) {
            throw new PptxEditException("Can't insert already used portion");
        }

        ((Portion) value).setCollection(this);
        items.insertItem(idx, value );
        updateParentFormat(value );
    }

    /**
     Clear whole collection and reset underlying formats
    */
    @Override
    public final void clear() {
        // Every portion is detached before the list is emptied so each can be added elsewhere. The
        // enumerator is disposed even if detaching throws.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((Portion) iterator.next()).setCollection(null);
            }
        } finally {
            if (TypeChecks.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        items.clear();
        // Null tells the paragraph that formats were removed rather than added.
        updateParentFormat(null);
    }

    /**
     Returns availability status of portion item.
     
     @param item Portion object.
     @return Returns a value indicating availability status.
    */
    @Override
    public final boolean contains(IPortion item ) {
        return items.containsItem(item );
    }

    /**
     Removes a specific portion.
     
     @param item Object to remove
     @return Return true if removal is successful.
    */
    @Override
    public final boolean remove(IPortion item ) {
        ((Portion) item).setCollection(null);
        // The paragraph is notified only when an item was really removed.
        boolean val = items.removeItem(item );
        if (val) {
            updateParentFormat(null);
        }
        return val;
    }

    /**
     Removes a portion at the index.
     
     @param idx Index value where item should be removed.
    */
    @Override
    public final void removeAt( int idx) {
        ((Portion) get_Item(idx)).setCollection(null);
        items.removeAt(idx);
        updateParentFormat(null);
    }

    /**
     * Does nothing on an empty collection.
     */
    final void removeLast()
    {
        if (getCount() == 0)
        {
            return;
        }
        removeAt(getCount() - 1);
    }

    @Override
    public final IGenericEnumerator<IPortion> iterator() {
        return items.iterator();
    }

    /**
     * Without a paragraph no one is notified; a null portion reports a removal or clear.
     */
    private void updateParentFormat(IPortion portion) {
        if (paragraph != null) {
            if (portion != null) {
                paragraph.notifyFormatChanged(portion.getPortionFormat());
            } else {
                paragraph.notifyFormatChanged(null);
            }
        }
    }
  
    @Override
    public final ParentElement getParent_Immediate() {
        return paragraph;
    }

    final Paragraph getParagraph() {
        return paragraph;
    }
}
