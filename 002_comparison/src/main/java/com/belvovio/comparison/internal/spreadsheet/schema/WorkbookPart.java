/*
 * Part for the workbook root. Its static registry maps workbook to CellStyleXfs and definedName to
 * DefinedNameFactory's type through register, which takes no namespace argument. getWorkbook
 * fetches the workbook root through getOrCreateElement.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

public class WorkbookPart extends XmlPart {

    public static ElementFactoryRegistry SCHEMA = new ElementFactoryRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", DefaultElementFactory.factory());

    static {
        SCHEMA.register("workbook", CellStyleXfs.createFactory());
        SCHEMA.register("definedName", DefinedNameFactory.factory());
    }

    public WorkbookPart(SpreadsheetPackage doc) {
        super(doc);
    }


    @Override
    protected ElementFactoryRegistry getSchema() {
        return SCHEMA;
    }


    /**
     * The cast depends on the workbook registration in the static block above.
     */
    public CellStyleXfs getWorkbook() {
        return (CellStyleXfs) this.getOrCreateElement("workbook", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }

}
