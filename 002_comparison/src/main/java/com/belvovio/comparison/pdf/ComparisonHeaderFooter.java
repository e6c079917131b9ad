package com.belvovio.comparison.pdf;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.IComparisonHeaderFooter;
import com.belvovio.comparison.pdf.contracts.IComparisonParagraph;

import java.util.List;

/**
 * Represents document header or footer and contains information about this element
 */
@Deprecated
public class ComparisonHeaderFooter implements IComparisonHeaderFooter {
    /**
     * After construction this is never null, because the constructor substitutes an empty list for
     * null.
     */
    private n<IComparisonParagraph> paragraphs = new n<IComparisonParagraph>();

    /**
     * Stays 0 until setTypeChanged is called.
     */
    private int typeChanged;
    private ComparisonRectangleBase rectangle;

    /**
     * Stays 0 until setPageNumber is called.
     */
    private int pageNumber;
    /**
     * Stays null until set. The array is stored as given.
     */
    private StyleChangeInfo[] styleChangeInfo;

    /**
     * Creates instance of ComparisonHeaderFooter
     * 
     * @param paragraphs List of paragraphs
     */
    @Public
    public ComparisonHeaderFooter(List<IComparisonParagraph> paragraphs) {
        // Converts the public List to the internal list type and delegates to the internal
        // constructor.
        this(n.p(paragraphs));
    }

    ComparisonHeaderFooter(n<IComparisonParagraph> paragraphs) {
        // A null argument becomes an empty list, so later reads start from an empty list instead
        // of null.
        if (paragraphs != null) {
            setParagraphList(paragraphs);
        }
        else {
            setParagraphList(new n<IComparisonParagraph>());
        }
    }

    /**
     * Gets list of paragraphs
     * 
     * @return List of paragraphs
     */
    @Override
    @Public
    public List<IComparisonParagraph> getParagraphs() {
        // Converts the internal list to the public List type on every call.
        return n.e(getParagraphList());
    }

    n<IComparisonParagraph> getParagraphList() {
        return paragraphs;
    }
    
    /**
     * Sets list of paragraphs
     * 
     * @param paragraphs List of paragraphs
     */
    @Override
    @Public
    public void setParagraphs(List<IComparisonParagraph> paragraphs) {
        // Unlike the constructor, this replaces the list without substituting an empty list for
        // null.
        setParagraphList(n.p(paragraphs));
    }
    
    void setParagraphList(n<IComparisonParagraph> paragraphs) {
        this.paragraphs = paragraphs;
    }
    
    /**
     * Gets change which was done during comparison.
     * 
     * @return ComparisonHeaderFooter change type
     */
    @Override
    @Public
    public int getTypeChanged() {
        return typeChanged;
    }

    /**
     * Sets change which was done during comparison.
     * 
     * @param value ComparisonHeaderFooter change type
     */
    @Override
    @Public
    public void setTypeChanged(int value) {
        typeChanged = value;
    }
    
    
    /**
     * Gets item rectangle.
     * 
     * @return Item rectangle
     */
    @Override
    @Public
    public ComparisonRectangleBase getRectangle() {
        return rectangle;
    }

    /**
     * Sets item rectangle.
     * 
     * @param value Item rectangle
     */
    @Override
    @Public
    public void setRectangle(ComparisonRectangleBase value) {
        rectangle = value;
    }
    
    /**
     * Gets number of page which contains this item.
     * 
     * @return number of page which contains this item.
     */
    @Override
    @Public
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Sets number of page which contains this item.
     * 
     * @param value number of page which contains this item.
     */
    @Override
    @Public
    public void setPageNumber(int value) {
        pageNumber = value;
    }
    
    /**
     * Gets style change info.
     * 
     * @return Style change info
     */
    @Override
    @Public
    public StyleChangeInfo[] getStyleChangeInfo() {
        return styleChangeInfo;
    }

    /**
     * Sets style change info.
     * 
     * @param value Style change info
     */
    @Override
    @Public
    public void setStyleChangeInfo(StyleChangeInfo[] value) {
        styleChangeInfo = value;
    }
}
