/*
 * Converts document colors (Color2) into canvas color calls, and parses color text into Color2.
 * applyColor is the entry point: it maps the document's type codes (2 rgb, 0 cmyk, 1 gray, 4
 * pattern) onto a ColorSpaceState with its own codes through applyColorSpaceFields.
 * applyColorState then turns that state into a color space name and four float operands for
 * Canvas.setColorValues. Byte components in 0..255 become floats in 0..1 by dividing by 255.
 * parseColor and parseColorInto read the same text grammar, and the remaining methods compare
 * colors or copy them between styles.
 */
package com.belvovio.comparison.internal.layout;

public final class ColorHelper {
  /**
   * Culture passed to every keyword comparison in parseColorInto and parseColor; it is created
   * once and shared by both parsers.
   */
  private static com.belvovio.comparison.internal.external.lib.pdf.engine.globalization.Culture emptyText = new com.belvovio.comparison.internal.external.lib.pdf.engine.globalization.Culture("");

  // Color space codes of the state: 1 = rgb, 2 = cmyk, 0 = gray, 7 = pattern.
  static void applyColorState(Canvas canvas, final ColorSpaceState state, String stringType, boolean nonStroking) {
    String colorspace;
    float[] operands;
    if (state.colorSpaceType == 1) {

      colorspace = "rgb";
      operands = new float[] { state.rgbValues.red, state.rgbValues.green, state.rgbValues.blue, 0 };
    }

    else if (state.colorSpaceType == 2) {

      colorspace = "cmyk";
      operands = new float[] { state.cmykValues.cyan, state.cmykValues.magenta, state.cmykValues.yellow, state.cmykValues.black };
    }

    else if (state.colorSpaceType == 0) {

      colorspace = "gray";
      operands = new float[] { state.grayValue, 0, 0, 0 };
    }

    else if (state.colorSpaceType == 7) {
      colorspace = "pattern";
      operands = new float[] {
          state.pattern.value,
          0,
          0,
          0,
      };
    } else {
      // Any code other than 1, 2, 0 or 7 throws here, before the canvas is called.
      throw new IllegalStateException("Unsurported colorspace.");
    }

    canvas.setColorValues(stringType, colorspace, operands);
  }

  /**
   * Returns the color's components as floats in 0..1, with a length that follows its space: 3 for
   * rgb (type 2), 4 for cmyk (type 0), 1 for gray (type 1). Each component is masked with 0xFF to
   * read it as 0..255 and then divided by 255, so 255 gives 1.0 and 51 gives 0.2.
   */
  public static float[] toComponents(com.belvovio.comparison.internal.document.Color2 color) {
    float[] result;
    if (color.getColorSpaceType() == 2) {
      result = new float[] {
          ((color.rgb.getRed()) & 0xFF) / 255f,
          ((color.rgb.getGreen()) & 0xFF) / 255f,
          ((color.rgb.getBlue()) & 0xFF) / 255f
      };
    } else if (color.getColorSpaceType() == 0) {
      result = new float[] {
          ((color.getCmyk().getC()) & 0xFF) / 255f,
          ((color.getCmyk().getM()) & 0xFF) / 255f,
          ((color.getCmyk().getY()) & 0xFF) / 255f,
          ((color.getCmyk().getK()) & 0xFF) / 255f
      };
    } else if (color.getColorSpaceType() == 1) {
      result = new float[] {
          ((color.getGray().grayValue) & 0xFF) / 255f
      };
    } else {
      // Pattern colors (type 4) and any other code have no component list here and throw.
      throw new IllegalStateException("Unsurported colorspace.");
    }

    return result;
  }

  /**
   * Sets a document color on the canvas; a null color returns without touching the canvas.
   */
  public static void applyColor(Canvas canvas, com.belvovio.comparison.internal.document.Color2 color, String stringType) {
    if (color == null) {
      return;
    }

    // Every type except 4 goes straight through the code translation; only type 4 takes the
    // pattern path below.
    if (color.getColorSpaceType() != 4) {
      applyColorSpaceFields(canvas, color, stringType, false);
      return;
    }

    // Pattern color: a non-pattern base color is applied first.
    ColorSpaceState state = new ColorSpaceState();
    // 7 is the state's pattern code, the one applyColorState matches for the "pattern" name.
    state.colorSpaceType = 7;

    state.pattern =
        color.getPattern();

    // Only a PatternSpace carries a base color; any other pattern value goes directly to the
    // pattern call at the end.
    if (state.pattern != null
        && state.pattern instanceof com.belvovio.comparison.internal.model.document.PatternSpace) {

      com.belvovio.comparison.internal.document.Color2 baseColor =
          ((com.belvovio.comparison.internal.model.document.PatternSpace) state.pattern).getBaseColor();
      // A base color of type 4 is skipped because applyColorSpaceFields has no case for it and
      // would leave the state at its rgb 0, 0, 0 default.
      if (baseColor != null
          && baseColor.getColorSpaceType() != 4) {

        applyColorSpaceFields(canvas, baseColor, stringType, true);
        canvas.restoreState();
      }
    }

    // The pattern itself is applied in every case, whether or not a base color was applied before
    // it.
    applyColorState(canvas, state, stringType, false);
  }

  /**
   * Translates the document code into the state code (2 to 1 rgb, 0 to 2 cmyk, 1 to 0 gray) and
   * scales each masked byte to 0..1; for example rgb components 255, 128, 0 become 1.0, about
   * 0.502 and 0.0. A code with no case here leaves the constructor's rgb 0, 0, 0 in place.
   */
  private static void applyColorSpaceFields(Canvas canvas, com.belvovio.comparison.internal.document.Color2 color, String stringType, boolean nonStroking) {
    ColorSpaceState state = new ColorSpaceState();
    switch (color.getColorSpaceType()) {
      case 2: {
        state.colorSpaceType = 1;
        FillStyle rgbValues = new FillStyle();
        rgbValues.red = (float) ((color.rgb.getRed()) & 0xFF) / 255f;
        rgbValues.green = (float) ((color.rgb.getGreen()) & 0xFF) / 255f;
        rgbValues.blue = (float) ((color.rgb.getBlue()) & 0xFF) / 255f;
        state.copyRgbFrom(rgbValues.copy());
        break;
      }

      case 0: {
        state.colorSpaceType = 2;
        CmykColor cmykValues = new CmykColor();
        cmykValues.cyan = (float) ((color.getCmyk().getC()) & 0xFF) / 255f;
        cmykValues.magenta = (float) ((color.getCmyk().getM()) & 0xFF) / 255f;
        cmykValues.yellow = (float) ((color.getCmyk().getY()) & 0xFF) / 255f;
        cmykValues.black = (float) ((color.getCmyk().getK()) & 0xFF) / 255f;
        cmykValues.copy().copyTo(state.cmykValues);
        break;
      }

      case 1: {
        state.colorSpaceType = 0;
        state.grayValue = (float) ((color.getGray().grayValue) & 0xFF) / 255f;
        break;
      }
    }

    applyColorState(canvas, state, stringType, nonStroking);
  }

  /**
   * Parses color text into an existing Color2, replacing its type code and value. Text with more
   * than one space-separated token must be a keyword form, "rgb R G B", "cmyk C M Y K" or "gray
   * G", with each number between 0 and 255; a single token is either "#RRGGBB" or a color name.
   */
  static void parseColorInto(com.belvovio.comparison.internal.document.Color2 output, String value) {
    // The token count decides the form: "rgb 255 0 0" splits into four tokens, "#FF0000" stays as
    // one.
    String[] components = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.splitAny(value, new char[] { '\u0020' });
    // The range checks below parse each number with this fixed en-US culture.
    com.belvovio.comparison.internal.external.lib.pdf.engine.globalization.CultureInfo culture = new com.belvovio.comparison.internal.external.lib.pdf.engine.globalization.Culture(
        "en-US", false).getCultureInfo();
    if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() > 1) {
      if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.compare(components[0], "rgb", true, emptyText) == 0) {
        // The keyword counts as a token, so rgb needs 4 tokens, cmyk 5 and gray 2; "rgb 1 2"
        // throws with the whole input in the message.
        if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() != 4) {
          throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
        }

        // The text forms set the document codes: 2 for rgb, 0 for cmyk, 1 for gray.
        output.setColorSpaceType(2);
        // Each number is first read as a float only to check it lies in 0..255, then read again as
        // a byte to store; "rgb 300 0 0" throws at this check before any byte is parsed.
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[1], culture), value);
        byte r = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[1]);
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[2], culture), value);
        byte g = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[2]);
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[3], culture), value);
        // The 0xFF masks hand each stored byte to fromRgb as an unsigned 0..255 int.
        output.setValue(com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromRgb(r & 0xFF, g & 0xFF,
            com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[3]) & 0xFF).copy());
      } else if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.compare(components[0], "cmyk", true, emptyText) == 0) {
        if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() != 5) {
          throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
        }

        output.setColorSpaceType(0);
        // A new CmykSpace becomes the value before the four setters below write C, M, Y and K into
        // it through getCmyk.
        output.setValue(new com.belvovio.comparison.internal.model.document.CmykSpace());
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[1], culture), value);
        output.getCmyk().setC(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[1]));
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[2], culture), value);
        output.getCmyk().setM(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[2]));
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[3], culture), value);
        output.getCmyk().setY(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[3]));
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[4], culture), value);
        output.getCmyk().setK(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[4]));
      }

      else if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.compare(components[0], "gray", true, emptyText) == 0) {
        if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() != 2) {
          throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
        }

        output.setColorSpaceType(1);
        // As with cmyk, a new GrayColor becomes the value before getGray receives the parsed
        // component.
        output.setValue(new com.belvovio.comparison.internal.model.document.GrayColor());
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[1], culture), value);
        output.getGray().setGrayValue(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[1]));
      } else {
        // Several tokens with an unknown keyword, such as "hsl 1 2 3", are rejected with the full
        // input in the message.
        throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
      }
    } else {
      // The hex form needs exactly seven characters starting with '#'; a shorter form such as
      // "#F00" falls through to the name lookup below.
      if (value.length() == 7
          && com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.startsWith(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.substring(value, 0,
          1), "#")) {
        // Each channel is two hex digits at offsets 1, 3 and 5, read in base 16: "#FF8000" gives r
        // 255, g 128, b 0. Hex input gets no 0..255 range check because two hex digits cannot
        // exceed 255.
        int r = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseInt(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang
            .StringUtils.substring(value, 1, 2), 16);
        int g = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseInt(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang
            .StringUtils.substring(value, 3, 2), 16);
        int b = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseInt(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang
            .StringUtils.substring(value, 5, 2), 16);
        output.setColorSpaceType(2);
        output.setValue(com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromRgb(r, g, b)
            .copy());
      }

      else {
        // Any other single token is looked up as a color name; if the lookup yields an unset
        // color, Black is copied in so the stored rgb value is set.
        com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color namedRgb = com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromName(value).copy();
        if (!namedRgb.isSet()) {
          com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromName("Black")
              .copyTo(namedRgb);
        }

        // Hex and named colors are always stored as rgb, type 2.
        output.setColorSpaceType(2);
        output.setValue(namedRgb.copy());
      }
    }

  }

  /**
   * Same grammar and checks as parseColorInto, but builds and returns a new Color2; the text is
   * split with StringUtils.split on a single space character instead of splitAny.
   */
  static com.belvovio.comparison.internal.document.Color2 parseColor(String value) {
    com.belvovio.comparison.internal.document.Color2 output = new com.belvovio.comparison.internal.document.Color2();
    com.belvovio.comparison.internal.external.lib.pdf.engine.globalization.CultureInfo culture = new com.belvovio.comparison.internal.external.lib.pdf.engine.globalization.Culture(
        "en-US", false).getCultureInfo();
    final String[] components = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.split(value, '\u0020');
    // More than one token selects a keyword form; "gray 128" has two tokens, passes the range
    // check and stores 128 as the gray byte.
    if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() > 1) {
      if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.compare(components[0], "rgb", true, emptyText) == 0) {
        if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() != 4) {
          throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
        }

        // Type 2 is set first, then the three validated bytes become the rgb value.
        output.setColorSpaceType(2);
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[1], culture), value);
        byte r = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[1]);
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[2], culture), value);
        byte g = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[2]);
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[3], culture), value);
        output.setValue(com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromRgb(r & 0xFF, g & 0xFF,
            com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[3]) & 0xFF)
            .copy());
      } else if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.compare(components[0], "cmyk", true, emptyText) == 0) {
        if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() != 5) {
          throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
        }

        // The CmykSpace must be installed before the setters below, which reach it through
        // getCmyk.
        output.setColorSpaceType(0);
        output.setValue(new com.belvovio.comparison.internal.model.document.CmykSpace());
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[1], culture), value);
        output.getCmyk().setC(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[1]));
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[2], culture), value);
        output.getCmyk().setM(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[2]));
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[3], culture), value);
        output.getCmyk().setY(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[3]));
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[4], culture), value);
        output.getCmyk().setK(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[4]));
      }

      else if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.compare(components[0], "gray", true, emptyText) == 0) {
        if (com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.ArrayHelper.view(components).length() != 2) {
          throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
        }

        output.setColorSpaceType(1);
        output.setValue(new com.belvovio.comparison.internal.model.document.GrayColor());
        validateComponent((float) com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseFloat(components[1], culture), value);
        output.getGray().setGrayValue(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseByte(components[1]));
      } else {
        throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value:", value }));
      }
    } else {

      // A single token is hex only when it has seven characters and a leading '#'; everything else
      // goes to the name lookup.
      if (value.length() == 7
          && com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.startsWith(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.substring(value, 0,
          1), "#")) {
        int r = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseInt(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang
            .StringUtils.substring(value, 1, 2), 16);
        int g = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseInt(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang
            .StringUtils.substring(value, 3, 2), 16);
        int b = com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.FloatHelper.parseInt(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang
            .StringUtils.substring(value, 5, 2), 16);
        output.setColorSpaceType(2);
        output.setValue(com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromRgb(r, g, b)
            .copy());
      }

      else {
        // If a name yields an unset color, it resolves to Black, so the result is still an rgb
        // color of type 2.
        com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color namedRgb = com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromName(value).copy();
        if (!namedRgb.isSet()) {
          com.belvovio.comparison.internal.external.lib.pdf.engine.drawing.Color.fromName("Black")
              .copyTo(namedRgb);
        }

        output.setColorSpaceType(2);
        output.setValue(namedRgb.copy());
      }
    }

    // Any failed check throws IllegalStateException, so a returned Color2 always has its type code
    // set to 2, 0 or 1.
    return output;
  }

  /**
   * Shared range check for the keyword forms: 0 through 255 inclusive passes, while 255.5 or -1
   * throws with the whole original string in the message.
   */
  private static void validateComponent(float value, String valueString) {
    if (value < 0 || value > 255) {
      throw new IllegalStateException(com.belvovio.comparison.internal.external.lib.pdf.engine.system.lang.StringUtils.join(new String[] { "Invalid color value(color value must between 0 and 255):", valueString }));
    }
  }

  /**
   * Compares two colors while allowing nulls: two nulls are equal, one null is not, and different
   * type codes are unequal. Only codes 2, 0 and 1 go on to compare their components channel by
   * channel.
   */
  static boolean colorsEqual(com.belvovio.comparison.internal.document.Color2 color1, com.belvovio.comparison.internal.document.Color2 color2) {
    if (color1 == null && color2 == null) {
      return true;
    }

    if (color1 == null || color2 == null) {
      return false;
    }

    if (color1.getColorSpaceType() != color2.getColorSpaceType()) {
      return false;
    }

    // Starts true and is combined with each channel test, so the first mismatch makes the rest of
    // the checks irrelevant.
    boolean equals = true;
    if (color1.getColorSpaceType() == 2) {
      equals = equals && color1.rgb.getRed() == color2.rgb.getRed();
      equals = equals && color1.rgb.getGreen() == color2.rgb.getGreen();
      equals = equals && color1.rgb.getBlue() == color2.rgb.getBlue();
    } else if (color1.getColorSpaceType() == 0) {
      equals = equals && color1.getCmyk().getC() == color2.getCmyk().getC();
      equals = equals && color1.getCmyk().getM() == color2.getCmyk().getM();
      equals = equals && color1.getCmyk().getY() == color2.getCmyk().getY();
      equals = equals && color1.getCmyk().getK() == color2.getCmyk().getK();
    } else if (color1.getColorSpaceType() == 1) {
      equals = equals && color1.getGray().grayValue == color2.getGray().grayValue;
    }

    return equals;
  }

  /**
   * Returns a copy of value, or defaultValue itself when value is null; the copy methods below
   * pass the target's current color as the default, so a missing source color keeps the color the
   * target already has.
   */
  private static com.belvovio.comparison.internal.document.Color2 copyOrDefault(com.belvovio.comparison.internal.document.Color2 defaultValue, com.belvovio.comparison.internal.document.Color2 value) {
    return value == null
        ? defaultValue
        : (com.belvovio.comparison.internal.document.Color2) value.copy();
  }

  public static void copyColor(com.belvovio.comparison.internal.document.TextStyle target, com.belvovio.comparison.internal.document.TextStyle source) {
    target.setColor(copyOrDefault(target.getColor(), source.getColor()));
  }

  /**
   * The primary and secondary line colors are copied separately, so a source with only a secondary
   * color leaves the target's primary color as it was.
   */
  public static void copyPrimaryColor(com.belvovio.comparison.internal.document.LineStyle target, com.belvovio.comparison.internal.document.LineStyle source) {
    target.setColor(copyOrDefault(target.getColor(), source.getColor()));
  }

  public static void copySecondaryColor(com.belvovio.comparison.internal.document.LineStyle target, com.belvovio.comparison.internal.document.LineStyle source) {
    target.setSecondaryColor(copyOrDefault(target.getSecondaryColor(), source.getSecondaryColor()));
  }

  /**
   * A null source fill skips the assignment, which leaves the target's fill unchanged.
   */
  public static void copyOptionalColor(com.belvovio.comparison.internal.document.TableCell target, com.belvovio.comparison.internal.document.TableCell source) {
    if (source.getFillColor() != null) {
      target.setFillColor((com.belvovio.comparison.internal.document.Color2) source.getFillColor()
          .copy());
    }
  }

  /**
   * Copies the style's color onto the run only when it does not match DefaultStyles.defaultStyle;
   * a color that matches the default leaves the run's own color untouched.
   */
  public static void setColorIfAbsent(com.belvovio.comparison.internal.document.TextRun text, com.belvovio.comparison.internal.document.TextStyle style) {
    if (!style.getColor().matches(com.belvovio.comparison.internal.document.DefaultStyles.defaultStyle)) {
      // The new Color2 default is used only when the style's color is null.
      com.belvovio.comparison.internal.document.Color2 toApply = copyOrDefault((new com.belvovio.comparison.internal.document.Color2()), style.getColor());
      text.getStyle().setColor(toApply);
    }
  }
}
