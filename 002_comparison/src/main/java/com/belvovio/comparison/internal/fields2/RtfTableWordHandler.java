/*
 * Maps RTF table-row control words to numbered entries in a TableProperties target, finding each
 * word by its position in a fixed name list, and hands unlisted words to the current cell's sink.
 * The target is chosen per word: the cell's properties when the reader is in a cell, the table
 * state's row properties when the context stack depth equals the row's cell limit, or else a
 * private default set. Some values arrive in two words, a value word and a companion word, so the
 * first is stashed in a field and applied only when its companion carries 3. \trowd and \tsrowd
 * clear the stashed values and start a new row in the table state, with its cell limit set to the
 * current context depth.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

/**
 * Translates RTF table control words into {@link TableProperties} entries
 * and passes unhandled words on to the current cell.
 */
final class RtfTableWordHandler extends AbstractPropertyHandler {

    /**
     * Stashed value of \trpaddl, applied as the left indent only when \trpaddfl carries 3; a
     * \trpaddfl that comes before its \trpaddl applies whatever is stashed, which is 0 right after
     * a row reset.
     */
    private int pendingXValue;
    /**
     * Same pairing for \trpaddr and \trpaddfr, which sets the right indent.
     */
    private int pendingYValue;
    /**
     * Stashed \trpaddt value; \trpaddft with 3 applies it as the left padding, and \trpaddb with
     * \trpaddfb below does the same for the right padding.
     */
    private int pendingRowAlignment;
    private int pendingRowSpacing;

    /**
     * Values of \trspdl, \trspdr, \trspdt and \trspdb, in that order; \trspdfl, \trspdfr, \trspdtr
     * and \trspdbr each write their partner to key 4290 when they carry 3, so the last one applied
     * wins. resetRowState leaves these four untouched, so they carry over from earlier rows.
     */
    private int pendingTopBorder;
    private int pendingBottomBorder;
    private int pendingLeftBorder;
    private int pendingRightBorder;

    /**
     * Latest \trwWidth and \trftsWidth values; either word rebuilds the key 4230 pair from both,
     * so their order does not matter. For example, \trftsWidth3 followed by \trwWidth5000 leaves
     * the pair created as (3, 5000). Only cellWidthStart is cleared by resetRowState.
     */
    private int cellWidthStart;
    private int cellWidthEnd;

    /**
     * Fallback target when neither a cell nor the row level is current; values written here are
     * not read by this class.
     */
    private TableProperties defaultProperties = new TableProperties();

    /**
     * Code found for the last word name looked up through the cell-word mapping; it is 0 when the
     * name had no code or after a row reset, and it is set only while a cell sink exists.
     */
    private int lastMatchedCode;

    final int getLastMatchedCode() {
        return this.lastMatchedCode;
    }

    RtfTableWordHandler(RtfParserContext context) {
        super(context);
    }

    /**
     * A word's position in this list is its case number in processControlWord, so inserting,
     * removing or reordering a name shifts every later case; the list holds 115 names, numbered 0
     * to 114.
     */
    private static final AttributeIndex CONTROL_WORDS = new AttributeIndex(
        "\\trowd",
        "\\lastrow",
        "\\trleft",
        "\\tblind",
        "\\trautofit",
        "\\trhdr",
        "\\trkeep",
        "\\trbrdrl",
        "\\trbrdrr",
        "\\trbrdrt",
        "\\trbrdrb",
        "\\trbrdrh",
        "\\trbrdrv",
        "\\tdfrmtxtLeft",
        "\\tdfrmtxtRight",
        "\\tdfrmtxtTop",
        "\\tdfrmtxtBottom",
        "\\tabsnoovrlp",
        "\\ltrrow",
        "\\rtlrow",
        "\\trgaph",
        "\\trpaddl",
        "\\trpaddfl",
        "\\trpaddr",
        "\\trpaddfr",
        "\\trpaddt",
        "\\trpaddft",
        "\\trpaddb",
        "\\trpaddfb",
        "\\trspdfl",
        "\\trspdfr",
        "\\trspdtr",
        "\\trspdbr",
        "\\trspdl",
        "\\trspdr",
        "\\trspdt",
        "\\trspdb",
        "\\trwWidth",
        "\\trftsWidth",
        "\\trwWidthA",
        "\\trftsWidthA",
        "\\trwWidthB",
        "\\trftsWidthB",
        "\\trrh",
        "\\tposx",
        "\\tposnegx",
        "\\tposy",
        "\\tposnegy",
        "\\ts",
        "\\yts",
        "\\tposyil",
        "\\tbllkhdrrows",
        "\\tbllklastrow",
        "\\tbllkhdrcols",
        "\\tbllklastcol",
        "\\tbllknorowband",
        "\\tbllknocolband",
        "\\tsrowd",
        "\\tscbandsh",
        "\\tscbandsv",
        "\\tbllkborder",
        "\\tbllkshading",
        "\\tbllkfont",
        "\\tbllkcolor",
        "\\tbllkbestfit",
        "\\taprtl",
        "\\trkeepfollow",
        "\\trspdfb",
        "\\trspdft",
        "\\trpadob",
        "\\trpadol",
        "\\trpador",
        "\\trpadot",
        "\\trpadofb",
        "\\trpadofl",
        "\\trpadofr",
        "\\trpadoft",
        "\\trspob",
        "\\trspol",
        "\\trspor",
        "\\trspofb",
        "\\trspofl",
        "\\trspofr",
        "\\trspoft",
        "\\tblindtype",
        "\\trcbpat",
        "\\trcfpat",
        "\\trpat",
        "\\trshdng",
        "\\trbgbdiag",
        "\\trbgdcross",
        "\\trbgcross",
        "\\trbgdkbdiag",
        "\\trbgdkcross",
        "\\trbgdkdcross",
        "\\trbgdkhor",
        "\\trbgdkvert",
        "\\trbgfdiag",
        "\\trbghoriz",
        "\\trbgvert",
        "\\clshdngraw",
        "\\rawclbghoriz",
        "\\rawclbgvert",
        "\\rawclbgfdiag",
        "\\rawclbgbdiag",
        "\\rawclbgcross",
        "\\rawclbgdcross",
        "\\rawclbgdkhor",
        "\\rawclbgdkvert",
        "\\rawclbgdkfdiag",
        "\\rawclbgdkbdiag",
        "\\rawclbgdkcross",
        "\\rawclbgdkdcross",
        "\\clcfpatraw",
        "\\clcbpatraw"
    );

    /**
     * Words found in the list always return true, including the ones consumed without effect;
     * false is returned only for a name that is neither listed nor mapped to a cell word.
     */
    @Override
    protected final boolean processControlWord(RtfControlWord word) throws Exception {
        switch (CONTROL_WORDS.indexOf(word.getName()))
        {
            case 0:
                // Closes the open table when the row's cell limit is more than one beyond the
                // current context depth; for example, limit 4 at depth 2 closes it (4 > 3), while
                // limit 3 at depth 2 does not.
                if (((getReader().getTableState().getCellLimit() > (getReader().getContextStack().getCount() + 1))))
                {
                    getReader().getTableBuilder().closeTable();
                }
                // The reset runs after closeTable, so the new row's cell limit is read from the
                // context depth as it stands after the close.
                this.resetRowState();
                break;

            case 1:
                getReader().getTableState().setLastRow(true);
                break;

            case 2:
                // \trleft also sets the table state's row style, not only the properties.
                getReader().getTableState().setRowStyle(word.getIntValue());
                this.getProperties().set(5102, word.getIntValue());
                break;

            case 3:
                this.getProperties().set(4340, word.getIntValue());
                break;

            case 4:
                this.getProperties().set(4240, word.getBooleanValue());
                break;

            case 5:
                // \trhdr sets its key to true whatever the word's value, and \trkeep below
                // likewise always stores false.
                this.getProperties().set(4040, true);
                break;

            case 6:
                this.getProperties().set(4360, false);
                break;

            case 7:
                // Each side's border word hands the current target and its own key to the reader's
                // readBorder.
                getReader().readBorder(this.getProperties(), 4060);
                break;

            case 8:
                getReader().readBorder(this.getProperties(), 4080);
                break;

            case 9:
                getReader().readBorder(this.getProperties(), 4050);
                break;

            case 10:
                getReader().readBorder(this.getProperties(), 4070);
                break;

            case 11:
                getReader().readBorder(this.getProperties(), 4090);
                break;

            case 12:
                getReader().readBorder(this.getProperties(), 4100);
                break;

            case 13:
                this.getProperties().set(4210, word.getIntValue());
                break;

            case 14:
                this.getProperties().set(4270, word.getIntValue());
                break;

            case 15:
                this.getProperties().set(4220, word.getIntValue());
                break;

            case 16:
                this.getProperties().set(4280, word.getIntValue());
                break;

            case 17:
                // Stores the inverse of the word's boolean value.
                this.getProperties().set(4350, !word.getBooleanValue());
                break;

            case 18:
                // \ltrrow and \rtlrow share key 4380, storing false and true respectively, so the
                // later one in a row wins.
                this.getProperties().set(4380, false);
                break;

            case 19:
                this.getProperties().set(4380, true);
                break;

            case 20:
                // \trgaph sets the left and right indents to the same value.
                this.getProperties().setLeftIndent(word.getIntValue());
                this.getProperties().setRightIndent(word.getIntValue());
                break;

            case 21:
                this.pendingXValue = word.getIntValue();
                break;

            case 22:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().setLeftIndent(this.pendingXValue);
                }
                break;

            case 23:
                this.pendingYValue = word.getIntValue();
                break;

            case 24:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().setRightIndent(this.pendingYValue);
                }
                break;

            case 25:
                this.pendingRowAlignment = word.getIntValue();
                break;

            case 26:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().setLeftPadding(this.pendingRowAlignment);
                }
                break;

            case 27:
                this.pendingRowSpacing = word.getIntValue();
                break;

            case 28:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().setRightPadding(this.pendingRowSpacing);
                }
                break;

            case 29:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().set(4290, this.pendingTopBorder);
                }
                break;

            case 30:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().set(4290, this.pendingBottomBorder);
                }
                break;

            case 31:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().set(4290, this.pendingLeftBorder);
                }
                break;

            case 32:
                if (word.getIntValue() == 3)
                {
                    this.getProperties().set(4290, this.pendingRightBorder);
                }
                break;

            case 33:
                this.pendingTopBorder = word.getIntValue();
                break;

            case 34:
                this.pendingBottomBorder = word.getIntValue();
                break;

            case 35:
                this.pendingLeftBorder = word.getIntValue();
                break;

            case 36:
                this.pendingRightBorder = word.getIntValue();
                break;

            case 37:
                this.cellWidthStart = word.getIntValue();
                this.getProperties().set(4230, RtfSizePair.create(this.cellWidthEnd, this.cellWidthStart));
                break;

            case 38:
                this.cellWidthEnd = word.getIntValue();
                this.getProperties().set(4230, RtfSizePair.create(this.cellWidthEnd, this.cellWidthStart));
                break;

            case 39:
                this.getProperties().set(4260, word.getIntValue());
                break;

            case 41:
            {
                int patternColor = word.getIntValue();
                // The \trwWidthB value is stored under both 4250 and 4251.
                this.getProperties().set(4250, patternColor);
                this.getProperties().set(4251, patternColor);
            }
                break;

            case 40:
            // \trftsWidthA and \trftsWidthB are consumed without effect, as is \tposyil below.
            case 42:
                break;

            case 43:
                // The row height passes through ControlWordValues.toRowHeight before it is stored.
                this.getProperties().set(4120, ControlWordValues.toRowHeight(word.getIntValue()));
                break;

            case 44:
            // \tposx and \tposnegx share a key and store the value unchanged; \tposy with
            // \tposnegy, and \ts with \yts, pair up the same way.
            case 45:
                this.getProperties().set(4170, word.getIntValue());
                break;

            case 46:
            case 47:
                this.getProperties().set(4190, word.getIntValue());
                break;

            case 48:
            case 49:
                this.getProperties().set(4005, word.getIntValue());
                break;

            case 50:
                break;

            case 51:
            {
                // With no prior key 4140 the flags start from 1536, which has both banding bits
                // set; otherwise the current style options are read back and the bit is added. For
                // example, a first \tbllkhdrrows stores 1536 | 32 = 1568, and a following
                // \tbllklastrow stores 1568 | 64 = 1632.
                int flags = 1536;
                if (this.getProperties().contains(4140))
                {
                    flags = this.getProperties().getStyleOptions();
                }

                flags |= 32;
                this.getProperties().set(4140, flags);
            }
                break;

            case 52:
            {
                int flags = 1536;
                if (this.getProperties().contains(4140))
                {
                    flags = this.getProperties().getStyleOptions();
                }

                flags |= 64;
                this.getProperties().set(4140, flags);
            }
                break;

            case 53:
            {
                int flags = 1536;
                if (this.getProperties().contains(4140))
                {
                    flags = this.getProperties().getStyleOptions();
                }

                flags |= 128;
                this.getProperties().set(4140, flags);
            }
                break;

            case 54:
            {
                int flags = 1536;
                if (this.getProperties().contains(4140))
                {
                    flags = this.getProperties().getStyleOptions();
                }

                flags |= 256;
                this.getProperties().set(4140, flags);
            }
                break;

            case 55:
            {
                int flags = 1536;
                if (this.getProperties().contains(4140))
                {
                    flags = this.getProperties().getStyleOptions();
                }

                // The banding bits are on by default; these words clear them.
                flags &= ~512;
                this.getProperties().set(4140, flags);
            }
                break;

            case 56:
            {
                int flags = 1536;
                if (this.getProperties().contains(4140))
                {
                    flags = this.getProperties().getStyleOptions();
                }

                // Example: a first \tbllknocolband stores 1536 & ~1024 = 512.
                flags &= ~1024;
                this.getProperties().set(4140, flags);
            }
                break;

            default:
                // Names past index 56, and names not in the list, are handled by this second
                // switch on the same index.
                switch (CONTROL_WORDS.indexOf(word.getName()))
                {
                    case 57:
                        // \tsrowd restarts the row like \trowd but never closes the table.
                        this.resetRowState();
                        break;

                    case 58:
                        this.getProperties().set(4500, word.getIntValue());
                        break;

                    case 59:
                        this.getProperties().set(4510, word.getIntValue());
                        break;

                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 77:
                    case 78:
                    case 79:
                    case 80:
                    case 81:
                    case 82:
                    case 83:
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                    case 89:
                    case 90:
                    case 91:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                    case 112:
                    case 113:
                    case 114:
                        // These words go to the reader by name; the properties are not touched
                        // here.
                        getReader().handleRawTableWord(word.getName());
                        break;

                    default:
                        if ((this.getCellSink() != null))
                        {
                            // An unlisted word inside a cell is looked up as a cell word, and a
                            // nonzero code is applied to the cell's sink and counts as handled.
                            this.lastMatchedCode = ControlWordValues.getCellWordCode(word.getName());
                            if (this.lastMatchedCode != 0)
                            {
                                this.getCellSink().applyWordCode(this.lastMatchedCode);
                                return true;
                            }
                        }
                        // Reached for every unlisted word outside a cell, and for unlisted words
                        // inside a cell that have no code.
                        return false;
                }
        }
        return true;
    }

    @Override
    protected final boolean processNumericWord(RtfControlWord word) throws Exception {
        int integerValue;

        // Each parser returns Integer.MIN_VALUE when the name does not match it; the first of the
        // five to match stores its value and stops the search, and false means none matched.
        if ((integerValue = RtfNumericKeywords.parseRowAlignment(word.getName())) != Integer.MIN_VALUE)
        {
            this.getProperties().set(5101, integerValue);
            return true;
        }

        if ((integerValue = RtfNumericKeywords.parseHorizontalAnchor(word.getName())) != Integer.MIN_VALUE)
        {
            this.getProperties().set(4180, integerValue);
            return true;
        }

        if ((integerValue = RtfNumericKeywords.parseVerticalAnchor(word.getName())) != Integer.MIN_VALUE)
        {
            this.getProperties().set(4200, integerValue);
            return true;
        }

        if ((integerValue = RtfNumericKeywords.parseHorizontalPosition(word.getName())) != Integer.MIN_VALUE)
        {
            this.getProperties().set(4150, integerValue);
            return true;
        }

        if ((integerValue = RtfNumericKeywords.parseVerticalPosition(word.getName())) != Integer.MIN_VALUE)
        {
            this.getProperties().set(4160, integerValue);
            return true;
        }

        return false;
    }

    /**
     * Clears the stashed values except the four spacing values and cellWidthEnd, then starts a new
     * row whose cell limit is the current context depth, the number getProperties compares
     * against.
     */
    private void resetRowState() {
        this.pendingXValue = 0;
        this.pendingYValue = 0;
        this.pendingRowAlignment = 0;
        this.pendingRowSpacing = 0;
        this.cellWidthStart = 0;
        this.lastMatchedCode = 0;
        // resetRow also resets the current level, giving it fresh properties, row style 0 and a
        // cleared last-row flag.
        getReader().getTableState().resetRow(getReader().getContextStack().getCount());
    }

    private RtfCellSink getCellSink() {
        // The cast assumes that isInCell means the top context entry holds an RtfCellContext; it
        // throws ClassCastException otherwise.
        if (getReader().isInCell())
        {
            RtfCellContext rtfCellContext = (RtfCellContext)getReader().getContextStack().peekEntry().getContext();
            return rtfCellContext.getSink();
        }
        return null;
    }

    /**
     * Decides where every property write lands, with a cell's properties taking precedence. For
     * example, after \trowd at depth 2, words at depth 2 write to the row, while words at depth 3
     * outside a cell fall through to defaultProperties.
     */
    private TableProperties getProperties() {
        if (getReader().isInCell())
        {
            RtfCellContext rtfCellContext = (RtfCellContext)getReader().getContextStack().peekEntry().getContext();
            return rtfCellContext.getCellProperties();
        }

        if ((getReader().getContextStack().getCount() == getReader().getTableState().getCellLimit()))
        {
            return getReader().getTableState().getProperties();
        }

        return this.defaultProperties;
    }
}
