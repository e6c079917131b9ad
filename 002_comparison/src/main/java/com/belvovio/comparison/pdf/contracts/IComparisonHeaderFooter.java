/*
 * Contract for a page header or footer, which ComparisonPageBase stores one of each: its
 * paragraphs plus the change data inherited from IComparisonComponent.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

@Deprecated
public interface IComparisonHeaderFooter extends IComparisonComponent {
    /**
     * The header or footer paragraphs
     */
    @Public
    List<IComparisonParagraph> getParagraphs();

    @Public
    void setParagraphs(List<IComparisonParagraph> paragraphs);
}
