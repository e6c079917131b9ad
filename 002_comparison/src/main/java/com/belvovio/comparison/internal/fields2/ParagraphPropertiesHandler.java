/*
 * Parses paragraph-level RTF control words and records their values in a paragraph attribute set.
 * That set belongs to the shape properties when they are given, and otherwise to the state on top
 * of the parser's state stack. handleWord looks up each name's position in a keyword table and
 * dispatches on it. handleAlias instead tries a series of name-to-code lookup tables in turn. Tab
 * stops are built across several calls: alignment and leader words change a pending TabStop, and
 * \tb or \tx stores it and starts a new one. Numbering revision words also share state across
 * calls: \pnrstart chooses a mode and clears that mode's counter, and the following \pnrxst,
 * \pnrrgb, \pnrnfc and \pnrpnbr words fill per-level byte buffers.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.ByteList;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.TextEncoding;

final class ParagraphPropertiesHandler extends AbstractPropertyHandler {
    /**
     * Created on first use by ensureNumbering and set back to null by reset, so revision words
     * after a \pard start a new numbering object.
     */
    private ParagraphNumbering numbering;
    /**
     * When non-null, every attribute write goes to this object's paragraph attributes instead of
     * the top parser state.
     */
    private HasShapeProperties shapeProps;
    /**
     * Pending tab stop: alignment and leader words change it until addTabStop stores it and puts a
     * new one in its place.
     */
    private TabStop tabStop;
    /**
     * Parameter of the last \pnrstart; \pnrstop only acts when it is 0.
     */
    private int mode;
    /**
     * Next slot in the numbering level bytes filled by \pnrrgb, capped at 9.
     */
    private int formatIndex;
    /**
     * Bytes collected from \pnrxst since a \pnrstart with mode 0.
     */
    private ByteList formatBytes;
    /**
     * Count of \pnrnfc bytes received, 0 to 18; two bytes make one level value.
     */
    private int tabIndex;
    /**
     * Holds the low byte of a \pnrnfc pair until the high byte arrives.
     */
    private int tabWord;
    /**
     * Count of \pnrpnbr bytes received, 0 to 36; four bytes make one level value.
     */
    private int shadingIndex;
    /**
     * Each name's position in this list is its case label in handleWord, for example \pard is 0,
     * \s is 10 and \pnrauth is 93. Inserting or reordering an entry shifts every case after it.
     */
    private static final AttributeIndex KEYWORDS = new AttributeIndex(
            "\\pard", "\\intbl", "\\itap",
            "\\hyphpar", "\\noline", "\\nowidctlpar", "\\nocwrap", "\\widctlpar", "\\pagebb",
            "\\sbys", "\\s", "\\fi", "\\sb", "\\sa", "\\lisb",
            "\\lisa", "\\culi", "\\curi", "\\cufi", "\\adjustright", "\\sbauto", "\\saauto",
            "\\nosnaplinegrid", "\\nooverflow", "\\nowwrap", "\\aspalpha",
            "\\aspnum", "\\toplinepunct", "\\pararsid",
            "\\keep", "\\keepn", "\\brdrl", "\\brdrr", "\\brdrt", "\\brdrb", "\\brdrbtw", "\\brdrbar",
            "\\ls", "\\ilvl", "\\dropcapt", "\\dropcapli",
            "\\contextualspace",
            "\\ltrpar", "\\rtlpar", "\\li", "\\ri", "\\lin", "\\rin", "\\sl", "\\slmult", "\\level", "\\outlinelevel",
            "\\tqr", "\\tqc", "\\tqdec", "\\tb", "\\jclisttab", "\\tx", "\\absw", "\\absh", "\\posnegx", "\\posx",
            "\\posnegy", "\\posy", "\\nowrap", "\\overlay", "\\wrapdefault", "\\wraparound", "\\wraptight", "\\wrapthrough", "\\abslock",
            "\\dfrmtxtx", "\\dfrmtxty", "\\shading", "\\cbpat", "\\cfpat", "\\prauth", "\\prdate", "\\absnoovrlp",
            "\\indmirror", "\\ipgp", "\\txbxtwno", "\\txbxtwalways", "\\txbxtwfirstlast", "\\txbxtwfirst", "\\txbxtwlast", "\\spv",
            "\\fafixed", "\\tleq", "\\brdrdashdot", "\\brdrdashdotdot",
            "\\qk", "\\qt",
            // numbering revision properties
            "\\pnrauth", "\\pnrdate", "\\pnrnot", "\\pnrstart", "\\pnrstop", "\\pnrxst",
            "\\pnrrgb", "\\pnrnfc", "\\pnrpnbr"
    );

    /**
     * Attributes parsed by this instance go to the given shape's paragraph attributes.
     */
    ParagraphPropertiesHandler(RtfParserContext context, HasShapeProperties shapeProps) {
        super(context);
        tabStop = new TabStop();
        this.shapeProps = shapeProps;
    }

    /**
     * Without shape properties, attributes go to whichever parser state is on top of the stack at
     * the time of each call.
     */
    ParagraphPropertiesHandler(RtfParserContext context) {
        super(context);
        tabStop = new TabStop();
    }

    @Override
    protected final boolean handleWord(RtfControlWord word) throws Exception {
        // The outer switch covers indices 0 to 92. Its default branch looks the name up again, and
        // a nested switch handles the numbering revision words 93 to 101. Any other index returns
        // false.
        switch (KEYWORDS.indexOf(word.getName())) {
            case 0:
                reset();
                break;
            case 1:
                // \intbl
                if (word.getParameterLength() > 0 && word.getParameter() == 0) {
                    getContext().getTableNesting().reset();
                } else {
                    getContext().getTableNesting().setInTable(getContext().getStates().getCount());
                }
                // A current node of type 8 is treated as a Paragraph; the builder enters a table
                // only if that paragraph is not already in a cell.
                if (getContext().getBuilder().getCurrentNode().getNodeType() == 8) {
                    Paragraph paragraph = (Paragraph) getContext().getBuilder().getCurrentNode();
                    if (!paragraph.isInCell())
                        getContext().getBuilder().enterTable();
                }
                break;
            case 2:
                int ol = word.getParameter();
                // Levels above 31681 are ignored, so the previous nesting level stays in place.
                if (ol <= 31681)
                    getContext().getTableNesting().setNestingLevel(ol);
                break;
            case 3:
                // The stored value is the negation of the word's flag.
                getParaAttrs().set(1410, !word.getFlag());
                break;
            case 4:
                getParaAttrs().set(1130, true);
                break;
            case 5:
                // \nowidctlpar and \widctlpar write the same key, so whichever comes last wins.
                getParaAttrs().set(1470, false);
                break;
            case 6:
                getParaAttrs().set(1070, false);
                break;
            case 7:
                getParaAttrs().set(1470, true);
                break;
            case 8:
                getParaAttrs().set(1060, true);
                break;
            case 9:
                getParaAttrs().set(1030, true);
                break;
            case 10:
                // \s: paragraph style
                getParaAttrs().set(1000, getContext().getStyleIndex(word.getParameter(), 0));
                break;
            case 11:
                getParaAttrs().set(1170, word.getParameter());
                break;
            case 12:
                getParaAttrs().set(1200, word.getParameter());
                break;
            case 13:
                getParaAttrs().set(1220, word.getParameter());
                break;
            case 14:
                getParaAttrs().set(1205, word.getParameter());
                break;
            case 15:
                getParaAttrs().set(1225, word.getParameter());
                break;
            case 16:
                getParaAttrs().set(1165, word.getParameter());
                break;
            case 17:
                getParaAttrs().set(1155, word.getParameter());
                break;
            case 18:
                getParaAttrs().set(1175, word.getParameter());
                break;
            case 19:
                getParaAttrs().set(1270, true);
                break;
            case 20:
                // \sbauto
                getParaAttrs().set(1210, word.getFlag());
                break;
            case 21:
                // \saauto
                getParaAttrs().set(1230, word.getFlag());
                break;
            case 22:
                // \nosnaplinegrid
                getParaAttrs().set(1260, false);
                break;
            case 23:
                // \nooverflow
                getParaAttrs().set(1090, false);
                break;
            case 24:
                // \nowwrap
                getParaAttrs().set(1080, false);
                break;
            case 25:
                getParaAttrs().set(1240, true);
                break;
            case 26:
                getParaAttrs().set(1250, true);
                break;
            case 27:
                // \toplinepunct
                getParaAttrs().set(1100, true);
                break;
            case 28:
                // paragraph's RSID
                getParaAttrs().set(1580, word.getParameter());
                break;
            case 29:
                // \keep
                getParaAttrs().set(1040, true);
                break;
            case 30:
                getParaAttrs().set(1050, true);
                break;
            case 31:
                // \brdrl
                getContext().readBorder(getParaAttrs(), 1360);
                break;
            case 32:
                // \brdrr
                getContext().readBorder(getParaAttrs(), 1380);
                break;
            case 33:
                // \brdrt
                getContext().readBorder(getParaAttrs(), 1350);
                break;
            case 34:
                // \brdrb
                getContext().readBorder(getParaAttrs(), 1370);
                break;
            case 35:
                // \brdrbtw
                getContext().readBorder(getParaAttrs(), 1390);
                break;
            case 36:
                // \brdrbar
                getContext().readBorder(getParaAttrs(), 1400);
                break;
            case 37:
                getParaAttrs().set(1120, word.getParameter());
                break;
            case 38:
                // Negative levels wrap into 0 to 255; for example \ilvl-1 is stored as 255.
                int outlineLevel = word.getParameter();
                if (outlineLevel < 0)
                    outlineLevel += 0x100;
                getParaAttrs().set(1110, outlineLevel);
                break;
            case 39:
                getParaAttrs().set(1440, word.getParameter());
                break;
            case 40:
                getParaAttrs().set(1450, word.getParameter());
                break;
            case 41:
                getParaAttrs().set(1022, true);
                break;
            case 42:
                getParaAttrs().set(1560, false);
                break;
            case 43:
                getParaAttrs().set(1560, true);
                break;
            case 44:
                // \li
                int indentKey = getContext().useLogicalIndents() ? 1160 : 1620;
                getParaAttrs().set(indentKey, word.getParameter());
                break;
            case 45:
                // \ri
                indentKey = getContext().useLogicalIndents() ? 1150 : 1630;
                getParaAttrs().set(indentKey, word.getParameter());
                break;
            case 46:
                // \lin
                getParaAttrs().set(1160, word.getParameter());
                break;
            case 47:
                // \rin
                getParaAttrs().set(1150, word.getParameter());
                break;
            case 48:
                // \sl: a negative value means exact spacing
                int val = word.getParameter();
                getParaAttrs().setLineSpacing(Math.abs(val));
                getParaAttrs().setLineSpacingRule(val >= 0 ? 0 : 1);
                break;
            case 49:
                // Only a set flag changes the rule, to 2. Because \sl always writes a rule, an
                // \slmult that comes before \sl is overwritten.
                if (word.getFlag())
                    getParaAttrs().setLineSpacingRule(2);
                break;
            case 50:
            case 51:
                // \level and \outlinelevel share one key.
                getParaAttrs().set(1280, word.getParameter());
                break;
            case 52:
                // right-aligned tab
                tabStop.setAlignment(2);
                break;
            case 53:
                // center-aligned tab
                tabStop.setAlignment(1);
                break;
            case 54:
                // decimal tab
                tabStop.setAlignment(3);
                break;
            case 55:
                // bar tab
                tabStop.setAlignment(4);
                addTabStop(word);
                break;
            case 56:
                // \jclisttab
                tabStop.setAlignment(6);
                break;
            case 57:
                // tab position
                addTabStop(word);
                break;
            case 58:
                getParaAttrs().set(1310, word.getParameter());
                break;
            case 59:
                getParaAttrs().set(1430, ControlWordValues.parseFrameHeight(word.getParameter()));
                break;
            case 60:
            case 61:
                // horizontal frame position
                getParaAttrs().set(1292, word.getParameter());
                break;
            case 62:
            case 63:
                // vertical frame position
                getParaAttrs().set(1302, word.getParameter());
                break;
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
                // frame wrapping
                getParaAttrs().set(1340, ControlWordValues.parseWrapType(word.getName()));
                break;
            case 70:
                // \abslock
                getParaAttrs().set(1520, word.getFlag());
                break;
            case 71:
                // \dfrmtxtx
                getParaAttrs().set(1500, word.getParameter());
                break;
            case 72:
                // \dfrmtxty
                getParaAttrs().set(1490, word.getParameter());
                break;
            case 73:
                // shading
                BorderWriter.applyShading(getShading(), word);
                break;
            case 74:
                // background pattern color
                BorderWriter.applyBackgroundColor(getContext(), getShading(), word);
                break;
            case 75:
                // foreground pattern color
                BorderWriter.applyForegroundColor(getContext(), getShading(), word);
                break;
            case 76:
                // Author and date are set on the context, not on the paragraph attributes, so they
                // apply beyond this paragraph.
                getContext().setRevisionAuthor(getContext().getAuthors().get(word.getParameter()));
                break;
            case 77:
                getContext().setRevisionDate(ControlWordValues.parseDateTime(word.getParameter()));
                break;
            case 78:
                getParaAttrs().set(1660, word.getFlag());
                break;
            case 79:
                getParaAttrs().set(1145, true);
                break;
            case 80:
                getParaAttrs().set(1585, word.getParameter());
                break;
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
                getParaAttrs().set(1590, ControlWordValues.parseTextboxWrap(word.getName()));
                break;
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
                // \spv, \fafixed, \tleq and the two dash-dot border words are all passed to the
                // context by name.
                getContext().applyParagraphKeyword(word.getName());
                break;
            case 91:
                // For \qk, 10 maps to 5, 20 maps to 7, and any other value, including a missing
                // one, maps to 8.
                if ((val = word.getParameter()) == 10) {
                    getParaAttrs().set(1610, 5);
                } else if (val == 20) {
                    getParaAttrs().set(1610, 7);
                } else {
                    getParaAttrs().set(1610, 8);
                }
                break;
            case 92:
                getParaAttrs().set(1610, 9);
                break;
            default:
                switch (KEYWORDS.indexOf(word.getName())) {
                    case 93:
                        // Every revision word below first makes sure a numbering object exists and
                        // is attached to the current attributes.
                        ensureNumbering();
                        numbering.setAuthor(getContext().getAuthors().get(word.getParameter()));
                        break;
                    case 94:
                        // revision time (Date-Time)
                        ensureNumbering();
                        numbering.setDateTime(ControlWordValues.parseDateTime(word.getParameter()));
                        break;
                    case 95:
                        // numbering not changed
                        ensureNumbering();
                        // This overrides the revised flag that ensureNumbering has just set to
                        // true.
                        numbering.setRevised(false);
                        numbering.setRevisionUnchanged(true);
                        break;
                    case 96:
                        mode = word.getParameter();
                        // Each mode clears only its own buffer or counter; a mode outside 0 to 3
                        // clears nothing.
                        switch (mode) {
                            case 0:
                                formatBytes = new ByteList();
                                break;

                            case 1:
                                formatIndex = 0;
                                break;
                            case 2:
                                tabWord = 0;
                                tabIndex = 0;
                                break;
                            case 3:
                                shadingIndex = 0;
                                break;
                        }
                        break;
                    case 97:
                        // Only mode 0 produces output here; the other modes write into the
                        // numbering arrays as each byte arrives.
                        switch (mode) {
                            case 0:
                                // the first two collected bytes are skipped
                                int formatLength;
                                // For example, five collected bytes give a three-byte array copied
                                // from offset 2 and decoded with the default text encoding. Two or
                                // fewer bytes leave the format unchanged.
                                if ((formatLength = formatBytes.getCount() - 2) > 0) {
                                    byte[] nfc = new byte[formatLength];
                                    formatBytes.copyTo(2, nfc, 0, formatLength);
                                    numbering.setNumberFormat(TextEncoding.getDefault().getString(nfc));
                                }
                                break;
                        }
                        break;
                    case 98:
                        // \pnrxst
                        formatBytes.add((byte) word.getParameter());
                        break;
                    case 99:
                        // \pnrrgb: one byte per level
                        if (formatIndex < 9) {
                            numbering.getLevelBytes()[formatIndex++] = (byte) word.getParameter();
                        }
                        break;
                    case 100:
                        // \pnrnfc: two bytes per level
                        if (tabIndex < 18) {
                            // An even index places the byte in the low half of the word, and an
                            // odd index places it in the high half and then stores the word. For
                            // example, 0x34 then 0x12 stores 0x1234 at level 0.
                            int shift = tabIndex & 0x1;
                            tabWord |= (word.getParameter() & 0xff) << (shift << 3);
                            if (IntParser.isOdd(tabIndex)) {
                                numbering.getLevelNumberFormats()[tabIndex / 2] = tabWord;
                                tabWord = 0;
                            }
                            tabIndex++;
                        }
                        break;
                    case 101:
                        // \pnrpnbr: four bytes per level
                        if (shadingIndex < 36) {
                            // Bytes are placed least significant first: byte 5 goes to level 1,
                            // bits 8 to 15. Each byte is ORed into whatever the array already
                            // holds.
                            int index = shadingIndex / 4;
                            int shift = shadingIndex & 0x3;
                            numbering.getLevelNumbers()[index] |= (word.getParameter() & 0xff) << (shift << 3);
                            shadingIndex++;
                        }
                        break;
                    default:
                        // Returning false tells the caller the word was not handled here.
                        return false;
                }
        }
        return true;
    }

    /**
     * Creates the numbering object only when none exists, marks it revised, and attaches it to
     * whichever attribute set is current at the time of the call.
     */
    private void ensureNumbering() throws Exception {

        if (numbering == null)
            numbering = new ParagraphNumbering();

        numbering.setRevised(true);
        getParaAttrs().setNumbering(numbering);
    }

    /**
     * The clear has to run before the defaults are applied, or it would wipe them out. Replacing
     * the pending tab stop drops any alignment or leader set before \pard.
     */
    final void reset() throws Exception {
        getParaAttrs().clear();
        ControlWordValues.setDefaults(getParaAttrs());
        tabStop = new TabStop();
        getContext().getTableNesting().reset();
        numbering = null;
    }

    /**
     * Creates the tab stop list on first use, then adds the pending stop with the word's parameter
     * as its position.
     */
    private void addTabStop(RtfControlWord word) throws Exception {
        if (getParaAttrs().getTabStops() == null)
            getParaAttrs().setTabStops(new TabStopList());
        tabStop.setPosition(word.getParameter());
        getParaAttrs().getTabStops().add(tabStop);
        // A new object is needed so that later alignment or leader words do not change the stop
        // just stored.
        tabStop = new TabStop();
    }

    /**
     * Tries each lookup table in a fixed order and stops at the first match; Integer.MIN_VALUE
     * means the name is not in that table. Returns false when no table knows the name.
     */
    @Override
    protected final boolean handleAlias(RtfControlWord word) throws Exception {
        int code = RtfKeywordTables.findAlignCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1610, code);
            return true;
        }
        code = RtfKeywordTables.findFontAlignCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1510, code);
            return true;
        }
        code = RtfKeywordTables.findTabLeaderCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            // A leader applies to the pending tab stop, so it must come before the \tx or \tb that
            // stores the stop.
            tabStop.setLeader(code);
            return true;
        }
        code = RtfKeywordTables.findHorizPositionCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1290, code);
            return true;
        }
        code = RtfKeywordTables.findVertPositionCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1300, code);
            return true;
        }
        code = RtfKeywordTables.findHorizRelativeCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1320, code);
            return true;
        }
        code = RtfKeywordTables.findVertRelativeCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1330, code);
            return true;
        }
        code = RtfKeywordTables.findPatternCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            // A pattern name sets the texture on the paragraph's shading rather than writing a
            // paragraph attribute.
            getShading().setTexture(code);
            return true;
        }
        code = RtfKeywordTables.findFrameTextFlowCode(word.getName());
        if (code != Integer.MIN_VALUE) {
            getParaAttrs().set(1480, code);
            return true;
        }

        return false;
    }

    private AttributeSet getParaAttrs() throws Exception {
        // The top state is read again on every call, so writes follow whichever state is current
        // at that moment.
        return (shapeProps != null ? shapeProps : getContext().getStates().peek()).getParaAttrs();
    }

    private Shading getShading() throws Exception {
        // The paragraph's shading is kept under key 1460 of the current attribute set.
        return BorderWriter.getShading(getParaAttrs(), 1460);
    }
}
