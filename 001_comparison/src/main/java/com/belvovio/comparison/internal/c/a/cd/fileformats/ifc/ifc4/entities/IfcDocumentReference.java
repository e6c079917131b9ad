/*
 * Points from an external reference to an IfcDocumentInformation and carries its own description
 * text. The two stored fields have plain final accessors ordered 0 to 3. The referenced document
 * may stay null; IfcDocumentInformation.hasDocumentReferences() skips such references.
 * getDocumentRefForObjects(), order 4, works in the opposite direction: through
 * initializer().inverse it gathers the IfcRelAssociatesDocument instances whose relating document
 * wraps this reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Derived;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcDocumentReference extends IfcExternalReference {
    private IfcText description;
    private IfcDocumentInformation referencedDocument;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getReferencedDocument")
    public final IfcDocumentInformation getReferencedDocument() {
        return referencedDocument;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setReferencedDocument")
    public final void setReferencedDocument(IfcDocumentInformation value) {
        referencedDocument = value;
    }

    @AttributeOrder(order = 4)
    @Derived
    @ExposedName(name = "getDocumentRefForObjects")
    public final IfcCollection<IfcRelAssociatesDocument> getDocumentRefForObjects() {
        return initializer().<IfcRelAssociatesDocument>inverse(IfcRelAssociatesDocument.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean invoke(IfcRelAssociatesDocument document) {
                // Uses the same unwrap-and-compare test as IfcDocumentInformation, so both classes
                // compare one getValue() result against themselves. No null test precedes it, so
                // each candidate needs a relating document.
                return document.getRelatingDocument().getValue().equals(IfcDocumentReference.this);
            }

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                // Casts before delegating, so any candidate that is not an
                // IfcRelAssociatesDocument throws ClassCastException.
                return invoke((IfcRelAssociatesDocument) o);
            }
        });
    }
}
