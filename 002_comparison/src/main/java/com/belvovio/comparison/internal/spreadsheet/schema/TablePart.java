/*
 * Part holding a single table definition. Its static registry maps table in the spreadsheetml main
 * namespace to TableElement, and getTable fetches the root through getOrCreateElement and casts it
 * to that type.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

public class TablePart extends XmlPart {
    public static ElementFactoryRegistry SCHEMA = new ElementFactoryRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", DefaultElementFactory.factory());

    static {
        SCHEMA.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "table", TableElement.factory());
    }

    public TablePart(SpreadsheetPackage doc) {
        super(doc);
    }

    @Override
    protected ElementFactoryRegistry getSchema() {
        return SCHEMA;
    }

    public TableElement getTable() {
        return (TableElement) this.getOrCreateElement("table", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }

}
