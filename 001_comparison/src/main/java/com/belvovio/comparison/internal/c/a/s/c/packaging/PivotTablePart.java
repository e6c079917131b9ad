/*
 * Describes a pivot table part by three fixed values: its content type, its relationship type and
 * a validation schema built from the listed XSD file. Each getter returns one of these constants.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/** 
 Describes a pivot table part.
*/
public class PivotTablePart extends BasePart
	{
		public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
		public static final String[] SCHEMA_FILES = new String[] {"sml-pivotTable.xsd"};
		/**
		 * Built once when the class loads. It must stay below SCHEMA_FILES, because static fields
		 * initialize in textual order and SCHEMA_FILES would still be null otherwise.
		 */
		public static final SchemaSet SCHEMA = createSchemaSet(SCHEMA_FILES);
		
		@Override
		public String getContentType()
		{
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml";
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
