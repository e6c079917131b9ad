/*
 * Wraps an XmlReader over a stream for forward parsing one element at a time. findElement advances
 * to the next child element or selected node inside the current element and reports false at that
 * element's end, skipElement moves past an element, and moveToNextAttribute walks the attributes
 * except those prefixed xmlns.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.StringHelper;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.io.Stream;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.document.processing.utils.XmlFactory;

public class XmlReaderWrapper {
    private final XmlReader reader;

    public XmlReaderWrapper(Stream stream) {
        // The stream is rewound first, so a stream already read elsewhere is parsed from its
        // start.
        stream.setPosition(0L);
        this.reader = XmlFactory.createReader(stream);
        this.reader.moveToContent();
    }

    public boolean moveToElement(String localName) {
        // With no flags, only element starts stop the scan; text and other node kinds are passed
        // over.
        return findElement(localName, 0);
    }

    // Node type 1 is an element, 15 an end element; the flags select text (1), whitespace (2) and other nodes (4)
    public boolean findElement(String localName, int nodes) {
        // Returning to the owner element first lets a call made while on an attribute scan from
        // that element; an empty element named localName has no children, so the result is false
        // at once.
        this.reader.moveToOwnerElement();
        if (isEmptyElement() && StringHelper.areEqual(getLocalName(), localName)) {
            return false;
        }
        while (this.reader.read()) {
            switch (this.reader.getNodeType()) {
                case 1:
                    // Any element start returns true whatever its name, so callers check
                    // getLocalName themselves.
                    return true;
                case 3:
                    if ((nodes & 1) != 0) {
                        return true;
                    }
                    break;
                case 13:
                    if ((nodes & 4) != 0) {
                        return true;
                    }
                    break;
                case 14:
                    if ((nodes & 2) != 0) {
                        return true;
                    }
                    break;
                case 15:
                    // Only the end tag named localName ends the search; end tags with other names
                    // are passed over, and running out of input also gives false.
                    if (isEndElement(localName)) {
                        return false;
                    }
                    break;
            }
        }
        return false;
    }

    public void skipElement() {
        this.reader.moveToOwnerElement();
        if (isEmptyElement()) {
            return;
        }
        String nodeName = getLocalName();
        // Reads until the end tag with the element's own name, handing nested elements to
        // reader.skip so their inner nodes are not examined.
        while (!isEndElement(nodeName)) {
            this.reader.read();
            if (this.reader.getNodeType() == 1) {
                this.reader.skip();
            }
        }
    }

    public boolean isEndElement(String localName) {
        return this.reader.getNodeType() == 15 && StringHelper.areEqual(getLocalName(), localName);
    }

    public boolean moveToNextAttribute() {
        while (this.reader.moveToNextAttribute()) {
            if (!"xmlns".equals(this.reader.getPrefix())) {
                return true;
            }
        }
        return false;
    }

    public String readString() {
        return this.reader.readString();
    }

    public String getLocalName() {
        return this.reader.getLocalName();
    }

    private boolean isEmptyElement() {
        return this.reader.isEmptyElement();
    }

    public String getValue() {
        return this.reader.getValue();
    }
}
