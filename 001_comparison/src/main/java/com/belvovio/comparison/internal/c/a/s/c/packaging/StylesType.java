/*
 * Describes the spreadsheet styles-table part: its content type, the styles relationship type, and
 * a schema set created once from the styles XSD name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents styles table part.
 */

public class StylesType extends BasePart {
    public static final RelationshipType stylesRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
    public static final String[] stylesXsdNames = new String[] { "sml-styles.xsd" };
    /**
     * Relies on stylesXsdNames being assigned first, which the textual order of static
     * initializers ensures.
     */
    public static final SchemaSet stylesSchema = createSchemaSet(stylesXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return StylesType.stylesRelationshipType;
    }

    /**
     * Final, so subclasses keep this schema set.
     */
    @Override
    public final SchemaSet getSchemaSet() {
        return StylesType.stylesSchema;
    }


}
