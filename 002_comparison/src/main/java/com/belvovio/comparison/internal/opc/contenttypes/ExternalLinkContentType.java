/*
 * Spreadsheet part type for external workbook links, using the externalLink relationship. Its
 * schema is loaded once from sml-supplementaryWorkbooks.xsd during class initialization, and
 * getSchema returns it.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.core.office.common.base.lang.xml.TabStopList;

public class ExternalLinkContentType extends SheetPartContentType {
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
  public static final String[] schemaFiles = new String[] { "sml-supplementaryWorkbooks.xsd" };
  /**
   * This depends on schemaFiles being initialized first; static fields initialize in declaration
   * order.
   */
  public static final TabStopList schema = loadSchema(ExternalLinkContentType.schemaFiles);

  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }

  @Override
  public final TabStopList getSchema() {
    return ExternalLinkContentType.schema;
  }
}
