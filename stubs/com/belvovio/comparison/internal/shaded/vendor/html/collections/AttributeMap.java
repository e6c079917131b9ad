// Stand-in for the HTML engine's attribute map (internal.shaded.vendor.html.collections.AttributeMap);
// the tree's copy needs the whole engine core. A live view of a jsoup element's attributes.
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.AttrImpl;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttributeMap {

    private final Element element;

    public AttributeMap(Element element) {
        this.element = element;
    }

    public int getLength() {
        return element.attributesSize();
    }

    /** The attribute at the index, or null past the end. */
    public AttrImpl item(int index) {
        List<AttrImpl> attributes = list();
        return index >= 0 && index < attributes.size() ? attributes.get(index) : null;
    }

    public void removeNamedItem(String name) {
        element.removeAttr(name);
    }

    /** Iterates over the attributes present when it is made. */
    public Iterator<AttrImpl> nodeIterator() {
        return list().iterator();
    }

    private List<AttrImpl> list() {
        List<AttrImpl> result = new ArrayList<>();
        for (Attribute attribute : element.attributes()) {
            result.add(new AttrImpl(attribute.getKey(), attribute.getValue()));
        }
        return result;
    }
}
