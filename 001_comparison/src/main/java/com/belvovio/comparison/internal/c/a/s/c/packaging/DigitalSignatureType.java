/*
 * Describes the package digital-signature part: its XML-signature content type, the signature
 * relationship type, and a schema set created from the signature XSD name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents digital signature part.
 */
public class DigitalSignatureType extends PresentationNamespacePart {
    public static final RelationshipType signatureRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature");
    public static final String[] signatureXsdNames = new String[] { "opc-digSig.xsd" };
    /**
     * Static initializers run in textual order, so this must stay below signatureXsdNames; moved
     * above it, it would receive null.
     */
    public static final SchemaSet signatureSchema = PresentationNamespacePart.createSchemaSet(signatureXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return DigitalSignatureType.signatureRelationshipType;
    }

    /**
     * Final here, so every subclass reports this same shared set.
     */
    @Override
    public final SchemaSet getSchemaSet() {
        return DigitalSignatureType.signatureSchema;
    }
}
