package com.belvovio.comparison.words.revision;

import com.belvovio.comparison.result.ComparisonAction;
import java.util.List;

/**
 * Options for RevisionHandler.applyRevisionChanges. A common handler other than NONE takes
 * precedence, and the per-change list is then ignored.
 */
public class ApplyRevisionOptions {
    /**
     * Get or set specific action over each change.
     */
    private List<RevisionInfo> changes;

    /**
     * Get or set common handler. When it is set to Reject or Accept, all existing changes will be rejected or accepted.
     */
    private ComparisonAction commonHandler = ComparisonAction.NONE;

    public ApplyRevisionOptions() {
    }

    public ApplyRevisionOptions(List<RevisionInfo> changes) {
        this.changes = changes;
    }

    public ApplyRevisionOptions(List<RevisionInfo> changes, ComparisonAction revisionAction) {
        this.changes = changes;
        this.commonHandler = revisionAction;
    }

    public ApplyRevisionOptions(ComparisonAction revisionAction) {
        this.commonHandler = revisionAction;
    }

    public List<RevisionInfo> getChanges() {
        return changes;
    }

    public void setChanges(List<RevisionInfo> changes) {
        this.changes = changes;
    }

    public ComparisonAction getCommonHandler() {
        return commonHandler;
    }

    public void setCommonHandler(ComparisonAction commonHandler) {
        this.commonHandler = commonHandler;
    }
}
