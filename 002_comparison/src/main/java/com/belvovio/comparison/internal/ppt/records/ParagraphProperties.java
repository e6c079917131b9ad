package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.text.TextBuilder;
import com.belvovio.comparison.internal.formats.slides.ppt.util.EnumUtil;

/**
 * Paragraph properties. Each getter returns null unless its flag bit is set, whatever value is
 * stored.
 */
public class ParagraphProperties extends FlagProperties implements Visitable {
  private short reserved1;
  private short reserved2;
  private short reserved3;
  private short reserved4;

  /**
   * Initializes a new instance of ParagraphProperties.
   */
  public ParagraphProperties() {
    // All reserved fields start at -1.
    setReserved1((short) -1);
    setReserved2((short) -1);
    setReserved3((short) -1);
    setReserved4((short) -1);
  }

  /**
   * Gets the value of keepTogether element.
   */
  public byte getKeepTogether() {
    return getValue(0x1);
  }

  /**
   * Sets the value of keepTogether element.
   */
  public void setKeepTogether(byte value) {
    setValue(0x1, value);
  }

  /**
   * Gets the value of keepNext element.
   */
  public byte getKeepNext() {
    return getValue(0x2);
  }

  /**
   * Sets the value of keepNext element.
   */
  public void setKeepNext(byte value) {
    setValue(0x2, value);
  }

  /**
   * Gets the value of pageBreakBefore element.
   */
  public byte getPageBreakBefore() {
    return getValue(0x4);
  }

  /**
   * Sets the value of pageBreakBefore element.
   */
  public void setPageBreakBefore(byte value) {
    setValue(0x4, value);
  }

  /**
   * Gets the value of inTable element.
   */
  public byte getInTable() {
    return getValue(0x8);
  }

  /**
   * Sets the value of inTable element.
   */
  public void setInTable(byte value) {
    setValue(0x8, value);
  }

  /**
   * Gets the line spacing of paragraph.
   */
  public Short getLineSpacing() {
    if (has(0x80)) {
      return lineSpacing;
    } else {
      return null;
    }
  }

  /**
   * Sets the line spacing of paragraph.
   */
  public void setLineSpacing(Short value) {
    // A null value keeps the stored field. The presence flag follows EnumUtil.hasShortValue.
    if (value != null) {
      lineSpacing = value;
    }

    setFlag(0x80, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the spacingBefore paragraph element.
   */
  public Integer getSpacingBefore() {
    if (has(0x10)) {
      return spacingBefore;
    } else {
      return null;
    }
  }

  /**
   * Sets the spacingBefore paragraph element.
   */
  public void setSpacingBefore(Integer value) {
    if (value != null) {
      // Narrowed to short. For example, 70000 is stored as 4464.
      spacingBefore = value.shortValue();
    }

    setFlag(0x10, EnumUtil.hasIntValue(value));
  }

  /**
   * Gets a spacingAfter element of paragraph.
   */
  public Short getSpacingAfter() {
    if (has(0x40)) {
      return spacingAfter;
    } else {
      return null;
    }
  }

  /**
   * Sets a spacingAfter element of paragraph.
   */
  public void setSpacingAfter(Short value) {
    if (value != null) {
      spacingAfter = value;
    }

    setFlag(0x40, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the tab stop array.
   */
  public EmptyRecord getTabs() {
    if (has(0x20)) {
      return tabs;
    } else {
      return null;
    }
  }

  /**
   * Sets the tab stop array.
   */
  public void setTabs(EmptyRecord value) {
    // A null value is stored as well, and it clears the flag.
    tabs = value;
    setFlag(0x20, value != null);
  }

  /**
   * Gets the paragraph property of indent left.
   */
  public Integer getIndentLeft() {
    if (has(0x800)) {
      return indentLeft;
    } else {
      return null;
    }
  }

  /**
   * Sets the paragraph property of indent left.
   */
  public void setIndentLeft(Integer value) {
    if (value != null) {
      indentLeft = value;
    }

    setFlag(0x800, EnumUtil.hasIntValue(value));
  }

  /**
   * Gets the indentation of the text from right.
   */
  public Short getIndentRight() {
    if (has(0x1000)) {
      return indentRight;
    } else {
      return null;
    }
  }

  /**
   * Sets the indentation of the text from right.
   */
  public void setIndentRight(Short value) {
    if (value != null) {
      indentRight = value;
    }

    setFlag(0x1000, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the indentation of 1st line in the paragraph.
   */
  public Short getIndentFirst() {
    if (has(0x2000)) {
      return indentFirst;
    } else {
      return null;
    }
  }

  /**
   * Sets the indentation of 1st line in the paragraph.
   */
  public void setIndentFirst(Short value) {
    if (value != null) {
      indentFirst = value;
    }

    setFlag(0x2000, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the hanging indentation.
   */
  public Short getIndentHanging() {
    if (has(0x4000)) {
      return indentHanging;
    } else {
      return null;
    }
  }

  /**
   * Sets the hanging indentation.
   */
  public void setIndentHanging(Short value) {
    if (value != null) {
      indentHanging = value;
    }

    setFlag(0x4000, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the paragraph alignment.
   */
  public Short getAlignment() {
    if (has(0x100)) {
      return alignment;
    } else {
      return null;
    }
  }

  /**
   * Sets the paragraph alignment.
   */
  public void setAlignment(Short value) {
    if (value != null) {
      alignment = value;
    }

    setFlag(0x100, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the lineHeight element of paragraph.
   */
  public Short getLineHeight() {
    if (has(0x400)) {
      return lineHeight;
    } else {
      return null;
    }
  }

  /**
   * Sets the lineHeight element of paragraph.
   */
  public void setLineHeight(Short value) {
    if (value != null) {
      lineHeight = value;
    }

    setFlag(0x400, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets Outline level (1-9) of text paragraph.
   */
  public Short getOutlineLevel() {
    if (has(0x8000)) {
      return outlineLevel;
    } else {
      return null;
    }
  }

  /**
   * Sets Outline level (1-9) of text paragraph.
   */
  public void setOutlineLevel(Short value) {
    if (value != null) {
      outlineLevel = value;
    }

    setFlag(0x8000, EnumUtil.hasShortValue(value));
  }

  /**
   * Gets the textDropCap element of paragraph.
   */
  public TabStopList getDropCap() {
    if (has(0x100000)) {
      return dropCap;
    } else {
      return null;
    }
  }

  /**
   * Sets the textDropCap element of paragraph.
   */
  public void setDropCap(TabStopList value) {
    dropCap = value;
    setFlag(0x100000, value != null);
  }

  /**
   * Gets the numbering element of text paragraph.
   */
  public Integer getNumbering() {
    if (has(0x10000)) {
      return numbering;
    } else {
      return null;
    }
  }

  /**
   * Sets the numbering element of text paragraph.
   */
  public void setNumbering(Integer value) {
    if (value != null) {
      // Narrowed to short, like spacingBefore.
      numbering = value.shortValue();
    }

    setFlag(0x10000, EnumUtil.hasIntValue(value));
  }

  /**
   * Gets the value of disableAutoSpace element of paragraph.
   */
  public byte getAutoSpace() {
    // Read through getFlagValue rather than getValue, which backs keepTogether's 0x1.
    return getFlagValue(0x1);
  }

  /**
   * Sets the value of disableAutoSpace element of paragraph.
   */
  public void setAutoSpace(byte value) {
    setFlagValue(0x1, value);
  }

  /**
   * Gets the value of noWrap element of paragraph.
   */
  public byte getNoWrap() {
    return getFlagValue(0x2);
  }

  /**
   * Sets the value of noWrap element of paragraph.
   */
  public void setNoWrap(byte value) {
    setFlagValue(0x2, value);
  }

  /**
   * Gets the value of overflow element of paragraph.
   */
  public byte getCollapse() {
    return getFlagValue(0x4);
  }

  /**
   * Sets the value of overflow element of paragraph.
   */
  public void setCollapse(byte value) {
    setFlagValue(0x4, value);
  }

  /**
   * Gets text shading of paragraph text.
   */
  public Integer getShading() {
    if (has(0x200000)) {
      return shading;
    } else {
      return null;
    }
  }

  /**
   * Sets text shading of paragraph text.
   */
  public void setShading(Integer value) {
    if (value != null) {
      // Narrowed to short, like spacingBefore.
      shading = (short)(value.intValue());
    }

    setFlag(0x200000, EnumUtil.hasIntValue(value));
  }

  @Override
  public void merge(FlagProperties paragraphProperties) {
    // After the base merge, a keepTogether or keepNext of 0 is reset to -1 unless the other side
    // holds 1.
    super.merge(paragraphProperties);
    if (paragraphProperties instanceof ParagraphProperties) {
      ParagraphProperties s = (ParagraphProperties) paragraphProperties;

      if (getKeepTogether() == 0 && s.getKeepTogether() != 1) {
        setKeepTogether((byte) -1);
      }

      if (getKeepNext() == 0 && s.getKeepNext() != 1) {
        setKeepNext((byte) -1);
      }
    }
  }

  /**
   * Gets a string that represents parent paragraph property.
   */
  @Override
  public String toString() {
    TextBuilder sb = new TextBuilder();
    sb.append("TextPFException");
    sb.appendLine(super.toString());
    return sb.toString();
  }

  /**
   * Allocates a replica of a separate message representing paragraph property.
   */
  public ParagraphProperties copy() {
    // Built through inheritFrom on a fresh instance, so the reserved fields start at -1.
    ParagraphProperties paragraphProperties = new ParagraphProperties();
    paragraphProperties.inheritFrom(this);
    return paragraphProperties;
  }

  /**
   * Reserved. Only valid when the value of instance is zero(0x0) and must be ignored.
   */
  @Deprecated
  public void setReserved1(short value) {
    reserved1 = value;
  }

  /**
   * Word-processing hint to and annotation track. Only valid when the value of instance is zero(0x0) and must be ignored.
   */
  @Deprecated
  public void setReserved2(short value) {
    reserved2 = value;
  }

  /**
   * RestartNumberingListLevel. Only valid when the value of instance is zero(0x0) and must be ignored.
   */
  @Deprecated
  public void setReserved3(short value) {
    reserved3 = value;
  }

  /**
   * Word-processing hint to an annotation track. Only valid when the value of instance is zero(0x0) and must be ignored.
   */
  @Deprecated
  public void setReserved4(short value) {
    reserved4 = value;
  }

  /**
   * Same result as copy().
   */
  @Override
  public Object cloneT() {
    return copy();
  }
}
