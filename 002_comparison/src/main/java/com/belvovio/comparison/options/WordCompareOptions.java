/*
 * Keeps Word-specific comparison switches in its own fields and overrides the CompareOptions
 * accessors, so reads and writes through a CompareOptions reference land here. The static helpers
 * read one setting from any CompareOptions: for this subclass they read its field, and otherwise
 * they ask the passed options. A null argument fails with a NullPointerException at the fallback
 * call.
 */
package com.belvovio.comparison.options;

public class WordCompareOptions extends CompareOptions {
    private boolean moveDetection;
    private boolean compareBookmarks;
    private boolean compareVariableProperty;
    private boolean compareDocumentProperty;
    /**
     * Starts at REVISIONS, the first of the two RevisionMode values.
     */
    private RevisionMode revisionMode = RevisionMode.REVISIONS;
    private boolean wordTrackChanges;
    private String revisionAuthorName;
    /**
     * Defaults to true, so revisions are shown unless a caller turns them off.
     */
    private boolean showRevisions = true;
    private boolean leaveGaps;

    public WordCompareOptions() {
        setShowRevisions(true);
    }

    /**
     * Reader for moveDetection. It is not an override, so the inherited isMoveDetection keeps the
     * CompareOptions behaviour and cannot see this private field.
     */
    public boolean isWordMoveDetection() {
        return moveDetection;
    }

    /**
     * Overrides the base setter, so a caller holding only a CompareOptions reference still writes
     * this class's field.
     */
    @Override
    public void setMoveDetection(boolean moveDetection) {
        this.moveDetection = moveDetection;
    }

    @Override
    public boolean isCompareBookmarks() {
        return compareBookmarks;
    }

    @Override
    public void setCompareBookmarks(boolean compareBookmarks) {
        this.compareBookmarks = compareBookmarks;
    }

    @Override
    public boolean isCompareVariableProperty() {
        return compareVariableProperty;
    }

    @Override
    public void setCompareVariableProperty(boolean compareVariableProperty) {
        this.compareVariableProperty = compareVariableProperty;
    }

    @Override
    public boolean isCompareDocumentProperty() {
        return compareDocumentProperty;
    }

    @Override
    public void setCompareDocumentProperty(boolean compareDocumentProperty) {
        this.compareDocumentProperty = compareDocumentProperty;
    }

    @Override
    public boolean isWordTrackChanges() {
        return wordTrackChanges;
    }

    @Override
    public void setWordTrackChanges(boolean setTrackChanges) {
        this.wordTrackChanges = setTrackChanges;
    }

    @Override
    public String getRevisionAuthorName() {
        return revisionAuthorName;
    }

    @Override
    public void setRevisionAuthorName(String revisionAuthorName) {
        this.revisionAuthorName = revisionAuthorName;
    }

    @Override
    public boolean isShowRevisions() {
        return showRevisions;
    }

    @Override
    public void setShowRevisions(boolean showRevisions) {
        this.showRevisions = showRevisions;
    }

    @Override
    public boolean isLeaveGaps() {
        return leaveGaps;
    }

    @Override
    public void setLeaveGaps(boolean leaveGaps) {
        this.leaveGaps = leaveGaps;
    }

    /**
     * Needed because isMoveDetection is not overridden here. For a WordCompareOptions, the value
     * given to setMoveDetection can only be read through isWordMoveDetection, and this branch
     * reads it. Any other subclass answers through its own isMoveDetection.
     */
    public static boolean isMoveDetectionOf(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isWordMoveDetection();

        return options.isMoveDetection();
    }

    /**
     * Because isCompareBookmarks is overridden, both branches reach the same method for this
     * class.
     */
    public static boolean isBookmarksCompared(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isCompareBookmarks();

        return options.isCompareBookmarks();
    }

    public static boolean isVariablePropertyCompared(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isCompareVariableProperty();

        return options.isCompareVariableProperty();
    }

    public static boolean isDocumentPropertyCompared(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isCompareDocumentProperty();

        return options.isCompareDocumentProperty();
    }

    /**
     * Both classes expose the flag as isWordTrackChanges, so the value given to
     * setWordTrackChanges is returned either way.
     */
    public static boolean isTrackChangesOn(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isWordTrackChanges();

        return options.isWordTrackChanges();
    }

    /**
     * The name stays null on this class until setRevisionAuthorName is called.
     */
    public static String getRevisionAuthorOf(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).getRevisionAuthorName();

        return options.getRevisionAuthorName();
    }

    public static boolean isRevisionsShown(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isShowRevisions();

        return options.isShowRevisions();
    }

    public static boolean isGapsLeft(CompareOptions options) {
        if (options instanceof WordCompareOptions)
            return ((WordCompareOptions) options).isLeaveGaps();

        return options.isLeaveGaps();
    }

    public enum RevisionMode {
        REVISIONS,
        HIGHLIGHT
    }
}
