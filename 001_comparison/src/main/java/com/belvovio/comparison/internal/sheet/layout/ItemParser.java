/*
 * Reads a nested tagged message stream into workbook rows: readBody handles the outer message,
 * readRows the list in its field 2, and readRow each field-3 entry of that list. Each level calls
 * beginMessage and loops over tags until tag number 0 ends it, skipping unrecognised fields by
 * their wire type. A row is built from field 2 of its entry and applied to the shared context's
 * workbook only when the entry ends, so an entry without field 2 adds nothing.
 */
package com.belvovio.comparison.internal.sheet.layout;

class ItemParser
{
    ItemParser(WorkbookContext context)
    {
        this.context = context;
    }

    void readBody(MessageReader reader) throws Exception
    {
        reader.beginMessage();
        while (true)
        {
            FieldTag tag = reader.readTag();

            switch (tag.number)
            {
                case 0:
                    return;

                case 1:
                    this.tableInfo = NestedValue.read(reader);
                    break;

                case 2:
                    readRows(reader);
                    break;

                default:
                    reader.skipField(tag.wireType);
                    break;
            }
        }
    }

    private void readRows(MessageReader reader) throws Exception
    {
        reader.beginMessage();
        while (true)
        {
            FieldTag tag = reader.readTag();

            switch (tag.number)
            {
                case 0:
                    return;

                case 3:
                    readRow(reader);
                    break;

                default:
                    reader.skipField(tag.wireType);
                    break;
            }
        }
    }

    private void readRow(MessageReader reader) throws Exception
    {
        RowItem row = null;
        reader.beginMessage();
        while (true)
        {
            FieldTag tag = reader.readTag();

            switch (tag.number)
            {
                // If field 2 appears more than once, only the last RowItem read is applied.
                case 0:
                    if (row != null)
                        row.applyTo(this.context.workbook);
                    return;

                case 2:
                    row = new RowItem(this.context, this.context.styles);
                    row.read(reader, this.context.loadOptions);
                    break;

                default:
                    reader.skipField(tag.wireType);
                    break;
            }
        }
    }

    /**
     * Shared by every row: supplies the styles, the load options and the workbook rows are applied
     * to.
     */
    private WorkbookContext context;
    private NestedValue tableInfo;
}
