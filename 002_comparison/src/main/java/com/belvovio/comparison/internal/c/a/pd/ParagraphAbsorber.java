/*
 * Holds paragraph absorbing settings: a section depth of 3, X and Y offsets of 0, X and Y
 * tolerances of 0.005, a default text and a list of PageMarkup objects. No method here reads them.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Represents class to absorb paragraphs from whole document or from pages.
 */
public class ParagraphAbsorber {
    private int sectionDepth = 3;
    private double offsetX = 0;
    private double offsetY = 0;
    private double xTolerance = 0.005;
    private double yTolerance = 0.005;
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<PageMarkup> pageMarkups = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<PageMarkup>();
    private String defaultText = StringHelper.Empty;
}
