package com.belvovio.comparison.changes2.nodes;

/**
 * An outline: a box of content placed on a page.
 */
public interface ParagraphNode extends RenderingSettings {

    float getX();

    void setX(float value);

    float getY();

    void setY(float value);

    float getWidth();

    float getHeight();
}
