/*
 * Mutable color state that ColorHelper fills and applyColorState reads; colorSpaceType chooses
 * which field is used, and a new instance starts as rgb 0, 0, 0.
 */
package com.belvovio.comparison.internal.layout;

final class ColorSpaceState {
  // 1 = rgb, 2 = cmyk, 0 = gray, 7 = pattern
  int colorSpaceType;

  FillStyle rgbValues;

  CmykColor cmykValues;

  float grayValue;

  com.belvovio.comparison.internal.model.document.PatternValue pattern;

  ColorSpaceState() {
    rgbValues = new FillStyle();
    cmykValues = new CmykColor();
    grayValue = 0;
    colorSpaceType = 1;
    FillStyle fillStyle = new FillStyle();
    fillStyle.red = 0;
    fillStyle.green = 0;
    fillStyle.blue = 0;
    fillStyle.copyTo(rgbValues);
  }

  final void copyRgbFrom(FillStyle source) {
    source.copyTo(rgbValues);
  }
}
