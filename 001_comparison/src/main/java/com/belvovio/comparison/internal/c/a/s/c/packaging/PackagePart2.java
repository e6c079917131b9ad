/*
 * A package part that carries a content type and, optionally, a relationships collection, and
 * resolves related parts through its owning package. Lookups read the matching relationship
 * entries, resolve each target with the package's getPart and return the parts found.
 * createRelationshipsPart builds the companion relationships part, attaches it to the package and
 * then shares its collection with this part, so relationships added through either one land in the
 * same object.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.bl.PackageEntry;

public class PackagePart2 extends PackagePartBase {
    private ContentType contentType = null;
    private ContextFactory relationships;

    public ContentType getContentType() {
        return contentType;
    }

    public ContextFactory getRelationships() {
        return relationships;
    }

    public OpcPackage getPackage() {
        return (OpcPackage) super.getOwner();
    }

    PackagePart2(OpcPackage opcPackage, String partName, ContentType contentType, byte[] data) {
        super(opcPackage, partName, data);
        setContentType(contentType);
    }

    /**
     * Content type is left null here; PresentationRelationships.registerPart assigns an
     * UnknownPart when it meets a part that still has none.
     */
    PackagePart2(OpcPackage opcPackage, PackageEntry entry) {
        super(opcPackage, entry);
    }

    public PackagePart2[] getPartsByRelationshipType(RelationshipType type) {
        ItemList<PackagePart2> parts = new ItemList<PackagePart2>();
        // With no relationships collection the result is an empty array rather than null.
        if (getRelationships() == null) {
            return new PackagePart2[0];
        }

        for (PartRelation relNode : getRelationships().getRelationshipsByType(type)) {
            // Relationships whose target mode is 1 are skipped and never resolved.
            if (relNode.getTargetMode() == 1) {
                continue;
            }

            PackagePart2 relPart = getPackage().getPart(relNode.getTarget());

            // Targets that the package cannot find are dropped, so the array may be shorter than
            // the list of matching relationships.
            if (relPart != null) {
                parts.addItem(relPart);
            }
        }
        return parts.toArray(new PackagePart2[0]);
    }

    public PackagePart2[] getPartsByContentType(ContentType type) {
        return getPartsByRelationshipType(type.getRelationshipType());
    }

    public PackagePart2 createRelationshipsPart() {
        if (this.getRelationships() != null) {
            throw new DuplicateElementException("Relationships is already exists.");
        }

        String relPartName = OpcPackage.getRelationshipsPartName(this.getPartName());
        PackagePart2 relPart = new PackagePart2(this.getPackage(), relPartName, new RelationshipsPart(),
                                                null);
        relPart.setRelationships(new ContextFactory(getPackage()));
        getPackage().attachPart(relPart);

        this.setRelationships(relPart.getRelationships());
        return relPart;
    }

    void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setRelationships(ContextFactory relationships) {
        this.relationships = relationships;
    }
}
