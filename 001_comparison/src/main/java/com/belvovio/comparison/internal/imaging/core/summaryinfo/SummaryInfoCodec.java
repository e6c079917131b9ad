package com.belvovio.comparison.internal.imaging.core.summaryinfo;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.imaging.core.system.PageSetup;
import com.belvovio.comparison.internal.imaging.core.values.CadHeaderValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.imaging.fileformats.cad.dwg.summaryinfo.SummaryInfoData;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Class to save/load SummaryInfoData to DWG file format.
 */
public class SummaryInfoCodec extends com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader {

    protected CadHeader header;
    /**
     * Buffer to process.
     */
    protected byte[] data;
    /**
     * SummaryInfoData property data.
     */
    protected SummaryInfoData summaryInfo;
    private CodePage encoding;

    public final CodePage getEncoding() {
        return encoding;
    }

    public final void setEncoding(CodePage value) {
        encoding = value;
    }

    /**
     * Initializes a new instance of SummaryInfoCodec class.
     *
     * @param scope The scope
     */
    public SummaryInfoCodec(byte[] data, CadDocumentContext scope) {
        this(data, scope, CodePage.Default);
    }

    /**
     * Initializes a new instance of SummaryInfoCodec class.
     *
     * @param buf The buffer to process
     */
    public SummaryInfoCodec(byte[] buf, CadDocumentContext scope, CodePage encoding) {
        // Reads walk the data array through offset, which every read helper advances.
        super(new ObjectContext());
        this.data = buf;
        header = scope.getHeader();
        setEncoding(encoding);

        summaryInfo = new SummaryInfoData();
        // The header is given this new SummaryInfoData, replacing whatever it held, and read fills
        // it in place.
        scope.getHeader().setSummaryInfo(summaryInfo);
    }

    @Override
    public void read() {


        // The order must match write: eight strings, the editing time, two dates, then the custom
        // pairs.
        summaryInfo.setTitle(readText());
        summaryInfo.setSubject(readText());
        summaryInfo.setAuthor(readText());
        summaryInfo.setKeywords(readText());
        summaryInfo.setComments(readText());

        summaryInfo.setLastSavedBy(readText());
        // Last-saved-by is also added to the header properties under LASTSAVEDBY.
        addHeaderValue(CadHeaderAttribute.LASTSAVEDBY, summaryInfo.getLastSavedBy());

        summaryInfo.setRevisionNumber(readText());
        summaryInfo.setHyperlinkBase(readText());

        summaryInfo.setEditingTime(readTimeStamp().copy());
        summaryInfo.setCreationDate(readJulianDate().copy());
        summaryInfo.setModificationDate(readJulianDate().copy());

        // This is a signed 16-bit count, so a zero or negative count reads no pairs.
        short count = readCount();

        for (int i = 0; i < count; i++) {
            try
            {
                String key = readText();
                String val = readText();
                // A null key stops reading, and the remaining pairs are left unread.
                if (key == null) return;
                header.getCustomProperties().set_Item(key, val);
            }
            catch (Throwable ex)
            {
            }
        }
    }

    @Override
    public void write(CadBitStream objectStream) {
        writeSummaryString(summaryInfo.getTitle());
        writeSummaryString(summaryInfo.getSubject());
        writeSummaryString(summaryInfo.getAuthor());
        writeSummaryString(summaryInfo.getKeywords());
        writeSummaryString(summaryInfo.getComments());

        writeSummaryString(summaryInfo.getLastSavedBy());

        writeSummaryString(summaryInfo.getRevisionNumber());
        writeSummaryString(summaryInfo.getHyperlinkBase());

        writeTimeStamp(summaryInfo.getEditingTime().copy());

        writeJulianDate(summaryInfo.getCreationDate().copy());
        writeJulianDate(summaryInfo.getModificationDate().copy());

        // The count is written as a raw short ahead of the pairs, as readCount expects.
        Writer.writeRawShort((short) header.getCustomProperties().size());
        for (Iterator iterator = header.getCustomProperties().iterator(); iterator.hasNext(); ) {
          KeyValuePair2 pair = (KeyValuePair2) iterator.next();

          // Custom pairs are written with this codec's encoding, as readText expects.
          Writer.writeTextBits(getEncoding(), (String) pair.getKey());
          Writer.writeTextBits(getEncoding(), (String) pair.getValue());
        }
    }

    /**
     * The DWG stores strings in the variable length format. First 2-bytes is
     * the length of the string, the rest is the string data.
     *
     * @return String read from DWG string
     */
    @Override
    public String readText() {
        // Layout: a 2-byte length, then len bytes. For example, len 5 moves offset forward by 7 in
        // total.
        short len = CadBitPacker.readInt16(data, (int) offset);
        offset += 2;

        byte[] cc = CadBitPacker.extractBytes(data, (int) offset, len, 1);
        String result = CadBitPacker.getString(cc, 0, getEncoding());
        offset += len;
        return result;
    }

    /**
     * Reads the number of custom property pairs.
     *
     * @return Amount of the 'Index-Value' pairs
     */
    protected final short readCount() {
        // Advances offset by 2.
        short result = (short) (CadBitPacker.readInt16(data, (int) offset));
        offset += 2;
        return result;
    }

    /**
     * Reads the 8-byte timestamp value.
     *
     * @return The timestamp
     */
    protected final PageSetup readTimeStamp() {
        // The field takes 8 bytes. The day value sits in the first 4 bytes, of which 16 bits are
        // read, and the milliseconds fill the next 4.
        short dn = CadBitPacker.readInt16(data, (int) offset);
        offset += 4;
        int ms = CadBitPacker.readInt32(data, (int) offset);
        offset += 4;

        return toTimeStamp(dn, ms);
    }

    protected final void writeTimeStamp(PageSetup value) {
        int dn = value.getDays();
        // Splits the value into whole days and the remaining milliseconds. For example, 1 day 1.5
        // hours is written as 1 and 5400000.
        PageSetup time = PageSetup.subtract(value, PageSetup.fromDays(dn));
        int ms = com.belvovio.comparison.internal.imaging.core.utils.TypeUtils.toInt32(time.getTotalMilliseconds(), 14);
        Writer.writeBitLong(dn);
        Writer.writeBitLong(ms);
    }

    /**
     * Reads Julian date value from dwg.
     *
     * @return Date value read from DWG
     */
    protected final DateTime readJulianDate() {
        // orig is kept so that a failed read still moves past exactly 8 bytes.
        long orig = offset;

        try {
            // Read dwg value
            int day = CadBitPacker.readInt32(data, (int) offset);
            offset += 4;
            int time = CadBitPacker.readInt32(data, (int) offset);
            offset += 4;

            return fromJulianDate(day, time);
        } catch (RuntimeException e) {
            // Skip fields and set default date value
            offset = orig + 8;
            return DateTime.MIN_VALUE;
        }
    }

    /**
     * Writes Julian date value to dwg.
     *
     * @param value The value to write
     */
    protected final void writeJulianDate(DateTime value) {
        // ms is the time of day, and day is the OLE Automation date at midnight. For example,
        // OADate 45000.5 gives ms 43200000 and day 45000, written as 2460019.
        int ms = com.belvovio.comparison.internal.imaging.core.utils.TypeUtils.toInt32(value.getTimeOfDay().getTotalMilliseconds(), 14);
        int day = com.belvovio.comparison.internal.imaging.core.utils.TypeUtils.toInt32(value.addMilliseconds((double) -ms).toOADate(),
                14);
        // Write DWG format values
        Writer.writeBitLong(day + 2415019);
        Writer.writeBitLong(ms);
    }

    protected void writeSummaryString(String value)
    {
        // The value is written as given, using this codec's encoding.
        Writer.writeTextBitsFlagged(getEncoding(), value, true);
    }

    protected void addHeaderValue(CadHeaderAttribute key, String value)
    {
        // Each call adds a new list holding a single value with code 1.
        ItemList list = new ItemList<>();
        header.getHeaderProperties().addItem(key, list);
        list.addItem(CadHeaderValue.create(1, value));
    }

    /**
     * Converts double-julian-day value to System::DateTime
     *
     * @param day The julian-day value
     * @param ms  The milliseconds value
     * @return DateTime value
     */
    private static DateTime fromJulianDate(long day, long ms) {
        // The stored Julian day minus 2415019 is the OLE Automation day count. For example,
        // 2415020 with 0 ms gives OADate 1.
        return DateTime.fromOADate(day - 2415019).addMilliseconds(ms);
    }

    /**
     * Converts a day count and milliseconds to a timestamp.
     *
     * @param day The day count
     * @param ms  The milliseconds value
     * @return PageSetup value
     */
    private static PageSetup toTimeStamp(long day, long ms) {
        return PageSetup.fromDays(day).add(PageSetup.fromMilliseconds(ms).copy());
    }
}
