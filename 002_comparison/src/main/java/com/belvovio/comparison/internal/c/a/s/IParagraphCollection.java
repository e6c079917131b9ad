/*
 * Indexed, enumerable collection of paragraphs that is also a slide component, with append,
 * insert, clear and removal by index or by reference.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

public interface IParagraphCollection extends IGenericEnumerable<IParagraph>, ISlideComponent {
    IParagraph get_Item(int index);
    int getCount();
    public void add(IParagraph item);
    /**
     * Appends every paragraph of another collection and, unlike the single-item add, returns an
     * int.
     */
    public int add(IParagraphCollection items);
    public void insert(int index, IParagraph item);
    public void clear();
    public void removeAt(int index);
    public boolean remove(IParagraph obj);
}
