/*
 * Describes a property of a PDF/A extension schema, adding an internal or external category to the
 * field data, and converts between that form and XMP. parseList walks the rdf list under a given
 * element and builds one property per li child through parseItem, which always sets the value to
 * StringUtils.EMPTY. toXmp writes the name, value type, category and description back in the
 * pdfaProperty namespace.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlDocument;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlElementNode;

public final class PdfaProperty extends PdfaField {
    /**
     * toXmp writes 1 as "external" and every other number as "internal"; parseItem only produces 0
     * or 1.
     */
    private final int category;

    public PdfaProperty(String name, String value, String valueType, int category, String description) {
        super(name, value, valueType, description);
        this.category = category;
    }


    /**
     * Returns null rather than an empty list when root has no first child. Otherwise only the
     * first child's children named li are parsed, and any other children are skipped, so the list
     * can be empty.
     */
    static ArrayList2<PdfaProperty> parseList(XmlElement root) {
        ArrayList2<PdfaProperty> list = new ArrayList2<PdfaProperty>();
        XmlElement seq = root.getFirstChild();
        if (seq == null) {
            return null;
        }
        for (XmlElement item : (Iterable<XmlElement>) seq.getChildNodes()) {
            if ("li".equals(item.getLocalName())) {
                PdfaProperty property = parseItem(item);
                if (property != null) {
                    list.addItem(property);
                }
            }
        }
        return list;
    }


    /**
     * Reads children in order and stops at the first unrecognized local name. For example, the
     * children name, valueType, note, description leave description at its StringUtils.EMPTY
     * default. Category text "internal" gives 0, and any other text, including "external", gives
     * 1. Unread entries keep their defaults and go through the constructor chain's checks, which
     * throw on invalid input.
     */
    static PdfaProperty parseItem(XmlElement li) {
        String name = StringUtils.EMPTY;
        String valueType = StringUtils.EMPTY;
        int category = 0;
        String description = StringUtils.EMPTY;
        for (XmlElement elem : (Iterable<XmlElement>) li.getChildNodes()) {
            if ("name".equals(elem.getLocalName())) {
                name = elem.getInnerText();
            } else if ("valueType".equals(elem.getLocalName())) {
                valueType = elem.getInnerText();
            } else if ("category".equals(elem.getLocalName())) {
                category = "internal".equals(elem.getInnerText()) ? 0 : 1;
            } else if ("description".equals(elem.getLocalName())) {
                description = elem.getInnerText();
            } else {
                break;
            }
        }
        PdfaProperty property = new PdfaProperty(name, StringUtils.EMPTY, valueType, category, description);
        return property;
    }


    @Override
    public ArrayList2<XmlElementNode> toXmp(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }


        ArrayList2<XmlElementNode> list = new ArrayList2<XmlElementNode>();
        XmlElementNode root = xmlDocument.createElement(StringUtils.concat(new String[]{"rdf",":li"}),"http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        XmlAttribute attribute = xmlDocument.createAttribute(StringUtils.concat(new String[]{"rdf",":parseType"}),"http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        attribute.setText("Resource");
        root.getAttributes().append(attribute);

        XmlElementNode namechild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaProperty",":name"}),"http://www.aiim.org/pdfa/ns/property#");
        namechild.setInnerText(super.getName());
        root.appendChild(namechild);

        XmlElementNode valueTypechild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaProperty",":valueType"}),"http://www.aiim.org/pdfa/ns/property#");
        valueTypechild.setInnerText(super.getValueType());
        root.appendChild(valueTypechild);

        XmlElementNode categorychild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaProperty",":category"}),"http://www.aiim.org/pdfa/ns/property#");
        // A category of 1 becomes "external" and any other value becomes "internal", matching the
        // 0/1 mapping parseItem uses when reading.
        categorychild.setInnerText(category == 1 ? "external" : "internal");
        root.appendChild(categorychild);

        XmlElementNode descriptionchild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaProperty",":description"}),"http://www.aiim.org/pdfa/ns/property#");
        descriptionchild.setInnerText(super.getDescription());
        root.appendChild(descriptionchild);

        list.addItem(root);


        return list;
    }
}
