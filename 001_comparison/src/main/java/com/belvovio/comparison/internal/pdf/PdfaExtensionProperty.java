/*
 * Holds one property of a PDF/A extension schema, converts it to XMP and parses it back from XMP.
 * toXmp writes a single rdf:li with parseType Resource holding pdfaField name, valueType and
 * description elements. parseList and parseItem read such a list back using the same local names.
 * Parsing builds items through the constructor, so a parsed item lacking a name or value type
 * throws.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

/**
 * @description Describes a property of a PDF/A extension schema.
 */
public class PdfaExtensionProperty extends XmpItem {
    private final String propertyName;

    public String getName() {
        return propertyName;
    }

    private final String valueTypeName;

    public String getValueType() {
        return valueTypeName;
    }

    /**
     * @description Initializes a new instance of the PdfaExtensionProperty class.
     */
    public PdfaExtensionProperty(String name, String namespaceUri, String
            valueType, String description) {
        super(namespaceUri, description);

        // Null and empty strings are both rejected; namespaceUri and description go to XmpItem
        // without checks here.
        if (StringFormatter.isNullOrEmpty(name)) {
            throw new ArgumentException2("name");
        }
        if (StringFormatter.isNullOrEmpty(valueType)) {
            throw new ArgumentException2("valueType");
        }

        propertyName = name;
        valueTypeName = valueType;
    }

    /// <summary>
    /// Creates items for list of extension schema
    /// </summary>
    /// <param name="xmlDocument">Xml document to build extension schemas</param>
    /// <returns>Items to be added to list of extension schemas</returns>
    public ItemList<XmlElement2> toXmp(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentException2("xmlDocument");
        }

        ItemList<XmlElement2> nodes = new ItemList<XmlElement2>();

        // Names are built as prefix:local so the elements carry the rdf prefix bound to the RDF
        // namespace URI.
        XmlElement2 li = xmlDocument.createElement(StringFormatter.concat(new String[]{"rdf", ":li"}),
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        XmlAttribute2 parseTypeAttr = xmlDocument.createAttribute(StringFormatter.concat(new String[]{"rdf", ":parseType"}),
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        // In RDF, parseType Resource makes the li's child elements the fields of one struct value.
        parseTypeAttr.setValue("Resource");

        li.getAttributes().append(parseTypeAttr);

        XmlElement2 propertyName = xmlDocument.createElement(StringFormatter.concat(new String[]{"pdfaField", ":name"}),
                "http://www.aiim.org/pdfa/ns/field#");
        propertyName.setInnerText(this.propertyName);
        li.appendChild((XmlNode) propertyName);

        XmlElement2 propertyValueType = xmlDocument.createElement(StringFormatter.concat(new String[]{"pdfaField", ":valueType"}),
                "http://www.aiim.org/pdfa/ns/field#");
        propertyValueType.setInnerText(valueTypeName);
        li.appendChild((XmlNode) propertyValueType);

        XmlElement2 propertyDescription = xmlDocument.createElement(StringFormatter.concat(new String[]{"pdfaField", ":description"}),
                "http://www.aiim.org/pdfa/ns/field#");
        // The description is read back from XmpItem, which received it in the constructor.
        propertyDescription.setInnerText(super.getDescription());
        li.appendChild((XmlNode) propertyDescription);

        // The returned list always holds exactly this one li element.
        nodes.addItem(li);

        return nodes;
    }

    /// <summary>
    /// Parses the list of extension properties; returns null if the list node has no children.
    /// </summary>
    static ItemList<PdfaExtensionProperty> parseList(XmlNode listNode) {
        ItemList<PdfaExtensionProperty> propertiesList = new ItemList<PdfaExtensionProperty>();
        // The first child is taken as the sequence container; with no child the result is null,
        // not an empty list, so callers must check for null.
        XmlNode seqNode = listNode.getFirstChild();
        if (seqNode == null) {
            return null;
        }

        for (XmlNode n : seqNode.getChildNodes()) {
            // Only children whose local name is li become properties; the prefix is not checked.
            if ("li".equals(n.getLocalName())) {
                PdfaExtensionProperty extProp = parseItem(n);
                if (extProp != null) {
                    propertiesList.addItem(extProp);
                }
            }
        }

        return propertiesList;
    }

    /// <summary>
    /// Parses list item.
    /// </summary>
    static PdfaExtensionProperty parseItem(XmlNode itemNode) {
        String name = StringFormatter.EMPTY, valueType = StringFormatter.EMPTY, description = StringFormatter.EMPTY;
        // Fields may come in any order, but scanning stops at the first child with another local
        // name, so fields after it are ignored; a repeated field overwrites the earlier one.
        for (XmlNode n : itemNode.getChildNodes()) {
            if ("name".equals(n.getLocalName())) {
                name = n.getInnerText();
            } else if ("valueType".equals(n.getLocalName())) {
                valueType = n.getInnerText();
            } else if ("description".equals(n.getLocalName())) {
                description = n.getInnerText();
            } else {
                break;
            }
        }

        // Parsed properties get an empty namespace URI; a name or valueType that was never found
        // stays empty, and the constructor throws ArgumentException2.
        return new PdfaExtensionProperty(name, StringFormatter.EMPTY, valueType, description);
    }
}
