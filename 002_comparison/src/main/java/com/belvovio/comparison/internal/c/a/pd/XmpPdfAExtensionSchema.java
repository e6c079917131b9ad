/*
 * Models one PDF/A extension schema: a description (prefix, namespace URI and optional text) plus
 * an ordered list of properties and value types, and converts it to and from XMP XML. For writing,
 * getSchemaXml builds the schema definition as an rdf:li holding the description, a property
 * sequence and a value type sequence. getValuesXml writes the actual property values under a root
 * element the caller supplies. For reading, createSchemasElement parses each list item of a
 * schemas container through parseSchema, and initializeSchemaValue later copies one value element
 * into the matching property.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import java.util.List;

/**
 * Represents the pdfaExtension:schema element.
 */
public class XmpPdfAExtensionSchema {
    /**
     * Gets the schema description.
     *
     * @return
     */
    public XmpPdfAExtensionSchemaDescription getDescription() {
        return schemaDescription;
    }

    /**
     * Used by getSchemaXml and getValuesXml for the prefix, namespace and description elements;
     * createSchemasElement keys each parsed schema by its prefix.
     */
    private final XmpPdfAExtensionSchemaDescription schemaDescription;
    /**
     * Holds properties and value types mixed, in insertion order; that order sets the order of
     * generated elements and the indexes getPropertyIndex returns.
     */
    private final ErrorList<XmpPdfAExtensionObject> objects = new ErrorList<XmpPdfAExtensionObject>();

    /**
     * Returns the field itself, so additions made through it skip the null and duplicate checks in
     * add.
     */
    public ErrorList<XmpPdfAExtensionObject> getObjectsInternal() {
        return objects;
    }

    public List getObjects1() {
        return ErrorList.toJava(objects);
    }

    public XmpPdfAExtensionSchema(XmpPdfAExtensionSchemaDescription schemaDescription) {
        this.schemaDescription = schemaDescription;
    }

    /**
     * Adding of pdf a extension object
     *
     * @param obj
     * @see XmpPdfAExtensionObject
     */
    public void add(XmpPdfAExtensionObject obj) {
        // Null input and objects the list already reports as contained are ignored silently, so
        // adding the same object twice leaves one entry.
        if (obj == null || objects.containsItem(obj)) {
            return;
        }
        objects.addItem(obj);
    }

    /**
     * Verifies if pdf a extension object is contained
     *
     * @param obj
     * @return true if object is contained
     * @see XmpPdfAExtensionObject
     */
    public boolean contains(XmpPdfAExtensionObject obj) {
        if (obj == null) {
            return false;
        }
        return objects.containsItem(obj);
    }

    /**
     * Remove pdf a extension object.
     *
     * @param obj
     * @see XmpPdfAExtensionObject
     */
    public void remove(XmpPdfAExtensionObject obj) {
        if (obj == null) {
            return;
        }
        objects.removeItem(obj);
    }

    /**
     * Returns pdfaExtension:schema element
     *
     * @param xmlDocument
     * @return
     */
    public XmlElement getSchemaXml(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }
        // The rdf:li is marked rdf:parseType="Resource" so its children read as properties of one
        // unnamed resource; children come in the order description elements, property sequence,
        // value type sequence.
        XmlElement rdfLi = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("rdf", ":li"), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        XmlAttribute xmlAttribute = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("rdf", ":parseType"), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        xmlAttribute.setValue("Resource");
        rdfLi.getAttributes().appendChild(xmlAttribute);
        for (XmlNode xmlNode : schemaDescription.getXmlInternal(xmlDocument))
            rdfLi.appendChild(xmlNode);
        appendProperties(xmlDocument, rdfLi);
        appendValueTypes(xmlDocument, rdfLi);
        return rdfLi;
    }

    /**
     * Collects only the property entries, in list order, and wraps their XML in
     * pdfaSchema:property/rdf:Seq; with no properties nothing is appended, so no empty sequence is
     * written.
     */
    private void appendProperties(XmlDocument xmlDocument, XmlNode node) {
        ErrorList<XmpPdfAExtensionProperty> list = new ErrorList<XmpPdfAExtensionProperty>();
        for (XmpPdfAExtensionObject obj : objects) {
            if (obj instanceof XmpPdfAExtensionProperty) {
                list.addItem((XmpPdfAExtensionProperty) obj);
            }
        }

        if (list.size() == 0) {
            return;
        }
        XmlElement pdfaSchemaProperty = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("pdfaSchema", ":property"), "http://www.aiim.org/pdfa/ns/schema#");
        XmlElement rdfSeq = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("rdf", ":Seq"), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        for (XmpPdfAExtensionProperty pdfAExtensionProperty : list) {
            for (XmlNode xmlNode : pdfAExtensionProperty.getXmlInternal(xmlDocument)) {
                rdfSeq.appendChild(xmlNode);
            }
        }

        pdfaSchemaProperty.appendChild(rdfSeq);
        node.appendChild(pdfaSchemaProperty);
    }

    /**
     * Mirrors appendProperties for value types, producing pdfaSchema:valueType/rdf:Seq, or nothing
     * when the schema has none.
     */
    private void appendValueTypes(XmlDocument xmlDocument, XmlNode node) {
        ErrorList<XmpPdfAExtensionValueType> list = new ErrorList<XmpPdfAExtensionValueType>();
        for (XmpPdfAExtensionObject obj : objects) {
            if (obj instanceof XmpPdfAExtensionValueType) {
                list.addItem((XmpPdfAExtensionValueType) obj);
            }
        }

        if (list.size() == 0) {
            return;
        }
        XmlElement pdfaSchemaValueType = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("pdfaSchema", ":valueType"), "http://www.aiim.org/pdfa/ns/schema#");
        XmlElement rdfSeq = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("rdf", ":Seq"), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        for (XmpPdfAExtensionValueType valueType : list) {
            for (XmlNode xmlNode : valueType.getXmlInternal(xmlDocument)) {
                rdfSeq.appendChild(xmlNode);
            }
        }

        pdfaSchemaValueType.appendChild(rdfSeq);
        node.appendChild(pdfaSchemaValueType);
    }

    /**
     * Adds properties to root element.
     *
     * @param xmlDocument
     * @param rootElement
     */
    public void getValuesXml(XmlDocument xmlDocument, XmlElement rootElement) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }
        if (rootElement == null) {
            throw new ArgumentNullException("rootElement");
        }

        // Example: prefix "ex" with a plain property "a" valued "1" yields <ex:a>1</ex:a>, while a
        // property with a value type yields an element marked parseType Resource whose children
        // come from that value type; value type entries produce no element.
        for (XmpPdfAExtensionObject obj : objects) {
            XmlAttribute attribute = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("xmlns:", schemaDescription.getPrefix()));
            attribute.setValue(schemaDescription.getNamespaceURI());
            rootElement.getAttributes().appendChild(attribute);
            XmpPdfAExtensionProperty property = TypeHelper.as(obj, XmpPdfAExtensionProperty.class);

            if (property != null) {
                XmlElement xmlElement = xmlDocument.createElement(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat(schemaDescription.getPrefix(), ":", property.getName()), schemaDescription.getNamespaceURI());

                // A property with a value type is written as a structured resource built from its
                // fields; otherwise its plain string value becomes the element text.
                if (property.getValueTypeInternal() != null) {
                    XmlAttribute xmlAttribute = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("rdf", ":parseType"), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
                    xmlAttribute.setValue("Resource");
                    xmlElement.getAttributes().appendChild(xmlAttribute);

                    for (XmlNode xmlNode : property.getValueTypeXml(xmlDocument)) {
                        xmlElement.appendChild(xmlNode);
                    }
                } else {
                    xmlElement.setTextContent(property.getValue());
                }

                rootElement.appendChild(xmlElement);
            }
        }
    }

    /**
     * Linear search for the first property named name, returning -1 if none; the index counts
     * every object, value types included, so it is a position in getObjectsInternal, not in a
     * property-only list.
     */
    public final int getPropertyIndex(String name) {
        int result = -1;
        for (int i = 0; i < getObjectsInternal().size(); i++) {
            XmpPdfAExtensionObject obj = getObjectsInternal().get_Item(i);
            if (TypeHelper.is(obj, XmpPdfAExtensionProperty.class) && com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.equals(TypeHelper.as(obj, XmpPdfAExtensionProperty.class).getName(), name)) {
                result = i;
                break;

            }
        }
        return result;
    }

    /**
     * Returns null when getPropertyIndex finds no property with that name.
     */
    public final XmpPdfAExtensionProperty getProperty(String propertyName) {
        int index = getPropertyIndex(propertyName);
        if (index != -1) {
            return TypeHelper.as(getObjectsInternal().get_Item(index), XmpPdfAExtensionProperty.class);
        }
        return null;
    }

    /**
     * True only for the five prefixes that createDescriptionXml declares; null or empty input
     * gives false.
     */
    public static boolean isPdfAExtensionPrefix(String name) {
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.isNullOrEmpty(name)) {
            return false;
        }
        return "pdfaExtension".equals(name) || "pdfaSchema".equals(name) || "pdfaProperty".equals(name) || "pdfaType".equals(name) || "pdfaField".equals(name);
    }

    /**
     * The first child element of xmlNode is taken as the container, and each of its children with
     * local name "li" becomes a schema keyed by its description prefix. Returns null rather than
     * an empty list when xmlNode has no child element.
     */
    public static DestinationList<String, XmpPdfAExtensionSchema> createSchemasElement(XmlNode xmlNode) {
        DestinationList<String, XmpPdfAExtensionSchema> list = new DestinationList<String, XmpPdfAExtensionSchema>();
        xmlNode = xmlNode.getFirstChildElement();

        if (xmlNode == null)
            return null;

        for (XmlNode node : (Iterable<XmlNode>) xmlNode.getChildNodes()) {
            if ("li".equals(node.getLocalName())) {
                XmpPdfAExtensionSchema schema = parseSchema(node);

                if (schema != null) {
                    list.addItem(schema.getDescription().getPrefix(), schema);
                }
            }
        }
        return list;
    }

    /**
     * Finds the first property whose name equals the element's local name and stores the element's
     * text as its value. If that property names a value type this schema defines, the property
     * first receives a copy of it, and its fields are filled from the element's children. An
     * element that matches no property changes nothing.
     */
    public static void initializeSchemaValue(XmlNode xmlNode, XmpPdfAExtensionSchema schema) {

        for (XmpPdfAExtensionObject obj : schema.getObjectsInternal()) {

            XmpPdfAExtensionProperty property = TypeHelper.as(obj, XmpPdfAExtensionProperty.class);

            if (property != null && com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.equals(property.getName(), xmlNode.getLocalName())) {

                // One-element array used as an out parameter for findValueType.
                XmpPdfAExtensionValueType[] valueTypeRef = new XmpPdfAExtensionValueType[1];
                boolean tempRefparam = findValueType(property.getValueType(), schema, valueTypeRef);

                if (tempRefparam && valueTypeRef[0] != null) {

                    XmpPdfAExtensionValueType valueType = valueTypeRef[0];
                    // The property receives a copy rather than the value type entry held in
                    // objects, and fillFieldValues then works on what the property holds.
                    property.setValueType(valueType.copy());
                    fillFieldValues(xmlNode, property);
                }

                // This also runs for structured properties, so their value is the element's whole
                // text content, including the text of the field children.
                property.setValue(xmlNode.getTextContent());
                return;
            }
        }
    }

    /**
     * Returns the first value type whose type name equals name, through outValueType[0], which is
     * set to null when none matches.
     */
    private static boolean findValueType(String name, XmpPdfAExtensionSchema schema, XmpPdfAExtensionValueType[] outValueType) {

        for (XmpPdfAExtensionObject obj : schema.getObjectsInternal()) {

            XmpPdfAExtensionValueType valueType = TypeHelper.as(obj, XmpPdfAExtensionValueType.class);

            if (valueType != null) {
                if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.equals(valueType.getType(), name)) {
                    outValueType[0] = valueType;
                    return true;
                }
            }
        }
        outValueType[0] = null;
        return false;
    }

    /**
     * Pairs fields with child nodes by position: the first field gets the first child's text, the
     * next field the next sibling, and so on. When the children run out, the remaining fields keep
     * their values, and extra children are ignored.
     */
    private static void fillFieldValues(XmlNode xmlNode, XmpPdfAExtensionProperty property) {

        XmlNode childNode = xmlNode.getFirstChild();
        for (XmpPdfAExtensionField field : property.getValueTypeInternal().getFields()) {
            if (childNode != null) {
                field.setValue(childNode.getTextContent());
                childNode = childNode.getNextSibling();
            }
        }
    }


    /**
     * The description is read from the leading children. Property sequences are added as they
     * appear, and the first pdfaSchema:valueType element ends the scan, so children after it are
     * not read. Matching uses qualified names, so the pdfaSchema prefix must be written exactly.
     */
    private static XmpPdfAExtensionSchema parseSchema(XmlNode xmlNode) {
        XmpPdfAExtensionSchemaDescription schemaDescription = XmpPdfAExtensionSchemaDescription.parse(xmlNode);

        if (schemaDescription != null) {
            XmpPdfAExtensionSchema schema = new XmpPdfAExtensionSchema(schemaDescription);
            for (XmlNode node : (Iterable<XmlNode>) xmlNode.getChildNodes()) {

                if ("pdfaSchema:property".equals(node.getQualifiedName())) {
                    for (XmpPdfAExtensionProperty property : XmpPdfAExtensionProperty.parseProperties(node)) {
                        schema.add(property);
                    }
                }

                if ("pdfaSchema:valueType".equals(node.getQualifiedName())) {
                    for (XmpPdfAExtensionValueType valueType : XmpPdfAExtensionValueType.parseValueTypes(node)) {
                        schema.add(valueType);
                    }

                    break;
                }
            }
            return schema;
        }
        return null;
    }

    /**
     * Builds an rdf:Description element with an rdf:about attribute whose value is not set here;
     * createDescriptionXml builds on it.
     */
    public static XmlElement createDescriptionValueXml(XmlDocument xmlDocument) {

        XmlElement rdfDescription = xmlDocument.createElement("rdf", "Description", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        XmlAttribute rdfAbout = xmlDocument.createAttribute("rdf", "about", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        rdfDescription.getAttributes().appendChild(rdfAbout);

        return rdfDescription;
    }

    /**
     * Adds xmlns declarations binding pdfaExtension, pdfaSchema, pdfaProperty, pdfaType and
     * pdfaField to their PDF/A namespaces, so elements using these prefixes can be placed inside
     * it.
     */
    public static XmlElement createDescriptionXml(XmlDocument xmlDocument) {

        XmlElement rdfDescription = createDescriptionValueXml(xmlDocument);
        XmlAttribute pdfaExtension = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("xmlns:", "pdfaExtension"));
        pdfaExtension.setValue("http://www.aiim.org/pdfa/ns/extension/");
        XmlAttribute pdfaSchema = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("xmlns:", "pdfaSchema"));
        pdfaSchema.setValue("http://www.aiim.org/pdfa/ns/schema#");
        XmlAttribute pdfaProperty = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("xmlns:", "pdfaProperty"));
        pdfaProperty.setValue("http://www.aiim.org/pdfa/ns/property#");
        XmlAttribute pdfaType = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("xmlns:", "pdfaType"));
        pdfaType.setValue("http://www.aiim.org/pdfa/ns/type#");
        XmlAttribute pdfaField = xmlDocument.createAttribute(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat("xmlns:", "pdfaField"));
        pdfaField.setValue("http://www.aiim.org/pdfa/ns/field#");
        rdfDescription.getAttributes().appendChild(pdfaExtension);
        rdfDescription.getAttributes().appendChild(pdfaSchema);
        rdfDescription.getAttributes().appendChild(pdfaProperty);
        rdfDescription.getAttributes().appendChild(pdfaType);
        rdfDescription.getAttributes().appendChild(pdfaField);

        return rdfDescription;
    }
}
