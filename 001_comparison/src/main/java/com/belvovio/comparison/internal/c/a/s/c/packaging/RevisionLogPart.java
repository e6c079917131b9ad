/*
 * Declares the shared-workbook revision log part by three fixed values: its content type, its
 * relationship type and a validation schema built from the listed XSD. Each getter returns one of
 * these constants.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public class RevisionLogPart extends BasePart
	{
		public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog");
		public static final String[] SCHEMA_FILES = new String[] {"sml-sharedWorkbookRevisions.xsd"};
		/**
		 * Created once at class load from SCHEMA_FILES, so it must stay declared after that array;
		 * static fields initialize in textual order.
		 */
		public static final SchemaSet SCHEMA = createSchemaSet(SCHEMA_FILES);
		
		@Override
		public String getContentType()
		{
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml";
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
