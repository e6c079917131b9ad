/*
 * Models one PDF/A extension value type (type name, namespace URI, prefix, description and a list
 * of fields) and converts it to and from XMP RDF. getXmlInternal builds one rdf:li element whose
 * pdfaType children carry the simple properties and an rdf:Seq of each field's own elements.
 * parseValueTypes walks the li children of a node's first child and hands each to parseValueType,
 * which reads the leading simple properties and then collects fields. copy rebuilds the type with
 * freshly constructed field objects.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;

public final class XmpPdfAExtensionValueType extends XmpPdfAExtensionObject
{
    private final String type; 
    private final String namespaceUri;
    private final String prefix;
    /**
     * The list is exposed mutably by getFields; add skips fields it already contains, but
     * parseValueType appends through getFields().addItem and so bypasses that check.
     */
    private final ErrorList<XmpPdfAExtensionField> fields = new ErrorList<XmpPdfAExtensionField>();

    public String getType() {
        return type;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public String getPrefix() {
        return prefix;
    }

    public ErrorList<XmpPdfAExtensionField> getFields() {
        return fields;
    }

    public XmpPdfAExtensionValueType(String type, String namespaceUri, String prefix, String description) {
        // The base name is always empty, so the type string identifies the value type; description
        // is passed on without any check.
        super(StringHelper.Empty, description);
        // Null or empty type, namespaceUri or prefix each throw ArgumentNullException naming that
        // parameter.
        if (StringHelper.isNullOrEmpty(type)) {
            throw new ArgumentNullException("type");
        }

        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }

        if (StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix");
        }

        this.type = type;
        this.namespaceUri = namespaceUri;
        this.prefix = prefix;
    }

    public void add(XmpPdfAExtensionField field)
    {
        // A field already in the list is not added again, so the list keeps first-insertion order.
        if (!fields.containsItem(field))
            fields.addItem(field);
    }

    public ErrorList<XmlElement> getXmlInternal(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        // The result always holds exactly one element, matching the list shape returned by
        // field.getXmlInternal in the loop below.
        ErrorList<XmlElement> result = new ErrorList<XmlElement>();

        XmlElement item = xmlDocument.createElement(StringHelper.concat(new String[] { "rdf", ":li" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        XmlAttribute parseType = xmlDocument.createAttribute(StringHelper.concat(new String[] { "rdf", ":parseType" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        // parseType="Resource" makes the li's pdfaType children properties of one unnamed
        // resource, as RDF defines.
        parseType.setValue("Resource");
        item.getAttributes().append(parseType);

        XmlElement typeNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaType", ":type" }), "http://www.aiim.org/pdfa/ns/type#");
        typeNode.setInnerText(type);
        item.appendChild((XmlNode)typeNode);

        XmlElement namespaceNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaType", ":namespaceURI" }), "http://www.aiim.org/pdfa/ns/type#");
        namespaceNode.setInnerText(namespaceUri);
        item.appendChild((XmlNode)namespaceNode);

        XmlElement prefixNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaType", ":prefix" }), "http://www.aiim.org/pdfa/ns/type#");
        prefixNode.setInnerText(prefix);
        item.appendChild((XmlNode)prefixNode);

        XmlElement descriptionNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaType", ":description" }), "http://www.aiim.org/pdfa/ns/type#");
        descriptionNode.setInnerText(super.getDescription());
        item.appendChild((XmlNode)descriptionNode);

        // The field element and its rdf:Seq are appended even when there are no fields, giving an
        // empty sequence.
        XmlElement fieldNode = xmlDocument.createElement(StringHelper.concat(new String[] { "pdfaType", ":field" }), "http://www.aiim.org/pdfa/ns/type#");
        XmlElement seqNode = xmlDocument.createElement(StringHelper.concat(new String[] { "rdf", ":Seq" }), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        for (XmpPdfAExtensionField field : fields) {
            // A field may yield several li elements; all are appended in field order.
            for (XmlElement liNode : field.getXmlInternal(xmlDocument)) {
                seqNode.appendChild((XmlNode)liNode);
            }
        }
        fieldNode.appendChild((XmlNode)seqNode);
        item.appendChild((XmlNode)fieldNode);
        result.addItem(item);
        return result;
    }

    static ErrorList<XmpPdfAExtensionValueType> parseValueTypes(XmlNode xmlNode)
    {
        ErrorList<XmpPdfAExtensionValueType> types = new ErrorList<XmpPdfAExtensionValueType>();

        // Get values array node
        XmlNode valueTypesNode = xmlNode.getFirstChild();
        // A node without children yields null rather than an empty list, so callers must check for
        // null.
        if (valueTypesNode == null) {
            return null;
        }

        // Parse value type
        for (Object node : valueTypesNode.getChildNodes()) {
            XmlNode rdfLiNode = (XmlNode) node;
            // Matching is by local name only, so any namespace prefix on li is accepted.
            if ("li".equals(rdfLiNode.getLocalName())) {
                XmpPdfAExtensionValueType valueType = parseValueType(rdfLiNode);
                // A li lacking type, namespaceURI or prefix makes the constructor throw, which
                // aborts the whole parse instead of skipping that entry.
                if (valueType != null) {
                    types.addItem(valueType);
                }
            }
        }
        return types;
    }

    static XmpPdfAExtensionValueType parseValueType(XmlNode xmlNode)
    {
        String namespaceUri = StringHelper.Empty, type = StringHelper.Empty, prefix = StringHelper.Empty, description = StringHelper.Empty;

        // Leading simple properties; stops at the first other child
        for (Object node : xmlNode.getChildNodes()) {
            XmlNode childNode = (XmlNode) node;
            if ("type".equals(childNode.getLocalName())) {
                type = childNode.getInnerText();
            } else if ("namespaceURI".equals(childNode.getLocalName())) {
                namespaceUri = childNode.getInnerText();
            } else if ("prefix".equals(childNode.getLocalName())) {
                prefix = childNode.getInnerText();
            } else if ("description".equals(childNode.getLocalName())) {
                description = childNode.getInnerText();
            } else {
                // For children ordered type, field, prefix, the prefix after field is never read,
                // so prefix stays empty and the constructor throws.
                break;
            }
        }

        XmpPdfAExtensionValueType valueType = new XmpPdfAExtensionValueType(type, namespaceUri, prefix, description);

        // This second pass scans all children, so field elements are found wherever they sit, and
        // several field elements are concatenated.
        for (Object node : xmlNode.getChildNodes()) {
            XmlNode childNode = (XmlNode) node;
            if ("field".equals(childNode.getLocalName())) {
                for (XmpPdfAExtensionField field : XmpPdfAExtensionField.parseFields(childNode)) {
                    valueType.getFields().addItem(field);
                }
            }
        }
        return valueType;
    }

    XmpPdfAExtensionValueType copy()
    {
        // Each field is rebuilt from its name, value, value type and description, so the copy
        // holds no field instance of the original.
        XmpPdfAExtensionValueType copy = new XmpPdfAExtensionValueType(getType(), getNamespaceUri(), getPrefix(), getDescription());
        for (XmpPdfAExtensionField field : getFields()) {
            copy.add(new XmpPdfAExtensionField(field.getName(), field.getValue(), field.getValueType(), field.getDescription()));
        }

        return copy;
    }
}
