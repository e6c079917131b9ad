/*
 * Converts a section's property bag into RTF section control words. writeSectionWithRevisions is
 * the entry point: a bag without a revision is written once after \sectd, while a bag with one is
 * written twice, first as a revision-free copy and then, after the revision's author and date
 * words, unchanged inside an \*\oldsprops group. writeSectionProperties maps each bag entry to
 * control words in bag order, but three options are gathered into instance fields during the loop
 * and written only afterwards. Those fields are reset on every call, so the two passes over a
 * revised section do not mix state.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class SectionWriter
{
    SectionWriter(ConversionContext context)
    {
        _context = context;
    }

    /**
     * Writes the current section properties and, when the bag carries a revision, the author
     * index, date and old properties that follow them.
     */
    final void writeSectionWithRevisions(PropertyBag properties) throws Exception
    {
        if (properties.hasRevision())
        {
            // The revision is removed from a deep copy, so the caller's bag keeps it and is still
            // whole when it is written into the old-properties group.
            PropertyBag properties1 = (PropertyBag)properties.deepCopy();
            properties1.removeRevision();
            this.writeSectionProperties(properties1, true);
            AuthorInfo authorInfo = properties.getRevision();

            RtfWriter rtf = _context.getTextWriter();
            // The author word carries the number that the context counters' add returns for the
            // revision author, not the author name itself.
            rtf.writeControlWord("\\srauth", _context.getCounters().add(authorInfo.getAuthor()));
            rtf.writeControlWord("\\srdate", ControlWordValues.toDateTimeValue(authorInfo.getDateTime()));
            _context.getTextWriter().writeGroupStart();
            // The \* prefix marks the destination as ignorable under the RTF spec, so readers that
            // do not know \oldsprops skip the whole group.
            rtf.writeDestination("\\*\\oldsprops");
            // Passing false leaves out \sectd here, because the group already follows a complete
            // section definition.
            writeSectionProperties(properties, false);
            rtf.writeGroupEnd();
        }
        else
            this.writeSectionProperties(properties, true);
    }

    /**
     * Writes one control word or flag per recognised key, ignoring unknown keys, then writes the
     * footnote, endnote, direction and page border words that do not come straight from one loop
     * entry. writeTag decides whether \sectd opens the output.
     */
    private void writeSectionProperties(PropertyBag properties, boolean writeTag) throws Exception
    {
        if (writeTag)
            _context.getTextWriter().writeControlWord("\\sectd");

        // These fields hold values from the previous call; without the reset the old-properties
        // pass would inherit the current pass's flags.
        equalWidthColumns = false;
        sectionFlags = 0;
        rtlSection = false;

        // Entries are visited in bag order, which matters for the column list below because it
        // reads the equal-width flag set by an earlier entry.
        for (int i = 0; i < properties.getCount(); i++)
        {
            int attr = properties.getKey(i);

            Object value = properties.getValue(i);

            switch (attr)
            {
                case 2320:
                    _context.getTextWriter().writeControlWord("\\headery", (Integer) value);
                    break;
                case 2330:
                    _context.getTextWriter().writeControlWord("\\footery", (Integer) value);
                    break;
                case 2030:
                    _context.getTextWriter().writeControlWord(SectionKeywords.formatVerticalAlign((Integer) value));
                    break;
                case 2350:
                    _context.getTextWriter().writeControlWord("\\cols", (Integer) value);
                    break;
                case 2370:
                    _context.getTextWriter().writeControlWord("\\colsx", (Integer) value);
                    break;
                case 2010:
                    _context.getTextWriter().writeControlWord(SectionKeywords.formatSectionBreak((Integer) value));
                    break;
                case 2040:
                    _context.getTextWriter().writeFlag("\\titlepg", (Boolean) value);
                    break;
                case 2050:
                    _context.getTextWriter().writeFlag("\\pgnrestart", (Boolean) value);
                    break;
                case 2020:
                    _context.getTextWriter().writeControlWord(SectionKeywords.formatPageNumberFormat((Integer) value));
                    break;
                case 2340:
                    _context.getTextWriter().writeControlWord(SectionKeywords.formatPageNumberHyphen((Integer) value));
                    break;
                case 2060:
                    _context.getTextWriter().writeFlag("\\linebetcol", (Boolean) value);
                    break;
                case 2070:
                    // Unlike its neighbours, this value goes through CharUtil.toInt32 instead of
                    // an Integer cast; the case below does the same.
                    _context.getTextWriter().writeControlWord("\\binfsxn", CharUtil.toInt32(value));
                    break;
                case 2080:
                    _context.getTextWriter().writeControlWord("\\binsxn", CharUtil.toInt32(value));
                    break;
                case 2090:
                    _context.getTextWriter().writeControlWord("\\psz", (Integer) value);
                    break;
                case 2100:
                    // The boolean is inverted, so \endnhere is written as set when the stored
                    // value is false.
                    _context.getTextWriter().writeFlag("\\endnhere", !(Boolean) value);
                    break;
                case 2260:
                    _context.getTextWriter().writeControlWord("\\pgwsxn", (Integer) value);
                    break;
                case 2270:
                    _context.getTextWriter().writeControlWord("\\pghsxn", (Integer) value);
                    break;
                case 2280:
                    _context.getTextWriter().writeControlWord("\\marglsxn", (Integer) value);
                    break;
                case 2290:
                    _context.getTextWriter().writeControlWord("\\margrsxn", (Integer) value);
                    break;
                case 2300:
                    _context.getTextWriter().writeControlWord("\\margtsxn", (Integer) value);
                    break;
                case 2310:
                    _context.getTextWriter().writeControlWord("\\margbsxn", (Integer) value);
                    break;
                case 2312:
                    _context.getTextWriter().writeControlWord("\\guttersxn", (Integer) value);
                    break;
                // The following three cases collect page border options written as \pgbrdropt
                case 2240:
                    // The value 1 sets bit 0x20; any other value adds nothing.
                    if ((Integer) value == 1)
                        sectionFlags |= 0x20;
                    break;
                case 2230:
                    // Bit 0x8 is set when the stored flag is false. Example: 2240=1, 2230=false
                    // and 2220=2 give 0x20|0x8|0x2 = 0x2A (42).
                    if (!(Boolean) value)
                        sectionFlags |= 0x8;
                    break;
                case 2220:
                    // Only the values 1 and 2 add a bit (0x1 and 0x2); other values leave the mask
                    // unchanged.
                    switch ((Integer) value)
                    {
                        case 1:
                            sectionFlags |= 0x1;
                            break;
                        case 2:
                            sectionFlags |= 0x2;
                            break;
                    }
                    break;
                case 2190:
                    _context.getTextWriter().writeControlWord("\\pgnhn", (Integer) value);
                    break;
                case 2200:
                    // The start number is passed with 1 as its default.
                    _context.getTextWriter().writeNonDefault("\\pgnstarts", (Integer) value, 1);
                    break;
                case 2210:
                    {
                        // Only the value 2 turns the landscape flag on; every other value writes
                        // it as off.
                        boolean orientation = (Integer) value == 2;
                        _context.getTextWriter().writeFlag("\\lndscpsxn", orientation);
                        break;
                    }
                case 2130:
                    // The side keyword goes first so that the border words BorderWriter then
                    // writes belong to the top page border; the three cases below follow the same
                    // pattern.
                    _context.getTextWriter().writeControlWord("\\pgbrdrt");
                    BorderWriter.writeBorder(_context, (LineFormat) value);
                    break;
                case 2140:
                    _context.getTextWriter().writeControlWord("\\pgbrdrl");
                    BorderWriter.writeBorder(_context, (LineFormat) value);
                    break;
                case 2150:
                    _context.getTextWriter().writeControlWord("\\pgbrdrb");
                    BorderWriter.writeBorder(_context, (LineFormat) value);
                    break;
                case 2160:
                    _context.getTextWriter().writeControlWord("\\pgbrdrr");
                    BorderWriter.writeBorder(_context, (LineFormat) value);
                    break;
                case 2170:
                    _context.getTextWriter().writeControlWord("\\sectlinegrid", (Integer) value);
                    break;
                case 2180:
                    _context.getTextWriter().writeControlWord("\\linestarts", (Integer) value);
                    break;
                case 2110:
                    _context.getTextWriter().writeControlWord(SectionKeywords.formatLineRestart((Integer) value));
                    break;
                case 2120:
                    _context.getTextWriter().writeControlWord("\\linemod", (Integer) value);
                    break;
                case 2400:
                    _context.getTextWriter().writeControlWord("\\linex", (Integer) value);
                    break;
                case 2440:
                    _context.getTextWriter().writeControlWord("\\stextflow", (Integer) value);
                    break;
                case 2360:
                    // Stored rather than written; it only decides whether the column list entry
                    // below emits per-column widths.
                    equalWidthColumns = (Boolean) value;
                    break;
                case 2380:
                    ColumnList columns = (ColumnList) value;

                    // If the equal-width entry came earlier in the bag and was true, no per-column
                    // words are written. Otherwise, a three-column list writes \colno 1, 2, 3,
                    // each followed by that column's \colw width and \colsr space after.
                    if (!equalWidthColumns)
                        for (int colIdx = 0; colIdx < columns.getCount(); colIdx++)
                        {
                            _context.getTextWriter().writeControlWord("\\colno", colIdx + 1);
                            _context.getTextWriter().writeControlWord("\\colw", columns.get(colIdx).getWidth());
                            _context.getTextWriter().writeControlWord("\\colsr", columns.get(colIdx).getSpaceAfter());
                        }
                    break;
                case 2390:
                    _context.getTextWriter().writeFlag("\\sectunlocked", (Boolean) value);
                    break;
                case 2410:
                    _context.getTextWriter().writeFlag("\\rtlgutter", (Boolean) value);
                    break;
                case 2420:
                    _context.getTextWriter().writeControlWord("\\sectexpand", (Integer) value);
                    break;
                case 2430:
                    _context.getTextWriter().writeControlWord(SectionKeywords.formatSectionColumnLine((Integer) value));
                    break;
                case 2450:
                    // Kept until after the loop so that the direction word is written once, in a
                    // fixed place.
                    rtlSection = (Boolean) value;
                    break;
            }
        }

        // These footnote and endnote words come from direct lookups after the loop, so they always
        // follow the looped entries whatever the bag order.
        _context.getTextWriter().writeControlWord(SectionKeywords.formatFootnotePosition(properties.get(2500)));

        Object footnoteStart = properties.get(2520);
        // The start numbers are written only when their key is present, with 1 passed as the
        // default.
        if (footnoteStart != null)
            _context.getTextWriter().writeNonDefault("\\sftnstart", (Integer) footnoteStart, 1);

        Object endnoteStart = properties.get(2620);
        if (endnoteStart != null)
            _context.getTextWriter().writeNonDefault("\\saftnstart", (Integer) endnoteStart, 1);

        _context.getTextWriter().writeControlWord(SectionKeywords.formatFootnoteRestart(properties.get(2510)));
        _context.getTextWriter().writeControlWord(SectionKeywords.formatEndnoteRestart(properties.get(2610)));
        _context.getTextWriter().writeControlWord(SectionKeywords.formatFootnoteNumberFormat(properties.get(2530)));
        _context.getTextWriter().writeControlWord(SectionKeywords.formatEndnoteNumberFormat(properties.get(2630)));

        // Compact export leaves out the direction word. Otherwise the word is always written, as
        // \ltrsect when the direction entry is absent or false.
        if (!(_context.getFormatSettings().getExportCompactSize()))
            _context.getTextWriter().writeControlWord(this.rtlSection ? "\\rtlsect" : "\\ltrsect");

        // Written last because its bits are gathered from three separate entries. The default of 0
        // equals the mask when none of those entries set a bit.
        _context.getTextWriter().writeNonDefault("\\pgbrdropt", sectionFlags, 0);
    }

    /**
     * Section direction from the loop, written after it.
     */
    private boolean rtlSection;
    /**
     * Whether columns have equal width; it suppresses the per-column words.
     */
    private boolean equalWidthColumns;
    /**
     * Page border option bits from three keys, written together as \pgbrdropt.
     */
    private int sectionFlags;
    /**
     * Supplies the RTF writer, the author counters and the format settings used throughout.
     */
    private ConversionContext _context;

    private static boolean debugEnabled = false;
}
