/*
 * Part that holds the shared strings. Its static registry is built with DefaultElementFactory, and
 * sst in the spreadsheetml main namespace is mapped to SharedStringTable. getSharedStringTable
 * fetches the sst root through getOrCreateElement and casts it to that type.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

public class SharedStringsPart extends XmlPart {
    public static ElementFactoryRegistry SCHEMA = new ElementFactoryRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", DefaultElementFactory.factory());


    static {
        SCHEMA.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sst", SharedStringTable.factory());
    }

    public SharedStringsPart(SpreadsheetPackage doc) {
        super(doc);
    }

    @Override
    protected ElementFactoryRegistry getSchema() {
        return SCHEMA;
    }


    public SharedStringTable getSharedStringTable() {
        // The cast depends on the sst registration in the static block above.
        return (SharedStringTable) this.getOrCreateElement("sst", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }
}
