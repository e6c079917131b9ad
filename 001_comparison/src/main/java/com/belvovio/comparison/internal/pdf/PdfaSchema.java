package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

/**
 * An XMP extension schema entry with a type, namespace URI, prefix, description and ordered
 * extension fields. toXmp writes it as one rdf:li element and parseSchema reads that element back.
 */
public final class PdfaSchema extends XmpItem {
    /**
     * Gets the type.
     *
     * @return The type.
     */
    private final String type;
    public String getType() {
        return type;
    }

    /**
     * Gets the namespace uri.
     *
     * @return The namespace uri.
     */
    private final String namespaceUri;
    public String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     * Gets the prefix.
     *
     * @return The prefix.
     */
    private final String prefix;
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets the fields.
     *
     * @return The fields.
     */
    private final ItemList<PdfaExtensionProperty> fields = new ItemList<PdfaExtensionProperty>();
    public ItemList<PdfaExtensionProperty> getFields() {
        return fields;
    }

    /**
     * Initializes a new instance of the PdfaSchema class.
     *
     * @param type         The schema's type string.
     * @param namespaceUri The schema's namespace uri.
     * @param prefix       The schema's entry prefix.
     * @param description  A description of the schema.
     */
    public PdfaSchema(String type, String namespaceUri, String prefix, String description) {
        // The base item always gets an empty name and only carries the description. Java requires
        // the super call to come first, so the argument checks below run after the base is built.
        super(StringFormatter.EMPTY, description);

        // type, namespaceUri and prefix must be non-null and non-empty. description may be empty.
        if (StringFormatter.isNullOrEmpty(type)) {
            throw new ArgumentException2("type");
        }
        if (StringFormatter.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentException2("namespaceUri");
        }
        if (StringFormatter.isNullOrEmpty(prefix)) {
            throw new ArgumentException2("prefix");
        }

        this.type = type;
        this.namespaceUri = namespaceUri;
        this.prefix = prefix;
    }

    /**
     * Adds an extension field to the schema.
     *
     * @param field The extension field.
     */
    public void addField(PdfaExtensionProperty field) {
        // A field already in the list, as judged by containsItem, is not added again. parseSchema
        // and callers using getFields().addItem bypass this check.
        if (!getFields().containsItem(field)) {
            getFields().addItem(field);
        }
    }

    /**
     * Creates the nodes that describe this schema.
     *
     * @param xmlDocument Reference to the target XML document, needed to create nodes.
     * @return List of nodes that describe this object.
     */
    public ItemList<XmlElement2> toXmp(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentException2("xmlDocument");
        }

        // The result always holds exactly one element, the rdf:li for this schema.
        ItemList<XmlElement2> result = new ItemList<XmlElement2>();

        //Create list item node for current schema
        XmlElement2 rdfLi = xmlDocument.createElement(StringFormatter.concat(new String[]{"rdf", ":li"}),
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        // parseType="Resource" lets the rdf:li hold the schema properties directly as child
        // elements.
        XmlAttribute2 parseType = xmlDocument.createAttribute(StringFormatter.concat(new String[]{"rdf", ":parseType"}),
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        parseType.setValue("Resource");
        rdfLi.getAttributes().append(parseType);

        //Set type property
        XmlElement2 typeNode = xmlDocument.createElement(StringFormatter.concat(new String[]{"pdfaType", ":type"}),
                "http://www.aiim.org/pdfa/ns/type#");
        typeNode.setInnerText(type);
        //Add type property to rdfLi
        rdfLi.appendChild((XmlNode) typeNode);

        //Set namespacURI property
        XmlElement2 namespacUriNode = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaType", ":namespaceURI"}),
                "http://www.aiim.org/pdfa/ns/type#");
        namespacUriNode.setInnerText(namespaceUri);
        //Add namespacURI property to rdfLi
        rdfLi.appendChild((XmlNode) namespacUriNode);

        //Set prefix property
        XmlElement2 prefixNode = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaType", ":prefix"}),
                "http://www.aiim.org/pdfa/ns/type#");
        prefixNode.setInnerText(prefix);
        //Add prefix property to rdfLi
        rdfLi.appendChild((XmlNode) prefixNode);

        //Set description property
        XmlElement2 descriptionNode = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaType", ":description"}),
                "http://www.aiim.org/pdfa/ns/type#");
        descriptionNode.setInnerText(super.getDescription());
        //Add description property to rdfLi
        rdfLi.appendChild((XmlNode) descriptionNode);

        //Create list of extension fields
        XmlElement2 fieldNode = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaType", ":field"}),
                "http://www.aiim.org/pdfa/ns/type#");

        // pdfaType:field is always written. With no fields it holds an empty rdf:Seq.
        XmlElement2 seqNode = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"rdf", ":Seq"}),
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        // Fields are written in list order. One field may contribute several elements.
        for (PdfaExtensionProperty field : fields) {
            for (XmlElement2 fieldItem : field.toXmp(xmlDocument)) {
                seqNode.appendChild((XmlNode) fieldItem);
            }
        }

        fieldNode.appendChild((XmlNode) seqNode);
        rdfLi.appendChild((XmlNode) fieldNode);

        //Add current node to the result node list
        result.addItem(rdfLi);

        return result;
    }

    /**
     * Creates a list of PdfaSchema objects from the first child of the given node.
     *
     * @param node Node whose first child contains a sequence of schemas.
     * @return List of PdfaSchema objects, or null if the node has no child.
     */
    static ItemList<PdfaSchema> parseSchemas(XmlNode node) {
        // Returns null when the node has no child and an empty list when that child has no "li"
        // children. Children with other local names are skipped.
        ItemList<PdfaSchema> schemas = new ItemList<PdfaSchema>();

        XmlNode seq = node.getFirstChild();
        if (seq != null) {
            for (XmlNode schema : seq.getChildNodes()) {
                if ("li".equals(schema.getLocalName())) {
                    PdfaSchema pdfaSchema = parseSchema(schema);
                    if (pdfaSchema != null) {
                        schemas.addItem(pdfaSchema);
                    }
                }
            }

            return schemas;
        }

        return null;
    }

    /**
     * Parses a single rdf:li node.
     *
     * @param node Node that contains a single extension schema.
     * @return PdfaSchema object.
     */
    static PdfaSchema parseSchema(XmlNode node) {
        // A property missing before the first unknown child stays empty. If type, namespaceURI or
        // prefix is empty, the constructor throws ArgumentException2. If a property repeats, its
        // last occurrence wins.
        String namespaceUri = StringFormatter.EMPTY;
        String type = StringFormatter.EMPTY;
        String prefix = StringFormatter.EMPTY;
        String description = StringFormatter.EMPTY;

        // Reading stops at the first child that is not one of the known properties
        for (XmlNode child : node.getChildNodes()) {
            if ("type".equals(child.getLocalName())) {
                type = child.getInnerText();
            } else if ("namespaceURI".equals(child.getLocalName())) {
                namespaceUri = child.getInnerText();
            } else if ("prefix".equals(child.getLocalName())) {
                prefix = child.getInnerText();
            } else if ("description".equals(child.getLocalName())) {
                description = child.getInnerText();
            } else {
                break;
            }
        }

        PdfaSchema schema = new PdfaSchema(type, namespaceUri, prefix, description);

        // This second pass scans every child regardless of order. Every "field" child adds its
        // parsed properties, so several field blocks are merged. toXmp writes the four properties
        // before the field block, so its output reads back completely.
        for (XmlNode child : node.getChildNodes()) {
            if ("field".equals(child.getLocalName())) {
                ItemList<PdfaExtensionProperty> fields = PdfaExtensionProperty.parseList(child);
                if (fields == null) {
                    continue;
                }
                for (PdfaExtensionProperty field : fields) {
                    schema.getFields().addItem(field);
                }
            }
        }

        return schema;
    }

    /**
     * Creates a copy of this particular PdfaSchema object.
     *
     * @return Copy of this object.
     */
    PdfaSchema copy() {
        // The copy gets its own field list and new field objects. Field name, value, type and
        // description are passed as the getters return them.
        PdfaSchema newSchema = new PdfaSchema(getType(), getNamespaceUri(), getPrefix(),
                getDescription());
        for (PdfaExtensionProperty field : getFields()) {
            newSchema.addField(
                    new PdfaExtensionProperty(field.getName(), field.getValue(), field.getValueType(),
                            field.getDescription()));
        }

        return newSchema;
    }
}
