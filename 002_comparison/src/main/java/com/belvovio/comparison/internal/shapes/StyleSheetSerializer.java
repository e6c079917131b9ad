/*
 * Moves a workbook's styles between the styles part and the workbook writer's model. Reading
 * parses each styleSheet element, rebuilds the number-format and cell-format lists, and hands
 * every other section to the workbook's NamedStyles. Writing does the reverse: it builds a
 * StyleSheet from those lists and from NamedStyles, then writes it out. Each method wraps its work
 * in the base class's begin and end calls for reading or writing.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.CellFormats;
import com.belvovio.comparison.internal.spreadsheet.model.CellXfs;
import com.belvovio.comparison.internal.spreadsheet.model.StyleSheet;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class StyleSheetSerializer extends XlsxWorkbookPart
{
    void readStyleSheet(XlsxWorkbookWriter workbook)
    {
        beginReading();
        while (getReader().hasNext())
        {
            if ((getReader().getEventType() == 1) && "styleSheet".equals(getReader().getLocalName()))
            {
                // Both format lists are replaced, not merged, so any formats already on the
                // workbook are dropped for each styleSheet element read.
                StyleSheet styleSheet = new StyleSheet(getReader());
                workbook.numberFormats = new NumFormatList(workbook);
                NumFormatListConverter.readFormats(workbook.numberFormats, styleSheet.getNumberFormats());
                workbook.cellFormats = new CellFormatList(workbook);
                CellFormatListConverter.readFormats(workbook.cellFormats, styleSheet.getCellXfs());

                // Sections that the converters do not cover are kept as they are in NamedStyles,
                // and writeStyleSheet puts them back through the matching listeners.
                NamedStyles namedStyles = workbook.getNamedStyles();
                namedStyles.add(styleSheet.getBorders());
                namedStyles.add(styleSheet.getCellStyleXfs());
                namedStyles.add(styleSheet.getCellStyles());
                namedStyles.add(styleSheet.getColors());
                namedStyles.add(styleSheet.getDifferentialFormats());
                namedStyles.add(styleSheet.getFills());
                namedStyles.add(styleSheet.getFonts());
                namedStyles.add(styleSheet.getTableStyles());
                namedStyles.add(styleSheet.getExtLst());

                // With no cell formats, one default CellFormat is added. If NamedStyles also has
                // no cell style formats, a CellXfs holding one created entry and a count of 1 is
                // added as well.
                if (workbook.cellFormats.count() == 0)
                {
                    workbook.cellFormats.add(new CellFormat());
                    if (namedStyles.getCellStyleXfs() == null)
                    {
                        CellXfs styleXfs = new CellXfs();
                        styleXfs.getFactory().create();
                        styleXfs.setCount(1L);
                        namedStyles.add(styleXfs);
                    }
                }
            }
        }

        endReading();
    }

    void writeStyleSheet(XlsxWorkbookWriter workbook)
    {
        beginWriting();
        StyleSheet styleSheet = new StyleSheet();
        // An empty list leaves its section out of the built StyleSheet.
        if (workbook.numberFormats.count() > 0)
        {
            NumFormatListConverter.writeFormats(workbook.numberFormats, styleSheet.getNumberFormatsCreator().build());
        }

        if (workbook.cellFormats.count() > 0)
        {
            // This has to run before the listener copy below, which reads getCellStyleXfs from the
            // same NamedStyles. It runs only when there are cell formats.
            if (workbook.getNamedStyles().getCellStyleXfs() == null)
            {
                workbook.getNamedStyles().add(new CellXfs());
            }

            CellFormats cellFormats = styleSheet.getCellXfsCreator().build();
            CellFormatListConverter.writeFormats(workbook.cellFormats, cellFormats);
        }

        NamedStyles namedStyles = workbook.getNamedStyles();
        styleSheet.getBordersListener().set(namedStyles.getBorders());
        styleSheet.getCellStyleXfsListener().set(namedStyles.getCellStyleXfs());
        styleSheet.getCellStylesListener().set(namedStyles.getCellStyles());
        styleSheet.getColorsListener().set(namedStyles.getColors());
        styleSheet.getDifferentialFormatsListener().set(namedStyles.getDifferentialFormats());
        styleSheet.getFillsListener().set(namedStyles.getFills());
        styleSheet.getFontsListener().set(namedStyles.getFonts());
        styleSheet.getTableStylesListener().set(namedStyles.getTableStyles());
        styleSheet.getExtLstListener().set(namedStyles.getExtLst());

        styleSheet.write(null, getWriter(), "styleSheet");
        endWriting();
    }

    /**
     * Each constructor only passes the part and its context on to the base class.
     */
    public StyleSheetSerializer(PackagePart2 part, XlsxSerializationContext context)
    {
        super(part, context);
    }

    public StyleSheetSerializer(PackagePart2 part, XlsxWriteContext context)
    {
        super(part, context);
    }
}
