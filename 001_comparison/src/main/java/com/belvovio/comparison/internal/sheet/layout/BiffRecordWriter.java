/*
 * Serializes spreadsheet model objects into one wrapper record. Each write method builds an inner
 * record from its arguments, loads it, and hands it to writeWrappedRecord. That method replaces
 * this record's data with an 8-byte header followed by the inner bytes. writeEmptyRecord and
 * writeHeaderRecord instead set a fixed 12-byte payload, which differs only at byte 4 (51 versus
 * 52). Every write replaces data, so a writer holds only the record from its latest call.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.NumberBytes;

class BiffRecordWriter extends BiffRecord {
    BiffRecordWriter() {
        setRecordType(2129);
    }

    void writeWorkbookRecord(CellFormat workbook) throws Exception {
        DboRecord dbo = new DboRecord();
        dbo.load(workbook, false);
        writeWrappedRecord(dbo);
    }

    void writeSharedRecord(SharedStrings sharedString) {
        SstRecord sst = new SstRecord();
        sst.load(sharedString);
        writeWrappedRecord(sst);
    }

    void writeStyleRecord(DateSystem date1904, PivotCache pivotCache) {
        PsdRecord psd = new PsdRecord();
        psd.load(date1904, pivotCache);
        writeWrappedRecord(psd);
    }

    void writeEmptyRecord() {
        setSize(12);
        this.data = new byte[]{81, 8, 0, 0, 51, 16, 0, 0, 0, 0, 0, 0};
    }

    void writeIndexRecord(PivotCache pivotCache, int dataRowGrandOffset) throws Exception {
        PfiRecord pfi = new PfiRecord(false);
        pfi.load(pivotCache, dataRowGrandOffset);
        writeWrappedRecord(pfi);
    }

    /**
     * Nothing is written and false is returned when neither a format nor a cell index is given. A
     * non-null format's index overrides dbcell, e.g. dbcell 5 with a format of index 9 writes 9. A
     * format whose index is -1 also writes nothing.
     */
    boolean writeCellRecord(CellFormat cellFormat, int dbcell) {
        if (cellFormat == null && dbcell == -1)
            return false;
        if (cellFormat != null)
            dbcell = cellFormat.getIndex();
        if (dbcell != -1) {
            writeWrappedRecord(new DbCellRecord(dbcell));
            return true;
        }
        return false;
    }

    void writeRawRecord(byte[] workbookRecord) {
        RawRecord record = new RawRecord();
        record.load(workbookRecord, false);
        writeWrappedRecord(record);
    }

    void writeStringRecord(String formatCondition) {
        writeWrappedRecord(new StringRecord(formatCondition));
    }

    void writeBoolRecord(boolean themeOverridePart1, FlagSource deletedSharedForm) {
        // The flag record gets byte 3 when themeOverridePart1 is true and byte 2 otherwise, and
        // the flags from deletedSharedForm are applied before it is wrapped.
        FlagsRecord2 flag1 = themeOverridePart1 ? new FlagsRecord2((byte) 3) : new FlagsRecord2((byte) 2);
        flag1.applyFlags(deletedSharedForm);
        writeWrappedRecord(flag1);
    }

    void writeDataRecord(RunStyle rStyle, Cell cell) {
        RunStyleRecord rs = new RunStyleRecord(cell);
        rs.load(rStyle, false);
        writeWrappedRecord(rs);
    }

    void writeFormulaRecord(LayerSet definedNameRecord, Cell cell) {
        FormulaRecord frmla = new FormulaRecord(cell);
        frmla.load(definedNameRecord);
        writeWrappedRecord(frmla);
    }

    void writeFormulaWithResult(LayerSet definedNameRecord, Cell cell, RecordSink writeResult) throws Exception {
        // A null name is ignored. Only a defined name whose formula kind is not 1 produces output:
        // its formula is wrapped in an array record, and this record is then passed straight to
        // writeResult through writeTo.
        if (definedNameRecord == null)
            return;
        if (definedNameRecord.isDefined() && definedNameRecord.getFormula().getKind() != 1) {
            ArrayRecord arr = new ArrayRecord();
            arr.load(definedNameRecord.getFormula());
            writeWrappedRecord(arr);
            writeTo(writeResult);
        }
    }

    void writeTerminator() {
        EndRecord endOfSharedForm = new EndRecord();
        endOfSharedForm.init((byte) 12, 0, 0);
        writeWrappedRecord(endOfSharedForm);
    }

    void writeHeaderRecord() {
        setSize(12);
        this.data = new byte[]{81, 8, 0, 0, 52, 16, 0, 0, 0, 0, 0, 0};
    }

    // Wraps another record: 8-byte header (type and length of the inner record) followed by its data.
    private void writeWrappedRecord(BiffRecord embeddedChartRecord) {
        // An inner record under 4 bytes still gets a 12-byte total, leaving zero padding after its
        // data. Otherwise the length is 8 plus the inner size, e.g. 20 inner bytes give 28.
        if (embeddedChartRecord.getSize() < 4) {
            setSize(12);
        } else {
            setLength((short) (8 + embeddedChartRecord.getSize()));
        }
        this.data = new byte[getSize()];
        this.data[0] = 81;
        this.data[1] = 8;
        // Bytes 2-3 stay zero. Bytes 4-5 take the first two bytes NumberBytes.toBytes produces for
        // the inner type, and bytes 6-7 the first two for the inner size.
        byte[] buf = NumberBytes.toBytes(embeddedChartRecord.getRecordType());
        System.arraycopy(buf, 0, this.data, 4, 2);
        buf = NumberBytes.toBytes(embeddedChartRecord.getSize());
        System.arraycopy(buf, 0, this.data, 6, 2);
        System.arraycopy(embeddedChartRecord.getData(), 0, this.data, 8, embeddedChartRecord.getSize());
    }
}
