/*
 * Declares the diagram quick-style part by the content type and relationship type it reports
 * through the BaseDiagramPart overrides.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/** 
 Describes DIAGRAM QUICK STYLE part package part.
 
*/
public class DiagramQuickStylePart extends BaseDiagramPart
	{
        /**
         * A single static instance, so every call to getRelationshipType returns this same object.
         */
        public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle");
		
		@Override
        public String getContentType()
		{
			return "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
		}
		
		@Override
        public RelationshipType getRelationshipType()
		{
			return RELATIONSHIP_TYPE;
		}
	}
