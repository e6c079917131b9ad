/*
 * Page range built from explicit values or from image save options. Leaving out the count gives
 * Integer.MAX_VALUE, and leaving out both gives start 0.
 */
package com.belvovio.comparison.internal.document.render;

class OptionsPageRange extends PageRange2 {

  public static OptionsPageRange fromOptions(ImageSaveOptions options) {
    return new OptionsPageRange(options.getPageIndex(), options.getPageCount());
  }

  public OptionsPageRange(int start, int count) {
    setStart(start);
    setCount(count);
  }

  public OptionsPageRange(int start) {
      this(start, Integer.MAX_VALUE);
  }

  public OptionsPageRange() {
      this(0);
  }
}
