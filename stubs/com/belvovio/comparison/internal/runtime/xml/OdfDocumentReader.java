// Stand-in for the engine runtime's XML document reader (internal.runtime.xml.OdfDocumentReader),
// which stands nowhere in the tree. Parses the stream with the JDK's namespace-aware DOM parser.
package com.belvovio.comparison.internal.runtime.xml;

import com.belvovio.comparison.internal.io.Stream2;

import javax.xml.parsers.DocumentBuilderFactory;

public class OdfDocumentReader {

    private XmlElement root;

    public void load(Stream2 stream) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = new XmlElement(factory.newDocumentBuilder().parse(stream.toInputStream()).getDocumentElement());
        } catch (Exception e) {
            throw new IllegalArgumentException("The XML could not be read.", e);
        }
    }

    public XmlElement getRoot() {
        return root;
    }
}
