package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents the element of the custom table style. An element represents one visual characteristic of a table style,
 * such as header row, first row stripe, first column, and so on.
 * 
 */
public class TableStyleElement {
  private TableStyleElementCollection collection;
  private int type;
  private int size = 1;
  private Style elementStyle;
  /**
   * -1 means the element has no Dxfs entry.
   */
  int dxfIndex = -1;

  TableStyleElement(TableStyleElementCollection parent, int type) {
    this.collection = parent;
    this.type = type;
  }

  /**
   * A Dxfs index is reused only within the same WorksheetCollection. Across workbooks, the
   * source's style is added to this workbook's Dxfs instead. elementStyle itself is not copied.
   */
  void copyFrom(TableStyleElement srcElement, CopyOptions options) {
    this.size = srcElement.size;
    this.type = srcElement.type;
    if (srcElement.dxfIndex == -1) {
      this.dxfIndex = srcElement.dxfIndex;
    } else {
      if (this.getWorksheets() == srcElement.getWorksheets()) {
        this.dxfIndex = srcElement.dxfIndex;
      } else {
        this.dxfIndex = this.getWorksheets().getDxfs().add(srcElement.getElementStyle());
      }
    }
  }

  /**
   * Get Worksheets of the table style
   */
  private WorksheetCollection getWorksheets() {
    return this.collection.getTableStyle().getStyles().getWorksheets();
  }

  /**
   * The size (in rows or columns) of the element.
   */
  public int getSize() {
    return size;
  }

  public void setSize(int value) {
    this.size = value;
  }

  /**
   * The table style element type.
   */
  public int getType() {
    return type;
  }

  /**
   * Returns a Style object that represents the style of the element. This is a copy of the style object.
   */
  public Style getElementStyle() {
    // Always returns a new Style, which is empty when neither elementStyle nor a dxf index is set.
    // elementStyle takes precedence over the dxf.
    Style style = new Style(getWorksheets());
    if (elementStyle != null) {
      style.copy(elementStyle);
      return style;
    }
    if (dxfIndex == -1) {
      return style;
    }
    style.copy(getWorksheets().getDxfs().get(dxfIndex));
    return style;
  }

  /**
   * Returns the style of the element without copying it.
   *
   * @return the element style, or null if none is defined.
   */
  Style getResolvedStyle() {
    // Unlike getElementStyle, this returns the stored objects, so edits to the result change the
    // element's style.
    if (elementStyle == null) {
      if (dxfIndex == -1) {
        return null;
      }

      return getWorksheets().getDxfs().get(dxfIndex);
    }

    return elementStyle;
  }

  void setElementStyle(Style style) {
    this.elementStyle = style;
    // Both the style and its Dxfs index are kept. copyFrom carries only dxfIndex.
    this.dxfIndex = getWorksheets().getDxfs().add(style);
  }
}
