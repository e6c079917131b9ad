package com.belvovio.comparison.words.revision;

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
    private RevisionAction commonHandler = RevisionAction.NONE;

    public ApplyRevisionOptions() {
    }

    public ApplyRevisionOptions(List<RevisionInfo> changes) {
        this.changes = changes;
    }

    public ApplyRevisionOptions(List<RevisionInfo> changes, RevisionAction revisionAction) {
        this.changes = changes;
        this.commonHandler = revisionAction;
    }

    public ApplyRevisionOptions(RevisionAction revisionAction) {
        this.commonHandler = revisionAction;
    }

    public List<RevisionInfo> getChanges() {
        return changes;
    }

    public void setChanges(List<RevisionInfo> changes) {
        this.changes = changes;
    }

    public RevisionAction getCommonHandler() {
        return commonHandler;
    }

    public void setCommonHandler(RevisionAction commonHandler) {
        this.commonHandler = commonHandler;
    }
}
