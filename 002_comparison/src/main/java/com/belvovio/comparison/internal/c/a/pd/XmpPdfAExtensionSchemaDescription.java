/*
 * Holds the identity of a PDF/A extension schema: its prefix, its namespace URI and an optional
 * description text. The prefix and namespace must be non-empty. parse reads these values from the
 * leading children of a schema's rdf:li element. getXmlInternal writes them back as pdfaSchema
 * elements, which XmpPdfAExtensionSchema puts first in the rdf:li it generates.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

/**
 * Represents pdfa:extension description schema.
 */
public class XmpPdfAExtensionSchemaDescription {
    private final String prefix;
    private final String namespaceURI;
    /**
     * Optional text written as pdfaSchema:schema; it may be null or empty.
     */
    private final String description;

    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets the schema namespace.
     *
     * @return
     */
    public String getNamespaceURI() {
        return namespaceURI;
    }

    ;

    /**
     * Creates a new instance of the XmpPdfAExtensionSchemaDescription class.
     *
     * @param prefix       The schema prefix.
     * @param namespaceURI The schema namespace.
     */
    public XmpPdfAExtensionSchemaDescription(String prefix, String namespaceURI, String description) {
        // A null or empty prefix or namespace raises ArgumentException, so every instance has
        // both; the description is not checked.
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentException("prefix");
        }
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.isNullOrEmpty(namespaceURI)) {
            throw new ArgumentException("namespaceURI");
        }

        this.prefix = prefix;
        this.namespaceURI = namespaceURI;
        this.description = description;
    }

    /**
     * Reads schema, namespaceURI and prefix by local name, in any order among themselves, but
     * stops at the first child with any other local name, so these must come before all other
     * children. A repeated element overwrites the earlier one. If prefix or namespaceURI is
     * absent, it stays empty and the constructor throws ArgumentException instead of returning
     * null.
     */
    static XmpPdfAExtensionSchemaDescription parse(XmlNode xmlNode) {

        String prefix = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.Empty;
        String schema = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.Empty;
        String namespaceUri = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.Empty;

        for (XmlNode node : (Iterable<XmlNode>) xmlNode.getChildNodes()) {
            if ("schema".equals(node.getLocalName())) {
                schema = node.getTextContent();
                continue;
            }
            if ("namespaceURI".equals(node.getLocalName())) {
                namespaceUri = node.getTextContent();
                continue;
            }
            if ("prefix".equals(node.getLocalName())) {
                prefix = node.getTextContent();
                continue;
            }
            break;
        }

        return new XmpPdfAExtensionSchemaDescription(prefix, namespaceUri, schema);
    }

    public ErrorList<XmlElement> getXmlInternal(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        ErrorList<XmlElement> list = new ErrorList<XmlElement>();
        // pdfaSchema:schema is written only when there is description text; namespaceURI and then
        // prefix always follow.
        if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.isNullOrEmpty(description)) {
            XmlElement namespaceElement = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("pdfaSchema", ":schema"), "http://www.aiim.org/pdfa/ns/schema#");
            namespaceElement.setTextContent(description);
            list.addItem(namespaceElement);
        }

        XmlElement namespaceUri = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("pdfaSchema", ":namespaceURI"), "http://www.aiim.org/pdfa/ns/schema#");
        namespaceUri.setTextContent(namespaceURI);
        list.addItem(namespaceUri);
        XmlElement prefix = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("pdfaSchema", ":prefix"), "http://www.aiim.org/pdfa/ns/schema#");
        prefix.setTextContent(this.prefix);
        list.addItem(prefix);
        return list;
    }
}
