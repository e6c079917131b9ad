package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.DeepCloneable;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.FontStyleSet;

/**
 * Represents a section of the page.
 */
public final class PageSection implements DeepCloneable
{
    /**
     * Margin settings.
     */
    private Margins leftMargin;
    /**
     * Section paragraphs.
     */
    private Page2 paragraphs = new Page2();
    /**
     * Section headers.
     */
    private Page2 headers = new Page2();
    /**
     * Section footers.
     */
    private Page2 footers = new Page2();
    /**
     * Top margin setting.
     */
    private double topMargin;

    private ParagraphFlowLayout column;

    /**
     * Defines flag to start the page section on the next page or column.
     */
    private boolean flag;

    /**
     * Gets a value indicating whether to start the page section on the next page or column.
     * 
     * @return the value
     */
    boolean isFlag()
    {
        return flag;
    }

    /**
     * Sets a value indicating whether to start the page section on the next page or column.
     * 
     * @param value The value.
     */
    void setFlag(boolean value)
    {
        flag = value;
    }

    /**
     * Defines page left padding.
     */
    private double leftPadding;

    /**
     * Gets the page left padding.
     * 
     * @return the value
     */
    double getLeftPadding()
    {
        return leftPadding;
    }

    /**
     * Sets the page left padding.
     * 
     * @param value The value.
     */
    void setLeftPadding(double value)
    {
        leftPadding = value;
    }

    double getTopMargin()
    {
        return topMargin;
    }

    void setTopMargin(double value)
    {
        topMargin = value;
    }

    /**
     * Defines page right margin.
     */
    private double rightMargin;

    /**
     * Gets the page right margin.
     * 
     * @return the value
     */
    double getRightMargin()
    {
        return rightMargin;
    }

    /**
     * Sets the page right margin.
     * 
     * @param value The value.
     */
    void setRightMargin(double value)
    {
        rightMargin = value;
    }

    /**
     * Gets the header collection.
     * 
     * @return the value
     */
    Page2 getHeaders()
    {
        return headers;
    }

    /**
     * Gets the footer collection.
     * 
     * @return the value
     */
    Page2 getFooters()
    {
        return footers;
    }

    /**
     * Sets the footer collection.
     * 
     * @param value The value.
     */
    void setFooters(Page2 value)
    {
        footers = value;
    }

    /**
     * Defines page bottom margin.
     */
    private double bottomMargin;

    /**
     * Gets the page bottom margin.
     * 
     * @return the value
     */
    double getBottomMargin()
    {
        return bottomMargin;
    }

    /**
     * Sets the page bottom margin.
     * 
     * @param value The value.
     */
    void setBottomMargin(double value)
    {
        bottomMargin = value;
    }

    Page2 getHeadersOrFooters(boolean isFooter)
    {
        // Only the headers or footers are cloned. The section paragraphs are appended as the same
        // objects, and this section's own collections are left unchanged.
        Page2 result =
            (isFooter) ? (CssUtils.cast(getFooters().deepClone(), Page2.class))
                : (CssUtils.cast(getHeaders().deepClone(), Page2.class));
        for (ParagraphProperties p : (Iterable<ParagraphProperties>) getParagraphs())
        {
            result.add(p);
        }
        return result;
    }

    /**
     * Gets paragraphs of section.
     * 
     * @return the value
     */
    public Page2 getParagraphs()
    {
        // A null paragraph collection is recreated empty, so callers never receive null.
        if (paragraphs == null)
        {
            paragraphs = new Page2();
        }
        return paragraphs;
    }

    /**
     * Gets the default margins.
     * 
     * @return the value
     */
    static Margins createDefaultMargins()
    {
        // Left and right default to 90. All other sides keep the Margins defaults.
        Margins margins = new Margins();
        margins.setLeft(90.0);
        margins.setRight(90.0);
        return margins;
    }

    /**
     * Gets the margins.
     * 
     * @return the value
     */
    public Margins getLeftMargin()
    {
        // The whole Margins object is created lazily with the defaults on first read.
        if (leftMargin == null)
        {
            leftMargin = createDefaultMargins();
        }
        return leftMargin;
    }

    public void setLeftMargin(Margins value)
    {
        leftMargin = value;
    }

    ParagraphFlowLayout getColumn()
    {
        return column;
    }

    void setColumn(ParagraphFlowLayout dummyLayout)
    {
        column = dummyLayout;
    }

    @Override
    public Object deepClone()
    {
        // The clone carries the margins, paragraphs, headers, footers, top, right and bottom margins
        // and flag. Other fields keep the defaults of a new section.
        PageSection newSec = new PageSection();
        // A null margin stays null, so the clone also gets default margins lazily.
        if (leftMargin != null)
        {
            newSec.setLeftMargin(CssUtils.cast(leftMargin.deepClone(), Margins.class));
        }
        // Annotation paragraphs are cloned, while other paragraph types are shared between the two
        // sections.
        for (ParagraphProperties p : (Iterable<ParagraphProperties>) getParagraphs())
        {
            if (p instanceof Annotation)
            {
                newSec.getParagraphs().add(CssUtils.cast(CssUtils.cast(p, Annotation.class).deepClone(), Annotation.class));
            }
            else
            {
                newSec.getParagraphs().add(p);
            }
        }
        for (ParagraphProperties p : (Iterable<ParagraphProperties>) headers)
        {
            if (CssUtils.isInstance(p, Annotation.class))
            {
                newSec.headers.add(CssUtils.cast(CssUtils.cast(p, Annotation.class).deepClone(), Annotation.class));
            }
            else
            {
                newSec.headers.add(p);
            }
        }
        for (ParagraphProperties p : (Iterable<ParagraphProperties>) footers)
        {
            if (CssUtils.isInstance(p, Annotation.class))
            {
                newSec.footers.add(CssUtils.cast(CssUtils.cast(p, Annotation.class).deepClone(), Annotation.class));
            }
            else
            {
                newSec.footers.add(p);
            }
        }
        newSec.topMargin = getTopMargin();
        newSec.rightMargin = rightMargin;
        newSec.bottomMargin = bottomMargin;
        newSec.setFlag(flag);
        return newSec;
    }
    private final static FontStyleSet marginName = new FontStyleSet("Margin");
}
