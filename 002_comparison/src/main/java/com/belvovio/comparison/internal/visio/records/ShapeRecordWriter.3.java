/*
 * Serializes property bundles into fixed-layout binary records, one static builder per record
 * kind, with header type codes 164, 163, 183, 189, 190, 188 and 192 matching the hex in the
 * section comments. Most builders first gather variable-length chunks: cell formula references
 * through a collect helper that calls collectStyleRefs once per cell, and, for some kinds,
 * compiled formulas from FormulaCompiler.compile. They then add the chunk lengths to a fixed
 * prefix size, build the RecordHeader from that size, fill the prefix at fixed offsets, append the
 * chunks after it and attach a zero 4-byte trailer. The build*Flags helpers give one bit per cell,
 * which starts set and is cleared when collectStyleUfesFlag returns true for that cell's formula.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.diagram.visio.records.common.io.ByteConverter;

import java.util.ArrayList;

/**
 * Stateless holder of static builders; each call returns a new RecordBuilder, and the methods
 * share no mutable state, so they can be called in any order.
 */
class ShapeRecordWriter {

  // ---- Type codes ----

  private static int[] typeCodes = { 0xD7, 0x89, 0x8A, 0x8B, 0x8C, 0x8D, 0x8F, 0x90, 0xA5, 0xA6, 0xC1, 0xC3, 0x9B, 0x98, 0x9C, 0x87 };

  // ---- Shape record (0xA4) ----

  static RecordBuilder buildShapeRecord(Shape shape, ShapeProps props,
      int recID, short streamLevel, FormulaCompiler2 compiler) throws Exception {
    // Record size must be known before the header is built, so both chunk lists are gathered first
    // and the buffer is sized as 45 fixed bytes plus their combined length.
    RecordBuilder result = new RecordBuilder();

    // References for cells 0–5, 8–13, 16–19 and 25–28, appended in ascending cell-index order.
    ArrayList ufes = collectShapeUfes(compiler, props);

    // Compiled free-standing formulas; any exception from either collection step propagates before
    // a header exists.
    ArrayList extraChunks = FormulaCompiler.compile(props.formulas);

    int size = 45;
    size += totalLength(ufes);
    size += totalLength(extraChunks);

    // Header arguments in every builder follow the pattern (recID, size, type code, 0,
    // streamLevel, 85); here type 164 is 0xA4.
    RecordHeader header = new RecordHeader(recID, size, 164, 0, streamLevel, (short) 85);
    result.setHeader(header);

    // Bytes not written below, such as 7–11 and the gap between the color and offset 40, stay zero
    // because a new Java array is zero-filled.
    byte[] data = new byte[size];
    data[0] = packBulletFlags(props);
    data[1] = (byte) props.getCell8().getValue();
    data[2] = (byte) props.getCell9().getValue();
    data[3] = (byte) props.getCell10().getValue();
    // Cells 11 and 12 are cast through int before narrowing to byte, unlike the neighbouring
    // cells.
    data[4] = (byte) (int) props.getCell11().getValue();
    data[5] = (byte) (int) props.getCell12().getValue();
    data[6] = (byte) props.getCell13().getValue();

    // The same -3 value is written again at offset 20; only its 4-byte encoding from ByteConverter
    // lands in the buffer.
    byte[] propIndex = ByteConverter.fromInt(-3); // 0xFFFFFFFD
    System.arraycopy(propIndex, 0, data, 12, 4);

    data[16] = packTabFlags(props);
    data[17] = (byte) props.getCalendar().getValue();
    byte[] langID = ByteConverter.fromShort((short) props.getLangID().getValue());
    System.arraycopy(langID, 0, data, 18, 2);
    byte[] lang2 = ByteConverter.fromInt(-3);
    System.arraycopy(lang2, 0, data, 20, 4);

    int pos = 24;
    // The color bytes start at 24 and their count comes from ColorEncoder.encode; offset 40 is
    // written after the copy.
    byte[] color = ColorEncoder.encode(props.getCell28().getValue());
    System.arraycopy(color, 0, data, pos, color.length);
    // Each record kind places a constant 1 right before its flag bytes, as at 40 here, 20 in the
    // style record and 0x89 in the extended record.
    data[40] = 1;

    // Four flag bytes cover the cell groups 0–5, 8–13, 17–19 and Calendar/LangID/Cell28 in that
    // order.
    data[41] = buildShapeFlags1(props);
    data[42] = buildShapeFlags2(props);
    data[43] = buildShapeFlags3(props);
    data[44] = buildShapeFlags4(props);

    // Compiled formulas come first, then the cell references
    pos = 45;
    // The returned position is used as the start of the reference chunks, so the two lists sit
    // back to back after the 45-byte prefix.
    pos = writeChunks(data, pos, extraChunks);
    writeChunks(data, pos, ufes);

    result.setData(data);
    // All builders end with a fresh 4-byte zero trailer that is not counted in size.
    result.setTrailer(new byte[4]);
    return result;
  }

  /**
   * Starts with bits 0–5 set (0b111111 = 63) and clears bit i for cell i; for example, if only
   * cells 0 and 2 report true, the result is 0b111010 = 58.
   */
  private static byte buildShapeFlags1(ShapeProps props) {
    byte flags = 0b111111;
    boolean f0 = collectStyleUfesFlag(props.getCell0().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(props.getCell1().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(props.getCell2().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(props.getCell3().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(props.getCell4().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(props.getCell5().getUfe().getFormula());

    // The compound &= narrows the int result back to byte implicitly, so no explicit cast is
    // needed.
    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    return flags;
  }

  /**
   * Same scheme for cells 8–13 mapped onto bits 0–5, with bits 6 and 7 always zero.
   */
  private static byte buildShapeFlags2(ShapeProps props) {
    byte flags = 0b111111;
    boolean f0 = collectStyleUfesFlag(props.getCell8().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(props.getCell9().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(props.getCell10().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(props.getCell11().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(props.getCell12().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(props.getCell13().getUfe().getFormula());

    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    return flags;
  }

  /**
   * Initial mask 0b1110 leaves bit 0 clear; cells 17, 18 and 19 map to bits 1, 2 and 3, so if all
   * three report true the result is 0.
   */
  private static byte buildShapeFlags3(ShapeProps props) {
    byte flags = 0b1110;
    boolean f1 = collectStyleUfesFlag(props.getCell17().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(props.getCell18().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(props.getCell19().getUfe().getFormula());

    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    return flags;
  }

  /**
   * Initial mask 0b10110 has only bits 1, 2 and 4 set; Calendar maps to bit 1, LangID to bit 2 and
   * Cell28 to bit 4, while bits 0 and 3 are always zero.
   */
  private static byte buildShapeFlags4(ShapeProps props) {
    byte flags = 0b10110;
    boolean f1 = collectStyleUfesFlag(props.getCalendar().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(props.getLangID().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(props.getCell28().getUfe().getFormula());

    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f4) flags &= ~(1 << 4);
    return flags;
  }

  /**
   * The list is created here and handed to collectStyleRefs for every cell, so the chunk order in
   * the record follows this call order.
   */
  private static ArrayList collectShapeUfes(FormulaCompiler2 compiler, ShapeProps props) throws Exception {
    ArrayList refs = new ArrayList();
    collectStyleRefs(compiler, refs, props.getCell0().getUfe().getFormula(), 0);
    collectStyleRefs(compiler, refs, props.getCell1().getUfe().getFormula(), 1);
    collectStyleRefs(compiler, refs, props.getCell2().getUfe().getFormula(), 2);
    collectStyleRefs(compiler, refs, props.getCell3().getUfe().getFormula(), 3);
    collectStyleRefs(compiler, refs, props.getCell4().getUfe().getFormula(), 4);
    collectStyleRefs(compiler, refs, props.getCell5().getUfe().getFormula(), 5);
    collectStyleRefs(compiler, refs, props.getCell8().getUfe().getFormula(), 8);
    collectStyleRefs(compiler, refs, props.getCell9().getUfe().getFormula(), 9);
    collectStyleRefs(compiler, refs, props.getCell10().getUfe().getFormula(), 10);
    collectStyleRefs(compiler, refs, props.getCell11().getUfe().getFormula(), 11);
    collectStyleRefs(compiler, refs, props.getCell12().getUfe().getFormula(), 12);
    collectStyleRefs(compiler, refs, props.getCell13().getUfe().getFormula(), 13);
    collectStyleRefs(compiler, refs, props.getCell16().getUfe().getFormula(), 16);
    collectStyleRefs(compiler, refs, props.getCell17().getUfe().getFormula(), 17);
    collectStyleRefs(compiler, refs, props.getCell18().getUfe().getFormula(), 18);
    collectStyleRefs(compiler, refs, props.getCell19().getUfe().getFormula(), 19);
    // Calendar and LangID are passed as cell indices 25 and 26, which places them between 19 and
    // 27 in the sequence.
    collectStyleRefs(compiler, refs, props.getCalendar().getUfe().getFormula(), 25);
    collectStyleRefs(compiler, refs, props.getLangID().getUfe().getFormula(), 26);
    collectStyleRefs(compiler, refs, props.getCell27().getUfe().getFormula(), 27);
    collectStyleRefs(compiler, refs, props.getCell28().getUfe().getFormula(), 28);
    return refs;
  }

  // ---- Text record (0xA3) ----

  static RecordBuilder buildTextRecord(TextProps record,
      int recID, short streamLevel) throws Exception {
    // Text records collect no references; their variable part is the compiled formulas plus up to
    // two encoded strings.
    RecordBuilder result = new RecordBuilder();

    ArrayList extraChunks = FormulaCompiler.compile(record.formulas);

    // Fixed prefix of 30 bytes; each string adds its encoded length only when present.
    int size = 30;
    byte[] text1 = null;
    // A null or empty value produces no encoded bytes, leaves text1 null and adds nothing to size.
    if (record.getCell0().getValue() != null && record.getCell0().getValue().length() > 0) {
      text1 = encodeString(record.getCell0().getValue(), 0);
      size += text1.length;
    }
    byte[] text2 = null;
    if (record.getCell1().getValue() != null && record.getCell1().getValue().length() > 0) {
      text2 = encodeString(record.getCell1().getValue(), 1);
      size += text2.length;
    }
    size += totalLength(extraChunks);

    RecordHeader header = new RecordHeader(recID, size, 163, 0, streamLevel, (short) 85);
    result.setHeader(header);

    byte[] data = new byte[size];
    // String cells get slots at offsets 0 and 4, written through writeStringValue whether or not
    // the text is present.
    writeStringValue(data, 0, record.getCell0());
    writeStringValue(data, 4, record.getCell1());

    // Offsets 8 and 12 both receive the 4-byte encoding of -2.
    byte[] propIndex = ByteConverter.fromInt(-2);
    System.arraycopy(propIndex, 0, data, 8, 4);

    byte[] secondIndex = ByteConverter.fromInt(-2);
    System.arraycopy(secondIndex, 0, data, 12, 4);

    // Byte 29 starts as 0x03, with bit 0 for the first text and bit 1 for the second; a present
    // text clears its bit, so only text1 gives 0x02 and both give 0x00.
    data[28] = 1;
    data[29] = (byte) 0x03;

    int pos = 30;
    // Compiled formulas take the first variable bytes at 30, and the strings follow in order.
    pos = writeChunks(data, pos, extraChunks);

    // The string is copied at the current position and the cursor moves past it, so text2 lands
    // directly after text1, or after the formulas when text1 is absent.
    if (text1 != null) {
      System.arraycopy(text1, 0, data, pos, text1.length);
      pos += text1.length;
      data[29] &= ~(1 << 0);
    }

    if (text2 != null) {
      System.arraycopy(text2, 0, data, pos, text2.length);
      pos += text2.length;
      data[29] &= ~(1 << 1);
    }

    result.setData(data);
    result.setTrailer(new byte[4]);
    return result;
  }

  // ---- Format record (0xB7) ----

  static RecordBuilder buildFormatRecord(FormatProps props,
      int recID, short streamLevel, FormulaCompiler2 compiler) throws Exception {
    RecordBuilder result = new RecordBuilder();

    // The format record has no compiled formulas; its variable part is only the references for
    // cells 0, 1 and 4–11.
    ArrayList ufes = collectFormatUfes(compiler, props);

    // 79 fixed bytes plus the reference chunks, which are written from offset 79.
    int size = 79;
    size += totalLength(ufes);

    RecordHeader header = new RecordHeader(recID, size, 183, 0, streamLevel, (short) 85);
    result.setHeader(header);

    byte[] data = new byte[size];
    // Cells 2 and 3 are neither written nor referenced in this record.
    data[0] = (byte) props.getCell0().getValue();
    data[1] = (byte) props.getCell1().getValue();

    // Each length cell gets its unit from the cell's formula holder, its value and a last argument
    // of 64; the slot offsets 21, 30, 41, 50, 59 and 68 step by 9.
    writeLengthCell(data, 21, props.getCell4().getUfe().getUnit(), props.getCell4().getValue(), 64);
    writeLengthCell(data, 30, props.getCell5().getUfe().getUnit(), props.getCell5().getValue(), 64);

    data[38] = (byte) props.getCell6().getValue();
    data[39] = (byte) props.getCell7().getValue();

    writeLengthCell(data, 41, props.getCell8().getUfe().getUnit(), props.getCell8().getValue(), 64);
    writeLengthCell(data, 50, props.getCell9().getUfe().getUnit(), props.getCell9().getValue(), 64);
    writeLengthCell(data, 59, props.getCell10().getUfe().getUnit(), props.getCell10().getValue(), 64);
    writeLengthCell(data, 68, props.getCell11().getUfe().getUnit(), props.getCell11().getValue(), 64);

    // Offset 76 holds the constant 1; no flag bytes follow it in this record kind.
    data[76] = 1;
    int pos = 79;
    writeChunks(data, pos, ufes);

    result.setData(data);
    result.setTrailer(new byte[4]);
    return result;
  }

  private static ArrayList collectFormatUfes(FormulaCompiler2 compiler, FormatProps props) throws Exception {
    ArrayList refs = new ArrayList();
    collectStyleRefs(compiler, refs, props.getCell0().getUfe().getFormula(), 0);
    collectStyleRefs(compiler, refs, props.getCell1().getUfe().getFormula(), 1);
    collectStyleRefs(compiler, refs, props.getCell4().getUfe().getFormula(), 4);
    collectStyleRefs(compiler, refs, props.getCell5().getUfe().getFormula(), 5);
    collectStyleRefs(compiler, refs, props.getCell6().getUfe().getFormula(), 6);
    collectStyleRefs(compiler, refs, props.getCell7().getUfe().getFormula(), 7);
    collectStyleRefs(compiler, refs, props.getCell8().getUfe().getFormula(), 8);
    collectStyleRefs(compiler, refs, props.getCell9().getUfe().getFormula(), 9);
    collectStyleRefs(compiler, refs, props.getCell10().getUfe().getFormula(), 10);
    collectStyleRefs(compiler, refs, props.getCell11().getUfe().getFormula(), 11);
    return refs;
  }

  // ---- Bounds record (0xBD) ----

  static RecordBuilder buildBoundsRecord(BoundsProps props,
      int recID, short streamLevel, FormulaCompiler2 compiler) throws Exception {
    RecordBuilder result = new RecordBuilder();

    // References for cells 0–6, one per cell in ascending order.
    ArrayList ufes = collectBoundsUfes(compiler, props);

    int size = 45;
    size += totalLength(ufes);

    RecordHeader header = new RecordHeader(recID, size, 189, 0, streamLevel, (short) 85);
    result.setHeader(header);

    byte[] data = new byte[size];
    int pos = 0;
    // Color bytes start at offset 0, and the scaled values begin at offset 8.
    byte[] color = ColorEncoder.encode(props.getCell0().getValue());
    System.arraycopy(color, 0, data, pos, color.length);

    // Each value is multiplied by 10000, truncated to int and then narrowed to a 16-bit short; for
    // example, 0.25 gives 2500, while 4.0 gives 40000, which wraps to -25536 in the cast.
    byte[] left = ByteConverter.fromShort((short) (int) (props.getCell1().getValue() * 10000.0));
    System.arraycopy(left, 0, data, 8, 2);

    byte[] top = ByteConverter.fromShort((short) (int) (props.getCell2().getValue() * 10000.0));
    System.arraycopy(top, 0, data, 10, 2);

    byte[] right = ByteConverter.fromShort((short) (int) (props.getCell3().getValue() * 10000.0));
    System.arraycopy(right, 0, data, 12, 2);

    byte[] bottom = ByteConverter.fromShort((short) (int) (props.getCell4().getValue() * 10000.0));
    System.arraycopy(bottom, 0, data, 14, 2);

    byte[] rot = ByteConverter.fromShort((short) (int) (props.getCell5().getValue() * 10000.0));
    System.arraycopy(rot, 0, data, 16, 2);

    byte[] ColorTransparency = ByteConverter.fromShort((short) (int) (props.getCell6().getValue() * 10000.0));
    System.arraycopy(ColorTransparency, 0, data, 18, 2);

    // Constant 1 at offset 40, then one flag byte whose bits 0–6 map to cells 0–6.
    data[40] = 1;
    data[41] = buildBoundsFlags(props);

    pos = 45;
    // Only reference chunks follow the prefix, so the return value of writeChunks is not needed.
    writeChunks(data, pos, ufes);

    result.setData(data);
    result.setTrailer(new byte[4]);
    return result;
  }

  /**
   * Starts with bits 0–6 set (127) and clears bit i for cell i; bit 7 is always zero.
   */
  private static byte buildBoundsFlags(BoundsProps props) {
    byte flags = 0b1111111;
    boolean f0 = collectStyleUfesFlag(props.getCell0().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(props.getCell1().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(props.getCell2().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(props.getCell3().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(props.getCell4().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(props.getCell5().getUfe().getFormula());
    boolean f6 = collectStyleUfesFlag(props.getCell6().getUfe().getFormula());

    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    if (f6) flags &= ~(1 << 6);
    return flags;
  }

  /**
   * The index passed for each cell equals the bit it has in buildBoundsFlags.
   */
  private static ArrayList collectBoundsUfes(FormulaCompiler2 compiler, BoundsProps props) throws Exception {
    ArrayList refs = new ArrayList();
    collectStyleRefs(compiler, refs, props.getCell0().getUfe().getFormula(), 0);
    collectStyleRefs(compiler, refs, props.getCell1().getUfe().getFormula(), 1);
    collectStyleRefs(compiler, refs, props.getCell2().getUfe().getFormula(), 2);
    collectStyleRefs(compiler, refs, props.getCell3().getUfe().getFormula(), 3);
    collectStyleRefs(compiler, refs, props.getCell4().getUfe().getFormula(), 4);
    collectStyleRefs(compiler, refs, props.getCell5().getUfe().getFormula(), 5);
    collectStyleRefs(compiler, refs, props.getCell6().getUfe().getFormula(), 6);
    return refs;
  }

  // ---- Style record (0xBE) ----

  static RecordBuilder buildStyleRecord(StyleProps props,
      int recID, short streamLevel, FormulaCompiler2 compiler) throws Exception {
    RecordBuilder result = new RecordBuilder();

    // References are gathered before the compiled formulas, but the formulas are written first.
    ArrayList ufes = collectStyleUfes(compiler, props);
    ArrayList extraChunks = FormulaCompiler.compile(props.formulas);

    // 25 fixed bytes; variable chunks begin at offset 25.
    int size = 25;
    size += totalLength(ufes);
    size += totalLength(extraChunks);

    RecordHeader header = new RecordHeader(recID, size, 190, 0, streamLevel, (short) 85);
    result.setHeader(header);

    byte[] data = new byte[size];
    data[0] = (byte) props.getCell0().getValue();
    data[1] = (byte) props.getCell1().getValue();
    // Byte 2 is packed from the props by packBorderFlags; bytes 3–19 stay zero.
    data[2] = packBorderFlags(props);
    data[20] = 1;
    data[21] = buildStyleFlags(props);

    int pos = 25;
    // The position after the compiled formulas is where the reference chunks begin.
    pos = writeChunks(data, pos, extraChunks);
    writeChunks(data, pos, ufes);

    result.setData(data);
    result.setTrailer(new byte[4]);
    return result;
  }

  private static byte buildStyleFlags(StyleProps props) {
    byte flags = 0b111111;
    boolean f0 = collectStyleUfesFlag(props.getCell0().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(props.getCell1().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(props.getCell2().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(props.getCell3().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(props.getCell4().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(props.getCell5().getUfe().getFormula());

    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    return flags;
  }

  private static ArrayList collectStyleUfes(FormulaCompiler2 compiler, StyleProps props) throws Exception {
    ArrayList refs = new ArrayList();
    collectStyleRefs(compiler, refs, props.getCell0().getUfe().getFormula(), 0);
    collectStyleRefs(compiler, refs, props.getCell1().getUfe().getFormula(), 1);
    collectStyleRefs(compiler, refs, props.getCell2().getUfe().getFormula(), 2);
    collectStyleRefs(compiler, refs, props.getCell3().getUfe().getFormula(), 3);
    collectStyleRefs(compiler, refs, props.getCell4().getUfe().getFormula(), 4);
    collectStyleRefs(compiler, refs, props.getCell5().getUfe().getFormula(), 5);
    return refs;
  }

  // ---- Header record (0xBC) ----

  static RecordBuilder buildHeaderRecord(HeaderProps header, int recID,
      short streamLevel) {
    // Header records have a fixed 43-byte body with no chunks, so no compiler is needed and
    // nothing is thrown.
    RecordBuilder result = new RecordBuilder();

    int size = 43;
    RecordHeader hdrRecord = new RecordHeader(recID, size, 188, 0, streamLevel, (short) 85);
    result.setHeader(hdrRecord);

    byte[] data = new byte[size];
    data[0] = (byte) header.getCellAt0().getValue();
    data[1] = buildStyleFlags2(header);
    // Offset 4 is left zero; the 4-byte integer from cellAt5 goes at 5–8.
    writeBooleanCell(data, 2, header.getCellAt2().getValue());
    data[3] = (byte) header.getCellAt3().getValue();

    byte[] eventDropAction = ByteConverter.fromInt(header.getCellAt5().getValue());
    System.arraycopy(eventDropAction, 0, data, 5, 4);

    // Bytes 38–41 get fixed constants, and bytes 9–37 and 42 stay zero.
    data[38] = 1;
    data[39] = (byte) 0xFF;
    data[40] = 0x06;
    data[41] = 0x08;

    result.setData(data);
    result.setTrailer(new byte[4]);
    return result;
  }

  // ---- Extended record (0xC0) ----

  static RecordBuilder buildExtendedRecord(SpecBundle spec,
      int recID, short streamLevel, FormulaCompiler2 compiler) throws Exception {
    RecordBuilder result = new RecordBuilder();

    // References for the spec cells come from collectSpecRefs, and size is 144 fixed bytes plus
    // their total length.
    ArrayList ufes = collectSpecRefs(compiler, spec);

    int size = 144;
    size += totalLength(ufes);

    RecordHeader header = new RecordHeader(recID, size, 192, 0, streamLevel, (short) 85);
    result.setHeader(header);

    byte[] data = new byte[size];
    // Byte 0 is packed from the spec; bytes 1–8 hold cells 8–15, with cell 11 written through
    // writeBooleanCell.
    data[0] = packParagraphFlags(spec);
    data[1] = (byte) spec.getCell8().getValue();
    data[2] = (byte) spec.getCell9().getValue();
    data[3] = (byte) spec.getCell10().getValue();
    writeBooleanCell(data, 4, spec.getCell11().getValue());
    data[5] = (byte) spec.getCell12().getValue();
    data[6] = (byte) spec.getCell13().getValue();
    data[7] = (byte) spec.getCell14().getValue();
    data[8] = (byte) spec.getCell15().getValue();

    // Eight length cells at offsets 10 through 73 in steps of 9, each with last argument 0x40 (64,
    // the same as in the format record).
    writeLengthCell(data, 10, spec.getCell16().getUfe().getUnit(), spec.getCell16().getValue(), 0x40);
    writeLengthCell(data, 19, spec.getCell17().getUfe().getUnit(), spec.getCell17().getValue(), 0x40);
    writeLengthCell(data, 28, spec.getCell18().getUfe().getUnit(), spec.getCell18().getValue(), 0x40);
    writeLengthCell(data, 37, spec.getCell19().getUfe().getUnit(), spec.getCell19().getValue(), 0x40);
    writeLengthCell(data, 46, spec.getCell20().getUfe().getUnit(), spec.getCell20().getValue(), 0x40);
    writeLengthCell(data, 55, spec.getCell21().getUfe().getUnit(), spec.getCell21().getValue(), 0x40);
    writeLengthCell(data, 64, spec.getCell22().getUfe().getUnit(), spec.getCell22().getValue(), 0x40);
    writeLengthCell(data, 73, spec.getCell23().getUfe().getUnit(), spec.getCell23().getValue(), 0x40);

    // Two doubles at 0x51 and 0x59 (81 and 89) for cells 24 and 25; bytes 0x61–0x65 then hold
    // cells 26–30.
    writeDouble(data, 0x51, spec.getCell24().getValue());
    writeDouble(data, 0x59, spec.getCell25().getValue());

    data[0x61] = (byte) spec.getCell26().getValue();
    data[0x62] = (byte) spec.getCell27().getValue();
    data[0x63] = (byte) spec.getCell28().getValue();
    data[0x64] = (byte) spec.getCell29().getValue();
    writeBooleanCell(data, 0x65, spec.getCell30().getValue());

    // Constant 1 at 0x89, followed by four flag bytes for cell groups 0–4, 8–15, 16–23 and 24–30.
    data[0x89] = 1;
    data[0x8A] = buildExtendedFlags1(spec);
    data[0x8B] = buildExtendedFlags2(spec);
    data[0x8C] = buildExtendedFlags3(spec);
    data[0x8D] = buildExtendedFlags4(spec);

    // Chunks start at 0x90, which equals the fixed size of 144, so the prefix ends exactly where
    // the references begin.
    int pos = 0x90;
    writeChunks(data, pos, ufes);

    result.setData(data);
    result.setTrailer(new byte[4]);
    return result;
  }

  /**
   * Bits 0–4 map to cells 0–4; the local names f1–f5 are one higher than the bits they clear.
   */
  private static byte buildExtendedFlags1(SpecBundle spec) {
    byte flags = 0b11111;
    boolean f1 = collectStyleUfesFlag(spec.getCell0().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(spec.getCell1().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(spec.getCell2().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(spec.getCell3().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(spec.getCell4().getUfe().getFormula());

    if (f1) flags &= ~(1 << 0);
    if (f2) flags &= ~(1 << 1);
    if (f3) flags &= ~(1 << 2);
    if (f4) flags &= ~(1 << 3);
    if (f5) flags &= ~(1 << 4);
    return flags;
  }

  /**
   * A full byte: bits 0–7 map to cells 8–15, and the initial mask needs the cast because
   * 0b11111111 (255) does not fit a signed byte.
   */
  private static byte buildExtendedFlags2(SpecBundle spec) {
    byte flags = (byte) 0b11111111;
    boolean f0 = collectStyleUfesFlag(spec.getCell8().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(spec.getCell9().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(spec.getCell10().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(spec.getCell11().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(spec.getCell12().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(spec.getCell13().getUfe().getFormula());
    boolean f6 = collectStyleUfesFlag(spec.getCell14().getUfe().getFormula());
    boolean f7 = collectStyleUfesFlag(spec.getCell15().getUfe().getFormula());

    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    if (f6) flags &= ~(1 << 6);
    if (f7) flags &= ~(1 << 7);
    return flags;
  }

  /**
   * Same full-byte scheme for cells 16–23, matching the eight length cells in the record body.
   */
  private static byte buildExtendedFlags3(SpecBundle spec) {
    byte flags = (byte) 0b11111111;
    boolean f0 = collectStyleUfesFlag(spec.getCell16().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(spec.getCell17().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(spec.getCell18().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(spec.getCell19().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(spec.getCell20().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(spec.getCell21().getUfe().getFormula());
    boolean f6 = collectStyleUfesFlag(spec.getCell22().getUfe().getFormula());
    boolean f7 = collectStyleUfesFlag(spec.getCell23().getUfe().getFormula());

    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    if (f6) flags &= ~(1 << 6);
    if (f7) flags &= ~(1 << 7);
    return flags;
  }

  /**
   * Bits 0–6 map to cells 24–30, starting from 127, so bit 7 is always zero.
   */
  private static byte buildExtendedFlags4(SpecBundle spec) {
    byte flags = 0b1111111;
    boolean f0 = collectStyleUfesFlag(spec.getCell24().getUfe().getFormula());
    boolean f1 = collectStyleUfesFlag(spec.getCell25().getUfe().getFormula());
    boolean f2 = collectStyleUfesFlag(spec.getCell26().getUfe().getFormula());
    boolean f3 = collectStyleUfesFlag(spec.getCell27().getUfe().getFormula());
    boolean f4 = collectStyleUfesFlag(spec.getCell28().getUfe().getFormula());
    boolean f5 = collectStyleUfesFlag(spec.getCell29().getUfe().getFormula());
    boolean f6 = collectStyleUfesFlag(spec.getCell30().getUfe().getFormula());

    if (f0) flags &= ~(1 << 0);
    if (f1) flags &= ~(1 << 1);
    if (f2) flags &= ~(1 << 2);
    if (f3) flags &= ~(1 << 3);
    if (f4) flags &= ~(1 << 4);
    if (f5) flags &= ~(1 << 5);
    if (f6) flags &= ~(1 << 6);
    return flags;
  }
}
