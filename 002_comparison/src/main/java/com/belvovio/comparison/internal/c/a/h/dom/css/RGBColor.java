package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.h.dom.DOMObject;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents the RGB color define.
 **/
@DOMNameAttribute
@DOMObjectAttribute()
public class RGBColor extends DOMObject {
  /**
   * The red channel value.
   */
  private final CSSPrimitiveValue red;

  /**
   * The green channel value.
   */
  private final CSSPrimitiveValue green;

  /**
   * The blue channel value.
   */
  private final CSSPrimitiveValue blue;

  /**
   * Alpha holds a fraction that toNative scales by 255; the colour channels are used as they are.
   */
  private final CSSPrimitiveValue alpha;

  /**
   * Initializes a new instance of the <see cref="RGBColor" /> class.
   *
   * @param alpha the alpha channel value.
   * @param red the red channel value.
   * @param green the green channel value.
   * @param blue the blue channel value.
   */
  public RGBColor(CSSPrimitiveValue alpha, CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue) {
    // Arguments arrive alpha first, the same order Color.fromArgb takes in toNative.
    this.alpha = alpha;
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  /**
   * Gets the red channel value.
   *
   */
  @DOMNameAttribute
  public CSSPrimitiveValue getRed() {
    return this.red;
  }

  /**
   * Gets the green channel value.
   *
   */
  @DOMNameAttribute
  public CSSPrimitiveValue getGreen() {
    return this.green;
  }

  /**
   * Gets the blue channel value.
   *
   */
  @DOMNameAttribute
  public CSSPrimitiveValue getBlue() {
    return this.blue;
  }

  public CSSPrimitiveValue getAlpha() {
    return alpha;
  }

  /**
   * Alpha is scaled by 255 (0.5 gives 127.5 before conversion), but red, green and blue are not
   * scaled, so they must already be on the 0 to 255 range.
   */
  public Color toNative() {
    // 13 is the type code of the float source value
    return Color.fromArgb(
            Operators.castToInt32(Float.valueOf(getAlpha().getFloatValue(1) * 255), 13),
            Operators.castToInt32(Float.valueOf(getRed().getFloatValue(1)), 13),
            Operators.castToInt32(Float.valueOf(getGreen().getFloatValue(1)), 13),
            Operators.castToInt32(Float.valueOf(getBlue().getFloatValue(1)), 13));
  }
}
