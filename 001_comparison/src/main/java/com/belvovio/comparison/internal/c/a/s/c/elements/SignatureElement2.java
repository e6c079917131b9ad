/*
 * Reads and writes an element holding an optional Id attribute, a canonicalization method, a
 * signature method and a list of references, all under the XML names in SIGNATURE_ATTRS. The
 * reading constructor fills the fields from attributes first and then from children. The empty
 * constructor builds default method objects, and addReference appends new references to fill in
 * before writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class SignatureElement2 extends OdfElementBase {
    private String id;
    private AlgorithmElement2 canonicalizationMethod;
    private AlgorithmElement signatureMethod;
    private ItemList<SignatureReference> references;
    
    /**
     * Index 0 is the Id attribute and indices 1 to 3 are child names. A second
     * CanonicalizationMethod or SignatureMethod child replaces the first, while each Reference
     * child is appended.
     */
    private static final NameIndex SIGNATURE_ATTRS = new NameIndex("Id", "CanonicalizationMethod", "SignatureMethod", "Reference");
    
    public SignatureElement2(final XmlReader reader) {
        this.initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String val) {
                switch (SignatureElement2.SIGNATURE_ATTRS.indexOf(name)) {
                    case 0: {
                        SignatureElement2.this.id = val;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (SignatureElement2.SIGNATURE_ATTRS.indexOf(reader.getLocalName())) {
                    case 1: {
                        SignatureElement2.this.canonicalizationMethod = new AlgorithmElement2(reader);
                        break;
                    }
                    case 2: {
                        SignatureElement2.this.signatureMethod = new AlgorithmElement(reader);
                        break;
                    }
                    case 3: {
                        final SignatureReference reference = new SignatureReference(reader);
                        SignatureElement2.this.references.addItem(reference);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    /**
     * The reading constructor sets the two methods only if those children appear. This one always
     * creates both, and writeTo writes them unconditionally.
     */
    public SignatureElement2() {
        this.initFields();
        this.canonicalizationMethod = new AlgorithmElement2();
        this.signatureMethod = new AlgorithmElement();
    }
    
    private void initFields() {
        this.references = new ItemList<SignatureReference>();
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Id is left out when null, which is its state unless an Id attribute was read.
        if (this.id != null) {
            writer.writeAttribute("Id", this.id);
        }
        // Children are written with an empty prefix, in the order canonicalization method,
        // signature method, then references in list order.
        this.canonicalizationMethod.writeElement("", writer, "CanonicalizationMethod");
        this.signatureMethod.writeTo("", writer, "SignatureMethod");
        final Iterator<SignatureReference> iterator = this.references.itemIterator();
        try {
            while (iterator.hasNext()) {
                final SignatureReference reference = iterator.next();
                reference.writeElement("", writer, "Reference");
            }
        }
        finally {
            // Released in finally, so a failed write still disposes a Disposable iterator.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Appends a new empty reference at the end of the list and returns it. It is therefore written
     * after any references that were read or added earlier.
     */
    public final SignatureReference addReference() {
        final SignatureReference newRef = new SignatureReference();
        this.references.addItem(newRef);
        return newRef;
    }
    
    public final AlgorithmElement2 getCanonicalizationMethod() {
        return this.canonicalizationMethod;
    }
    
    public final AlgorithmElement getSignatureMethod() {
        return this.signatureMethod;
    }
}
