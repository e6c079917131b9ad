/*
 * Describes one property of an extension schema (name, value type, internal or external category,
 * description) and converts it between XML and objects. readProperties walks the li entries of a
 * property sequence, and readProperty gathers each entry's fields into single-slot arrays that
 * readFields fills by field name. toXmp writes the definition back as an rdf:li resource.
 * toXmlValueFields writes the fields of a structured value once XmpSchema has attached a value
 * definition through setValueDefinition.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public final class XmpProperty extends PdfaExtensionProperty {
    // Category property
    private final int category; // 0 - internal, 1 - external

    /**
     * Gets the definition of the value type of the property.
     **/
    private PdfaSchema valueDefinition;

    /**
     * Null until XmpSchema.readPropertyValue finds a matching value type; while it is null,
     * toXmlValueFields returns an empty list and XmpSchema.writeSchemaTo writes the plain value as
     * element text.
     */
    PdfaSchema getValueDefinition() {
        return valueDefinition;
    }

    void setValueDefinition(PdfaSchema value) {
        valueDefinition = value;
    }

    /**
     * Category is stored as given; toXmp writes 1 as external and any other number as internal.
     */
    public XmpProperty(String name, String namespaceUri, String valueType, int category, String description) {
        super(name, namespaceUri, valueType, description);
        this.category = category;
    }

    static ItemList<XmpProperty> readProperties(XmlNode xmlNode) {
        ItemList<XmpProperty> result = new ItemList<XmpProperty>();
        // The first element child is taken as the sequence container; without one the method
        // returns null rather than an empty list.
        XmlNode seqNode = xmlNode.getFirstElement();
        if (seqNode == null)
            return null;
        for (XmlNode prop : (Iterable<XmlNode>) seqNode.getChildNodes()) {
            // Only li entries become properties; other children of the sequence are skipped.
            if ("li".equals(prop.getLocalName())) {
                XmpProperty property = readProperty(prop);
                if (property != null)
                    result.addItem(property);
            }
        }
        return result;
    }

    static XmpProperty readProperty(XmlNode xmlNode) {
        String name = StringFormatter.EMPTY;
        String valueType = StringFormatter.EMPTY;
        int category = 0;
        String description = StringFormatter.EMPTY; // optional
        // Fields come from child nodes when the entry has any, as in the parseType Resource form,
        // and otherwise from its attributes. Attributes are collected as nodes so that both forms
        // go through the same readFields.
        ItemList<XmlNode> fields = new ItemList<XmlNode>();
        if (xmlNode.hasChildNodes()) {
            for (XmlNode innerNode : (Iterable<XmlNode>) xmlNode.getChildNodes()) {
                fields.addItem(innerNode);
            }
        } else if (xmlNode.getAttributes() != null) {
            for (XmlAttribute2 attr : xmlNode.getAttributes()) {
                fields.addItem(attr);
            }
        }

        // Single-element arrays act as out parameters that readFields overwrites. A field missing
        // from the entry keeps its default, so a property without a category element is internal
        // (0).
        final String[] nameRef = new String[1];
        nameRef[0] = name;
        final String[] valueTypeRef = new String[1];
        valueTypeRef[0] = valueType;
        final int[] categoryRef = new int[1];
        categoryRef[0] = category;
        final String[] descriptionRef = new String[1];
        descriptionRef[0] = description;
        readFields(fields, nameRef, valueTypeRef, categoryRef, descriptionRef);
        name = nameRef[0];
        valueType = valueTypeRef[0];
        category = categoryRef[0];
        description = descriptionRef[0];

        // Properties read here always get an empty namespace URI.
        return new XmpProperty(name, StringFormatter.EMPTY, valueType, category, description);
    }

    /**
     * readFields switches on the position returned for a local name, and cases 0 to 3 follow the
     * order of the names given here, so the list and the cases must change together.
     */
    private static final NameIndex fieldNames =
            new NameIndex("name", "valueType", "category", "description");

    private static void readFields(ItemList<XmlNode> fields, final String[] name, final String[] valueType,
                                   final int[] category, final String[] description) {
        // When a field name appears more than once, the last occurrence wins; names with no
        // matching case change nothing.
        for (XmlNode field : fields) {
            switch (fieldNames.indexOf(field.getLocalName())) {
                case 0:
                    name[0] = field.getInnerText();
                    break;
                case 1:
                    valueType[0] = field.getInnerText();
                    break;
                case 2:
                    // Only the exact text internal gives 0, and any other text gives 1; for
                    // example, internal maps to 0 while Internal or external map to 1.
                    category[0] = "internal".equals(field.getInnerText())
                            ? 0
                            : 1;
                    break;
                case 3:
                    description[0] = field.getInnerText();
                    break;
            }
        }
    }

    /**
     * Encodes property definition to XML node.
     * <rdf:li rdf:parseType ="Resource">
     * <pdfaProperty:name>propertyName</pdfaProperty:name>
     * <pdfaProperty:valueType>propertyValueType</pdfaProperty:valueType>
     * <pdfaProperty:category>propertyCategory</pdfaProperty:category>
     * <pdfaProperty:description>propertyDescription</pdfaProperty:description>
     * </rdf:li>
     */
    @Override
    public ItemList<XmlElement2> toXmp(XmlDocument xmlDocument) {
        if (xmlDocument == null)
            throw new ArgumentException2("xmlDocument");

        ItemList<XmlElement2> resultNodes = new ItemList<XmlElement2>();
        // Returns a list with exactly one rdf:li element, so callers such as
        // XmpSchema.addPropertiesTo can append the result in a loop.
        XmlElement2 li = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        XmlAttribute2 parseType = xmlDocument.createAttribute(
                StringFormatter.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        parseType.setValue("Resource");
        // The parseType Resource attribute marks the li's child elements as fields of one
        // resource, which is the child-element form readProperty reads back.
        li.getAttributes().addAttribute(parseType);

        XmlElement2 nameElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaProperty", ":name"}), "http://www.aiim.org/pdfa/ns/property#");

        nameElement.setText(super.getName());
        li.appendChild((XmlNode) nameElement);

        XmlElement2 valueTypeElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaProperty", ":valueType"}), "http://www.aiim.org/pdfa/ns/property#");

        valueTypeElement.setText(super.getValueType());
        li.appendChild((XmlNode) valueTypeElement);

        XmlElement2 categoryElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaProperty", ":category"}), "http://www.aiim.org/pdfa/ns/property#");

        // Category round-trips with readFields: 1 becomes external and every other value becomes
        // internal.
        categoryElement.setText(this.category == 1 ? "external" : "internal");
        li.appendChild((XmlNode) categoryElement);

        XmlElement2 descriptionElement = xmlDocument.createElement(
                StringFormatter.concat(new String[]{"pdfaProperty", ":description"}), "http://www.aiim.org/pdfa/ns/property#");

        descriptionElement.setText(super.getDescription());
        li.appendChild((XmlNode) descriptionElement);

        resultNodes.addItem(li);
        return resultNodes;
    }

    ItemList<XmlElement2> toXmlValueFields(XmlDocument xmlDocument) {
        ItemList<XmlElement2> result = new ItemList<XmlElement2>();
        // Without a value definition the value is simple, so no field elements are made.
        if (getValueDefinition() == null)
            return result;

        for (PdfaExtensionProperty f : getValueDefinition().getFields()) {
            // Each field becomes an element named with the definition's prefix and the field name,
            // in the definition's namespace, in field order. XmpSchema.readPropertyValues depends
            // on that order because it reads fields back by position.
            XmlElement2 fieldElement = xmlDocument.createElement(
                    StringFormatter.concat(new String[]{getValueDefinition().getPrefix(), ":", f.getName()}),
                    getValueDefinition().getNamespaceUri()
            );
            fieldElement.setText(f.getValue());
            result.addItem(fieldElement);
        }
        return result;
    }
}
