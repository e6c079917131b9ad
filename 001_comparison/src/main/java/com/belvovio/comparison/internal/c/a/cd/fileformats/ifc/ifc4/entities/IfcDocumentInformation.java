/*
 * Holds the metadata of one external document as an IFC4 entity: identification, naming, location,
 * purpose, authorship, dates, format, confidentiality and status. Each stored attribute is a
 * private field with a final getter and setter that check nothing. Each accessor carries an
 * @AttributeOrder number, so a field's getter and setter take consecutive slots from 0 to 33. The
 * four @Derived methods, numbered 34 to 37, store nothing. Each asks initializer() for an inverse
 * collection over an entity class and passes an IfcPredicate that picks the instances pointing
 * back at this object: through IfcRelAssociatesDocument, through IfcDocumentReference, and through
 * either end of IfcDocumentInformationRelationship.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Derived;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.b.q.NullSafe;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDocumentConfidentialityEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDocumentStatusEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcURIReference;

/**
 * Everything declared here is either a settable field or a read-only inverse view. The views call
 * initializer().inverse again on every call, and this class caches nothing.
 */
public class IfcDocumentInformation extends IfcExternalInformation {
    /**
     * Seventeen stored attributes follow. Nothing in this class initialises them, so each holds
     * Java's default null until its setter runs.
     */
    private IfcIdentifier identification;
    private IfcLabel name;
    private IfcText description;
    private IfcURIReference location;
    private IfcText purpose;
    private IfcText intendedUse;
    private IfcText scope;
    private IfcLabel revision;
    /**
     * documentOwner holds a single actor, while editors below holds a collection of the same
     * IfcActorSelect type.
     */
    private IfcActorSelect documentOwner;
    private IfcCollection<IfcActorSelect> editors;
    private IfcDateTime creationTime;
    private IfcDateTime lastRevisionTime;
    private IfcIdentifier electronicFormat;
    /**
     * validFrom and validUntil are stored independently; nothing here requires one to precede the
     * other.
     */
    private IfcDate validFrom;
    private IfcDate validUntil;
    private IfcDocumentConfidentialityEnum confidentiality;
    private IfcDocumentStatusEnum status;

    /**
     * Each field's getter and setter get their own order number, getter first: identification
     * takes 0 and 1, name 2 and 3, and so on up to status at 32 and 33.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getIdentification")
    public final IfcIdentifier getIdentification() {
        return identification;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        identification = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }

    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getLocation")
    public final IfcURIReference getLocation() {
        return location;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setLocation")
    public final void setLocation(IfcURIReference value) {
        location = value;
    }

    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getPurpose")
    public final IfcText getPurpose() {
        return purpose;
    }

    @AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setPurpose")
    public final void setPurpose(IfcText value) {
        purpose = value;
    }

    @AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getIntendedUse")
    public final IfcText getIntendedUse() {
        return intendedUse;
    }

    @AttributeOrder(order = 11)
    @Attribute
    @ExposedName(name = "setIntendedUse")
    public final void setIntendedUse(IfcText value) {
        intendedUse = value;
    }

    @AttributeOrder(order = 12)
    @Attribute
    @ExposedName(name = "getScope")
    public final IfcText getScope() {
        return scope;
    }

    @AttributeOrder(order = 13)
    @Attribute
    @ExposedName(name = "setScope")
    public final void setScope(IfcText value) {
        scope = value;
    }

    @AttributeOrder(order = 14)
    @Attribute
    @ExposedName(name = "getRevision")
    public final IfcLabel getRevision() {
        return revision;
    }

    @AttributeOrder(order = 15)
    @Attribute
    @ExposedName(name = "setRevision")
    public final void setRevision(IfcLabel value) {
        revision = value;
    }

    @AttributeOrder(order = 16)
    @Attribute
    @ExposedName(name = "getDocumentOwner")
    public final IfcActorSelect getDocumentOwner() {
        return documentOwner;
    }

    @AttributeOrder(order = 17)
    @Attribute
    @ExposedName(name = "setDocumentOwner")
    public final void setDocumentOwner(IfcActorSelect value) {
        documentOwner = value;
    }

    @AttributeOrder(order = 18)
    @Attribute
    @ElementType(type = IfcActorSelect.class)
    @ExposedName(name = "getEditors")
    public final IfcCollection<IfcActorSelect> getEditors() {
        return editors;
    }

    @AttributeOrder(order = 19)
    @Attribute
    @ElementType(type = IfcActorSelect.class)
    @ExposedName(name = "setEditors")
    public final void setEditors(IfcCollection<IfcActorSelect> value) {
        // Keeps the caller's collection reference itself, so getEditors hands back that same
        // object.
        editors = value;
    }

    @AttributeOrder(order = 20)
    @Attribute
    @ExposedName(name = "getCreationTime")
    public final IfcDateTime getCreationTime() {
        return creationTime;
    }

    @AttributeOrder(order = 21)
    @Attribute
    @ExposedName(name = "setCreationTime")
    public final void setCreationTime(IfcDateTime value) {
        creationTime = value;
    }

    @AttributeOrder(order = 22)
    @Attribute
    @ExposedName(name = "getLastRevisionTime")
    public final IfcDateTime getLastRevisionTime() {
        return lastRevisionTime;
    }

    @AttributeOrder(order = 23)
    @Attribute
    @ExposedName(name = "setLastRevisionTime")
    public final void setLastRevisionTime(IfcDateTime value) {
        lastRevisionTime = value;
    }

    @AttributeOrder(order = 24)
    @Attribute
    @ExposedName(name = "getElectronicFormat")
    public final IfcIdentifier getElectronicFormat() {
        return electronicFormat;
    }

    @AttributeOrder(order = 25)
    @Attribute
    @ExposedName(name = "setElectronicFormat")
    public final void setElectronicFormat(IfcIdentifier value) {
        electronicFormat = value;
    }

    @AttributeOrder(order = 26)
    @Attribute
    @ExposedName(name = "getValidFrom")
    public final IfcDate getValidFrom() {
        return validFrom;
    }

    @AttributeOrder(order = 27)
    @Attribute
    @ExposedName(name = "setValidFrom")
    public final void setValidFrom(IfcDate value) {
        validFrom = value;
    }

    @AttributeOrder(order = 28)
    @Attribute
    @ExposedName(name = "getValidUntil")
    public final IfcDate getValidUntil() {
        return validUntil;
    }

    @AttributeOrder(order = 29)
    @Attribute
    @ExposedName(name = "setValidUntil")
    public final void setValidUntil(IfcDate value) {
        validUntil = value;
    }

    @AttributeOrder(order = 30)
    @Attribute
    @ExposedName(name = "getConfidentiality")
    public final IfcDocumentConfidentialityEnum getConfidentiality() {
        return confidentiality;
    }

    @AttributeOrder(order = 31)
    @Attribute
    @ExposedName(name = "setConfidentiality")
    public final void setConfidentiality(IfcDocumentConfidentialityEnum value) {
        confidentiality = value;
    }

    @AttributeOrder(order = 32)
    @Attribute
    @ExposedName(name = "getStatus")
    public final IfcDocumentStatusEnum getStatus() {
        return status;
    }

    @AttributeOrder(order = 33)
    @Attribute
    @ExposedName(name = "setStatus")
    public final void setStatus(IfcDocumentStatusEnum value) {
        status = value;
    }

    /**
     * Inverse over IfcRelAssociatesDocument: gathers the associations whose relating document
     * wraps this object.
     */
    @AttributeOrder(order = 34)
    @Derived
    @ExposedName(name = "getDocumentInfoForObjects")
    public final IfcCollection<IfcRelAssociatesDocument> getDocumentInfoForObjects() {
        // The anonymous IfcPredicate captures IfcDocumentInformation.this. inverse receives the
        // entity class together with the predicate, and the predicate decides membership for each
        // candidate it is given.
        return initializer().<IfcRelAssociatesDocument>inverse(IfcRelAssociatesDocument.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean invoke(IfcRelAssociatesDocument document) {
                // Unwraps the relating document with getValue() before comparing it. Neither call
                // is null-tested, so every candidate needs a relating document set.
                return document.getRelatingDocument().getValue().equals(IfcDocumentInformation.this);
            }

            // Overrides the untyped invoke(Object), casts, and delegates to the typed overload. A
            // candidate of any other class throws ClassCastException.
            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                return invoke((IfcRelAssociatesDocument) o);
            }
        });
    }

    /**
     * Gathers the IfcDocumentReference instances whose referenced document is this object.
     */
    @AttributeOrder(order = 35)
    @Derived
    @ExposedName(name = "hasDocumentReferences")
    public final IfcCollection<IfcDocumentReference> hasDocumentReferences() {
        return initializer().<IfcDocumentReference>inverse(IfcDocumentReference.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean invoke(IfcDocumentReference reference) {
                // A reference whose referenced document compares equal to null under
                // NullSafe.areEqual yields false before equals is ever called. Unset references
                // are therefore skipped instead of throwing.
                return NullSafe.areEqual(reference.getReferencedDocument(), null) ? false : reference.getReferencedDocument().equals(IfcDocumentInformation.this);
            }

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                // Same cast-and-delegate step as above, here to IfcDocumentReference.
                return invoke((IfcDocumentReference) o);
            }
        });
    }

    /**
     * Gathers the relationships that list this object among their related documents, which is the
     * receiving side of the link. For a relationship R relating A to B and C, R appears in
     * B.isPointedTo() and in C.isPointedTo().
     */
    @AttributeOrder(order = 36)
    @Derived
    @ExposedName(name = "isPointedTo")
    public final IfcCollection<IfcDocumentInformationRelationship> isPointedTo() {
        return initializer().<IfcDocumentInformationRelationship>inverse(IfcDocumentInformationRelationship.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean invoke(IfcDocumentInformationRelationship relationship) {
                // Calls contains on the related collection, so a match anywhere in the list
                // counts. No null test precedes the call, so the collection must be set.
                return relationship.getRelatedDocuments().contains(IfcDocumentInformation.this);
            }

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                return invoke((IfcDocumentInformationRelationship) o);
            }
        });
    }

    /**
     * Gathers the relationships whose single relating document is this object. With R relating A
     * to B and C, only A.isPointer() includes R, while B and C see R through isPointedTo().
     */
    @AttributeOrder(order = 37)
    @Derived
    @ExposedName(name = "isPointer")
    public final IfcCollection<IfcDocumentInformationRelationship> isPointer() {
        return initializer().<IfcDocumentInformationRelationship>inverse(IfcDocumentInformationRelationship.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean invoke(IfcDocumentInformationRelationship relationship) {
                // Calls equals on the relating document, so a relationship without one set throws
                // here instead of being skipped.
                return relationship.getRelatingDocument().equals(IfcDocumentInformation.this);
            }

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                return invoke((IfcDocumentInformationRelationship) o);
            }
        });
    }
}
