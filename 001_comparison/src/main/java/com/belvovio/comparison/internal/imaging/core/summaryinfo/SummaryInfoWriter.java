/*
 * Writes a drawing's summary info into an object stream in a fixed order: eight strings, the
 * editing time span, creation and modification dates, then a count of custom properties followed
 * by each key and value. Field values come from the header's properties summary info wrapper, and
 * the code page comes from the context options at construction. Subclasses change how strings are
 * written by overriding writeSummaryString, which every string in write passes through, custom
 * keys and values included.
 */
package com.belvovio.comparison.internal.imaging.core.summaryinfo;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.system.PageSetup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.imaging.fileformats.cad.dwg.summaryinfo.SummaryInfoData;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.imaging.collections.enumerators.DictionaryEnumerator;

class SummaryInfoWriter extends DwgEntityWriter {
    protected SummaryInfoData summaryInfo;
    protected CadHeader header;
    private CodePage encoding;

    public final CodePage getEncoding() {
        return encoding;
    }

    public final void setEncoding(CodePage value) {
        encoding = value;
    }

    public SummaryInfoWriter(CadBitStream objectStream, CadImage image, ObjectContext context) {
        super(context);
        setBuffer(objectStream);
        summaryInfo = image.getHeader().getSummaryInfo();
        header = image.getHeader();
        // The encoding is fixed at construction; setEncoding can replace it before write is
        // called.
        setEncoding(context.getOptions().getCodePage());
    }

    @Override
    public void write() {
        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getTitle());
        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getSubject());
        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getAuthor());
        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getKeywords());
        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getComments());

        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getLastSavedBy());

        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getRevisionNumber());
        writeSummaryString(header.getPropertiesSummaryInfoWrapper().getHyperlinkBase());

        writeTimeStamp(header.getPropertiesSummaryInfoWrapper().getEditingTime().copy());

        writeJulianDate(header.getPropertiesSummaryInfoWrapper().getCreationDate().copy());
        writeJulianDate(header.getPropertiesSummaryInfoWrapper().getModificationDate().copy());

        // The count goes out as a raw short ahead of the pairs so a reader knows how many
        // key/value pairs follow; the cast keeps only the low 16 bits of the size.
        writeRawShort((short) (header.getCustomProperties().size()));
        DictionaryEnumerator dictIterator = header.getCustomProperties().iterator();

        try {
            while (dictIterator.hasNext()) {
                KeyValuePair2 pair = dictIterator.nextItem();
                writeSummaryString((String) pair.getKey());
                writeSummaryString((String) pair.getValue());
            }
        } finally {
            // The enumerator is disposed in finally so it is released even if a write throws.
            if (TypeUtils.isInstanceOf(dictIterator, Disposable.class)) {
                dictIterator.dispose();
            }
        }
    }

    protected void writeSummaryString(String value) {
        // Null becomes StringUtils.title, so a missing field is still written as a string.
        value = (value != null ? value : StringUtils.title);
        writeTextBitsFlagged(getEncoding(), value, true);
    }

    protected void writeTimeStamp(PageSetup value) {
        int dn = value.getDays();
        // Splits the span into whole days and a remainder: 2 days 03:00 gives dn 2 and ms
        // 10,800,000.
        PageSetup time = PageSetup.subtract(value, PageSetup.fromDays(dn));
        int ms = TypeUtils.toInt32(time.getTotalMilliseconds());
        writeBitLong(dn);
        writeBitLong(ms);
    }

    protected void writeJulianDate(DateTime value) {
        int ms = TypeUtils.toInt32(value.getTimeOfDay().getTotalMilliseconds());
        // Subtracting the time of day leaves midnight, so the OLE Automation date is a whole day
        // count; a date at OA day 45000, 10:00 gives ms 36,000,000 and writes 2460019 then
        // 36000000.
        int day = TypeUtils.toInt32(value.addMilliseconds((double) -ms).toOADate());
        // Write DWG format values
        writeBitLong(day + 2415019);
        writeBitLong(ms);
    }
}
