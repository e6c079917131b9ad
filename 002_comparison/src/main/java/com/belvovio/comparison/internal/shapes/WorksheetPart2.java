/*
 * Reads and writes one worksheet part, moving its content between the XML Worksheet model and a
 * WorksheetPart. Reading parses each worksheet element and records hidden rows and columns into
 * the sheet data. It also loads every referenced table part through TablePart and stores the
 * remaining sections in the WorksheetPart's WorksheetSettings. Writing reverses this: it creates a
 * new table part per table, regroups the sheet's cells into rows, hands the stored sections to a
 * fresh Worksheet and serializes it. The settings object is the shared state that carries those
 * sections from a read to a later write.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.packaging.DefaultPartOptions;
import com.belvovio.comparison.internal.shapes.packaging.PackagePart;
import com.belvovio.comparison.internal.shapes.packaging.PartHandle;
import com.belvovio.comparison.internal.shapes.packaging.PartNameFormatter;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.spreadsheet.model.ColumnList;
import com.belvovio.comparison.internal.spreadsheet.model.ConditionalFormatting;
import com.belvovio.comparison.internal.spreadsheet.model.Row;
import com.belvovio.comparison.internal.shapes.model.TablePartRef;
import com.belvovio.comparison.internal.spreadsheet.model.TableParts;
import com.belvovio.comparison.internal.shapes.model.Worksheet;

import java.util.Iterator;

class WorksheetPart2 extends XlsxWorkbookPart {

    //region ReadWorksheet
    // WorksheetPart read
    void readWorksheet(WorksheetPart ws) {
        beginRead();

        while (getReader().readNext()) {
            // Only nodes of type 1 whose local name is worksheet are parsed; each match overwrites
            // the settings values stored below.
            if (getReader().getNodeType() == 1 && "worksheet".equals(getReader().getLocalName())) {
                Worksheet worksheet = new Worksheet(getReader());
                PartRegistry pr = getDocument().getRegistry();

                // Hidden row and column state goes into ws's sheet data, not into the settings.
                SheetStateLoader.collectHiddenRowsAndColumns(ws.getSheetData(), worksheet, getDocument());
                // TableParts elements
                if (worksheet.getTablePartRefs() != null) {
                    for (TablePartRef tablePart : worksheet.getTablePartRefs().getTablePartList()) {
                        PackagePart part = pr.getRelationship(tablePart.getRelationshipId()).getTargetPart();
                        new com.belvovio.comparison.internal.shapes.TablePart(part, getDocument()).readTable(ws);
                    }
                }
                // Every section is stored in the settings by reference and unchanged, so
                // writeWorksheet can hand the same objects back to a new Worksheet.
                WorksheetSettings settings = ws.getExtensions();

                settings.setSheetPr(worksheet.getSheetPr());
                settings.setSheetViews(worksheet.getSheetViews());
                settings.setPrintPageSetup(worksheet.getPrintPageSetup());
                settings.setSheetFormat(worksheet.getSheetFormat());
                settings.setColumns(worksheet.getColumns());
                settings.setConditionalFormats(worksheet.getConditionalFormats());
                settings.setHyperlinks(worksheet.getHyperlinks());
                settings.setPrintOptions(worksheet.getPrintOptions());
                settings.setPageMargins(worksheet.getPageMargins());
                settings.setPageSetup(worksheet.getPageSetup());
                settings.setHeaderFooter(worksheet.getHeaderFooter());
                settings.setRowBreaks(worksheet.getRowBreaks());
                settings.setColBreaks(worksheet.getColBreaks());
                settings.setCustomProperties(worksheet.getCustomProperties());
                settings.setCellWatches(worksheet.getCellWatches());
                settings.setIgnoredErrors(worksheet.getIgnoredErrors());
                // This is the table parts section as parsed; the tables themselves were already
                // loaded above from the references.
                settings.setTableParts(worksheet.getTableParts());
                settings.setSmartTags(worksheet.getSmartTags());
                settings.setDrawing(worksheet.getDrawing());
                settings.setLegacyDrawing(worksheet.getLegacyDrawing());
                settings.setLegacyDrawingHf(worksheet.getLegacyDrawingHf());
                settings.setPicture(worksheet.getPicture());
                settings.setOleObjects(worksheet.getOleObjects());
                settings.setControls(worksheet.getControls());
                settings.setWebPublishItems(worksheet.getWebPublishItems());
                settings.setSheetExtensions(worksheet.getSheetExtensions());
                settings.setDataValidations(worksheet.getDataValidations());
                settings.setSortState(worksheet.getSortState());
                settings.setAutoFilter(worksheet.getAutoFilter());
                settings.setMergedCells(worksheet.getMergedCells());
                settings.setPhoneticPr(worksheet.getPhoneticPr());
                settings.setDimension(worksheet.getDimension());
                settings.setScenarios(worksheet.getScenarios());
                settings.setPrintDrawingRefs(worksheet.getPrintDrawingRefs());
                settings.setProtection(worksheet.getProtection());
                settings.setExtensions(worksheet.getExtensions());
            }
        }
        endRead();
    }
    //endregion ReadWorksheet

    void writeWorksheet(WorksheetPart ws) {
        // A fresh Worksheet model is filled from ws and its settings, then written once at the
        // end.
        beginWrite();
        Worksheet worksheet = new Worksheet();
        WorksheetSettings settings = ws.getExtensions();
        // TableParts write
        if (ws.getSheetData().getRowCount() > 0) {
            TableParts tableParts = worksheet.getTablePartsRoot().getTableParts();
            Iterator tableIterator = ws.getTableParts().getIterator();
            try {
                while (tableIterator.hasNext()) {
                    TableColumns tableColumns = (TableColumns) tableIterator.next();
                    // The anonymous ReaderOptions answers getVersion with
                    // getContext().nextSharedId(), the numbering source createPart receives along
                    // with the {0} name pattern.
                    PackagePart part = getContext().getPartRoot().createPart("/xl/tables/table{0}.xml", new PartNameFormatter.ReaderOptions() {
                        @Override
                        public int getVersion() {
                            return WorksheetPart2.this.getContext().nextSharedId();
                        }
                    }, new DefaultPartOptions());
                    new com.belvovio.comparison.internal.shapes.TablePart(part, getContext()).writeTable(tableColumns);
                    // The new part's id from the package part index is added to the table parts
                    // relationships, linking the worksheet to the table.
                    PartHandle ph = getPackage().getPartIndex().getPart(part);
                    tableParts.getTablePartFactory().getRelationships().add(ph.getPartId());
                }
            } finally {
                // Disposal sits in finally so the iterator is released even when writing a table
                // throws.
                if (BitOps.isInstance(tableIterator, Disposable.class)) {
                    ((Disposable) tableIterator).dispose();
                }
            }
        }
        // Content of rows
        Dictionary2<Integer, Dictionary2<Integer, ChartCell>> cells = new Dictionary2<Integer, Dictionary2<Integer, ChartCell>>();
        // The sheet data keeps cells in nested dictionaries. They are flattened here into a map
        // from getRow()+1 to a column-keyed map of cells; for example, a cell with getRow() 0 and
        // getColumn() 2 lands under key 1, column 2.
        for (Object s : ws.getSheetData().rows.getValues()) {
            for (Object c : ((Dictionary2) s).getValues()) {
                for (ChartCell cell : (ReadOnlyList<ChartCell>) ((Dictionary2) c).getValues()) {
                    // A row's inner map is created the first time one of its cells is seen.
                    if (!cells.containsKey(cell.getRow() + 1)) {
                        cells.addItem(cell.getRow() + 1, new Dictionary2<Integer, ChartCell>());
                    }
                    cells.get_Item(cell.getRow() + 1).addItem(cell.getColumn(), cell);
                }
            }
        }
        // One Row is emitted per key, in the map's key order, with its index derived from the key
        // by BitOps.mask.
        for (int k : cells.getKeys()) {
            Row row = worksheet.getSheetDataHolder().getRowList().addRow();
            row.setRowIndex(BitOps.mask(k, 9));
            // Only the first cell in the row's map decides whether the row is hidden; the other
            // cells' hidden flags are not consulted.
            if ((cells.get_Item(k).size() > 0) && cells.get_Item(k).getValues().get_Item(0).isHidden()) {
                row.setHidden(true);
            }
            for (ChartCell cell : cells.get_Item(k).getValues()) {
                // Each cell gets a new cell element in the row, filled by CellValueCopier with the
                // write context.
                CellValueCopier.writeCellValue(cell, row.getCellFactory().createCell(), getContext());
            }
        }
        // Sections captured by readWorksheet come back from the settings here; any section never
        // set is passed to assign as null.
        worksheet.getHeaderFooterHolder().assign(settings.getHeaderFooter());
        worksheet.getDataValidationsHolder().assign(settings.getDataValidations());
        worksheet.getTablePartsHolder().assign(settings.getTableParts());
        // The two array-valued sections are null-checked and then assigned one element at a time
        // through the same holder.
        if (settings.getConditionalFormats() != null) {
            for (ColumnList colls : settings.getConditionalFormats()) {
                worksheet.getConditionalFormatsHolder().assign(colls);
            }
        }
        if (settings.getSmartTags() != null) {
            for (ConditionalFormatting smartTagsItem : settings.getSmartTags()) {
                worksheet.getSmartTagsHolder().assign(smartTagsItem);
            }
        }
        worksheet.getPrintDrawingRefsHolder().assign(settings.getPrintDrawingRefs());
        worksheet.getSheetExtensionsHolder().assign(settings.getSheetExtensions());
        worksheet.getCustomPropertiesHolder().assign(settings.getCustomProperties());
        worksheet.getColBreaksHolder().assign(settings.getColBreaks());
        worksheet.getDrawingHolder().assign(settings.getDrawing());
        worksheet.getSheetViewsHolder().assign(settings.getSheetViews());
        worksheet.getMergedCellsHolder().assign(settings.getMergedCells());
        worksheet.getControlsHolder().assign(settings.getControls());
        worksheet.getLegacyDrawingHolder().assign(settings.getLegacyDrawing());
        worksheet.getSortStateHolder().assign(settings.getSortState());
        worksheet.getPhoneticPrHolder().assign(settings.getPhoneticPr());
        worksheet.getPrintPageSetupHolder().assign(settings.getPrintPageSetup());
        worksheet.getCellWatchesHolder().assign(settings.getCellWatches());
        worksheet.getScenariosHolder().assign(settings.getScenarios());
        worksheet.getPictureHolder().assign(settings.getPicture());
        worksheet.getOleObjectsHolder().assign(settings.getOleObjects());
        worksheet.getIgnoredErrorsHolder().assign(settings.getIgnoredErrors());
        worksheet.getDimensionHolder().assign(settings.getDimension());
        worksheet.getLegacyDrawingHfHolder().assign(settings.getLegacyDrawingHf());
        worksheet.getPageMarginsHolder().assign(settings.getPageMargins());
        worksheet.getWebPublishItemsHolder().assign(settings.getWebPublishItems());
        worksheet.getPageSetupHolder().assign(settings.getPageSetup());
        worksheet.getHyperlinksHolder().assign(settings.getHyperlinks());
        worksheet.getColumnsHolder().assign(settings.getColumns());
        worksheet.getSheetPrHolder().assign(settings.getSheetPr());
        worksheet.getPrintOptionsHolder().assign(settings.getPrintOptions());
        worksheet.getSheetFormatHolder().assign(settings.getSheetFormat());
        worksheet.getAutoFilterHolder().assign(settings.getAutoFilter());
        worksheet.getRowBreaksHolder().assign(settings.getRowBreaks());
        worksheet.getProtectionHolder().assign(settings.getProtection());
        worksheet.getExtensionsHolder().assign(settings.getExtensions());

        // Serialized under the root name worksheet, the same name readWorksheet looks for.
        worksheet.write(null, getWriter(), "worksheet");
        endWrite();
    }

    public WorksheetPart2(PackagePart part, XlsxSerializationContext context) {
        super(part, context);
    }

    /**
     * Writing constructor: attaches the sheet's defined names to the new part together with the
     * workbook's cell styles part.
     */
    public WorksheetPart2(PackagePart part, XlsxWriteContext context, WorksheetPart ws) {
        super(part, context);
        ElementUtils.attachDefinedNames(part, ws.getWorkbookState().getCellStyles().getCellStylesPart(), ws.getExtensions().getDefinedNames());
    }

}
