/*
 * Composite record whose constructor sets header type 0x07D0, which can fill itself with a fixed
 * set of default children and find them again by type, or by type and instance for the two format
 * records. Every getter searches the child list on each call, except getHeaderRecord, which caches
 * its result and may create and insert the child itself.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class DrawingRecord extends CompositeRecord {
    private HeaderRecord headerRecord;
    private static final int[] EMPTY_INDEXES = {};

    public DrawingRecord() {
        getHeader().setType(0x07D0);
    }

    /**
     * Appends six children in this order: dimension, format with instance 0, format with instance
     * 1, series, text and header record; all but the text record get version 15. The two format
     * getters look up instances 0 and 1, so those values must stay distinct.
     */
    public final void addDefaultRecords() {
        DimensionRecord dimensionRecord = new DimensionRecord();
        dimensionRecord.initDefaults();
        dimensionRecord.getHeader().setVersion((byte) 15);
        dimensionRecord.getHeader().setInstance((short) 1);
        getChildren().addItem(dimensionRecord);

        FormatRecord firstFormatRecord = new FormatRecord();
        firstFormatRecord.initDefaults();
        firstFormatRecord.getHeader().setVersion((byte) 15);
        firstFormatRecord.getHeader().setInstance((short) 0);
        getChildren().addItem(firstFormatRecord);

        FormatRecord secondFormatRecord = new FormatRecord();
        secondFormatRecord.initDefaults();
        secondFormatRecord.getHeader().setVersion((byte) 15);
        secondFormatRecord.getHeader().setInstance((short) 1);
        getChildren().addItem(secondFormatRecord);

        SeriesRecord seriesRecord = new SeriesRecord();
        seriesRecord.initDefaults();
        seriesRecord.getHeader().setVersion((byte) 15);
        seriesRecord.getHeader().setInstance((short) 1);
        getChildren().addItem(seriesRecord);

        ColorProvider textRecord = new ColorProvider();
        textRecord.initDefaults();
        textRecord.getHeader().setInstance((short) 1);
        getChildren().addItem(textRecord);

        // This local shadows the field, so adding defaults leaves the cached header record unset.
        HeaderRecord headerRecord = new HeaderRecord();
        headerRecord.setIndex(0);
        headerRecord.getHeader().setVersion((byte) 15);
        headerRecord.getHeader().setInstance((short) 0);
        getChildren().addItem(headerRecord);
    }

    /**
     * Once a child is found or created, it is cached and returned later without another search. If
     * none is found and the record is disabled, null is returned and nothing is cached, so the
     * next call searches again.
     */
    public final HeaderRecord getHeaderRecord() {
        if (this.headerRecord != null) {
            return this.headerRecord;
        }

        this.headerRecord = (HeaderRecord) findChildByType(0x1388);
        if (this.headerRecord == null && isEnabled()) {
            this.headerRecord = new HeaderRecord();
            this.headerRecord.setEnabled(true);
            insertChild(headerRecord);
        }

        return this.headerRecord;
    }

    public final DimensionRecord getDimensionRecord() {
        return (DimensionRecord) findChildByType(0x0414);
    }

    public final SeriesRecord getSeriesRecord() {
        return (SeriesRecord) findChildByType(0x0413);
    }

    public final AxisRecord getAxisRecord() {
        return (AxisRecord) findChildByType(0x0407);
    }

    public final FormatRecord getFirstFormatRecord() {
        return (FormatRecord) findChildByKey(0x03FA, (short) 0);
    }

    public final FormatRecord getSecondFormatRecord() {
        return (FormatRecord) findChildByKey(0x03FA, (short) 1);
    }

    public final WriteContext2 getLegendRecord() {
        return (WriteContext2) findChildByType(0x0408);
    }

    public final ColorProvider getTextRecord() {
        return (ColorProvider) findChildByType(0x03FF);
    }

    /**
     * Returns one shared empty array instead of a new one per call.
     */
    @Override
    protected int[] getChildOrder() {
        return DrawingRecord.EMPTY_INDEXES;
    }
}
