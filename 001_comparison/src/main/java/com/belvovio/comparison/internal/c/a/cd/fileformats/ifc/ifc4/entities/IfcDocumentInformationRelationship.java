/*
 * Records a directed link between document-information objects: one relating document on one side,
 * a collection of related documents on the other, and a label for the kind of link. It only stores
 * these three values, through final getters and setters ordered 0 to 5. IfcDocumentInformation
 * reads them from the other end: isPointer() matches the relating document and isPointedTo() scans
 * the related collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDocumentInformationRelationship extends IfcResourceLevelRelationship {
    private IfcDocumentInformation relatingDocument;
    /**
     * setRelatedDocuments keeps the given collection object itself. If it is never set it stays
     * null, and isPointedTo() calls contains on it without a guard.
     */
    private IfcCollection<IfcDocumentInformation> relatedDocuments;
    private IfcLabel relationshipType;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getRelatingDocument")
    public final IfcDocumentInformation getRelatingDocument() {
        return relatingDocument;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setRelatingDocument")
    public final void setRelatingDocument(IfcDocumentInformation value) {
        relatingDocument = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ElementType(type = IfcDocumentInformation.class)
    @ExposedName(name = "getRelatedDocuments")
    public final IfcCollection<IfcDocumentInformation> getRelatedDocuments() {
        return relatedDocuments;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ElementType(type = IfcDocumentInformation.class)
    @ExposedName(name = "setRelatedDocuments")
    public final void setRelatedDocuments(IfcCollection<IfcDocumentInformation> value) {
        relatedDocuments = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getRelationshipType")
    public final IfcLabel getRelationshipType() {
        return relationshipType;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setRelationshipType")
    public final void setRelationshipType(IfcLabel value) {
        relationshipType = value;
    }
}
