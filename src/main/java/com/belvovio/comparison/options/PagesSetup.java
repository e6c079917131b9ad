package com.belvovio.comparison.options;

/**
 * Defines pages for comparison
 */
public class PagesSetup
{

    /**
     * Gets or sets first page for comparison.
     */
    private Integer startPage;

    /**
     * Gets or sets last page for comparison.
     */
    private Integer endPage;

    /**
     * Gets the first page for comparison.
     *
     * @return The first page for comparison.
     */
    public Integer getStartPage()
    {
        return startPage;
    }

    /**
     * Sets the first page for comparison.
     *
     * @param startPage The first page for comparison to set.
     */
    public void setStartPage(Integer startPage)
    {
        // Stored as given. Null is allowed, and nothing compares it with endPage, so a start after
        // the end is not rejected here.
        this.startPage = startPage;
    }

    /**
     * Gets the last page for comparison.
     *
     * @return The last page for comparison.
     */
    public Integer getEndPage()
    {
        return endPage;
    }

    /**
     * Sets the last page for comparison.
     *
     * @param endPage The last page for comparison to set.
     */
    public void setEndPage(Integer endPage)
    {
        // Same as startPage: null is accepted and the range is not checked against the start.
        this.endPage = endPage;
    }
}
