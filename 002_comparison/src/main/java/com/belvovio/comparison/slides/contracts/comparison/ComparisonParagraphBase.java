/*
 * Abstract contract for a paragraph made of portions, with settable text, a ParagraphStyle and
 * comparison with another paragraph. ComparisonTextFrame.loadParagraphs wraps each paragraph of
 * its frame in a ComparisonParagraph.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

import java.util.List;

@Deprecated
public abstract class ComparisonParagraphBase extends ComparisonPresentationComponentBase
{
    /**
     * Subclasses implement only this n-typed list; the concrete getPortions below builds its List
     * result by calling n.e on this value each time it is called.
     */
    public abstract n<ComparisonPortionBase> getPortionList();

    @Public
    public List<ComparisonPortionBase> getPortions()
    {
        return n.e(this.getPortionList());
    }

    @Override
    @Public
    public abstract String getText();

    @Public
    public abstract com.belvovio.comparison.slides.contracts.styles.ParagraphStyle getStyle();

    @Public
    public abstract void setStyle(com.belvovio.comparison.slides.contracts.styles.ParagraphStyle value);

    @Public
    public abstract void setText(String text);

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonParagraphBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;
}
