/*
 * Part that holds cell and number formats. Its static registry maps xf to CellFormat and numFmt to
 * NumFmtFactory's type, and cellXfs and numFmts to DefaultElementFactory. getCellXfs and
 * getNumFmts return those two container elements through getOrCreateElement.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

public class StylesPart extends XmlPart {
    public static ElementFactoryRegistry SCHEMA = new ElementFactoryRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", DefaultElementFactory.factory());

    static {
        // Only the entries get typed factories; the cellXfs and numFmts containers are registered
        // with DefaultElementFactory explicitly.
        SCHEMA.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "xf", CellFormat.createFactory());
        SCHEMA.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmt", NumFmtFactory.factory());
        SCHEMA.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cellXfs", DefaultElementFactory.factory());
        SCHEMA.registerFactory("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmts", DefaultElementFactory.factory());
    }


    @Override
    protected ElementFactoryRegistry getSchema() {
        return SCHEMA;
    }

    /**
     * Passes null as the owning package, unlike SharedStringsPart, TablePart and WorkbookPart,
     * which take a SpreadsheetPackage.
     */
    public StylesPart() {
        super(null);
    }


    public XmlElement getCellXfs() {
        return this.getOrCreateElement("cellXfs", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }


    public XmlElement getNumFmts() {
        return this.getOrCreateElement("numFmts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }

}
