/*
 * Element whose schema permits a single kind of child, a table in the spreadsheet namespace, and
 * which finds that child by local name and namespace.
 */
package com.belvovio.comparison.internal.shapes;

class SpreadsheetTableElement extends PresentationNamespaceBase {
    /**
     * Shared by all instances through getRelationshipSet; the static block adds the table child
     * right after creation, so the schema is complete before first use.
     */
    static final ElementSchema spreadsheetNamespace = new ElementSchema(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
            BaseElement.getSchema());

    static {
        spreadsheetNamespace.addChild(
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                "table", SpreadsheetTable.getSchema());
    }


    @Override
    protected ElementSchema getRelationshipSet() {
        return spreadsheetNamespace;
    }


    final SpreadsheetTable getTable() {
        return (SpreadsheetTable) findFirstElement("table",
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }
}
