/*
 * Builds a text box shape with font settings bound to its collection's worksheets.
 */
package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents a text box shape.
 */
public class TextBox extends Shape {
  TextBox(ShapeCollection shapes) {
    super(shapes, (byte) (6), shapes);
    fontSettings = new FontSettingCollection(shapes.getWorksheets(), this);
  }
}
