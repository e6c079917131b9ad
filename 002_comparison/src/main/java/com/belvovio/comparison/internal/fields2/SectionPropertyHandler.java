/*
 * Applies section-level RTF control words to a PropertyBag of numbered section keys while RTF is
 * parsed. handleControlWord looks the word's name up in a fixed keyword table and, by table
 * position, stores the parameter or a constant under a key, reads a page border, or passes
 * revision author and date to the parser. handleParagraphControlWord tries a chain of
 * SectionKeywords parsers that each recognise a family of words. Column words share state: \colno
 * selects an entry of the ColumnList kept under key 2380, and later \colw and \colsr edit that
 * entry. Both handlers return false for words they do not handle.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.UnitConverter;

// Maps RTF section control words onto section property keys.
final class SectionPropertyHandler extends AbstractPropertyHandler
{
    /**
     * The column that \colw and \colsr edit. \colno sets it and \sectd clears it; if a width or
     * spacing arrives first, it becomes column 0.
     */
    private ColumnFormat currentSection;
    /**
     * Fixed bag from the second constructor; when null, getProperties uses the parser's current
     * section handler instead.
     */
    private PropertyBag properties;
    /**
     * The switch below depends on each name's position in this list, so inserting or reordering
     * names shifts every case; a new name belongs at the end with its own case.
     */
    private static final AttributeIndex SECTION_KEYWORDS = new AttributeIndex("\\sectd", "\\ltrsect", "\\rtlsect", "\\binfsxn", "\\binsxn", "\\sectunlocked", "\\cols", "\\colsx", "\\linebetcol", "\\linemod", "\\linex", "\\linestarts", "\\pgwsxn", "\\pghsxn", "\\marglsxn", "\\margrsxn", "\\margtsxn", "\\margbsxn", "\\guttersxn", "\\headery", "\\footery", "\\pgnstarts", "\\pgnrestart", "\\titlepg", "\\pgnhn", "\\stextflow", "\\rtlgutter", "\\pgbrdrl", "\\pgbrdrr", "\\pgbrdrt", "\\pgbrdrb", "\\psz", "\\endnhere", "\\colno", "\\colw", "\\colsr", "\\lndscpsxn", "\\pgbrdropt", "\\sftnstart", "\\saftnstart", "\\sectlinegrid", "\\sectexpand", "\\srauth", "\\srdate", "\\pgncont", "\\sectrsid");
    
    /**
     * Without a bag, each word goes to whatever section bag the parser's current state holds when
     * that word arrives.
     */
    SectionPropertyHandler(final RtfParserContext rtfParserContext) {
        super(rtfParserContext);
    }
    
    SectionPropertyHandler(final RtfParserContext rtfParserContext, final PropertyBag properties) {
        super(rtfParserContext);
        this.properties = properties;
    }
    
    /**
     * Names not in the table reach default and return false, so the caller can offer the word
     * elsewhere.
     */
    @Override
    protected final boolean handleControlWord(final RtfControlWord rtfControlWord) throws Exception {
        switch (SectionPropertyHandler.SECTION_KEYWORDS.indexOf(rtfControlWord.getName())) {
            // \sectd empties the bag and lets the parser refill it with defaults. It also drops
            // the selected column, so later column words start again from column 0 of the new
            // list.
            case 0: {
                this.getProperties().clear();
                this.getParser().resetSectionProperties(this.getProperties());
                this.currentSection = null;
                return true;
            }
            // \pgbrdrl, \pgbrdrr, \pgbrdrt and \pgbrdrb read a border into keys 2140, 2160, 2130
            // and 2150 respectively.
            case 27: {
                this.getParser().readBorder(this.getProperties(), 2140);
                return true;
            }
            case 28: {
                this.getParser().readBorder(this.getProperties(), 2160);
                return true;
            }
            case 29: {
                this.getParser().readBorder(this.getProperties(), 2130);
                return true;
            }
            case 30: {
                this.getParser().readBorder(this.getProperties(), 2150);
                return true;
            }
            // \srauth goes to the parser as the revision author after intToString, and \srdate's
            // parameter is converted with fromDttm.
            case 42: {
                this.getParser().setRevisionAuthor(UnitConverter.intToString(rtfControlWord.getParameter()));
                return true;
            }
            case 43: {
                this.getParser().setRevisionDate(ControlWordValues.fromDttm(rtfControlWord.getParameter()));
                return true;
            }
            // \pgncont removes key 2050, which \pgnrestart sets to true, so whichever of the two
            // comes later decides the key.
            case 44: {
                this.getProperties().remove(2050);
                return true;
            }
            case 31: {
                this.getProperties().set(2090, rtfControlWord.getParameter());
                return true;
            }
            case 40: {
                this.getProperties().set(2170, rtfControlWord.getParameter());
                return true;
            }
            case 41: {
                this.getProperties().set(2420, rtfControlWord.getParameter());
                return true;
            }
            case 32: {
                this.getProperties().set(2100, false);
                return true;
            }
            // \ltrsect and \rtlsect share key 2450: false for left-to-right, true for
            // right-to-left.
            case 1: {
                this.getProperties().set(2450, false);
                return true;
            }
            case 2: {
                this.getProperties().set(2450, true);
                return true;
            }
            case 24: {
                this.getProperties().set(2190, rtfControlWord.getParameter());
                return true;
            }
            // \binsxn stores its parameter under 2080 and \binfsxn under 2070.
            case 4: {
                this.getProperties().set(2080, rtfControlWord.getParameter());
                return true;
            }
            case 21: {
                this.getProperties().set(2200, rtfControlWord.getParameter());
                return true;
            }
            // Gutter and margins: \guttersxn, \margbsxn, \margtsxn, \margrsxn and \marglsxn store
            // under 2312, 2310, 2300, 2290 and 2280.
            case 18: {
                this.getProperties().set(2312, rtfControlWord.getParameter());
                return true;
            }
            case 17: {
                this.getProperties().set(2310, rtfControlWord.getParameter());
                return true;
            }
            case 16: {
                this.getProperties().set(2300, rtfControlWord.getParameter());
                return true;
            }
            case 15: {
                this.getProperties().set(2290, rtfControlWord.getParameter());
                return true;
            }
            case 14: {
                this.getProperties().set(2280, rtfControlWord.getParameter());
                return true;
            }
            // \colno is one-based: parameter 2 selects list index 1, padding the list to two
            // columns if needed. It also stores false under 2360.
            case 33: {
                this.getProperties().set(2360, false);
                this.currentSection = this.getOrCreateColumn(rtfControlWord.getParameter() - 1);
                return true;
            }
            // \pgwsxn stores under 2260 and \pghsxn under 2270.
            case 12: {
                this.getProperties().set(2260, rtfControlWord.getParameter());
                return true;
            }
            case 13: {
                this.getProperties().set(2270, rtfControlWord.getParameter());
                return true;
            }
            // \colw and \colsr with no earlier \colno apply to column 0.
            case 34: {
                this.ensureColumn();
                this.currentSection.setRawWidth(rtfControlWord.getParameter());
                return true;
            }
            case 35: {
                this.ensureColumn();
                this.currentSection.setRawSpaceAfter(rtfControlWord.getParameter());
                return true;
            }
            // \linebetcol, \sectunlocked, \titlepg, \pgnrestart and \rtlgutter store true and
            // ignore any parameter.
            case 8: {
                this.getProperties().set(2060, true);
                return true;
            }
            case 7: {
                this.getProperties().set(2370, rtfControlWord.getParameter());
                return true;
            }
            // The parameter is a bit mask. Bit 1 stores 1 and bit 2 stores 2 under 2220, so a
            // parameter of 3 ends with 2 because the second test runs later. Bit 8 stores false
            // under 2230, bit 0x20 stores 1 under 2240, and other bits are ignored.
            case 37: {
                final int gpx = rtfControlWord.getParameter();
                if ((gpx & 0x1) != 0x0) {
                    this.getProperties().set(2220, 1);
                }
                if ((gpx & 0x2) != 0x0) {
                    this.getProperties().set(2220, 2);
                }
                if ((gpx & 0x8) != 0x0) {
                    this.getProperties().set(2230, false);
                }
                if ((gpx & 0x20) != 0x0) {
                    this.getProperties().set(2240, 1);
                }
                return true;
            }
            case 25: {
                this.getProperties().set(2440, rtfControlWord.getParameter());
                return true;
            }
            case 6: {
                this.getProperties().set(2350, rtfControlWord.getParameter());
                return true;
            }
            case 5: {
                this.getProperties().set(2390, true);
                return true;
            }
            // \sftnstart stores under 2520 and \saftnstart under 2620.
            case 38: {
                this.getProperties().set(2520, rtfControlWord.getParameter());
                return true;
            }
            case 39: {
                this.getProperties().set(2620, rtfControlWord.getParameter());
                return true;
            }
            case 3: {
                this.getProperties().set(2070, rtfControlWord.getParameter());
                return true;
            }
            case 11: {
                this.getProperties().set(2180, rtfControlWord.getParameter());
                return true;
            }
            case 10: {
                this.getProperties().set(2400, rtfControlWord.getParameter());
                return true;
            }
            case 9: {
                this.getProperties().set(2120, rtfControlWord.getParameter());
                return true;
            }
            case 23: {
                this.getProperties().set(2040, true);
                return true;
            }
            case 22: {
                this.getProperties().set(2050, true);
                return true;
            }
            // \sectrsid stores its parameter under 2250.
            case 45: {
                this.getProperties().set(2250, rtfControlWord.getParameter());
                return true;
            }
            // \headery stores under 2320 and \footery under 2330.
            case 19: {
                this.getProperties().set(2320, rtfControlWord.getParameter());
                return true;
            }
            case 20: {
                this.getProperties().set(2330, rtfControlWord.getParameter());
                return true;
            }
            // \lndscpsxn stores the constant 2 under 2210 rather than its parameter.
            case 36: {
                this.getProperties().set(2210, 2);
                return true;
            }
            case 26: {
                this.getProperties().set(2410, true);
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Tries each SectionKeywords parser in turn. Integer.MIN_VALUE means the name is not one of
     * that parser's words, and the first match stores its value and ends the chain. The keys, in
     * order, are 2030, 2110, 2010, 2340, 2020, 2500, 2510, 2610, 2530, 2630 and 2430.
     */
    @Override
    protected final boolean handleParagraphControlWord(final RtfControlWord rtfControlWord) throws Exception {
        int n;
        if ((n = SectionKeywords.parseSectionBreak(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2030, n);
            return true;
        }
        if ((n = SectionKeywords.parseLineRestart(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2110, n);
            return true;
        }
        if ((n = SectionKeywords.parsePageNumberFormat(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2010, n);
            return true;
        }
        if ((n = SectionKeywords.parseVerticalAlign(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2340, n);
            return true;
        }
        if ((n = SectionKeywords.parsePageNumberHyphen(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2020, n);
            return true;
        }
        if ((n = SectionKeywords.parseFootnotePosition(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2500, n);
            return true;
        }
        if ((n = SectionKeywords.parseFootnoteRestart(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2510, n);
            return true;
        }
        if ((n = SectionKeywords.parseEndnoteRestart(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2610, n);
            return true;
        }
        if ((n = SectionKeywords.parseFootnoteNumberFormat(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2530, n);
            return true;
        }
        if ((n = SectionKeywords.parseEndnoteNumberFormat(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2630, n);
            return true;
        }
        if ((n = SectionKeywords.parseSectionColumnLine(rtfControlWord.getName())) != Integer.MIN_VALUE) {
            this.getProperties().set(2430, n);
            return true;
        }
        return false;
    }
    
    // Returns the column at the given index, growing the column list as needed.
    private ColumnFormat getOrCreateColumn(final int n) throws Exception {
        Object o;
        // The list is created and stored under 2380 only when a column word first needs it.
        if ((o = this.getProperties().get(2380)) == null) {
            this.getProperties().set(2380, o = new ColumnList());
        }
        final ColumnList columnList = CharUtil.asType(o, ColumnList.class);
        // Pads with default columns: on an empty list, n of 2 adds three entries and returns the
        // third.
        while (columnList.getCount() <= n) {
            columnList.add(new ColumnFormat());
        }
        return columnList.get(n);
    }
    
    /**
     * Keeps a column that is already selected, so \colw and \colsr after \colno edit the chosen
     * column.
     */
    private void ensureColumn() throws Exception {
        if (this.currentSection == null) {
            this.currentSection = this.getOrCreateColumn(0);
        }
    }
    
    /**
     * Reads the bag again on every call instead of caching it, so a change of parser state takes
     * effect from the next word.
     */
    private PropertyBag getProperties() throws Exception {
        if (this.properties != null) {
            return this.properties;
        }
        return this.getParser().getCurrentState().getSectionHandler().getProperties();
    }
}
