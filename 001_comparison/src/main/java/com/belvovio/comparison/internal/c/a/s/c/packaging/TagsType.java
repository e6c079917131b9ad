/*
 * Describes the presentation user-defined tags part, returning a constant content type, the tags
 * relationship type, and a schema set built from the tags XSD name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents tags PMO part.
 */

public class TagsType extends PresentationMlPartType {
    public static final RelationshipType tagsRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags");
    public static final String[] tagsXsdNames = new String[] { "pml-userDefinedTags.xsd" };
    /**
     * Built at class load after the name array, following declaration order.
     */
    public static final SchemaSet tagsSchema = createSchemaSet(tagsXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.tags+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return TagsType.tagsRelationshipType;
    }


    /**
     * Overridable, unlike the final schema getters in the spreadsheet part types.
     */
    @Override
    public SchemaSet getSchemaSet() {
        return TagsType.tagsSchema;
    }


}
