package com.belvovio.comparison.options.style;

import lombok.Getter;
import lombok.Setter;

import java.awt.Color;

/**
 * Style in which inserted, deleted or changed items are marked in the result document. A null
 * color leaves that color unchanged; the separators are written before and after a changed text.
 */
@Setter
@Getter
public class StyleSettings
{
    private Color fontColor;

    private Color highlightColor;

    private Color shapeColor;

    private boolean bold;

    private boolean italic;

    private boolean underline;

    private boolean strikethrough;

    private String startStringSeparator = "";

    private String endStringSeparator = "";
}
