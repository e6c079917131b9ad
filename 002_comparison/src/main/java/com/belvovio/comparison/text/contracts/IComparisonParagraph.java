package com.belvovio.comparison.text.contracts;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Public interface representing the comparison paragraph.
 */
@Deprecated
public interface IComparisonParagraph extends IComparisonTextComponent
{
    /** Gets or sets list of runs the paragraph consist of. */
    @Public
    List<IComparisonRun> getRuns();

    @Public
    void setRuns(List<IComparisonRun> value);
    
    /**
     * Takes plain text rather than an IComparisonRun, so building the run is left to the
     * implementation.
     */
    @Public
    void addRun(String text);
}
