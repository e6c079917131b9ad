/*
 * Spreadsheet part type for sheet metadata, using the sheetMetadata relationship. Its schema is
 * loaded once from sml-sheetMetadata.xsd during class initialization, and getSchema returns it.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.core.office.common.base.lang.xml.TabStopList;

public class SheetMetadataContentType extends SheetPartContentType {
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
  public static final String[] schemaFiles = new String[] { "sml-sheetMetadata.xsd" };
  /**
   * This depends on schemaFiles being initialized first; static fields initialize in declaration
   * order.
   */
  public static final TabStopList schema = loadSchema(SheetMetadataContentType.schemaFiles);

  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }

  @Override
  public final TabStopList getSchema() {
    return SheetMetadataContentType.schema;
  }
}
