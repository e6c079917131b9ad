package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.c.a.c.platform.lang.collections.CollectionUtils;

/**
 * Represents a collection of table style element for a custom table style.
 * 
 */
public class TableStyleElementCollection extends CollectionBase {
  private TableStyle tableStyle;

  TableStyle getTableStyle()
  {
	  return tableStyle;
  }
  
  /**
   * Initializes a new instance of the TableStyleElementCollection class.
   */
  TableStyleElementCollection(TableStyle parent) {
    this.tableStyle = parent;
  }

  /**
   * Accesses the table style element in the collection at the specified index.
   *
   * @param index The index of a table style element in the collection.
   *
   * @return A TableStyleElement object.
   */
  @Override
  public TableStyleElement get(int index) {
    return (TableStyleElement) this.InnerList.get(index);
  }

  
  /**
   * Gets the table style element according to the specified element type.
   *
   * @param elementType The table style element type.
   *
   * @return The table style element.
   */
  public TableStyleElement getByTableStyleElementType(int elementType)
  {
      // Returns the first element of the given type, or null when there is none.
      for (int i = 0; i < this.getCount(); i++)
      {
          if (this.get(i).getType() == elementType)
          {
              return this.get(i);
          }
      }

      return null;
  }


  /**
   * Adds a TableStyleElement object to the collection.
   */
  int addElement(TableStyleElement element) {
    CollectionUtils.add(this.InnerList, element);
    // The returned index is the element's position, valid while nothing before it is removed.
    return this.getCount() - 1;
  }

  void copyFrom(TableStyleElementCollection srcCollection, CopyOptions options) {
    TableStyleElement srcElement, destElement;

    // Copies are appended after any existing elements. Each copy is parented to this collection,
    // so its Dxfs lookups use this collection's workbook.
    for (int i = 0; i < srcCollection.getCount(); i++) {
      srcElement = srcCollection.get(i);
      destElement = new TableStyleElement(this, srcElement.getType());
      destElement.copyFrom(srcElement, options);

      CollectionUtils.add(this.InnerList, destElement);
    }
  }
}
