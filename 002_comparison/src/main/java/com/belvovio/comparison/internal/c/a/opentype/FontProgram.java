/*
 * Font descriptor whose name comes from a header entry rather than from FontDescriptor. It carries
 * two maps, one for glyph tables and one for glyph names. The nested entry classes are value
 * holders exposing only getters. GlyphResolver reads a BytesEntry header and ShortBlockEntry glyph
 * tables from it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontHeaderOp;

public class FontProgram extends FontDescriptor {
  private SetFontHeaderOp glyphTables;
  private SetFontHeaderOp glyphNames;
  private NamedEntry header;

  public FontProgram() 
  {
	  // The base descriptor is built with 0 and no token; this class supplies its data through its
	  // own maps instead.
	  super(0, (ParseToken) null);
    glyphTables = new SetFontHeaderOp();
    glyphNames = new SetFontHeaderOp();
  }

  @Override
  public String getName() {
    // The result is the header entry's name, so it depends on whatever header this program holds.
    return getHeader().getName();
  }

  /**
   * Keyed by glyph index; GlyphResolver casts each value to ShortBlockEntry and wraps its data.
   */
  final SetFontHeaderOp getGlyphTables() {
    return glyphTables;
  }

  final SetFontHeaderOp getGlyphNames() {
    return glyphNames;
  }

  /**
   * GlyphResolver casts this entry to BytesEntry and uses its bytes as the shared char-string
   * data.
   */
  final NamedEntry getHeader() {
    return header;
  }

  /**
   * Base for entries that carry raw bytes along with a separate length value.
   */
  public abstract static class BinaryEntry {
    private byte[] data;
    private int length;

    public final byte[] getData() {
      return data;
    }

    public final int getLength() {
      return length;
    }
  }

  public static class BytesEntry extends NamedEntry {
    private byte[] bytes;

    final byte[] getBytes() {
      return bytes;
    }

  }

  public abstract static class NamedEntry {
    private String name;
    private float floatValue;

    public final String getName() {
      return name;
    }

    public final float getFloatValue() {
      return floatValue;
    }
  }

  public static class IntEntry extends NamedEntry {
    private int value;

    public final int getValue() {
      return value;
    }
  }

  public static class ShortBlockEntry extends BinaryEntry {
    private short value;

    public final short getValue() {
      return value;
    }
  }

  /**
   * Binary entry that also carries five short values, read through the first to fifth getters.
   */
  public static class FontHeaderTable extends BinaryEntry {
    private short first;
    private short second;
    private short third;
    private short fourth;
    private short fifth;

    public final short getFirst() {
      return first;
    }

    public final short getSecond() {
      return second;
    }

    public final short getThird() {
      return third;
    }

    public final short getFourth() {
      return fourth;
    }

    public final short getFifth() {
      return fifth;
    }
  }
}
