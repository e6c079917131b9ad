/*
 * Reads an element carrying an Algorithm attribute and a list of RelationshipReference children,
 * and writes it back. Parsing runs in two passes over the same reader, attributes first and then
 * children, both keyed by the one NAMES table. References are kept in an ItemList of
 * DigitalSignatureIdElement and written back with an empty prefix. addReference and setAlgorithm
 * build the same data without a reader.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

import java.util.Iterator;

public class SignatureInfo extends OdfElementBase {
    private String algorithm;
    private ItemList<DigitalSignatureIdElement> references;
    /**
     * Index 0 is the Algorithm attribute and index 1 the RelationshipReference child; each handler
     * accepts only its own index.
     */
    private static final NameIndex NAMES;
    
    public SignatureInfo(final XmlReader xmlReader) {
        // references must exist before parseChildren runs, because the child handler adds to it.
        this.init();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (SignatureInfo.NAMES.indexOf(name)) {
                    case 0: {
                        SignatureInfo.this.algorithm = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(final XmlReader childReader) {
                // A child named Algorithm yields index 0, which has no case here, so it is
                // reported as unhandled.
                switch (SignatureInfo.NAMES.indexOf(xmlReader.getLocalName())) {
                    case 1: {
                        final DigitalSignatureIdElement digitalSignatureIdElement = new DigitalSignatureIdElement(xmlReader);
                        SignatureInfo.this.references.addItem(digitalSignatureIdElement);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public SignatureInfo() {
        this.init();
    }
    
    private void init() {
        this.references = new ItemList<DigitalSignatureIdElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Algorithm is written unconditionally, whatever the reader or setAlgorithm left in the
        // field.
        xmlWriter.writeAttribute("Algorithm", this.algorithm);
        final Iterator<DigitalSignatureIdElement> iterator = this.references.itemIterator();
        try {
            while (iterator.hasNext()) {
                // Each reference is written with an empty prefix and the fixed name
                // RelationshipReference, the same name the reader matched.
                iterator.next().writeElement("", xmlWriter, "RelationshipReference");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Appends a new empty reference and returns it for the caller to fill; references accumulate
     * with no limit on their count.
     */
    public final DigitalSignatureIdElement addReference() {
        final DigitalSignatureIdElement digitalSignatureIdElement = new DigitalSignatureIdElement();
        this.references.addItem(digitalSignatureIdElement);
        return digitalSignatureIdElement;
    }
    
    public final String getAlgorithm() {
        return this.algorithm;
    }
    
    public final void setAlgorithm(final String algorithm) {
        this.algorithm = algorithm;
    }
    
    public final DigitalSignatureIdElement[] getReferences() {
        return this.references.toArray(new DigitalSignatureIdElement[0]);
    }
    
    static {
        NAMES = new NameIndex(new String[] { "Algorithm", "RelationshipReference" });
    }
}
