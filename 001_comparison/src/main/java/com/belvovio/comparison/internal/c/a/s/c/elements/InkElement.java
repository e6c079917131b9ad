/*
 * Reads and writes an ink element made of two string attributes, "xml:id" and "brushRef", and
 * three ordered child lists. These hold CustomProperty items from "brushProperty",
 * EncodedDataElement items from "annotation" and ExternalReference items from "annotationXML". The
 * reading constructor fills the attributes first and then the lists, each child parsed by its own
 * constructor, and the add methods append to the same lists. writeTo writes the attributes only
 * when non-null, then all brush properties, then all annotations, then all annotation XML items
 * under prefix "inkml". Output therefore groups children by kind, whatever their order in the
 * input.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.bundled.core.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Represents an InkML element with an id, a brush reference, brush properties
 * and annotations.
 *
 */
public class InkElement extends OdfElementBase {
    private String xmlId;
    private String brushReference;
    /**
     * Only initCollections assigns the three lists, and both constructors call it, so they are
     * never null.
     */
    private ItemList<CustomProperty> brushProperties;
    private ItemList<EncodedDataElement> annotations;
    private ItemList<ExternalReference> annotationXmls;
    /**
     * One NameIndex serves both handlers: indexes 0 and 1 are attribute names, and 2 to 4 are
     * child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xml:id",
        "brushRef", "brushProperty", "annotation", "annotationXML");

    public InkElement(final XmlReader reader) {
        // The lists must exist before parseChildren, whose handler appends to them.
        initCollections();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // An attribute at any index other than 0 or 1 returns false as unhandled.
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        xmlId = attrValue;
                        return true;
                    case 1:
                        brushReference = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // The index picks the list, and each matching child is appended to it in document
                // order. Other names return false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        CustomProperty prop = new CustomProperty(reader);
                        brushProperties.addItem(prop);
                        return true;
                    case 3:
                        EncodedDataElement annotation = new EncodedDataElement(reader);
                        annotations.addItem(annotation);
                        return true;
                    case 4:
                        ExternalReference annotationXml = new ExternalReference(reader);
                        annotationXmls.addItem(annotationXml);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public InkElement() {
        initCollections();
    }

    private void initCollections() {
        brushProperties = new ItemList<CustomProperty>();
        annotations = new ItemList<EncodedDataElement>();
        annotationXmls = new ItemList<ExternalReference>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Null attributes are left out rather than written empty.
        if (xmlId != null) {
            writer.writeAttributeString("xml:id", xmlId);
        }
        if (brushReference != null) {
            writer.writeAttributeString("brushRef", brushReference);
        }
        // Each iterator is disposed in its own finally block when it implements Disposable. An
        // exception while writing one child still releases that iterator before propagating.
        Iterator<CustomProperty> iterBp = brushProperties.getEnumerator();
        try {
            while (iterBp.hasNext()) {
                iterBp.next().writeTo("inkml", writer, "brushProperty");
            }
        } finally {
            if (TypeChecks.isInstance(iterBp, Disposable.class)) {
                ((Disposable) iterBp).dispose();
            }
        }
        // Annotations are written only after every brush property.
        Iterator<EncodedDataElement> iterAn = annotations.getEnumerator();
        try {
            while (iterAn.hasNext()) {
                iterAn.next().writeTo("inkml", writer, "annotation");
            }
        } finally {
            if (TypeChecks.isInstance(iterAn, Disposable.class)) {
                ((Disposable) iterAn).dispose();
            }
        }
        // Annotation XML items come last, after all annotations.
        Iterator<ExternalReference> iterAx = annotationXmls.getEnumerator();
        try {
            while (iterAx.hasNext()) {
                iterAx.next().writeTo("inkml", writer, "annotationXML");
            }
        } finally {
            if (TypeChecks.isInstance(iterAx, Disposable.class)) {
                ((Disposable) iterAx).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The add methods append to the same lists that writeTo emits; duplicates are kept.
     */
    public final void addBrushProperty(CustomProperty customProperty) {
        brushProperties.addItem(customProperty);
    }

    public final void addAnnotation(EncodedDataElement encodedDataElement) {
        annotations.addItem(encodedDataElement);
    }

    public final void addAnnotationXml(ExternalReference externalReference) {
        annotationXmls.addItem(externalReference);
    }

    public final String getXmlId() {
        return xmlId;
    }

    public final void setXmlId(String value) {
        xmlId = value;
    }

    public final String getBrushReference() {
        return brushReference;
    }

    public final void setBrushReference(String value) {
        brushReference = value;
    }

    /**
     * The getters return the list contents as arrays produced by toArray.
     */
    public final CustomProperty[] getBrushProperties() {
        return brushProperties.toArray(new CustomProperty[0]);
    }

    public final EncodedDataElement[] getAnnotations() {
        return annotations.toArray(new EncodedDataElement[0]);
    }

    public final ExternalReference[] getAnnotationXmls() {
        return annotationXmls.toArray(new ExternalReference[0]);
    }
}
