package com.belvovio.comparison.internal.fields2;

/**
 * The text body of a shape: body properties, the useSpRect flag and the text content. Both object
 * members are created on first get, so the getters never return null.
 */
final class ShapeTextBody implements Cloneable{
  private TextNode2 textContent;

  /**
   * Gives the copy its own copies of body properties and text content. The flag comes across with
   * the shallow clone, and null members stay null.
   */
  ShapeTextBody copy() {
    ShapeTextBody copy = (ShapeTextBody) this.memberwiseClone();
    if (this.bodyProperties != null) {
        copy.bodyProperties = this.bodyProperties.copy();
    }

    if (this.textContent != null) {
        copy.textContent = this.textContent.copy();
    }

    return (ShapeTextBody) copy;
  }

  /**
   * The destination where this text body should be placed.
   */
  Shape2 getBodyProperties() {
    if(bodyProperties == null)
    {
      this.bodyProperties = new Shape2();
    }
    return this.bodyProperties;
  }

  void setBodyProperties(Shape2 value) {
    this.bodyProperties = value;
  }

  private Shape2 bodyProperties;

  /**
   * True if the transform in the body should be ignored, and the shape's geometry bounds should be used instead.
   */
  boolean isUseSpRect() {
    return useSpRect;
  }
  void setUseSpRect(boolean value) {
    this.useSpRect = value;
  }

  private boolean useSpRect;
  /**
   * The actual content of the text body.
   */
  TextNode2 getTextContent() {
    if(textContent == null)
    {
      this.textContent = new TextNode2();
    }
    return this.textContent;
  }

  void setTextContent(TextNode2 value) {
    this.textContent = value;
  }

  /**
   * The class implements Cloneable, so Object.clone does not throw here. The catch only satisfies
   * the checked exception.
   */
  private Object memberwiseClone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
