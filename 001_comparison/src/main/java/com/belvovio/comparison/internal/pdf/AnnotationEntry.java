package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.List;

/**
 * Holds one annotation's identity and placement. The element and child lists are created in the
 * constructor and never reassigned, so they are never null.
 */
public class AnnotationEntry {
    private Page2 page;
    private PdfObject dictionary;
    private String name;
    private String id;
    private ItemList<ContentItem> elements;
    private int index;
    private int pageNumber;
    private boolean hidden;
    private ItemList<ContentItem> children;
    private boolean printable;
    private boolean locked;

    public AnnotationEntry(String id, String name) {
        this.name = name;
        this.id = id;
        this.elements = new ItemList<>();
        this.children = new ItemList<>();
    }
    
    /**
     * @return Annotation name
     */
    public String getName() { return this.name; }

    /**
     * @return Annotation id
     */
    public String getId() { return this.id; }
    /**
     * Index and page number stay 0 until set.
     */
    final void setIndex(int index) { this.index = index; }
    
    /**
     * Target page number for the annotation entry
     */
    final int getPageNumber() { return this.pageNumber; }
    final void setPageNumber(int value) { this.pageNumber = value; }

    /**
     * Whether this annotation is hidden
     */
    final boolean isHidden() { return this.hidden; }
    final void setHidden(boolean value) { this.hidden = value; }

    /**
     * Page reference
     */
    final void setPage(Page2 value) { this.page = value; }

    /**
     * Annotation dictionary of this entry
     */
    final void setDictionary(PdfObject value) { this.dictionary = value; }

    /**
     * List of annotation elements.
     */
    ItemList<ContentItem> getElements() { return this.elements; }

    /**
     * @return List of annotation elements.
     */
    public List<ContentItem> getElementList()
    {
        // Exposes the elements as a java.util.List through ItemList.toJava.
        return ItemList.toJava(getElements());
    }

    /**
     * Whether this annotation is printable
     */
    final boolean isPrintable() { return this.printable; }

    /**
     * Whether this annotation is locked
     */
    final boolean isLocked() { return this.locked; }    
}
