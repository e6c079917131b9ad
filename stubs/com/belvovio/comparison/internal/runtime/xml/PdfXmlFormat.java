// Stand-in for the engine runtime's list of XML elements (internal.runtime.xml.PdfXmlFormat), which
// stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime.xml;

import java.util.List;

public class PdfXmlFormat {

    private final List<XmlElement> items;

    PdfXmlFormat(List<XmlElement> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public XmlElement getItem(int index) {
        return items.get(index);
    }
}
