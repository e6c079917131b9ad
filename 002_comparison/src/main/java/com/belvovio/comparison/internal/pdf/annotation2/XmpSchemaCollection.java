/*
 * Holds one XMP schema descriptor and the distinct values described under it, and converts between
 * them and XMP XML in both directions. buildXmpDocument writes a PDF/A extension-schema entry: an
 * rdf:li of parse type Resource holding the descriptor's elements, a pdfaSchema:property sequence
 * for the properties, and a pdfaSchema:valueType sequence for the structure types.
 * appendValueNodes writes the property values under a root element. parseCollections,
 * parseCollection and applyValue read extension entries back and fill property values from parsed
 * XML.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.generic.StringKeyMap;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlTag;

import java.util.Iterator;

public class XmpSchemaCollection {
    /**
     * Values stay in insertion order, and addValue keeps nulls and items already present, as
     * judged by containsItem, out of the list.
     */
    private final ArrayList2<PdfaDescribedValue> values = new ArrayList2<>();
    private final XmpSchemaDescriptor namespace;

    public XmpSchemaDescriptor getNamespace() {
        return this.namespace;
    }

    ArrayList2<PdfaDescribedValue> getValues() {
        return this.values;
    }

    public XmpSchemaCollection(XmpSchemaDescriptor namespace) {
        this.namespace = namespace;
    }

    public void addValue(PdfaDescribedValue value) {
        if ((value != null) && (!this.values.containsItem(value))) {
            this.values.addItem(value);
        }
    }

    public XmlTag buildXmpDocument(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }
        XmlTag description = xmlDocument.createElement(
                "rdf" + ":li",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        XmlAttribute attribute = xmlDocument.createAttribute(
                "rdf" + ":parseType",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        attribute.setText("Resource");
        description.getAttributes().add(attribute);

        // The descriptor's schema, namespaceURI and prefix elements come first, then the
        // properties, then the value types; an empty collection yields only the descriptor part.
        Iterator<XmlTag> localIterator1 = this.namespace.toElements(xmlDocument).iterator();
        while (localIterator1.hasNext()) {
            XmlTag node =  localIterator1.next();
            description.appendChild(node);
        }

        addPropertyNodes(xmlDocument, description);

        addValueTypeNodes(xmlDocument, description);

        return description;
    }

    private void addPropertyNodes(XmlDocument xmlDocument, XmlElement description) {
        // Only PdfaProperty values are gathered. If there are none, no pdfaSchema:property element
        // is added at all, rather than an empty sequence.
        ArrayList2<PdfaProperty> properties = new ArrayList2<>();
        for (PdfaDescribedValue value : this.values) {
            if ((value instanceof PdfaProperty)) {
                properties.addItem((PdfaProperty) value);
            }
        }
        if (properties.size() == 0) {
            return;
        }
        XmlTag property = xmlDocument.createElement(
                "pdfaSchema" + ":property",
                "http://www.aiim.org/pdfa/ns/schema#");

        XmlTag node = xmlDocument.createElement(
                "rdf" + ":Seq",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        Iterator<PdfaProperty> it = properties.iterator();
        while (it.hasNext()) {
            PdfaProperty p = it.next();

            // A property may produce several elements, and all of them go into the one shared
            // rdf:Seq.
            Iterator<XmlTag> localIterator2 = p.toXmp(xmlDocument).iterator();
            while (localIterator2.hasNext()) {
                XmlTag element2 = (XmlTag) localIterator2.next();
                node.appendChild(element2);
            }
        }

        property.appendChild(node);
        description.appendChild(property);
    }

    private void addValueTypeNodes(XmlDocument xmlDocument, XmlElement description) {
        // Follows the same pattern as addPropertyNodes, but gathers XmpStructureType values into a
        // pdfaSchema:valueType sequence.
        ArrayList2<XmpStructureType> structures = new ArrayList2<>();
        Iterator<PdfaDescribedValue> localIterator = this.values.iterator();
        while (localIterator.hasNext()) {
            PdfaDescribedValue value =  localIterator.next();
            if ((value instanceof XmpStructureType)) {
                structures.addItem((XmpStructureType) value);
            }
        }
        if (structures.size() == 0) {
            return;
        }
        XmlTag property = xmlDocument.createElement(
                "pdfaSchema" + ":valueType",
                "http://www.aiim.org/pdfa/ns/schema#");

        XmlTag node = xmlDocument.createElement(
                "rdf" + ":Seq",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        Iterator<XmpStructureType> it = structures.iterator();
        while (it.hasNext()) {
            XmpStructureType structure = (XmpStructureType)it.next();
            Iterator<XmlTag> localIterator2 = structure.toElements(xmlDocument).iterator();
            while (localIterator2.hasNext()) {
                XmlTag element2 = (XmlTag)localIterator2.next();
                node.appendChild(element2);
            }
        }

        property.appendChild(node);
        description.appendChild(property);
    }

    public void appendValueNodes(XmlDocument xmlDocument, XmlTag rootElement) {
        if (xmlDocument == null) {
            throw new ArgumentNullException(
                    "xmlDocument");
        }
        if (rootElement == null) {
            throw new ArgumentNullException(
                    "rootElement");
        }
        Iterator<PdfaDescribedValue> localIterator = this.values.iterator();
        while (localIterator.hasNext()) {
            PdfaDescribedValue v = (PdfaDescribedValue)localIterator.next();
            // A namespace declaration for this collection's prefix is created and added to the
            // root once per value, so three values add three declarations and no values add none.
            XmlAttribute nsAtr = xmlDocument.createNamespaceDeclaration("xmlns:" + this.namespace.getPrefix());

            nsAtr.setText(this.namespace.getNamespaceURI());
            rootElement.getAttributes().add(nsAtr);

            // castTo yields null for values that are not properties, such as structure types, and
            // those get no element. A property named Title under prefix xmp becomes an xmp:Title
            // element holding its value.
            PdfaProperty prop = (PdfaProperty) CssUtils.castTo(v, PdfaProperty.class);
            if (prop != null) {
                XmlTag node = xmlDocument.createElement(StringUtils.concat(new String[]{this.namespace.getPrefix(), ":", prop.getName()}), this.namespace.getNamespaceURI());

                node.setValue(prop.getValue());
                rootElement.appendChild(node);
            }
        }
    }

    public static boolean isPdfAExtensionPrefix(String prefix) {
        // True only for the five PDF/A extension-schema prefixes; a null or empty prefix gives
        // false.
        if (StringUtils.isNullOrEmpty(prefix)) {
            return false;
        }
        return (("pdfaExtension".equals(prefix)) || ("pdfaSchema".equals(prefix)) || ("pdfaProperty".equals(prefix)) || ("pdfaType".equals(prefix)) || ("pdfaField".equals(prefix)));
    }

    public static StringKeyMap<String, XmpSchemaCollection> parseCollections(XmlElement extensionListElement) {
        StringKeyMap<String, XmpSchemaCollection> collections = new StringKeyMap<>();

        // The scan covers the children of the argument's parent, so the caller passes an element
        // inside the container. When there is no parent, the method returns null instead of an
        // empty map.
        XmlElement element = extensionListElement.getParentElement();
        if (element == null) {
            return null;
        }
        Iterator<XmlElement> localIterator = ((Iterable<XmlElement>) element.getChildElements()).iterator();
        while (localIterator.hasNext()) {
            XmlElement child = localIterator.next();
            // Only children whose name is li are parsed, and each parsed collection is keyed by
            // its descriptor's prefix.
            if ("li".equals(child.getName())) {
                XmpSchemaCollection value = parseCollection(child);
                if (value != null) {
                    collections.addItem(value.getNamespace().getPrefix(), value);
                }
            }
        }
        return collections;
    }

    public static void applyValue(XmlElement property, XmpSchemaCollection collection) {
        // The first property whose name matches the element's name, as judged by namesEqual, takes
        // the element's text content and the search stops; with no match nothing changes.
        Iterator<PdfaDescribedValue> localIterator = collection.getValues().iterator();
        while (localIterator.hasNext()) {
            PdfaDescribedValue v =  localIterator.next();
            PdfaProperty cProperty = (PdfaProperty) CssUtils.castTo(v, PdfaProperty.class);
            if ((cProperty != null) && (StringUtils.namesEqual(cProperty.getName(), property.getName()))) {
                cProperty.setValue(property.getTextContent());
                return;
            }
        }
    }

    private static XmpSchemaCollection parseCollection(XmlElement description) {
        // parseDescriptor goes through the descriptor constructor, so an entry missing a prefix or
        // namespace URI throws ArgumentException, and that aborts the whole parseCollections call.
        XmpSchemaDescriptor ns = XmpSchemaDescriptor.parseDescriptor(description);
        if (ns != null) {
            XmpSchemaCollection collection = new XmpSchemaCollection(ns);
            Iterator<XmlElement> localIterator2 = ((Iterable<XmlElement>) description.getChildElements()).iterator();
            while (localIterator2.hasNext()) {
                XmlElement property = (XmlElement)localIterator2.next();
                // The match is on the literal qualified name, and only the first
                // pdfaSchema:property child is read; the break skips any later ones.
                if (!"pdfaSchema:property".equals(property.getQualifiedName())) {
                    continue;
                }
                Iterator<PdfaDescribedValue> localIterator3 = PdfaProperty.parseList(property).iterator();
                while (localIterator3.hasNext()) {
                    PdfaDescribedValue value = (PdfaDescribedValue)localIterator3.next();
                    collection.addValue(value);
                }
                break;
            }
            return collection;
        }
        return null;
    }

    public static XmlTag createDescription(XmlDocument xmlDocument) {
        // Returns an rdf:Description element carrying an rdf:about attribute whose text is never
        // set here.
        XmlTag description = xmlDocument.createElement(
                "rdf", "Description",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");


        XmlAttribute attrAbout = xmlDocument.createAttribute(
                "rdf", "about",
                "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        description.getAttributes().add(attrAbout);
        return description;
    }
}
