/*
 * Plain holder for one revision entry, which getRevisions fills and callers hand back through
 * ApplyRevisionOptions with an action set; action starts as NONE, which applyRevisionChanges
 * leaves untouched.
 */
package com.belvovio.comparison.words.revision;

import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.internal.css.kO;

public class RevisionInfo {
    private ComparisonAction action;

    public RevisionInfo() {
        action = ComparisonAction.NONE;
    }

    public ComparisonAction getAction() {
        return action;
    }

    public void setAction(ComparisonAction value) {
        action = value;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        author = value;
    }

    private RevisionType type;

    public RevisionType getType() {
        return type;
    }

    public void setType(RevisionType type) {
        this.type = type;
    }

    /**
     * findMatchingChange compares this with each entry's vVH() by Objects.equals, so a null here
     * matches the entries whose vVH() is null.
     */
    private kO revision;

    public kO getRevision() {
        return revision;
    }

    public void setRevision(kO revision) {
        this.revision = revision;
    }
}
