/*
 * Lists elements chosen by a filter, starting from a given node; the default filter matches a tag
 * name. The given filter is joined with a ParentFilter on the start element through
 * CompositeFilter.combine and passed to FilteredElementList, which performs the lookups. itemAt
 * and get_Item only pass calls through to it.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.vendor.markup.html.XmlNodeList;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.CompositeFilter;
import com.belvovio.comparison.internal.vendor.markup.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.ParentFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;

public class NamespaceAttributeList extends FilteredElementList implements XmlNodeList {

    public NamespaceAttributeList(Node2 startElement, String localName) {
        this(startElement, new TagNameFilter(localName));
    }

    public NamespaceAttributeList(Node2 startElement, NodeFilter filter) {
        super(startElement, CompositeFilter.combine(filter, new ParentFilter(startElement)));
    }


    @Override
    public XmlElement2 itemAt(int index) {
        return super.itemAt(index);
    }


    @Override
    public Object get_Item(int index) {
        return itemAt(index);
    }
}
