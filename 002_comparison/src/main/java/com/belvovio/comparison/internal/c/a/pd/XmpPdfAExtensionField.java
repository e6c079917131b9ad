/*
 * A PDF/A extension field: a name and value type here, with description and value kept by the base
 * class. getXmlInternal renders it as one rdf:li element with parseType "Resource" holding
 * pdfaField name, valueType and description children. parseFields and parseField read the same
 * shape back. Fields parsed this way always get an empty value.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;

import java.util.Iterator;

public class XmpPdfAExtensionField extends XmpPdfAExtensionObject {
    private final String name;

    public String getName() {
        return this.name;
    }

    private final String valueType;

    public String getValueType() {
        return this.valueType;
    }

    /**
     * The base constructor runs first, so an empty description or null value fails before name and
     * valueType are checked. An empty name or valueType also throws ArgumentNullException.
     */
    public XmpPdfAExtensionField(String name, String value, String valueType, String description) {
        super(value, description);

        if (StringHelper.isNullOrEmpty(name))
            throw new ArgumentNullException("name");

        if (StringHelper.isNullOrEmpty(valueType))
            throw new ArgumentNullException("valueType");

        this.name = name;
        this.valueType = valueType;
    }

    /**
     * Returns a list with exactly one element. The element is created by xmlDocument but not
     * attached to any parent here, so the caller must insert it.
     */
    public ErrorList<XmlElement> getXmlInternal(XmlDocument xmlDocument) {
        if (xmlDocument == null)
            throw new ArgumentNullException("xmlDocument");

        ErrorList<XmlElement> nodes = new ErrorList<XmlElement>();

        // Concatenation gives the qualified name "rdf:li" in the RDF syntax namespace; the other
        // elements are built the same way.
        XmlElement listItem = xmlDocument.createElement(StringHelper.concat(new String[] { "rdf", ":li" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        XmlAttribute parseTypeAttr = xmlDocument.createAttribute(StringHelper.concat(new String[] { "rdf", ":parseType" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        parseTypeAttr.setValue("Resource");

        listItem.getAttributes().append(parseTypeAttr);

        XmlElement nameNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaField", ":name" }), "http://www.aiim.org/pdfa/ns/field#");

        nameNode.setInnerText(this.name);

        listItem.appendChild(nameNode);

        XmlElement valueTypeNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaField", ":valueType" }), "http://www.aiim.org/pdfa/ns/field#");

        valueTypeNode.setInnerText(this.valueType);

        listItem.appendChild(valueTypeNode);

        XmlElement descriptionNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaField", ":description" }), "http://www.aiim.org/pdfa/ns/field#");

        descriptionNode.setInnerText(super.getDescription());

        listItem.appendChild(descriptionNode);

        nodes.addItem(listItem);

        return nodes;
    }

    /**
     * Returns null, not an empty list, when the parent has no first child. Otherwise only children
     * of that first child with local name "li" are parsed, whatever their prefix.
     */
    static ErrorList<XmpPdfAExtensionField> parseFields(XmlNode parentNode) {
        ErrorList<XmpPdfAExtensionField> fields = new ErrorList<XmpPdfAExtensionField>();

        // The first child is taken as the sequence container without checking its name.
        XmlNode seqNode = parentNode.getFirstChild();

        if (seqNode == null)
            return null;

        Iterator iterator = seqNode.getChildNodes().iterator();

        while (iterator.hasNext()) {
            XmlNode childNode = (XmlNode) iterator.next();

            if ("li".equals(childNode.getLocalName())) {
                // A li lacking a name, valueType or description makes the constructor throw, which
                // aborts the whole parse rather than skipping that item.
                XmpPdfAExtensionField field = parseField(childNode);

                if (field != null) {
                    fields.addItem(field);
                }
            }
        }

        return fields;
    }

    static XmpPdfAExtensionField parseField(XmlNode liNode) {
        String fieldName = StringHelper.Empty;
        String fieldValueType = StringHelper.Empty;
        String fieldDescription = StringHelper.Empty;

        Iterator iterator = liNode.getChildNodes().iterator();

        while (iterator.hasNext()) {
            // Reading stops at the first child whose local name is not name, valueType or
            // description. A repeated one overwrites the earlier text.
            XmlNode child = (XmlNode) iterator.next();

            if ("name".equals(child.getLocalName())) {
                fieldName = child.getInnerText();
            } else if ("valueType".equals(child.getLocalName())) {
                fieldValueType = child.getInnerText();
            } else if ("description".equals(child.getLocalName())) {
                fieldDescription = child.getInnerText();
            } else
                break;
        }

        // Parsed fields carry no value of their own, and the constructor's checks apply to the
        // strings read above.
        return new XmpPdfAExtensionField(fieldName, StringHelper.Empty, fieldValueType, fieldDescription);
    }
}
