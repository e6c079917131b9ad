package com.belvovio.comparison.internal.document.render;

/** A start index and a count of pages. */
class PageRange2 {
  /**
   * Both values are stored unchecked. With the default count, start + count overflows, so
   * consumers compare index - start against count instead.
   */
  private int start;
  private int count;

  /** Creates a range with the given start index and count.
   * @param start the start index of the range
   * @param count the number of pages in the range
   */
  public PageRange2(int start, int count) {
    setStart(start);
    setCount(count);
  }

  /**
   * Count defaults to Integer.MAX_VALUE, meaning through the last page; the no-argument form
   * starts at 0.
   */
  public PageRange2(int start) {
      this(start, Integer.MAX_VALUE);
  }

  public PageRange2() {
      this(0);
  }

  /**
   * Gets the zero-based index of the first page to render.
   *
   * @return the start index of the page range
   */
  public final int getStart() {
    return start;
  }
  
  /**
   * Sets the zero-based index of the first page to render.
   *
   * @param start the start index of the page range
   */
  public final void setStart(int start) {
    this.start = start;
  }
  
  /**
   * Gets the number of pages to be rendered.
   *
   * @return the number of pages to render
   */
  public final int getCount() {
    return count;
  }
  
  /**
   * Sets the number of pages to be rendered.
   *
   * @param count the number of pages to render
   */
  public final void setCount(int count) {
    this.count = count;
  }
}
