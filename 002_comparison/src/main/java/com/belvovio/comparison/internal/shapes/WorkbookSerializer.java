/*
 * Moves the workbook part of a chart's embedded spreadsheet between package XML and an
 * XlsxWorkbookWriter. readWorkbook parses the top-level workbook element, registers its defined
 * names, loads each sheet's part into a new worksheet, and stores the other workbook-level
 * elements in the ChartWorkbookParts returned by getCellStyles. writeWorkbook does the reverse: it
 * writes one sheet part per worksheet and lists it in a fresh Workbook, then copies the stored
 * elements back before writing the XML. Both methods wrap their work in the base class's begin and
 * end calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackageLoader;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.office.shapes.packaging.PackageRelationship;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.core.office.shapes.packaging.WorksheetContentType;
import com.belvovio.comparison.internal.spreadsheet.model.DefinedName;
import com.belvovio.comparison.internal.spreadsheet.model.RecoverySettings;
import com.belvovio.comparison.internal.core.office.shapes.model.SheetEntry;
import com.belvovio.comparison.internal.spreadsheet.model.Workbook;

/// <summary>
/// Handles writing and reading of the XLSX workbook part of the chart part.
/// </summary>
class WorkbookSerializer extends XlsxWorkbookPart
{
    /// <summary>
    /// Reads the chart workbook part.
    /// </summary>
    /// <param name="charts">The charts.</param>
    void readWorkbook(XlsxWorkbookWriter charts)
    {
        // Must come before the first getReader() call and is paired with endRead at the end.
        beginRead();
        // format: "workbook"
        while (getReader().read())
        {
            // Only a workbook element at depth 1 is processed; every such element found adds its
            // sheets again.
            if (getReader().getDepth() == 1 && "workbook".equals(getReader().getLocalName()))
            {
                Workbook workbook = new Workbook(getReader());
                if (workbook.getDefinedNames() != null)
                {
                    // Each name is registered with the writer here, and the whole defined names
                    // element is also stored through setFormatting below.
                    for(DefinedName name : workbook.getDefinedNames().getItems())
                        charts.addDefinedName(name.getName(), name.getValue());
                }

                // create new worksheets in chart file
                PartRegistry registry = getDocument().getPartRegistry();
                for(SheetEntry sheet : workbook.getSheets().getList())
                {
                    // The sheet's relationship id locates its worksheet part in the document's
                    // part registry.
                    PackagePart2 parts = registry.findPart(sheet.getRelId()).getTargetPart();
                    WorksheetPart2 reader = new WorksheetPart2(parts, getDocument());
                    // Worksheets are appended in the order the workbook lists its sheets.
                    WorksheetPart sheetToFill = charts.getWorksheets().addNew();
                    reader.readWorksheet(sheetToFill);
                    // The sheet id read from the file is kept through setTimestamp.
                    sheetToFill.setTimestamp(sheet.getSheetId());
                    sheetToFill.setName(sheet.getName());
                    // Maps the part name to the filled worksheet in the document's properties.
                    getDocument().getPropertiesByName().addItem(parts.getName(), sheetToFill);
                }

                ChartWorkbookParts visitor = charts.getCellStyles();
                // Each element is paired with a handler in writeWorkbook, so adding or renaming a
                // field means changing both lists together.
                visitor.setChartArea(workbook.getBookViews());
                visitor.setShapes(workbook.getCalcPr());
                visitor.setErrorBars(workbook.getCustomWorkbookViews());
                visitor.setFormatting(workbook.getDefinedNames());
                visitor.setGridlines(workbook.getExternalReferences());
                visitor.setSeriesItems(workbook.getFileRecoveryPrs());
                visitor.setPlotArea(workbook.getFileSharing());
                visitor.setLegend(workbook.getFileVersion());
                visitor.setDataTable(workbook.getFunctionGroups());
                visitor.setTrendlines(workbook.getOleSize());
                visitor.setPivotSource(workbook.getPivotCaches());
                visitor.setColors(workbook.getSmartTagPr());
                visitor.setMarkers(workbook.getSmartTagTypes());
                visitor.setPrintOptions(workbook.getWebPublishObjects());
                visitor.setUserShapes(workbook.getWebPublishing());
                visitor.setAxes(workbook.getWorkbookPr());
                visitor.setAxisTitles(workbook.getWorkbookProtection());
                visitor.setExtensions(workbook.getExtLst());
            }
        }

        endRead();
    }

    /// <summary>
    /// Writes the chart workbook part.
    /// </summary>
    /// <param name="chartWorkbook">The chart workbook.</param>
    void writeWorkbook(XlsxWorkbookWriter chartWorkbook)
    {
        beginWrite();
        Workbook workbook = new Workbook();
        // Ids are renumbered 1 to n in worksheet order. The ids saved through setTimestamp on read
        // are not used here.
        long sheetId = 1;
        for(WorksheetPart chartSheet : chartWorkbook.getWorksheets())
        {
            // The part name template contains {0}, and the options object reports
            // getContext().getSheetCount() each time getVersion is called.
            PackagePart2 part = getContext().getPartRoot().addPart("/xl/worksheets/sheet{0}.xml",
            new PackageLoader.ReaderOptions()
            {
                @Override
                public int getVersion()
                {
                    return getContext().getSheetCount();
                }
            }, new WorksheetContentType());
            WorksheetPart2 serializer = new WorksheetPart2(part, getContext(), chartSheet);
            serializer.writeWorksheet(chartSheet);

            // Add rels to sheets
            PackageRelationship rel = getPackage().getRelationships().getRelationship(part);
            SheetEntry entry = workbook.getSheets().addNew().getSheet();
            entry.setRelId(rel.getId());
            entry.setSheetId(sheetId++);
            entry.setName(chartSheet.getName());
        }

        // override with custom data, style and so on
        ChartWorkbookParts parts = chartWorkbook.getCellStyles();
        workbook.getBookViewsHandler().set(parts.getChartArea());
        workbook.getCalcPrHandler().set(parts.getShapes());
        workbook.getCustomWorkbookViewsHandler().set(parts.getErrorBars());
        workbook.getDefinedNamesHandler().set(parts.getFormatting());
        workbook.getExternalReferencesHandler().set(parts.getGridlines());
        // File recovery entries are added one at a time rather than set, and none are added when
        // the array is null.
        if (parts.getSeriesItems() != null)
        {
            for(RecoverySettings recovery : parts.getSeriesItems())
            {
                workbook.getFileRecoveryPrHandler().add(recovery);
            }
        }

        workbook.getFileSharingHandler().set(parts.getPlotArea());
        workbook.getFileVersionHandler().set(parts.getLegend());
        workbook.getFunctionGroupsHandler().set(parts.getDataTable());
        workbook.getOleSizeHandler().set(parts.getTrendlines());
        workbook.getPivotCachesHandler().set(parts.getPivotSource());
        workbook.getSmartTagPrHandler().set(parts.getColors());
        workbook.getSmartTagTypesHandler().set(parts.getMarkers());
        workbook.getWebPublishObjectsHandler().set(parts.getPrintOptions());
        workbook.getWebPublishingHandler().set(parts.getUserShapes());
        workbook.getWorkbookPrHandler().set(parts.getAxes());
        workbook.getWorkbookProtectionHandler().set(parts.getAxisTitles());
        workbook.getExtLstHandler().set(parts.getExtensions());
        // Serializes everything gathered above as the workbook element; endWrite must follow.
        workbook.write(null, getWriter(), "workbook");
        endWrite();
    }

    /**
     * Used on the read path with a serialization context.
     */
    public WorkbookSerializer(PackagePart2 part, XlsxSerializationContext context)
    {
        super(part, context);
    }

    /**
     * Used on the write path with a write context.
     */
    public WorkbookSerializer(PackagePart2 part, XlsxWriteContext context)
    {
        super(part, context);
    }
}
