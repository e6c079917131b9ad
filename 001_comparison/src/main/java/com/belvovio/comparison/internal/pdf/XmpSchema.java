/*
 * Groups the items of one extension schema, both property definitions and value-type definitions,
 * under a SchemaInfo, and converts them in both directions. Reading starts at readSchemas, which
 * parses each li of a sequence through SchemaInfo.parse and readSchemaProperties into a map keyed
 * by prefix. readPropertyValue then fills a property's value, and any structured fields, from a
 * metadata node. For writing, toXml produces the schema definition entry, and writeSchemaTo writes
 * property values into a Description element such as one made by createDescription.
 * createPdfaDescription and isPdfaPrefix use the same five reserved prefixes.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.List;

public class XmpSchema {
    /////////////////////////////////////
    // Constants, Variables, Events
    //////////////////////////////////////
    private final ItemList<XmpItem> items = new ItemList<XmpItem>();

    /////////////////////////////////////
    // Properties
    //////////////////////////////////////
    /**
     * Gets schema information.
     **/
    private final SchemaInfo schemaInfo;

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Gets schema items.
     **/

    public ItemList<XmpItem> getItems() {
        // Returns the field itself, so changes made through it bypass addItem's null and duplicate
        // checks.
        return items;
    }

    /**
     * Raw java.util.List form of items, produced by ItemList.toJava.
     */
    public List getItemsList() {
        return ItemList.toJava(items);
    }


    /**
     * Creates xml schema.
     *
     * @param schemaInfo The schema information.
     */
    public XmpSchema(SchemaInfo schemaInfo) {
        // toXml and writeSchemaTo read schemaInfo, so both need it to be non-null.
        this.schemaInfo = schemaInfo;
    }

    /**
     * Adds schema item.
     *
     * @param item XMP schema item.
     */
    public void addItem(XmpItem item) {
        // Null items and items that containsItem already reports as present are ignored; otherwise
        // items keep their insertion order, which the writers follow.
        if (item == null)
            return;
        if (items.containsItem(item))
            return;
        items.addItem(item);
    }

    /**
     * Determines whether a schema contains a specific item.
     *
     * @param item The schema item to locate in the schema.
     * @return boolean - true if item is found in schema; otherwise, false.
     */
    public boolean containsItem(XmpItem item) {
        if (item == null)
            return false;
        return items.containsItem(item);
    }

    /**
     * Removes schema item.
     *
     * @param item XMP schema item.
     */
    public void removeItem(XmpItem item) {
        if (item == null)
            return;

        items.removeItem(item);
    }


    public XmlElement2 toXml(XmlDocument xmlDocument) {
        if (xmlDocument == null)
            throw new ArgumentException2("xmlDocument");

        // Builds the schema's definition entry as an rdf:li resource holding the SchemaInfo
        // elements, then the property sequence, then the value-type sequence.
        XmlElement2 li = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        XmlAttribute2 parseType = xmlDocument.createAttribute(
                StringFormatter.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        parseType.setValue("Resource");
        li.getAttributes().addAttribute(parseType);

        for (XmlElement2 prop : schemaInfo.toXml(xmlDocument)) {
            li.appendChild((XmlNode) prop);
        }
        // Properties are written before value types because readSchemaProperties stops after the
        // pdfaSchema:valueType element; reversing these two calls would leave properties unread on
        // a round trip.
        addPropertiesTo(xmlDocument, li);
        addValueTypesTo(xmlDocument, li);
        return li;
    }

    private void addPropertiesTo(XmlDocument xmlDocument, XmlNode descriptionNode) {
        ItemList<XmpProperty> properties = new ItemList<XmpProperty>();
        // Only XmpProperty items are collected, in item order; with none, no pdfaSchema:property
        // element is written at all.
        for (XmpItem i : items) {
            if (i instanceof XmpProperty)
                properties.addItem((XmpProperty) i);
        }
        if (properties.size() == 0)
            return;

        XmlElement2 propertyElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaSchema", ":property"}), "http://www.aiim.org/pdfa/ns/schema#");

        // An rdf:Seq holds the entries; XmpProperty.readProperties reads this container back as
        // the first element child.
        XmlElement2 bag = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"rdf", ":Seq"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        for (XmpProperty prop : properties) {
            for (XmlElement2 propElement : prop.toXmp(xmlDocument)) {
                bag.appendChild((XmlNode) propElement);
            }
        }
        propertyElement.appendChild((XmlNode) bag);
        descriptionNode.appendChild(propertyElement);
    }

    private void addValueTypesTo(XmlDocument xmlDocument, XmlNode descriptionNode) {
        // Write value types
        ItemList<PdfaSchema> definitions = new ItemList<PdfaSchema>();
        // Collects PdfaSchema items; each one writes its own elements through writeXmp into a
        // shared rdf:Seq under pdfaSchema:valueType, and nothing is written when there are none.
        for (XmpItem i : items) {
            if (i instanceof PdfaSchema) {
                definitions.addItem((PdfaSchema) i);
            }
        }

        if (definitions.size() == 0)
            return;

        XmlElement2 valueTypeElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaSchema", ":valueType"}), "http://www.aiim.org/pdfa/ns/schema#");
        XmlElement2 bag = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"rdf", ":Seq"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#"
        );
        for (PdfaSchema definition : definitions) {
            for (XmlElement2 definitionElement : definition.writeXmp(xmlDocument)) {
                bag.appendChild((XmlNode) definitionElement);
            }
        }
        valueTypeElement.appendChild((XmlNode) bag);
        descriptionNode.appendChild(valueTypeElement);
    }

    public void writeSchemaTo(XmlDocument xmlDocument, XmlElement2 description) {
        if (xmlDocument == null)
            throw new ArgumentException2("xmlDocument");

        if (description == null)
            throw new ArgumentException2("rootElement");

        // Write properties
        for (XmpItem item : items) {
            // The namespace declaration for the schema prefix is added on each pass of the loop,
            // before the type check. Value-type items therefore add it too, and an empty item list
            // adds none.
            XmlAttribute2 xmlns = xmlDocument.createAttribute(StringFormatter.concat(new String[]{"xmlns:", schemaInfo.getPrefix()}));
            xmlns.setValue(schemaInfo.getNamespaceURI());
            description.getAttributes().addAttribute(xmlns);

            // Only XmpProperty items produce elements; PdfaSchema value-type items are skipped
            // here.
            XmpProperty property = TypeHelper.as(item, XmpProperty.class);
            if (property != null) {
                XmlElement2 node = xmlDocument.createElement(
                        StringFormatter.concat(new String[]{this.schemaInfo.getPrefix(), ":", property.getName()}),
                        this.schemaInfo.getNamespaceURI()

                );
                // Value type details. Necessary if property value type is other xmp schema
                if (property.getValueDefinition() != null) {
                    // In this branch the field children from toXmlValueFields carry the data, and
                    // property.getValue is not written.
                    XmlAttribute2 parseType = xmlDocument.createAttribute(
                            StringFormatter.concat(new String[]{"rdf", ":parseType"}),
                            "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
                    parseType.setValue("Resource");
                    node.getAttributes().addAttribute(parseType);
                    for (XmlElement2 field : property.toXmlValueFields(xmlDocument)) {
                        node.appendChild((XmlNode) field);
                    }
                } else
                    node.setText(property.getValue());
                description.appendChild((XmlNode) node);
            }
        }
    }

    public final int indexOfProperty(String name) {
        int result = -1;
        // The index counts the whole items list, not just properties: with items [value type T,
        // property a], indexOfProperty for a returns 1. The first match wins, and -1 means no
        // property has that name.
        for (int i = 0; i < getItems().size(); i++) {
            XmpItem item = getItems().get_Item(i);
            if (TypeHelper.isOfType(item, XmpProperty.class)
                    && StringFormatter.areEqual(TypeHelper.as(item, XmpProperty.class).getName(), name)) {
                result = i;
                break;
            }
        }
        return result;
    }

    public final XmpProperty getProperty(String name) {
        int index = indexOfProperty(name);
        if (index != -1) {
            // indexOfProperty only returns positions of XmpProperty items, so this conversion
            // yields the matching property.
            return TypeHelper.as(getItems().get_Item(index), XmpProperty.class);
        } else {
            return null;
        }
    }

    /**
     * Case-sensitive match against the five prefixes that createPdfaDescription declares; a null,
     * empty or any other prefix gives false.
     */
    public static boolean isPdfaPrefix(String prefix) {
        if (StringFormatter.isNullOrEmpty(prefix))
            return false;

        if ("pdfaExtension".equals(prefix))
            return true;
        if ("pdfaSchema".equals(prefix))
            return true;
        if ("pdfaProperty".equals(prefix))
            return true;
        if ("pdfaType".equals(prefix))
            return true;
        if ("pdfaField".equals(prefix))
            return true;
        return false;
    }

    public static SchemaMap<String, XmpSchema> readSchemas(XmlNode xmlNode) {
        SchemaMap<String, XmpSchema> result = new SchemaMap<String, XmpSchema>();
        // The first element child is the sequence of schema entries; without it the method returns
        // null rather than an empty map.
        XmlNode seqNode = xmlNode.getFirstElement();
        if (seqNode == null)
            return null;

        for (XmlNode seqChild : (Iterable<XmlNode>) seqNode.getChildNodes()) {
            // Only li children are parsed, and each schema is stored under its prefix.
            if ("li".equals(seqChild.getLocalName())) {
                XmpSchema schema = readSchema(seqChild);
                if (schema != null)
                    result.addItem(schema.getSchemaInfo().getPrefix(), schema);
            }
        }
        return result;
    }

    public static void readPropertyValue(XmlNode node, XmpSchema schema) {
        // Properties are matched by local name only, and the search stops at the first property
        // with that name; a node that matches no property changes nothing.
        for (XmpItem i : schema.getItems()) {
            XmpProperty pdfaProperty = TypeHelper.as(i, XmpProperty.class);
            if (pdfaProperty != null) {
                if (StringFormatter.areEqual(pdfaProperty.getName(), node.getLocalName())) {
                    final PdfaSchema[] valueTypeRef = new PdfaSchema[1];
                    boolean foundValueType = findValueType(pdfaProperty.getValueType(), schema, valueTypeRef);
                    PdfaSchema valueType = valueTypeRef[0];
                    // What gets attached and filled is the result of copy() on the value type, not
                    // the item held in items.
                    if (foundValueType && valueType != null) {
                        pdfaProperty.setValueDefinition(valueType.copy());
                        readPropertyValues(node, pdfaProperty);
                    }
                    // The value is set from the node's inner text in both branches, after any
                    // fields have been filled.
                    pdfaProperty.setValue(node.getInnerText());
                    break;
                }
            }
        }
    }

    /**
     * Returns through schemaRef the first PdfaSchema item whose type equals valueType, or sets it
     * to null and returns false when none matches.
     */
    private static boolean findValueType(String valueType, XmpSchema schemaInfo, final PdfaSchema[] schemaRef) {
        for (XmpItem i : schemaInfo.getItems()) {
            PdfaSchema pdfaSchema = TypeHelper.as(i, PdfaSchema.class);
            if (pdfaSchema != null) {
                if (StringFormatter.areEqual(pdfaSchema.getType(), valueType)) {
                    schemaRef[0] = pdfaSchema;
                    return true;
                }
            }
        }
        schemaRef[0] = null;
        return false;
    }

    private static void readPropertyValues(XmlNode node, XmpProperty property) {
        // Fields are matched to child nodes by position, not by name: with children A and B and
        // fields f1, f2 and f3, f1 gets A's text, f2 gets B's, and f3 keeps its value.
        XmlNode fieldNode = node.getFirstChild();
        for (PdfaExtensionProperty field : property.getValueDefinition().getFields()) {
            if (fieldNode != null) {
                field.setValue(fieldNode.getInnerText());
                fieldNode = fieldNode.getNextSibling();
            }
        }
    }

    private static XmpSchema readSchema(XmlNode xmlNode) {
        XmpSchema resultSchema = null;
        // SchemaInfo.parse throws when the entry lacks a prefix or namespace URI, so such an entry
        // ends readSchemas with that exception rather than being skipped.
        SchemaInfo schemaInfo = SchemaInfo.parse(xmlNode);
        if (schemaInfo != null) {
            resultSchema = new XmpSchema(schemaInfo);
            readSchemaProperties(xmlNode, resultSchema);
        }
        return resultSchema;
    }

    private static void readSchemaProperties(XmlNode xmlNode, XmpSchema schema) {
        for (XmlNode node : (Iterable<XmlNode>) xmlNode.getChildNodes()) {
            // The property and valueType blocks are matched by qualified name with the literal
            // pdfaSchema prefix, while nested rdf:Description elements are matched by namespace
            // and local name.
            if (StringFormatter.concat(new String[]{"pdfaSchema", ":", "property"}).equals(node.getName())) {
                ItemList<XmpProperty> properties = XmpProperty.readProperties(node);
                for (XmpItem prop : properties) {
                    schema.addItem(prop);
                }
            } else if (StringFormatter.concat(new String[]{"pdfaSchema", ":", "valueType"}).equals(node.getName())) {
                ItemList<PdfaSchema> definitions = PdfaSchema.parseSchemas(node);
                for (PdfaSchema def : definitions) {
                    schema.addItem(def);
                }
                // Reading stops after the first valueType block, so children after it are not
                // read; toXml writes that block last.
                break;
            } else if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(node.getNamespaceUri()) && "Description".equals(node.getLocalName())) {
                // Recursion reads properties and value types nested inside an rdf:Description
                // child into the same schema.
                readSchemaProperties(node, schema);
            }
        }
    }

    ///<summary>
    /// Creates description element according to the xmp metadata schema: <rdf:Description rdf:about="">
    ///</summary>
    public static XmlElement2 createDescription(XmlDocument xmlDocument) {
        // The rdf:about attribute is added without a value being set here.
        XmlElement2 description = xmlDocument.createElement(
                "rdf", "Description", "http://www.w3.org/1999/02/22-rdf-syntax-ns#"
        );

        XmlAttribute2 about = xmlDocument.createAttribute("rdf", "about", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        description.getAttributes().addAttribute(about);
        return description;
    }

    ///<summary>
    /// Creates pdf/a description
    ///</summary>
    public static XmlElement2 createPdfaDescription(XmlDocument document) {
        XmlElement2 description = createDescription(document);
        // Declares the five reserved extension prefixes that isPdfaPrefix recognises, each bound
        // to its namespace, on the new description element.
        XmlAttribute2 xmlNs_pdfaExtension = document.createAttribute(
                StringFormatter.concat(new String[]{"xmlns:", "pdfaExtension"}));
        xmlNs_pdfaExtension.setValue("http://www.aiim.org/pdfa/ns/extension/");

        XmlAttribute2 xmlNs_pdfaSchema = document.createAttribute(
                StringFormatter.concat(new String[]{"xmlns:", "pdfaSchema"}));
        xmlNs_pdfaSchema.setValue("http://www.aiim.org/pdfa/ns/schema#");

        XmlAttribute2 xmlNs_pdfaProperty = document.createAttribute(
                StringFormatter.concat(new String[]{"xmlns:", "pdfaProperty"}));
        xmlNs_pdfaProperty.setValue("http://www.aiim.org/pdfa/ns/property#");

        XmlAttribute2 xmlNs_pdfaType = document.createAttribute(
                StringFormatter.concat(new String[]{"xmlns:", "pdfaType"}));
        xmlNs_pdfaType.setValue("http://www.aiim.org/pdfa/ns/type#");

        XmlAttribute2 xmlNs_pdfaField = document.createAttribute(
                StringFormatter.concat(new String[]{"xmlns:", "pdfaField"}));
        xmlNs_pdfaField.setValue("http://www.aiim.org/pdfa/ns/field#");

        description.getAttributes().addAttribute(xmlNs_pdfaExtension);
        description.getAttributes().addAttribute(xmlNs_pdfaSchema);
        description.getAttributes().addAttribute(xmlNs_pdfaProperty);
        description.getAttributes().addAttribute(xmlNs_pdfaType);
        description.getAttributes().addAttribute(xmlNs_pdfaField);
        return description;
    }
}
