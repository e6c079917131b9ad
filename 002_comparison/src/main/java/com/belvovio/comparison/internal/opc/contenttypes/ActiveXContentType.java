/*
 * Content type for ActiveX control parts, paired with the control relationship type. The schema is
 * loaded once from activeX.xsd when the class initializes, and getSchema returns it.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.core.office.common.base.lang.xml.TabStopList;

public class ActiveXContentType extends PartContentType {
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control");
  public static final String[] schemaFiles = new String[] { "activeX.xsd" };
  /**
   * Static fields initialize in textual order, so schemaFiles must stay declared above this line;
   * otherwise loadSchema would receive null.
   */
  public static final TabStopList schema = loadSchema(ActiveXContentType.schemaFiles);

  @Override
  public String getContentType() {
    return "application/vnd.ms-office.activeX+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }

  @Override
  public TabStopList getSchema() {
    return ActiveXContentType.schema;
  }
}
