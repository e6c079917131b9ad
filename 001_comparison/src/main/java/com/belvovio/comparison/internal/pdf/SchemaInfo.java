/*
 * Holds the prefix, namespace URI and optional name of an extension schema. It reads them from the
 * child nodes of a schema list entry and writes them back as pdfaSchema elements. parse fills the
 * three values from child elements or from attributes of a Description child, then hands them to
 * the constructor, which rejects a missing prefix or namespace URI. toXml emits the stored values
 * in the order name, namespace URI, prefix, and the fields cannot change after construction.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;

/**
 * Schema specification description.
 **/
public class SchemaInfo {
    public String getPrefix() {
        return prefix;
    }

    /**
     * Prefix of schema specification.
     **/
    private final String prefix;

    public String getNamespaceURI() {
        return namespaceURI;
    }

    /**
     * Namespace uri of schema specification.
     **/
    private final String namespaceURI;

    /**
     * Name of schema specification.
     **/
    private final String schema;


    ///<summary>
    /// Creates schema information.
    ///</summary>
    ///<param name="prefix">String prefix of schema specification.</param>
    ///<param name="namespaceURI">String namespace uri of schema specification.</param>
    ///<param name="schema">String name of schema specification.</param>
    public SchemaInfo(String prefix, String namespaceURI, String schema) {
        // Prefix and namespace URI are required, so parse throws XmpNotSupportedException for an
        // entry lacking either. The schema name may be null or empty, and toXml then leaves it
        // out.
        if (StringFormatter.isNullOrEmpty(prefix))
            throw new XmpNotSupportedException("prefix");
        if (StringFormatter.isNullOrEmpty(namespaceURI))
            throw new XmpNotSupportedException("namespaceURI");

        this.prefix = prefix;
        this.namespaceURI = namespaceURI;
        this.schema = schema;
    }

    ///<summary>
    /// Parses schema information from xml node.
    ///</summary>
    static SchemaInfo parse(XmlNode xmlNode) {
        // Values start empty so that a field absent from the node reaches the constructor as
        // empty; for prefix or namespace URI that makes the constructor throw.
        String prefix = StringFormatter.EMPTY;
        String schema = StringFormatter.EMPTY;
        String namespaceUri = StringFormatter.EMPTY;

        // Children are read in document order, and a later source overwrites an earlier one: a
        // prefix element followed by a Description with a pdfaSchema:prefix attribute ends with
        // the attribute's value. The loop stops at the first child that is none of the four
        // recognised names, so anything after such a child is not read.
        for (XmlNode child : (Iterable<XmlNode>) xmlNode.getChildNodes()) {
            if ("schema".equals(child.getLocalName())) {
                schema = child.getInnerText();
            } else if ("namespaceURI".equals(child.getLocalName())) {
                namespaceUri = child.getInnerText();
            } else if ("prefix".equals(child.getLocalName())) {
                prefix = child.getInnerText();
            } else if ("Description".equals(child.getLocalName()) && child.getAttributes() != null) {
                XmlAttribute2 prefixAttr = child.getAttributes().getAttribute(StringFormatter.concat(new String[]{"pdfaSchema", ":", "prefix"}));
                if (prefixAttr != null)
                    prefix = prefixAttr.getValue();

                XmlAttribute2 namespaceUriAttr = child.getAttributes().getAttribute(StringFormatter.concat(new String[]{"pdfaSchema", ":", "namespaceURI"}));
                if (namespaceUriAttr != null)
                    namespaceUri = namespaceUriAttr.getValue();

                XmlAttribute2 schemaAttr = child.getAttributes().getAttribute(StringFormatter.concat(new String[]{"pdfaSchema", ":", "schema"}));
                if (schemaAttr != null)
                    schema = schemaAttr.getValue();
            } else
                break;
        }
        return new SchemaInfo(prefix, namespaceUri, schema);
    }

    ///<summary>
    /// Convert schema information to xml elements.
    ///</summary>
    ///<param name="xmlDocument">XmlDocument xml document to create elements</param>
    ///<returns>ItemList of XmlElement xml elements with schema information fields</returns>
    public ItemList<XmlElement2> toXml(XmlDocument xmlDocument) {
        if (xmlDocument == null)
            throw new ArgumentException2("xmlDocument");

        ItemList<XmlElement2> result = new ItemList<XmlElement2>();
        // The name element is written only when a name is set, while namespace URI and prefix are
        // always written; the constructor guarantees both are non-empty.
        if (!StringFormatter.isNullOrEmpty(schema)) {
            XmlElement2 schemaElement = xmlDocument.createElement(
                    StringFormatter.concat(new String[]{"pdfaSchema", ":schema"}),
                    "http://www.aiim.org/pdfa/ns/schema#"
            );
            schemaElement.setText(schema);
            result.addItem(schemaElement);
        }

        XmlElement2 namespaceUriElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaSchema", ":namespaceURI"}),
                "http://www.aiim.org/pdfa/ns/schema#"
        );
        namespaceUriElement.setText(namespaceURI);
        result.addItem(namespaceUriElement);

        XmlElement2 prefixElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaSchema", ":prefix"}),
                "http://www.aiim.org/pdfa/ns/schema#"
        );
        prefixElement.setText(prefix);
        result.addItem(prefixElement);
        // XmpSchema.toXml appends these elements to its rdf:li in list order: name, namespace URI,
        // prefix.
        return result;
    }
}
