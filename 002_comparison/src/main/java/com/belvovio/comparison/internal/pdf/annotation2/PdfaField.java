/*
 * Describes a named, typed field of a PDF/A extension schema and writes it as XMP. toXmp emits one
 * rdf:li element with rdf:parseType="Resource", whose children carry the name, value type and
 * description in the pdfaField namespace. The value held by the base class is not written.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlElementNode;

public class PdfaField extends PdfaDescribedValue {
    private final String name;

    public String getName() {
        return name;
    }

    private final String valueType;

    public String getValueType() {
        return valueType;
    }

    /**
     * The base constructor runs first, so a null value or an empty description is reported before
     * a bad name or valueType. Name and valueType must both be non-empty.
     */
    public PdfaField(String name, String value, String valueType, String description) {
        super(value, description);
        if (StringUtils.isNullOrEmpty(name)) {
            throw new ArgumentNullException("name");
        }
        if (StringUtils.isNullOrEmpty(valueType)) {
            throw new ArgumentNullException("valueType");
        }
        this.name = name;
        this.valueType = valueType;
    }


    /**
     * Returns a one-element list. For name "x", type "Text" and description "d", the element is
     * rdf:li with parseType Resource holding pdfaField:name x, pdfaField:valueType Text and
     * pdfaField:description d, in that order. The document only creates the nodes; nothing here
     * appends them to it.
     */
    public ArrayList2<XmlElementNode> toXmp(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        ArrayList2<XmlElementNode> list = new ArrayList2<XmlElementNode>();
        XmlElementNode root = xmlDocument.createElement(StringUtils.concat(new String[]{"rdf",":li"}),"http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        XmlAttribute attribute = xmlDocument.createAttribute(StringUtils.concat(new String[]{"rdf",":parseType"}),"http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        attribute.setValue("Resource");
        root.getAttributes().append(attribute);

        XmlElementNode namechild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaField",":name"}),"http://www.aiim.org/pdfa/ns/field#");
        namechild.setInnerText(name);
        root.appendChild(namechild);

        XmlElementNode valueTypechild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaField",":valueType"}),"http://www.aiim.org/pdfa/ns/field#");
        valueTypechild.setInnerText(valueType);
        root.appendChild(valueTypechild);

        XmlElementNode descriptionchild = xmlDocument.createElement(StringUtils.concat(new String[]{"pdfaField",":description"}),"http://www.aiim.org/pdfa/ns/field#");
        descriptionchild.setInnerText(super.getDescription());
        root.appendChild(descriptionchild);

        list.addItem(root);

        return list;
    }
}
