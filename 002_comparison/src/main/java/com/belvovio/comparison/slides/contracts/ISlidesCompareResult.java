/*
 * Declares the result returned by each compareWith in these contracts: the compared components, a
 * presentation that can be rebuilt, a structure list and an int save format, on top of
 * ICompareResult. ComparisonTable.compareWith returns a SlidesCompareResult through this type,
 * built from the settings and the list of changes.
 */
package com.belvovio.comparison.slides.contracts;

import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;

import java.util.List;

@Deprecated
public interface ISlidesCompareResult extends ICompareResult
{
    @Public
    List<ComparisonPresentationComponentBase> getComponents();

    @Public
    void setComponents(List<ComparisonPresentationComponentBase> value);

    /**
     * Both this and getStructure are declared to throw a checked Exception, so every caller must
     * handle or rethrow it.
     */
    @Public
    ComparisonPresentationBase getPresentation(boolean setChanges)
        throws Exception;

    @Public
    List<ComparisonPresentationComponentBase> getStructure()
        throws Exception;

    @Public
    int getSaveFormat();

    @Public
    void setSaveFormat(int format);
}
