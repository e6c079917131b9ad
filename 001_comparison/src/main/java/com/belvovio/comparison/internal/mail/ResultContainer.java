package com.belvovio.comparison.internal.mail;

/**
 * The comparison result container.
 */
public class ResultContainer extends ComparisonOptions {
    /**
     * Creates a result container.
     */
    ResultContainer() {
        super(0, 0, 0, true);
    }

    /**
     * Creates a result container.
     */
    ResultContainer(int revisionsCount) {
        super(0, revisionsCount, 0, true);
    }

    /**
     * Creates a result container.
     */
    ResultContainer(final int sourcePageIndex, final int targetPageIndex) {
        super(sourcePageIndex, targetPageIndex);
    }

    /**
     * Stores resulting states.
     */
    private DocumentStateList resultSet = new DocumentStateList();

    /**
     * Comparison changes.
     */
    public final DocumentStateList getResults() {
        return resultSet;
    }
}
