/*
 * Describes the theme-override part through OfficeRelationshipBase, which adds nothing to
 * PresentationNamespacePart; it reports a constant content type, a relationship type, and a schema
 * set created at class load.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents themes override part.
 */
public class ThemeOverrideType extends OfficeRelationshipBase {
    public static final RelationshipType themeOverrideRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
    public static final String[] themeOverrideXsdNames = new String[] { "" };
    /**
     * Must stay below themeOverrideXsdNames, since static initializers run top to bottom.
     */
    public static final SchemaSet themeOverrideSchema = PresentationNamespacePart.createSchemaSet(themeOverrideXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.themeOverride+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return ThemeOverrideType.themeOverrideRelationshipType;
    }

    /**
     * Not final, so subclasses may return another set.
     */
    @Override
    public SchemaSet getSchemaSet() {
        return ThemeOverrideType.themeOverrideSchema;
    }

}
