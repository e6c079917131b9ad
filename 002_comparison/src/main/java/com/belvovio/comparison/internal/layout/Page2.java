/*
 * Holds the state of one laid-out page: its Section2 canvas, its index and depth, a height of 842
 * by default, two Margins sets, several element lists, links to a parent and a next page, and
 * drawing settings such as opacity, visibility and a clip border. The package-private copy method
 * builds a second page from this one. It copies the scalar fields, deep-clones the margins and the
 * clip border, and rebuilds the main element list by cloning each element according to its runtime
 * type.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.pdf.annotation2.system.lang.CssUtils;

import java.util.Iterator;

/**
 * Represents page of Pdf document
 */
public class Page2 {
    
    
    /**
     * Reads the public index field directly, so any direct write to index is seen here.
     */
    public int getIndex() {
        return this.index;
    }

    public Section2 canvas;
    public int index;
    int depth;
    float originX;
    /**
     * Default height used until a caller assigns another value; copy carries it over unchanged.
     */
    float pageHeight = 842f;
    Margins attributes = new Margins();
    public ElementList elements;
    public ElementList items;
    ElementList headers;
    ElementList footers;
    
    
    public Page2 parent = null;
    public Page2 next = null;
    String name;
    BackgroundColorPartList style = new BackgroundColorPartList();
    int level;
    float opacity = 1;
    boolean visible = false;
    Border clip;
    Margins properties = new Margins();

    int order = 0;
    public ElementList background;
    public ElementList foreground;
    
    /**
     * Package-private, so pages are only created inside this package, for example by copy.
     */
    Page2()
    {
    }
    
    /**
     * Makes a page copy: elements are cloned one by one, while items, headers, footers, background,
     * foreground, parent, next and canvas stay shared with this page.
     */
    final Page2 copy() {
        Page2 result = new Page2();
        // When style is null the copy keeps the empty list from its own field initializer instead
        // of taking null.
        if (this.style != null)
            result.style = CssUtils.cast(this.style, BackgroundColorPartList.class);
        // A null name stays null in the copy.
        if (this.name != null)
            result.name = String.valueOf(this.name);
        result.opacity = this.opacity;
        result.level = this.level;
        result.items = this.items;
        result.visible = this.visible;
        // attributes and properties are not null-checked, unlike clip, so both must be non-null
        // when copy is called.
        result.attributes = CssUtils.cast(this.attributes.deepClone(), Margins.class);
        if (this.parent != null)
            result.parent = this.parent;
        // clip is optional: a null clip stays null in the copy instead of being cloned.
        if (this.clip != null)
            result.clip = CssUtils.cast(this.clip.deepClone(), Border.class);
        result.properties = CssUtils.cast(this.properties.deepClone(), Margins.class);
        result.pageHeight = this.pageHeight;
        result.depth = this.depth;
        result.headers = this.headers;
        result.footers = this.footers;
        result.background = this.background;
        result.foreground = this.foreground;
        result.index = this.index;
        result.order = this.order;
        result.originX = this.originX;
        result.canvas = this.canvas;
        // A null elements list stays null in the copy rather than becoming an empty list.
        if (this.elements != null) {
            result.elements = new ElementList();
            Iterator iterator = this.elements.iterator();
            while (iterator.hasNext()) {
                // The type tests run in order, so an element that is a BookmarkableElement and
                // also one of the later types is cloned with completeClone_Heading_New. An element
                // that matches none of the six types is not added, so the copy's list can be
                // shorter than the source's.
                Element2 elem = (Element2) iterator.next();
                if (elem instanceof BookmarkableElement) {
                    BookmarkableElement el = CssUtils.cast(elem, BookmarkableElement.class);
                    result.elements.add(CssUtils.cast(el.completeClone_Heading_New(), BookmarkableElement.class));
                } else if (elem instanceof Paragraph) {
                    Paragraph par = CssUtils.cast(elem, Paragraph.class);
                    result.elements.add(CssUtils.cast(par.completeClone(), Paragraph.class));
                } else if (elem instanceof Shape2) {
                    Shape2 shape = CssUtils.cast(elem, Shape2.class);
                    result.elements.add(CssUtils.cast(shape.completeClone(), Shape2.class));
                } else if (elem instanceof ImageElement) {
                    ImageElement image = CssUtils.cast(elem, ImageElement.class);
                    result.elements.add(CssUtils.cast(image.completeClone(), ImageElement.class));
                } else if (elem instanceof Table) {
                    Table table = CssUtils.cast(elem, Table.class);
                    result.elements.add(CssUtils.cast(table.completeClone(), Table.class));
                } else if (elem instanceof BoxElement) {
                    BoxElement box = CssUtils.cast(elem, BoxElement.class);
                    result.elements.add(CssUtils.cast(box.completeClone(), BoxElement.class));
                }
                
            }
        }
        if (this.next != null)
            result.next = this.next;
        return result;
    }
    
    
    
}
