/*
 * Wraps an ItemList of ContentItem behind the PropertyWriter interface, exposing one-based
 * positions while the list underneath is zero-based. The list can start empty, be the caller's own
 * list, or be filled from a ContentCollection whose owner is kept as the dictionary that getState
 * returns. Adds, inserts and removals go straight to the list, and the modified flag holds only
 * what setModified last stored.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.Iterator;

public class AnnotationList extends PropertyWriter {
    private ItemList<ContentItem> items;
    private boolean readOnly;
    
    public AnnotationList() {
        this.items = new ItemList<>(); 
    }
    
    /**
     * Keeps the passed list itself, so changes made through this object show in the caller's list
     * and the reverse.
     */
    AnnotationList(ItemList<ContentItem> items) { 
        this.items = items; 
    }
    
    public AnnotationList(ContentCollection contents) { 
        // The items are taken through toArray and a new ItemList is built from them; the
        // collection's owner becomes the state dictionary.
        this.items = new ItemList<>(ArrayUtils.asEnumerable(contents.getItems().toArray(new ContentItem[0]))); 
        this.dictionary = contents.getOwner();
    }
    
    private PdfDictionaryType dictionary;
   
    @Override
    public ContentItem getElement(int index)
    {
        // Positions are one-based: index 1 reads the item in slot 0.
        return items.get_Item(index - 1);
    }

    @Override
    public Iterator<ContentItem> iterator()
    {
        return items.iterator();
    }

    @Override
    public int size()
    {
        return items.size();
    }
    
    @Override
    public boolean isModified()
    {
        // Returns whatever setModified last stored, false until it is first called.
        return readOnly;
    }

    @Override
    void setModified(boolean isModified)
    {
        this.readOnly = isModified;
    }
    
    @Override
    public void compact()
    {
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void insertAt(int index, ContentItem element)
    {
        // insertAt(1, x) places x in slot 0, ahead of the current first item.
        items.insertItem(index - 1, element);
    }

    @Override
    public void add(ContentItem element)
    {
        items.addItem(element);
    }
    
    public void addAll(AnnotationList contents)
    {
        // The other list's items are added to this list through addRange.
        items.addRange(contents.items);
    }

    @Override
    public ContentItem getElementOrNull(int index)
    {
        // Only indexes past the end give null: with three items, index 4 returns null and index 3
        // returns the third item.
        if (index > items.size()) {
            return null;
        }
        return items.get_Item(index - 1);
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void removeAt(int index)
    {
        items.removeAt(index - 1);
    }

    @Override
    public void clearAll()
    {
    }
    
    @Override
    public ItemList<ContentItem> toList() { 
        return items;
    }

    @Override
    PdfDictionaryType getState() {
        return dictionary;
    }
}
