/*
 * A visual element whose left and top padding can be read and set, as ImageElement and PaddedBlock
 * do.
 */
package com.belvovio.comparison.internal.document.render;

/**
 * Represents information about paddings
 */
public interface PaddedElement extends VisualElement {

    float getPaddingLeft();

    void setPaddingLeft(float value);

    float getPaddingTop();

    void setPaddingTop(float value);
}
