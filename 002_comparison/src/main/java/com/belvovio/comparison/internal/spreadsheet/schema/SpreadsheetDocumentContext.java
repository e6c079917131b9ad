/*
 * Represents one worksheet part of a spreadsheet package as an XmlPart. Its elements are created
 * through a single static registry shared by all instances, and the static block fills that
 * registry before any instance exists. getWorksheet returns the root worksheet child.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

public class SpreadsheetDocumentContext extends XmlPart {

    public static ElementFactoryRegistry registry;


    static {
        registry = new ElementFactoryRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", DefaultElementFactory.createFactory());
        // The two-argument overload uses the registry namespace, so the key matches the form of
        // the entries below. Other elements in the namespace find no key and fall through to the
        // default factory under the empty key.
        registry.registerFactory("worksheet", GenericElement.factory());
        registry.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "row", Row.factory());
        registry.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "c", CellElement.factory());
        registry.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "col", ColumnInfo.createFactory());
    }

    public SpreadsheetDocumentContext(SpreadsheetPackage sp) {
        super(sp);
    }

    @Override
    protected ElementFactoryRegistry getRegistry() {
        return registry;
    }

    public GenericElement getWorksheet() {
        return (GenericElement) findChild("worksheet", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }
}
