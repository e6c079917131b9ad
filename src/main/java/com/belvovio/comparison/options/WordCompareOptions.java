package com.belvovio.comparison.options;

/**
 * Compare options for Word documents
 */
public class WordCompareOptions extends CompareOptions
{

    /**
     * Defines annotation display mode
     */
    public enum ComparisonDisplayMode
    {
        /**
         * Display comparisons as revisions
         */
        REVISIONS,

        /**
         * Display comparisons as highlights
         */
        HIGHLIGHT,
    }

    /**
     * Do mark line breaks. Default is <code>false</code>.
     */
    private boolean markLineBreaks;

    /**
     * Do compare bookmarks. Default is <code>false</code>.
     */
    private boolean compareBookmarks;

    /**
     * Do compare variable properties. Default is <code>false</code>.
     */
    private boolean compareVariableProperty;

    /**
     * Do compare document properties. Default is <code>false</code>.
     */
    private boolean compareDocumentProperty;

    /**
     * The compare display mode.
     */
    private ComparisonDisplayMode displayMode = ComparisonDisplayMode.REVISIONS;

    /**
     * The author's name of the comparison revisions.
     */
    private String revisionAuthorName;

    /**
     * Do show revisions. Default is <code>true</code>.
     */
    private boolean showRevisions = true;

    /**
     * Do leave gaps. Default is <code>false</code>.
     */
    private boolean leaveGaps;

    /**
     * Reapplies the true default already set by the field initializer. setShowRevisions is
     * overridable, so a subclass override runs here before the subclass's own fields are
     * initialized.
     */
    public WordCompareOptions()
    {
        setShowRevisions(true);
    }

    /**
     * Gets a value indicating whether to mark line breaks.
     *
     * @return whether to mark line breaks
     */
    public boolean isMarkLineBreaks()
    {
        return markLineBreaks;
    }

    /**
     * Sets a value indicating whether to mark line breaks.
     *
     * @param markLineBreaks whether to mark line breaks
     */
    @Override
    public void setMarkLineBreaks(boolean markLineBreaks)
    {
        this.markLineBreaks = markLineBreaks;
    }

    /**
     * Gets a value indicating whether to compare bookmarks.
     *
     * @return whether to compare bookmarks
     */
    @Override
    public boolean isCompareBookmarks()
    {
        return compareBookmarks;
    }

    /**
     * Sets a value indicating whether to compare bookmarks.
     *
     * @param compareBookmarks whether to compare bookmarks
     */
    @Override
    public void setCompareBookmarks(boolean compareBookmarks)
    {
        this.compareBookmarks = compareBookmarks;
    }

    /**
     * Gets a value indicating whether to compare variable properties.
     *
     * @return whether to compare variable properties
     */
    @Override
    public boolean isCompareVariableProperty()
    {
        return compareVariableProperty;
    }

    /**
     * Sets a value indicating whether to compare variable properties.
     *
     * @param compareVariableProperty whether to compare variable properties
     */
    @Override
    public void setCompareVariableProperty(boolean compareVariableProperty)
    {
        this.compareVariableProperty = compareVariableProperty;
    }

    /**
     * Gets a value indicating whether to compare document properties.
     *
     * @return whether to compare document properties
     */
    @Override
    public boolean isCompareDocumentProperty()
    {
        return compareDocumentProperty;
    }

    /**
     * Sets a value indicating whether to compare document properties.
     *
     * @param compareDocumentProperty whether to compare document properties
     */
    @Override
    public void setCompareDocumentProperty(boolean compareDocumentProperty)
    {
        this.compareDocumentProperty = compareDocumentProperty;
    }

    /**
     * Gets the annotation display mode.
     *
     * @return the annotation display mode
     */
    public ComparisonDisplayMode getDisplayMode()
    {
        // REVISIONS until set, so isWordTrackChanges is true by default.
        return displayMode;
    }

    /**
     * Sets the annotation display mode.
     *
     * @param displayMode the annotation display mode to set
     */
    public void setDisplayMode(ComparisonDisplayMode displayMode)
    {
        // Storing HIGHLIGHT or null makes isWordTrackChanges return false.
        this.displayMode = displayMode;
    }

    /**
     * Gets a value indicating whether to show changes as revisions.
     *
     * @return whether to show changes as revisions
     */
    @Override
    public boolean isWordTrackChanges()
    {
        // Not stored separately: derived from displayMode and true only for REVISIONS.
        return displayMode == ComparisonDisplayMode.REVISIONS;
    }

    /**
     * Sets a value indicating whether to show changes as revisions.
     *
     * @param wordTrackChanges whether to show changes as revisions
     */
    @Override
    public void setWordTrackChanges(boolean wordTrackChanges)
    {
        // This writes displayMode. Between setDisplayMode and setWordTrackChanges, whichever call
        // comes last decides the mode. For example, setDisplayMode(HIGHLIGHT) followed by
        // setWordTrackChanges(true) ends in REVISIONS.
        this.displayMode = wordTrackChanges ? ComparisonDisplayMode.REVISIONS : ComparisonDisplayMode.HIGHLIGHT;
    }

    /**
     * Gets the author's name of the comparison revisions.
     *
     * @return the author's name of the comparison revisions
     */
    @Override
    public String getRevisionAuthorName()
    {
        // Null unless set.
        return revisionAuthorName;
    }

    /**
     * Sets the author's name of the comparison revisions.
     *
     * @param revisionAuthorName the author's name of the comparison revisions to set
     */
    @Override
    public void setRevisionAuthorName(String revisionAuthorName)
    {
        this.revisionAuthorName = revisionAuthorName;
    }

    /**
     * Gets a value indicating whether to show revisions.
     *
     * @return whether to show revisions
     */
    @Override
    public boolean isShowRevisions()
    {
        // Independent of displayMode. Switching to HIGHLIGHT leaves this flag as it was.
        return showRevisions;
    }

    /**
     * Sets a value indicating whether to show revisions.
     *
     * @param showRevisions whether to show revisions
     */
    @Override
    public void setShowRevisions(boolean showRevisions)
    {
        this.showRevisions = showRevisions;
    }

    /**
     * Gets a value indicating whether to leave gaps.
     *
     * @return whether to leave gaps
     */
    @Override
    public boolean isLeaveGaps()
    {
        return leaveGaps;
    }

    /**
     * Sets a value indicating whether to leave gaps.
     *
     * @param leaveGaps whether to leave gaps
     */
    @Override
    public void setLeaveGaps(boolean leaveGaps)
    {
        this.leaveGaps = leaveGaps;
    }

    /**
     * Extracts a value indicating whether to mark line breaks from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to mark line breaks.
     */
    public static boolean markLineBreaksOf(CompareOptions options)
    {
        // instanceof is false for null, so a null argument falls through to the base call below
        // and throws NullPointerException. The same holds for every ...Of helper in this class.
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).isMarkLineBreaks();
        }
        // Options of other types are read through isMarkLineBreaks2, not isMarkLineBreaks.
        return options.isMarkLineBreaks2();
    }

    /**
     * Extracts a value indicating whether to compare bookmarks from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to compare bookmarks.
     */
    public static boolean compareBookmarksOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).isCompareBookmarks();
        }
        return options.isCompareBookmarks();
    }

    /**
     * Extracts a value indicating whether to compare variable properties from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to compare variable properties.
     */
    public static boolean compareVariablePropertyOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).isCompareVariableProperty();
        }
        return options.isCompareVariableProperty();
    }

    /**
     * Extracts a value indicating whether to compare document properties from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to compare document properties.
     */
    public static boolean compareDocumentPropertyOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).isCompareDocumentProperty();
        }
        return options.isCompareDocumentProperty();
    }

    /**
     * Extracts a value indicating whether to show changes as revisions from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to show changes as revisions.
     */
    public static boolean wordTrackChangesOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            // For Word options the result comes from displayMode, not from a separately stored
            // flag.
            return ((WordCompareOptions) options).isWordTrackChanges();
        }
        return options.isWordTrackChanges();
    }

    /**
     * Extracts the author's name of the comparison revisions from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return the author's name of the comparison revisions.
     */
    public static String revisionAuthorNameOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).getRevisionAuthorName();
        }
        return options.getRevisionAuthorName();
    }

    /**
     * Extracts a value indicating whether to show revisions from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to show revisions.
     */
    public static boolean showRevisionsOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).isShowRevisions();
        }
        return options.isShowRevisions();
    }

    /**
     * Extracts a value indicating whether to leave gaps from the provided options instance.
     *
     * @param options the options to get this value from.
     * @return whether to leave gaps.
     */
    public static boolean leaveGapsOf(CompareOptions options)
    {
        if (options instanceof WordCompareOptions)
        {
            return ((WordCompareOptions) options).isLeaveGaps();
        }
        return options.isLeaveGaps();
    }
}
