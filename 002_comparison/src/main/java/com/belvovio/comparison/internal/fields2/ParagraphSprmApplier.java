/*
 * Interprets a buffer of paragraph formatting modifiers and writes their effects into a property
 * container and, for a few codes, into a ParagraphState. Callers hand a buffer to a
 * ConditionalFormatReader through attachContext or applyModifiers (directly or via
 * applyProperties); the reader calls applySprm back once per modifier with its id, type, operand
 * length and a StreamReader positioned on the operand. applySprm ignores every type other than 1
 * and then dispatches on the id; ids with no case fall back to a static table of short-valued
 * property keys. The properties, reader and paragraphState fields are shared state, so they must
 * be set before a buffer is parsed.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.DataStream;
import com.belvovio.comparison.internal.datetime.SprmIdMap;
import com.belvovio.comparison.internal.datetime.StreamReader;

/**
 * Writes go through the inherited properties and reader fields. As a StreamSource2 the class
 * receives the per-modifier callbacks from its own ConditionalFormatReader.
 */
final class ParagraphSprmApplier extends DocBaseReader implements StreamSource2
{
    /**
     * Lookup used by the default branch. The static initializer fills it once with five entries,
     * each mapping a modifier id to a property key that receives a signed short operand.
     */
    private static SprmIdMap sprmIdMap;
    /**
     * Walks a modifier buffer and calls applySprm on this instance, which is passed to it as the
     * source.
     */
    private ConditionalFormatReader dataReader;
    /**
     * Target for the level, keep-lines, keep-next and page-break-before modifiers. While it is
     * null, those modifiers are skipped without reading their operands.
     */
    private ParagraphState paragraphState;

    /**
     * The body is empty; the static table is built in the static initializer at the end of the
     * class.
     */
    static void initStatics() {}

    ParagraphSprmApplier(final DocumentContext2 context) throws Exception {
        super(context);
        // The parser gets this instance as its callback, plus the context's stream and version.
        this.dataReader = new ConditionalFormatReader(this, context.stream, context.version);
    }

    /**
     * Binds the style sink and makes its properties the write target before parsing, because
     * applySprm writes only through this.properties. paragraphState is not reset here, so it keeps
     * whatever an earlier setState stored.
     */
    final void attachContext(final byte[] Buffer, final RtfCellSink styleTable) throws Exception {
        this.styleTable = styleTable;
        this.properties = styleTable.getProperties();
        this.dataReader.read(Buffer);
    }

    /**
     * istd is copied from the record before the modifiers run, so that modifier 50689 can remap
     * it. removeEmptySection then runs on the finished result.
     */
    final void applyProperties(final ParagraphRecord props, final CharacterProps properties, final ParagraphState state) throws Exception {
        properties.setIstd(props.getIstd());
        this.applyModifiers(props.getData(), properties, state);
        this.removeEmptySection(properties);
    }

    final void setState(final CharacterProps properties, final ParagraphState state) {
        this.properties = properties;
        this.paragraphState = state;
    }

    /**
     * Nothing is parsed and no state changes when the context is read-only. Because of this, the
     * read-only filter inside applySprm only takes effect for reads started by attachContext.
     */
    final void applyModifiers(final byte[] buffer, final CharacterProps properties, final ParagraphState state) throws Exception {
        if (this.getContext().isReadOnly()) {
            return;
        }
        this.setState(properties, state);
        this.dataReader.read(buffer);
    }

    /**
     * Returns true for modifiers that are handled or deliberately ignored; the default branch
     * returns false for ids it does not know. Non-type-1 modifiers return true before the reader
     * field is updated or any operand byte is read. In read-only mode only ids accepted by
     * isKnownStyleCode are applied.
     */
    @Override
    public final boolean applySprm(final int sprmId, final int spraType, final int arg1Length, final StreamReader reader) throws Exception {
        if (spraType != 1) {
            return true;
        }
        // Stored in the field so that helpers such as readBorder, readLeftIndent and
        // applyRelativeValue read the same operand.
        this.reader = reader;
        if (this.getContext().isReadOnly() && !isKnownStyleCode(sprmId)) {
            return true;
        }
        switch (sprmId) {
            case 64:
            case 9281: {
                ((CharacterProps)this.properties).setBidi(this.reader.readByte() == 1);
                break;
            }
            case 50750: {
                // When the version flag is off, this case consumes no operand bytes. When it is
                // on, the reader is wrapped for key 1641 rather than read on the spot.
                if (DocumentFlags.hasFlag(this.getContext().version)) {
                    this.properties.set(1641, new StreamWrapper(reader));
                    break;
                }
                break;
            }
            case 9727: {
                if (DocumentFlags.hasFlag(this.getContext().version)) {
                    this.properties.set(1642, this.reader.readByte() & 0xFF);
                }
                break;
            }
            case 50799: {
                this.readSectionInPlace(new CharacterProps());
                break;
            }
            case 50790: {
                this.readConditionalFormat(this, reader, arg1Length, 1);
                break;
            }
            case 18015: {
                // Adds a signed short delta to the current value of key 1160 instead of replacing
                // it; see applyRelativeValue.
                this.applyRelativeValue(1160);
                break;
            }
            case 17936: {
                this.applyRelativeValue(1620);
                break;
            }
            case 25701: {
                this.properties.set(1585, this.reader.readInt());
                break;
            }
            case 25703: {
                this.properties.set(1580, this.reader.readInt());
                break;
            }
            case 33816: {
                this.readLeftIndent(1292, 1290);
                break;
            }
            case 17465: {
                // The mask keeps the value in the unsigned range 0..65535.
                this.properties.set(1510, this.reader.readUShort() & 0xFFFF);
                break;
            }
            case 17466: {
                this.properties.set(1480, (int)this.reader.readShort());
                break;
            }
            case 33838: {
                this.properties.set(1490, (int)this.reader.readShort());
                break;
            }
            case 33839: {
                this.properties.set(1500, (int)this.reader.readShort());
                break;
            }
            case 33817: {
                this.readRightIndent(1302, 1300);
                break;
            }
            case 33818: {
                this.properties.set(1310, (int)this.reader.readShort());
                break;
            }
            case 50701:
            case 50709: {
                // The list is created only once, so repeated tab modifiers accumulate into the
                // same list.
                if (((CharacterProps)this.properties).getTabStops() == null) {
                    ((CharacterProps)this.properties).setTabStops(new TabStopList());
                }
                // Remembered so that the bytes consumed can be checked against arg1Length at the
                // end and the stream realigned.
                final int startPos = (int)this.reader.getStream().getPosition();
                final StreamReader reader2 = this.reader;
                final TabStopList tabStopList = ((CharacterProps)this.properties).getTabStops();
                final Logger2 logger = this.getLogger();
                // For 50709, each deleted entry has an extra short (a leader code) that follows
                // all the deleted positions, and the list is marked relative.
                final boolean addCodeStop = sprmId == 50709;
                tabStopList.setRelative(addCodeStop);
                // Operand layout: a count byte and that many short positions to delete (plus that
                // many leader shorts for 50709), then a count byte and that many short positions
                // to add, then one flag byte per added tab.
                final int deletedTabsCount = reader2.readByte() & 0xFF;
                final int[] deletedPositions = new int[deletedTabsCount];
                for (int i = 0; i < deletedTabsCount; ++i) {
                    deletedPositions[i] = reader2.readShort();
                }
                int[] leaderCodes = null;
                if (addCodeStop) {
                    leaderCodes = new int[deletedTabsCount];
                    for (int i = 0; i < deletedTabsCount; ++i) {
                        leaderCodes[i] = reader2.readShort();
                    }
                }
                // Deletions are recorded as TabStop entries with alignment 7 in the same list, not
                // by removing existing entries.
                for (int j = 0; j < deletedTabsCount; ++j) {
                    final TabStop tabStop = new TabStop(deletedPositions[j], 7, 0);
                    if (addCodeStop) {
                        tabStop.setLeaderCode(leaderCodes[j]);
                    }
                    tabStopList.add(tabStop);
                }
                final int tabsCount = reader2.readByte() & 0xFF;
                final int[] positions = new int[tabsCount];
                for (int k = 0; k < tabsCount; ++k) {
                    positions[k] = reader2.readShort();
                }
                final byte[] flags = new byte[tabsCount];
                final DataStream stream = reader2.getStream();
                // Reads no more bytes than remain in the stream. Flags that are not read stay
                // zero, which gives alignment 0, leader 0 and clear false.
                final int readBytes = Math.min(tabsCount, (int)(stream.getLength() - stream.getPosition()));
                stream.read(flags, 0, readBytes);
                for (int l = 0; l < tabsCount; ++l) {
                    // Positions must strictly increase. A position that is not greater than the
                    // raw previous position is logged and dropped, even when that previous one was
                    // also dropped: for 720, 720, 1440 the second is dropped and the third,
                    // compared with 720, is kept.
                    if (l > 0 && positions[l] <= positions[l - 1]) {
                        DateTimeUtils.log(logger, 11, "Invalid tab stop position {0}, ignored.", new Object[]{Integer.valueOf(positions[l])});
                    }
                    else {
                        // Flag bits 0-2 give the alignment, bits 3-5 the leader and bit 6 the
                        // clear flag. For example, 0x4A gives alignment 2, leader 1 and clear
                        // true.
                        final TabStop tab = new TabStop(positions[l], flags[l] & 0xFF & 0x7, (flags[l] & 0xFF & 0x38) >> 3);
                        // Alignment 5 is logged and replaced with 0; every other value from 0 to 7
                        // is kept as read.
                        if (tab.getAlignment() == 5) {
                            DateTimeUtils.log(logger, 11, "Invalid tab stop alignment type read, used defaults.", new Object[0]);
                            tab.setAlignment(0);
                        }
                        tab.setClear((flags[l] & 0xFF & 0x40) != 0x0);
                        tabStopList.add(tab);
                    }
                }
                // If the bytes consumed differ from arg1Length, the case logs and seeks to
                // startPos + arg1Length so that the next modifier starts at the right offset. Tabs
                // already added stay in the list.
                if (startPos + arg1Length != this.reader.getStream().getPosition()) {
                    this.logWithLevel(16777216, "Invalid tab stop data, ignored.");
                    this.reader.getStream().seek(startPos + arg1Length);
                    break;
                }
                break;
            }
            case 9251: {
                this.properties.set(1340, (int)(this.reader.readByte() & 0xFF));
                break;
            }
            case 9329: {
                this.properties.set(1590, (int)(this.reader.readByte() & 0xFF));
                break;
            }
            case 17920: {
                ((CharacterProps)this.properties).setIstd(this.reader.readShort());
                break;
            }
            // Operand layout: a skipped byte, first and last indexes, then last - first + 1
            // unsigned shorts. Math.max keeps the array empty when last < first. Only an istd
            // strictly above first and at most last is remapped: with first 10 and last 12, istd
            // 11 becomes rgistd[1], while istd 10 is left unchanged.
            case 50689: {
                this.reader.readByte();
                final int istdFirst = this.reader.readUShort() & 0xFFFF;
                final int istdLast = this.reader.readUShort() & 0xFFFF;
                final int[] rgistd = new int[Math.max(0, istdLast - istdFirst + 1)];
                for (int m = 0; m < rgistd.length; ++m) {
                    rgistd[m] = (this.reader.readUShort() & 0xFFFF);
                }
                if (((CharacterProps)this.properties).getIstd() > istdFirst && ((CharacterProps)this.properties).getIstd() <= istdLast) {
                    ((CharacterProps)this.properties).setIstd(rgistd[((CharacterProps)this.properties).getIstd() - istdFirst]);
                    break;
                }
                break;
            }
            case 33807: {
                this.setIndent(1620, this.reader.readShort());
                break;
            }
            case 17451: {
                // The sign of the short chooses the RtfColor form. Positive stores (1, value),
                // zero stores (2, 0), and negative stores (0, value & 0x7FFF), so -5 becomes (0,
                // 32763).
                final short leftIndent = this.reader.readShort();
                if (leftIndent > 0) {
                    this.properties.set(1430, new RtfColor(1, leftIndent));
                    break;
                }
                if (leftIndent < 0) {
                    this.properties.set(1430, new RtfColor(0, (int)(leftIndent & 0x7FFF)));
                    break;
                }
                this.properties.set(1430, new RtfColor(2, 0));
                break;
            }
            case 17452: {
                // The low three bits go to key 1440 and bits 3-7 to key 1450. For example, 43
                // gives 3 and 5; bits above 7 are dropped.
                final short levels = this.reader.readShort();
                this.properties.set(1440, levels & 0x7);
                this.properties.set(1450, (levels & 0xF8) >> 3);
                break;
            }
            case 25618: {
                // Reads two shorts. A non-negative spacing gets rule 2 if the second short is
                // non-zero and rule 0 otherwise; a negative spacing always gets rule 1. Only the
                // magnitude is stored, so -240 becomes (240, 1).
                final short spacing = this.reader.readShort();
                final boolean flag = this.reader.readShort() != 0;
                final int rule;
                if (spacing >= 0) {
                    rule = flag ? 2 : 0;
                }
                else {
                    rule = 1;
                }
                this.properties.set(1650, new ValueWithRule(Math.abs(spacing), rule));
                break;
            }
            // Keys 1350 to 1400, in steps of 10, each appear in four modifier families. Each
            // family passes its own selector (1, 0, 3 or 2) to readBorder; 26153 joins the
            // selector-2 family for key 1400.
            case 38: {
                this.readBorder(1350, 1);
                break;
            }
            case 39: {
                this.readBorder(1360, 1);
                break;
            }
            case 40: {
                this.readBorder(1370, 1);
                break;
            }
            case 41: {
                this.readBorder(1380, 1);
                break;
            }
            case 42: {
                this.readBorder(1390, 1);
                break;
            }
            case 43: {
                this.readBorder(1400, 1);
                break;
            }
            case 17948: {
                this.readBorder(1350, 0);
                break;
            }
            case 17949: {
                this.readBorder(1360, 0);
                break;
            }
            case 17950: {
                this.readBorder(1370, 0);
                break;
            }
            case 17951: {
                this.readBorder(1380, 0);
                break;
            }
            case 17952: {
                this.readBorder(1390, 0);
                break;
            }
            case 17953: {
                this.readBorder(1400, 0);
                break;
            }
            case 50766: {
                this.readBorder(1350, 3);
                break;
            }
            case 50767: {
                this.readBorder(1360, 3);
                break;
            }
            case 50768: {
                this.readBorder(1370, 3);
                break;
            }
            case 50769: {
                this.readBorder(1380, 3);
                break;
            }
            case 50770: {
                this.readBorder(1390, 3);
                break;
            }
            case 50771: {
                this.readBorder(1400, 3);
                break;
            }
            case 25636: {
                this.readBorder(1350, 2);
                break;
            }
            case 25637: {
                this.readBorder(1360, 2);
                break;
            }
            case 25638: {
                this.readBorder(1370, 2);
                break;
            }
            case 25639: {
                this.readBorder(1380, 2);
                break;
            }
            case 25640: {
                this.readBorder(1390, 2);
                break;
            }
            case 26153: {
                this.readBorder(1400, 2);
                break;
            }
            case 9755: {
                this.readBorderFlags(1320, 1330);
                break;
            }
            case 9271: {
                // Boolean modifiers in this switch treat only the byte value 1 as true.
                this.properties.set(1240, this.reader.readByte() == 1);
                break;
            }
            case 9272: {
                this.properties.set(1250, this.reader.readByte() == 1);
                break;
            }
            case 9307: {
                this.properties.set(1210, this.reader.readByte() == 1);
                break;
            }
            case 9308: {
                this.properties.set(1230, this.reader.readByte() == 1);
                break;
            }
            case 17931: {
                // The value 2047 is stored as 0; any other short is stored unchanged.
                short value = this.reader.readShort();
                if (value == 2047) {
                    value = 0;
                }
                this.properties.set(1120, (int)value);
                break;
            }
            case 33806: {
                this.properties.set(1630, (int)this.reader.readShort());
                break;
            }
            case 33885: {
                this.properties.set(1150, (int)this.reader.readShort());
                break;
            }
            case 33886: {
                this.setIndent(1160, this.reader.readShort());
                break;
            }
            case 33888: {
                this.setIndent(1170, this.reader.readShort());
                break;
            }
            case 42003: {
                this.properties.set(1200, (int)this.reader.readShort());
                break;
            }
            case 42004: {
                this.properties.set(1220, (int)this.reader.readShort());
                break;
            }
            case 9283: {
                ((CharacterProps)this.properties).clearNumbering();
                ((CharacterProps)this.properties).getNumbering().setRestart(reader.readByte() != 0);
                break;
            }
            // Both ids are reported as handled without reading the operand.
            case 25707:
            case 50796: {
                break;
            }
            case 9264: {
                this.properties.set(1520, this.reader.readByte() == 1);
                break;
            }
            case 9314: {
                this.properties.set(1660, this.reader.readByte() == 1);
                break;
            }
            case 9325: {
                this.properties.set(1022, this.reader.readByte() == 1);
                break;
            }
            case 9220: {
                this.properties.set(1030, this.reader.readByte() == 1);
                break;
            }
            case 9258: {
                this.properties.set(1410, this.reader.readByte() == 1);
                break;
            }
            case 9221: {
                this.properties.set(1040, this.reader.readByte() == 1);
                break;
            }
            case 9265: {
                this.properties.set(1470, this.reader.readByte() == 1);
                break;
            }
            case 9288: {
                this.properties.set(1270, this.reader.readByte() == 1);
                break;
            }
            case 9222: {
                this.properties.set(1050, this.reader.readByte() == 1);
                break;
            }
            case 9267: {
                this.properties.set(1070, this.reader.readByte() == 1);
                break;
            }
            case 9223: {
                this.properties.set(1060, this.reader.readByte() == 1);
                break;
            }
            case 9268: {
                this.properties.set(1080, this.reader.readByte() == 1);
                break;
            }
            case 9228: {
                this.properties.set(1130, this.reader.readByte() == 1);
                break;
            }
            case 9269: {
                this.properties.set(1090, this.reader.readByte() == 1);
                break;
            }
            case 9270: {
                this.properties.set(1100, this.reader.readByte() == 1);
                break;
            }
            case 9287: {
                this.properties.set(1260, this.reader.readByte() == 1);
                break;
            }
            case 9328: {
                this.properties.set(1145, this.reader.readByte() == 1);
                break;
            }
            case 9219: {
                // Interacts with 9313, which sets key 1020 and removes key 1610. Once key 1020 is
                // present, this case neither writes key 1610 nor reads its operand byte.
                if (!this.properties.contains(1020)) {
                    this.properties.set(1610, this.reader.readByte() & 0xFF);
                }
                break;
            }
            case 50765: {
                this.applyStyleB(1460);
                break;
            }
            case 17453: {
                this.applyStyleA(1460);
                break;
            }
            case 9828: {
                // The operand byte is consumed and its value is discarded.
                this.reader.readByte();
                break;
            }
            case 9792: {
                this.properties.set(1280, (int)(this.reader.readByte() & 0xFF));
                break;
            }
            case 9284: {
                // Only logs, for this id and 9730; the operand is not read.
                logInfo("Paragraph formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", sprmId);
                break;
            }
            case 9730: {
                logInfo("Paragraph formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", sprmId);
                break;
            }
            case 9313: {
                this.properties.set(1020, (int)(this.reader.readByte() & 0xFF));
                this.properties.remove(1610);
                break;
            }
            case 9738: {
                this.properties.set(1110, (int)(this.reader.readByte() & 0xFF));
                break;
            }
            case 26185: {
                // Reads a 32-bit level. A value outside 0..1000, such as -3 or 5000, is replaced
                // with 1.
                if (this.paragraphState != null) {
                    this.paragraphState.level = this.reader.readInt();
                    if (this.paragraphState.level < 0 || this.paragraphState.level > 1000) {
                        this.paragraphState.level = 1;
                        break;
                    }
                    break;
                }
                break;
            }
            case 9238: {
                if (this.paragraphState != null) {
                    // When the version flag is set, the byte is still read but treated as true.
                    // Either way, only a level of 0 is raised to 1; a non-zero level is kept.
                    boolean outlineLvl = this.reader.readByte() == 1;
                    if (DocumentFlags.hasFlag(this.getContext().version)) {
                        outlineLvl = true;
                    }
                    if (outlineLvl && this.paragraphState.level == 0) {
                        this.paragraphState.level = 1;
                        break;
                    }
                    break;
                }
                break;
            }
            case 9239: {
                if (this.paragraphState != null) {
                    this.paragraphState.keepLines = (this.reader.readByte() == 1);
                    break;
                }
                break;
            }
            case 9291: {
                if (this.paragraphState != null) {
                    this.paragraphState.keepNext = (this.reader.readByte() == 1);
                    break;
                }
                break;
            }
            case 9292: {
                if (this.paragraphState != null) {
                    this.paragraphState.pageBreakBefore = (this.reader.readByte() == 1);
                    break;
                }
                break;
            }
            case 33809: {
                this.setIndent(1640, this.reader.readShort());
                break;
            }
            case 50757: {
                ((CharacterProps)this.properties).clearNumbering();
                final ParagraphNumbering n = ((CharacterProps)this.properties).getNumbering();
                // A length other than 128 is only logged; parsing continues with the fixed layout.
                // That layout is a legal byte, a skipped byte, a short string index, an int date,
                // nine start bytes, nine flag bytes, a skipped short and nine ints, 64 bytes in
                // all, so the number format gets arg1Length - 64 bytes (64 when the length is
                // 128).
                if (arg1Length != 128) {
                    this.logWithLevel(16777216, "Invalid number revision length.");
                }
                n.setLegal((this.reader.readByte() & 0xFF) != 0x0);
                this.reader.readByte();
                n.setAuthor(this.getContext().stringTable.readString(this.reader.readShort()));
                n.setDate(DateTimeUtils.decodeDate(this.reader.readInt()));
                for (int i = 0; i < 9; ++i) {
                    n.getLevelStarts()[i] = (byte)this.reader.readByte();
                }
                for (int j = 0; j < 9; ++j) {
                    n.getLevelFlags()[j] = (this.reader.readByte() & 0xFF);
                }
                this.reader.readShort();
                for (int idPlain = 0; idPlain < 9; ++idPlain) {
                    n.getLevelOffsets()[idPlain] = this.reader.readInt();
                }
                n.setNumberFormat(RowMath.readNumberFormat(this.reader, arg1Length - 64));
                break;
            }
            default: {
                // Sprms mapped directly to a short-valued property.
                final SprmIdMap sprmIdMap = ParagraphSprmApplier.sprmIdMap;
                final int id = sprmId;
                final int value2 = sprmIdMap.get(id);
                boolean isSpraId = false;
                if (value2 != Integer.MIN_VALUE) {
                    isSpraId = true;
                    this.properties.set(value2, (int)this.reader.readShort());
                }
                // Id 0 is not logged, but it still returns false like any other unknown id.
                if (!isSpraId && sprmId != 0) {
                    this.logWarning("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", sprmId);
                }
                return isSpraId;
            }
        }
        return true;
    }

    /**
     * Values of 31680 or more are logged and dropped, leaving any existing value in place.
     * Negative values pass through unchanged.
     */
    private void setIndent(final int fontCode, final int value) {
        if (value < 31680) {
            this.properties.set(fontCode, value);
        }
        else {
            this.logWarning("Invalid indent value {0} read, ignore.", value);
        }
    }

    /**
     * Adds a signed short delta to the current value, or to the default when none is set, and
     * clamps the result at 0. For example, a current value of 360 with a delta of -720 is stored
     * as 0.
     */
    private void applyRelativeValue(final int id) throws Exception {
        final short unitId = this.reader.readShort();
        final int prevValue = (Integer)this.properties.getValueOrDefault(id);
        int value = prevValue + unitId;
        if (value < 0) {
            value = 0;
        }
        this.properties.set(id, value);
    }

    static {
        // Built once per class load. Each of the five entries routes a modifier id to a property
        // key that receives a signed short operand.
        ParagraphSprmApplier.sprmIdMap = new SprmIdMap();
        ParagraphSprmApplier.sprmIdMap.put(17496, 1205);
        ParagraphSprmApplier.sprmIdMap.put(17497, 1225);
        ParagraphSprmApplier.sprmIdMap.put(17495, 1175);
        ParagraphSprmApplier.sprmIdMap.put(17494, 1165);
        ParagraphSprmApplier.sprmIdMap.put(17493, 1155);
    }
}
