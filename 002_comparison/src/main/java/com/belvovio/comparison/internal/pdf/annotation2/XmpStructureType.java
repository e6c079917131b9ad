/*
 * A PDF/A value type, described by a type name, namespace URI, prefix and list of fields, that
 * serializes itself into XMP extension-schema markup. toElements returns a one-item list whose
 * rdf:li of parse type Resource holds the pdfaType type, namespaceURI, prefix and description
 * elements. It also holds a pdfaType:field element that gathers every element produced by each
 * field's toXmp.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlTag;

import java.util.Iterator;

public final class XmpStructureType extends PdfaDescribedValue {
    private String type;
    private String namespaceURI;
    private String prefix;
    private ArrayList2<PdfaField> fields = new ArrayList2<>();

    public ArrayList2<XmlTag> toElements(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException(
                    "xmlDocument");
        }
        ArrayList2<XmlTag> children = new ArrayList2<>();

        XmlTag li = xmlDocument.createElement(
                "rdf" + ":li",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        XmlAttribute attribute = xmlDocument.createAttribute(
                "rdf" + ":parseType",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        attribute.setText("Resource");
        li.getAttributes().add(attribute);

        XmlTag type = xmlDocument.createElement(
                "pdfaType" + ":type",
                "http://www.aiim.org/pdfa/ns/type#");

        type.setText(this.type);
        li.appendChild(type);

        XmlTag namespaceURI = xmlDocument.createElement(
                "pdfaType" + ":namespaceURI",
                "http://www.aiim.org/pdfa/ns/type#");

        namespaceURI.setText(this.namespaceURI);
        li.appendChild(namespaceURI);

        XmlTag prefix = xmlDocument.createElement(
                "pdfaType" + ":prefix",
                "http://www.aiim.org/pdfa/ns/type#");

        prefix.setText(this.prefix);
        li.appendChild(prefix);

        XmlTag description = xmlDocument.createElement(
                "pdfaType" + ":description",
                "http://www.aiim.org/pdfa/ns/type#");

        // The description text comes from the inherited described value.
        description.setText(super.getDescription());
        li.appendChild(description);

        // The field element is appended even when there are no fields, and in that case it stays
        // empty.
        XmlTag field = xmlDocument.createElement(
                "pdfaType" + ":field",
                "http://www.aiim.org/pdfa/ns/type#");

        Iterator<PdfaField> localIterator2 = this.fields.iterator();
        while (localIterator2.hasNext()) {
            PdfaField field2 = (PdfaField)localIterator2.next();
            Iterator<XmlTag> localIterator3 = field2.toXmp(xmlDocument).iterator();
            while (localIterator3.hasNext()) {
                XmlTag element2 =  localIterator3.next();
                field.appendChild(element2);
            }
        }
        li.appendChild(field);

        // XmpSchemaCollection.addValueTypeNodes appends every element of this list to its rdf:Seq.
        children.addItem(li);
        return children;
    }
}
