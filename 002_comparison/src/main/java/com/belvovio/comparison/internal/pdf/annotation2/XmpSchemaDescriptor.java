/*
 * Holds the prefix, namespace URI and optional schema text that identify one XMP extension schema.
 * It reads them from the child elements of an XMP entry and writes them back as pdfaSchema
 * elements. The constructor demands a non-empty prefix and namespace URI, so parsing an incomplete
 * entry fails with an exception.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlTag;

import java.util.Iterator;

public class XmpSchemaDescriptor {
    private final String prefix;
    private final String namespaceURI;
    private final String schema;

    public String getPrefix() {
        return this.prefix;
    }

    public String getNamespaceURI() {
        return this.namespaceURI;
    }

    public XmpSchemaDescriptor(String prefix, String namespaceURI, String schema) {
        // Only prefix and namespace URI are checked, each throwing an ArgumentException named
        // after the failing argument; the schema may be null or empty.
        if (StringUtils.isNullOrEmpty(prefix)) {
            throw new ArgumentException(
                    "prefix");
        }
        if (StringUtils.isNullOrEmpty(namespaceURI)) {
            throw new ArgumentException(
                    "namespaceURI");
        }
        this.prefix = prefix;
        this.namespaceURI = namespaceURI;
        this.schema = schema;
    }

    static XmpSchemaDescriptor parseDescriptor(XmlElement element) {
        String prefix = StringUtils.EMPTY;
        String schema = StringUtils.EMPTY;String namespaceURI = StringUtils.EMPTY;
        // Children are matched by local name, and a repeated name keeps its last value. The scan
        // stops at the first child that is not schema, namespaceURI or prefix. For example, the
        // order schema, prefix, property, namespaceURI leaves namespaceURI empty, and the
        // constructor then throws.
        Iterator<XmlElement> localIterator = ((Iterable<XmlElement>) element.getChildElements()).iterator();
        while (localIterator.hasNext()) {
            XmlElement child = (XmlElement)localIterator.next();
            if ("schema".equals(child.getName())) {
                schema = child.getTextContent();
            } else {
                if ("namespaceURI".equals(child.getName())) {
                    namespaceURI = child.getTextContent();
                } else {
                    if (!"prefix".equals(child.getName())) {
                        break;
                    }
                    prefix = child.getTextContent();
                }
            }
        }
        return new XmpSchemaDescriptor(prefix, namespaceURI, schema);
    }

    public ArrayList2<XmlTag> toElements(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException(
                    "xmlDocument");
        }
        ArrayList2<XmlTag> children = new ArrayList2<>();
        // The schema element is emitted only when schema text exists; namespaceURI and prefix are
        // always emitted, in that order.
        if (!StringUtils.isNullOrEmpty(this.schema)) {
            XmlTag schema = xmlDocument.createElement(
                    "pdfaSchema" + ":schema",
                    "http://www.aiim.org/pdfa/ns/schema#");

            schema.setValue(this.schema);
            children.addItem(schema);
        }
        XmlTag namespaceURI = xmlDocument.createElement(
                "pdfaSchema" + ":namespaceURI",
                "http://www.aiim.org/pdfa/ns/schema#");

        namespaceURI.setValue(this.namespaceURI);
        children.addItem(namespaceURI);
        XmlTag prefix = xmlDocument.createElement(
                "pdfaSchema" + ":prefix",
                "http://www.aiim.org/pdfa/ns/schema#");

        prefix.setValue(this.prefix);
        children.addItem(prefix);

        return children;
    }
}
