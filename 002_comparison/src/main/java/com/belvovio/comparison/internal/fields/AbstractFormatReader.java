package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.core.engine.fields.runtime.collections.IndexTable;

/**
 * Base class for readers that resolve their records from a report item.
 *
 * {@link #init} stores the cache, resolves the records from the report item, dispatches to the
 * subclass {@code processWorkbook()} or {@code processSheet()} hook and then applies the details
 * settings.
 */
abstract class AbstractFormatReader {

    private LinkFormat workbookRecord;
    private NodeItem sheetRecord;
    private DetailOptions chartOptions;
    private IndexTable<Integer, byte[]> recordCache;

    // Read-only views of the resolved state for the subclass read hooks.
    protected LinkFormat getWorkbookRecord() {
        return workbookRecord;
    }

    protected NodeItem getSheetRecord() {
        return sheetRecord;
    }

    protected DetailOptions getChartOptions() {
        return chartOptions;
    }

    protected IndexTable<Integer, byte[]> getRecordCache() {
        return recordCache;
    }

    /**
     * Stores the record cache and resolves the records from the report item; the sheet record is only
     * looked up when there is no workbook record. Then runs the dispatch and applies the details
     * settings.
     */
    public void init(ReportItem reportItem, IndexTable<Integer, byte[]> cache) {
        // The hooks and applyChartOptions read the cache, so it must be set before dispatch.
        recordCache = cache;
        chartOptions = BitUtils.getItemOfType(reportItem, DetailOptions.class);

        workbookRecord = BitUtils.getItemOfType(reportItem, LinkFormat.class);

        // When a workbook record exists, the sheet record is never looked up.
        if (workbookRecord == null)
            sheetRecord = BitUtils.getItemOfType(reportItem, NodeItem.class);

        // The hook runs first, so the details settings are applied after it.
        dispatchByType();

        applyChartOptions();
    }

    protected void dispatchByType() {
        // Exactly one hook runs. processSheet runs even when no sheet record was found.
        if (getWorkbookRecord() != null)
            processWorkbook();
        else
            processSheet();
    }

    protected abstract void processWorkbook();

    protected abstract void processSheet();

    /** Reads the details-header settings from the cached record, if present. */
    protected void applyChartOptions() {
        // If no record is cached under this key, the options stay unchanged.
        byte[] data = getRecordCache().containsKey(0x22400008)
                ? getRecordCache().get(0x22400008)
                : null;

        if (data == null)
            return;

        // The settings are stored at fixed offsets 1467..1470 of the record.
        int alignDetailsData = BitUtils.extractBits(data[1467], 6);
        getChartOptions().setAlignDetailsData(alignDetailsData);

        // Any non-zero extracted value counts as true.
        boolean displayDetailsHeaderColumn = BitUtils.extractBits(data[1468], 6) != 0;
        getChartOptions().setDisplayDetailsHeaderColumn(displayDetailsHeaderColumn);

        boolean repeatDetailsHeaderOnAllRows = BitUtils.extractBits(data[1469], 6) != 0;
        getChartOptions().setRepeatDetailsHeaderOnAllRows(repeatDetailsHeaderOnAllRows);

        boolean displayShortDetailHeaderNames = BitUtils.extractBits(data[1470], 6) != 0;
        getChartOptions().setDisplayShortDetailHeaderNames(displayShortDetailHeaderNames);
    }
}
