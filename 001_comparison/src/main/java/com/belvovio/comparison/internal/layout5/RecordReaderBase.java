package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

/**
 * Reads the records of a sheet into the format.
 */
abstract class RecordReaderBase extends SettingsBase2 {
    protected RecordReaderBase(IntegerMap<Integer, ByteSlice> records) {
        this.records = records;
    }

    /**
     * Returns the given mode when it lies between 0 and 2; otherwise 1.
     */
    protected final int normalizeMode(int mode) {
        return (mode <= 2) && (mode >= 0) ? mode : 1;
    }

    /**
     * Records keyed by their type.
     */
    private final IntegerMap<Integer, ByteSlice> records;

    protected final IntegerMap<Integer, ByteSlice> getRecords() {
        return this.records;
    }

    /**
     * Reads column information from the record.
     *
     * @param c the column record to read
     */
    protected abstract void readColumns(ByteSlice c);

    /**
     * Reads the page setup from the record.
     *
     * @param p the page-setup record
     * @param external whether the record was taken from the alternate page-setup key
     */
    protected abstract void readPageSetup(ByteSlice p, boolean external);

    /**
     * Reads the sheet hyperlinks from the record.
     *
     * @param h the hyperlink record to read
     */
    protected abstract void readHyperlinks(ByteSlice h);

    /**
     * Reads a font reference from the record.
     *
     * @param u the record
     * @param ofs the offset
     * @return the font when it is known; otherwise <code>null</code>.
     */
    private Dimension2 readFont(ByteSlice u, int ofs) {
        Dimension2[] tempResult = new Dimension2[1];
        tempResult[0] = null;
        boolean exception = !this.getSheetRef().tryGet(u.byteAt(ofs) & 0xFF, tempResult);
        Dimension2 font = tempResult[0];
        if (exception) {
            return null;
        }

        int index = ((int)(BinaryValueConverter.lowNibble(u.byteAt(ofs + 1))));
        if (index == font.getIndex()) {
            return font;
        }

        return new Dimension2(font, index);
    }

    /**
     * Sets up the record reader and reads the supported record types.
     *
     * @param options the document settings
     * @param table the reference table used to look up fonts
     */
    public final void process(DocumentOptions options, VersionedMap table) {
        this.setFormat(options);
        this.setSheetRef(table);
        this.initDefaults();
        this.dispatchRecords();
    }

    /**
     * Reads the merged range records from the record.
     *
     * @param m the merged-range record
     */
    protected abstract void readMergedCells(ByteSlice m);

    /**
     * Parses a single border rule from the buffer starting at the given offset.
     *
     * @param buff the buffer
     * @param ofs the offset of the border rule
     * @param index the resulting border index in the collection
     * @return the border.
     */
    protected Spacing readBorder(ByteSlice buff, int ofs, int index) {
        Spacing border = new Spacing();
        border.setLevel(index);

        border.setType(TypeCodeTable.fromCode(buff.byteAt(ofs) & 0xFF).toStyleNode());
        border.setWidth(buff.byteAt(ofs + 3) & 0xFF);
        border.setPercent(buff.byteAt(ofs + 4) & 0xFF);
        border.setSpacing(buff.byteAt(ofs + 5) & 0xFF);

        int colorCode = (buff.byteAt(ofs + 6)) & 0xFF;
        border.setColor(TypeCodeTable.fromCode(colorCode).toStyleNode());
        return border;
    }

    /**
     * Reads the sheet settings record.
     *
     * @param buff the sheet-settings record to read
     */
    protected void readSheetSettings(ByteSlice buff) {
        RenderOptions2 settings = new RenderOptions2();
        LayoutSettings2 layout = new LayoutSettings2();
        settings.setLayout(layout);
        settings.setFlagB((buff.byteAt(2) & 0xFF) != 0);
        settings.setFlagF((buff.byteAt(4) & 0xFF) != 0);
        layout.setEndOffset(buff.byteAt(6) & 0xFF);
        layout.setStartOffset(buff.byteAt(8) & 0xFF);
        layout.setWrapText((buff.byteAt(10) & 0xFF) != 0);
        layout.setPriority(buff.byteAt(12) & 0xFF);
        if ((buff.byteAt(14) & 0xFF) != 0) {
            layout.getItemCache().addItem(1);
        }
        if ((buff.byteAt(16) & 0xFF) != 0) {
            layout.getItemCache().addItem(2);
        }
        if ((buff.byteAt(18) & 0xFF) != 0) {
            layout.getItemCache().addItem(3);
        }
        if ((buff.byteAt(20) & 0xFF) != 0) {
            layout.getItemCache().addItem(4);
        }
        if ((buff.byteAt(22) & 0xFF) != 0) {
            layout.getItemCache().addItem(5);
        }
        if ((buff.byteAt(24) & 0xFF) != 0) {
            layout.getItemCache().addItem(6);
        }
        if ((buff.byteAt(26) & 0xFF) != 0) {
            layout.getItemCache().addItem(7);
        }
        layout.setColumnCount(buff.byteAt(28) & 0xFF);
        layout.setPriority(buff.byteAt(30) & 0xFF);
        layout.setTrimSpaces((buff.byteAt(32) & 0xFF) != 0);
        layout.setRowCount(buff.byteAt(34) & 0xFF);
        layout.setDepth(buff.byteAt(36) & 0xFF);
        layout.setWeight(buff.byteAt(30) & 0xFF);
        layout.setVisible((buff.byteAt(40) & 0xFF) != 0);
        settings.setFlagD((buff.byteAt(44) & 0xFF) != 0);
        settings.setDate(BinaryValueConverter.readDate(buff.copy(), 46).toValue());
        settings.setFlagS((buff.byteAt(48) & 0xFF) != 0);
        settings.setFlagH((buff.byteAt(52) & 0xFF) == 0);
        settings.setFlagR((buff.byteAt(56) & 0xFF) != 0);
        settings.setIndex(BinaryValueConverter.readShort(buff.copy(), 58) & 0xFFFF);
        settings.setFont(readFont(buff.copy(), 60));
        this.getFormat().setRenderOptions(settings);
    }

    /**
     * Reads an XF record.
     *
     * @param buff the buffer
     * @param ofs the offset of the XF record in the buffer
     * @return the resultant level
     */
    protected ListLevel readCellXf(ByteSlice buff, int ofs) {
        int fontIndex = BinaryValueConverter.readInt(buff.copy(), ofs);
        int formatIndex = BinaryValueConverter.readInt(buff.copy(), ofs + 4);
        if (formatIndex == -1) {
            formatIndex = 0;
        }

        int index = (buff.byteAt(ofs + 8)) & 0xFF;

        Dimension2[] tempResult = new Dimension2[1];
        tempResult[0] = null;
        boolean exception = !this.getSheetRef().tryGet(index, tempResult);
        Dimension2 font = tempResult[0];

        if (exception) {
            ListLevel format = new ListLevel(fontIndex);
            format.setSize(formatIndex);

            return format;
        }

        int fontSchemeId = ((int)(BinaryValueConverter.lowNibble(buff.byteAt(ofs + 9))));
        if (fontSchemeId != font.getIndex()) {
            font = new Dimension2(font, fontSchemeId);
        }

        ListLevel xf = new ListLevel(fontIndex, font);
        xf.setSize(formatIndex);
        xf.setType(TypeCodeTable.fromCode((buff.byteAt(ofs + 10) & 0xFF) & 0xf).toStyleNode());
        return xf;
    }

    /**
     * Reads the rows record.
     *
     * @param r the rows record to read
     */
    protected abstract void readRowInfo(ByteSlice r);

    /**
     * Reads a cell style entry.
     *
     * @param buff the buffer
     * @param ofs the offset of the entry in the buffer
     * @param index the index of the style entry
     * @return the built item, or <code>null</code> when the font is unknown
     */
    protected ActionCollection readCellStyle(ByteSlice buff, int ofs, int index) {
        Dimension2[] tempResult = new Dimension2[1];
        tempResult[0] = null;
        boolean exception = !this.getSheetRef().tryGet(buff.byteAt(ofs) & 0xFF, tempResult);
        Dimension2 font = tempResult[0];
        if (exception) {
            return null;
        }

        int fontSchemeId = ((int)(BinaryValueConverter.lowNibble(buff.byteAt(ofs + 1))));
        if (fontSchemeId != font.getIndex()) {
            font = new Dimension2(font, fontSchemeId);
        }

        ActionCollection xfs = new ActionCollection(font);
        xfs.setIndex(index);
        xfs.setOffset(TypeCodeTable.fromCode(buff.byteAt(ofs + 2) & 0xFF).toStyleNode());
        return xfs;
    }

    /**
     * Reads the validations record.
     *
     * @param v the validations record to read
     */
    protected abstract void readDataValidation(ByteSlice v);

    /**
     * Reads the names record.
     *
     * @param n the names record to read
     */
    protected abstract void readNames(ByteSlice n);

    /**
     * Dispatches the known records to their readers.
     */
    private void dispatchRecords() {
        ByteSlice gw = Defaults.getValueOrDefault(this.getRecords(), this.getFlags(), ByteSlice.EMPTY.copy()).copy();
        if (gw.isNonEmpty()) {
            this.readRowInfo(gw.copy());
            this.readDataValidation(gw.copy());
            this.readNames(gw.copy());
            this.readCharts(gw.copy());
        }

        ByteSlice[] tempResult = new ByteSlice[1];
        tempResult[0] = gw;
        boolean tryResult = this.getRecords().tryGetValue(this.getDepth(), tempResult);
        ByteSlice s = tempResult[0];
        gw = tempResult[0];
        if (tryResult) {
            this.readSheetSettings(s.copy());
        }

        tempResult[0] = gw;
        tryResult = this.getRecords().tryGetValue(this.getRowCount(), tempResult);
        ByteSlice c = tempResult[0];
        gw = tempResult[0];
        if (tryResult) {
            this.readColumns(c.copy());
        }

        tempResult[0] = gw;
        tryResult = this.getRecords().tryGetValue(this.getCount(), tempResult);
        ByteSlice m = tempResult[0];
        gw = tempResult[0];
        if (tryResult) {
            this.readMergedCells(m.copy());
        }

        if (((this.getColumnCount() != this.getFlags()) && this.getRecords().containsKey(this.getColumnCount()))) {
            this.readPageSetup(this.getRecords().get(this.getColumnCount()).copy(), true);
        } else {
            tempResult[0] = gw;
            tryResult = this.getRecords().tryGetValue(this.getFlags(), tempResult);
            ByteSlice p = tempResult[0];
            gw = tempResult[0];
            if (tryResult) {
                this.readPageSetup(p.copy(), false);
            }

        }

        tempResult[0] = gw;
        tryResult = this.getRecords().tryGetValue(this.getLastRow(), tempResult);
        ByteSlice h = tempResult[0];
        gw = tempResult[0];
        if (tryResult) {
            this.readHyperlinks(h.copy());
        }

    }

    /**
     * Reads the chart and picture records from the record.
     *
     * @param r the record to read
     */
    protected abstract void readCharts(ByteSlice r);
}
