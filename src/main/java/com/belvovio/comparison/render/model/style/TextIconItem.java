package com.belvovio.comparison.render.model.style;

import com.belvovio.comparison.render.model.parts.IconType;

import java.awt.Color;

/**
 * Style of a text annotation: its icon and color.
 */
public interface TextIconItem extends StyleInfo
{
    IconType getAnnotationIcon();

    Color getColor();
}
