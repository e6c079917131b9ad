/*
 * Describes a worksheet part by three fixed values: its content type, its relationship type and a
 * schema set built from the listed XSD file. Each getter hands back one of these static values.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/** 
 Describes a WORKSHEET part.
*/
public class WorksheetPart extends BasePart
	{
		public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
		public static final String[] SCHEMA_FILES = new String[] {"sml-sheet.xsd"};
		/**
		 * Built once when the class loads. It depends on SCHEMA_FILES having been initialized
		 * first, which holds only while that field is declared above this one.
		 */
		public static final SchemaSet SCHEMA = createSchemaSet(SCHEMA_FILES);
		
		@Override
		public String getContentType()
		{
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
		}
		
		@Override
		public RelationshipType getRelationshipType()
		{
			return RELATIONSHIP_TYPE;
		}
		
		@Override
		public final SchemaSet getSchemaSet()
		{
			return SCHEMA;
		}
	}
