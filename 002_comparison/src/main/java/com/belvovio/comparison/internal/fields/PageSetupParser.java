package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;

/**
 * Parses page layout configuration from record bytes.
 *
 * @see PrintLayout
 */
class PageSetupParser
{
    /** Target print layout being populated. */
    private PrintLayout target;
    
    /** Raw page setup data bytes. */
    private byte[] data;

    /**
     * Loads page setup settings from record bytes.
     *
     * @param recordBytes Record bytes containing page setup data.
     * @param targetLayout Target PrintLayout to populate.
     */
    public void load(byte[] recordBytes, PrintLayout targetLayout)
    {
        this.data = recordBytes;
        this.target = targetLayout;
        parseAll();
    }

    /**
     * Parses all page setup sections.
     */
    private void parseAll()
    {
        readPageSettings();
        readPrintOptions();
        readMargins();
        readScaling();
    }

    /**
     * Gets the record length at which paper size and first page number are present.
     *
     * @return the record length in bytes.
     */
    protected int getLength()
    {
        return 270;
    }

    /**
     * Reads page orientation and scaling settings.
     */
    private void readPageSettings()
    {
        // Flags in this record are taken from bit 0 only, so other bits in the same byte are
        // ignored.
        this.target.getPageSetup()
                .setPortrait((BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(this.data, 26)), 8) & 1) == 1);
        // Adjust-to-percent is set when bit 0 is clear, the reverse of the other flags.
        this.target.getPageSetup()
                .setAdjustToPercentOfNormalSize((BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(this.data, 27)), 8) & 1) == 0);
        this.target.getPageSetup().setPagesInWidth(BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(this.data, 34)), 8));
        this.target.getPageSetup().setPagesInHeight(BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(this.data, 36)), 8));
        this.target.getPageSetup()
                .setPercentOfNormalSize(BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(this.data, 38)), 8));

        // Paper size and first page number are read only when the record is exactly 270 bytes
        // long. Paper size sits at byte 264 and the 32-bit first page number at 266.
        if (this.data.length == getLength())
        {
            this.target.getPageSetup().setPaperSize(BitUtils.toInt(this.data[(getLength() - 6)], 6));
            this.target.getPageSetup()
                    .setFirstPageNumber(BitUtils.toLong(Integer.valueOf(ByteReader.readInt32(this.data, getLength() - 4)), 9));
        }
    }

    /**
     * Reads print option flags.
     */
    private void readPrintOptions()
    {
        // Only bit 0x80 of byte 23 is tested here.
        this.target.getPrintOptions()
                .setFitTimescaleToEndOfPage((BitUtils.toInt(this.data[23], 6) & 0x80) != 0);
        this.target.getPrintOptions()
                .setPrintAllSheetColumns((BitUtils.toInt(this.data[28], 6) & 1) == 1);
        this.target.getPrintOptions()
                .setPrintFirstColumnsCountOnAllPages((BitUtils.toInt(this.data[29], 6) & 1) == 1);
        this.target.getPrintOptions()
                .setPrintBlankPages((BitUtils.toInt(this.data[30], 6) & 1) == 1);
        this.target.getPrintOptions().setPrintNotes((BitUtils.toInt(this.data[31], 6) & 1) == 1);
        this.target.getPrintOptions()
                .setFirstColumnsCount(BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(this.data, 32)), 8));
    }

    /**
     * Reads margin measurements from the buffer, stored in thousandths.
     */
    private void readMargins()
    {
        // Margins are stored in thousandths, so a stored 25400 becomes 25.4.
        this.target.getMargins().setLeft(ByteReader.readInt32(this.data, 0) / 1000.0D);
        this.target.getMargins().setRight(ByteReader.readInt32(this.data, 4) / 1000.0D);
        this.target.getMargins().setTop(ByteReader.readInt32(this.data, 8) / 1000.0D);
        this.target.getMargins().setBottom(ByteReader.readInt32(this.data, 12) / 1000.0D);
        this.target.getMargins().setBorders(BitUtils.toInt(this.data[25], 6));
    }

    /**
     * Reads width and legend settings.
     */
    private void readScaling()
    {
        // Width uses the same thousandths scale as the margins.
        this.target.getHeaderFooter().setWidth(ByteReader.readInt32(this.data, 16) / 1000.0D);
        // The stored legend value is one above the value that is set: 1 becomes 0, and 0 becomes
        // -1.
        this.target.getHeaderFooter().setLegendOn(BitUtils.toInt(this.data[24], 6) - 1);
    }
}
