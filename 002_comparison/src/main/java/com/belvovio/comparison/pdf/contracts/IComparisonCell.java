package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

public interface IComparisonCell extends IComparisonComponent {

    /**
     * Gets the table cell top border color.
     *
     * @return b.
     */
    @Public
    b getTopBorderColor();

    /**
     * Sets the table cell top border color.
     *
     * @param value b.
     */
    @Public
    void setTopBorderColor(b value);

    /**
     * Gets the table cell bottom border color.
     *
     * @return b.
     */
    @Public
    b getBottomBorderColor();

    /**
     * Sets the table cell bottom border color.
     *
     * @param value b.
     */
    @Public
    void setBottomBorderColor(b value);

    /**
     * Gets the table cell left border color.
     *
     * @return b.
     */
    @Public
    b getLeftBorderColor();

    /**
     * Sets the table cell left border color.
     *
     * @param value b.
     */
    @Public
    void setleftBorderColor(b value);

    /**
     * Gets the table cell right border color.
     *
     * @return b.
     */
    @Public
    b getRightBorderColor();

    /**
     * Sets the table cell right border color.
     *
     * @param value b.
     */
    @Public
    void setRightBorderColor(b value);

    /**
     * Gets the table cell fill color.
     *
     * @return b.
     */
    @Public
    b getCellFillColor();

    /**
     * Sets the table cell fill color.
     *
     * @param value b.
     */
    @Public
    void setCellFillColor(b value);

    /**
     * Returns a list of Object with no narrower element type promised.
     */
    @Public
     List<Object> getText();

    /**
     * Java treats GetText and getText as separate methods because their case differs, so
     * implementations must provide both.
     */
    @Public
     String GetText();

    /**
     * Only the list form has a setter; GetText has none.
     */
    @Public
    void setText(List<Object> value);

    /**
     * Gets the table cell paragraphs.
     *
     * @return System.Collections.Generic.List&lt;IComparisonParagraph&gt;.
     */
    @Public
    List<IComparisonParagraph> getParagraphs();

 	/**
     * Sets the  table cell paragraphs.
     *
     * @param value  System.Collections.Generic.List&lt;IComparisonParagraph&gt;.
     */
    @Public
    void setParagraphs(List<IComparisonParagraph> value);

}
