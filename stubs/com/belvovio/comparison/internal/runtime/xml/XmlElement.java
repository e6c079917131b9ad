// Stand-in for the engine runtime's XML element (internal.runtime.xml.XmlElement), which stands
// nowhere in the tree. getValue gives the element's own markup, getChildren its child elements of
// one name.
package com.belvovio.comparison.internal.runtime.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class XmlElement extends ItemList {

    XmlElement(Element element) {
        super(element);
    }

    /** The markup of the element with its content. */
    public String getValue() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }

    public PdfXmlFormat getChildren(String localName) {
        List<XmlElement> children = new ArrayList<>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && localName.equals(child.getLocalName())) {
                children.add(new XmlElement((Element) child));
            }
        }
        return new PdfXmlFormat(children);
    }
}
