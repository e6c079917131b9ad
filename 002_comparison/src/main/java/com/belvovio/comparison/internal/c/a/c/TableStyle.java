package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.c.a.c.platform.lang.StringUtils;

/**
 * Represents a custom table style.
 */
public class TableStyle {
  private TableStyleCollection styles;
  private TableStyleElementCollection tableStyleElements;
  private boolean rowStripes = true;
  private boolean columnStripes = true;
  private String name;

  TableStyleCollection getStyles() {
    return styles;
  }

  /**
   * Indicates whether this table style name is already in use in the workbook.
   */
  boolean isNameInUse() {
    // A null or empty name is never reported as in use.
    if (StringUtils.isNullOrEmpty(this.name)) {
      return false;
    }

    // the name matches the collection's default style name
    if (StringUtils.equals(this.getStyles().getDefaultStyleName(), this.name)) {
      return true;
    }

    // Checks the table and pivot table style names on every worksheet. Either list may be null on
    // a sheet.
    for (Worksheet sheet : this.getStyles().worksheets) {
      if (sheet.listObjects != null)
      {
        for (ListObject listObject : sheet.listObjects) {
          if (StringUtils.equals(listObject.getTableStyleName(), this.name)) {
            return true;
          }
        }
      }

      if (sheet.pivotTables != null) {
        for (PivotTable pivotTable : sheet.pivotTables) {
          if (StringUtils.equals(pivotTable.getPivotTableStyleName(), this.name)) {
            return true;
          }
        }
      }
    }

    // check the other custom styles of the workbook
    for (int i = this.getStyles().worksheets.getCustomStyleSettings().getCount() - 1; i >= 0; i--) {
      if (StringUtils.equals(this.getStyles().worksheets.getCustomStyleSettings().get(i).getStyleName(), this.name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Initializes a new instance of the TableStyle class.
   * 
   * @param parent The table style parent collection.
   * @param tableStyleName The table style name.
   */
  TableStyle(TableStyleCollection parent, String tableStyleName) {
    this.name = tableStyleName;
    this.styles = parent;
    this.tableStyleElements = new TableStyleElementCollection(this);
  }

  /**
   * The parent collection is kept, and a fresh element collection owned by this style replaces the
   * old one. This way the copied elements resolve worksheets through this style rather than
   * through the source.
   */
  void copyFrom(TableStyle srcStyle, CopyOptions options) {
    this.name = srcStyle.name;
    this.rowStripes = srcStyle.rowStripes;
    this.columnStripes = srcStyle.columnStripes;
    this.tableStyleElements = new TableStyleElementCollection(this);
    this.tableStyleElements.copyFrom(srcStyle.tableStyleElements, options);
  }

  /**
   *  Table style name.
   */
  public String getName() {
    return name;
  }

  /**
   * Get the table style elements.
   */
  public TableStyleElementCollection getTableStyleElements() {
    return tableStyleElements;
  }

  void setTableStyleElements(TableStyleElementCollection value) {
    this.tableStyleElements = value;
  }

  /**
   * Indicate if the odd row stripes are in the style.
   */
  boolean isRowStripes() {
    return rowStripes;
  }

  void setRowStripes(boolean value) {
    this.rowStripes = value;
  }

  /**
   *  Indicate if the odd column stripes are in the style.
   */
  boolean isColumnStripes() {
    return columnStripes;
  }

  void setColumnStripes(boolean value) {
    this.columnStripes = value;
  }

  void addElement(int type, int size, Style style) {
    // The element collection is created lazily in case it was never set or was set to null.
    if (this.tableStyleElements == null) {
      this.tableStyleElements = new TableStyleElementCollection(this);
    }

    TableStyleElement tableStyleElement = new TableStyleElement(this.tableStyleElements, type);
    tableStyleElement.setSize(size);
    // setElementStyle finds the workbook through the element collection, then this style, then
    // styles. It therefore needs the parent collection given to the constructor.
    tableStyleElement.setElementStyle(style);

    tableStyleElements.addElement(tableStyleElement);
  }
}
