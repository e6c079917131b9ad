/*
 * Represents a span running from a LabeledNode to its ClosingNode as one node of kind "HyperLink".
 * DocumentChanges creates it and fills its children; the run text, content text and check box are
 * derived together by parseChildren on first read and cached until setOriginalChildren replaces
 * the children. The level is whatever the caller passes; DocumentChanges passes the TextRun text
 * length seen before the span.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.nodes.CheckBox;
import com.belvovio.comparison.words.model.nodes.ClosingNode;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.ListItem;

import java.util.ArrayList;
import java.util.List;

public class HyperlinkRun extends ChangeNode implements ListItem
{
    /**
     * Null marks the parsed values as stale; every getter checks only this field, so text,
     * childText, checkBox and hasCheckBox are always refreshed together.
     */
    private String text;
    private String childText;
    private CheckBox checkBox;
    private boolean hasCheckBox;

    public HyperlinkRun(int level, ChangeType changeType, RunNode textRun) {
        super(textRun);
        setLevel(level);
        setChildren(new ArrayList<com.belvovio.comparison.words.api.nodes.ChangeNode>());
        setChangeType(changeType);
    }

    /**
     * Has no backing Node, so getTag returns null; the given list becomes the child list itself,
     * not a copy.
     */
    public HyperlinkRun(int level, ChangeType changeType, List<com.belvovio.comparison.words.api.nodes.ChangeNode> nodes) {
        super(null);
        setLevel(level);
        setChildren(nodes);
        setChangeType(changeType);
    }

    @Override
    public final ChangeType getChangeType() {
        return super.getChangeType();
    }

    @Override
    public final void setChangeType(ChangeType value) {
        super.setChangeType(value);
    }

    @Override
    public final int getLevel() {
        return super.getLevel();
    }

    @Override
    public final void setLevel(int value) {
        super.setLevel(value);
    }

    @Override
    public void setOriginalChildren(List<com.belvovio.comparison.words.api.nodes.ChangeNode> origChildren) {
        setChildren(origChildren);
        // Clearing text forces the next getter to reparse; changing the child list in place
        // without calling this keeps the old parsed values.
        text = null;
    }

    @Override
    public String getNodeKind() {
        return "HyperLink";
    }

    @Override
    public final String getContentText() {
        if (text == null) {
            parseChildren();
        }
        return childText;
    }

    @Override
    public final CheckBox getCheckBox() {
        if (text == null) {
            parseChildren();
        }
        return checkBox;
    }

    @Override
    public final boolean isSelected() {
        if (text == null) {
            parseChildren();
        }
        return hasCheckBox;
    }

    @Override
    public String getText() {
        if (text == null) {
            parseChildren();
        }
        return text;
    }

    // Text before the first LabeledNode becomes the run text, text after it the content text.
    private void parseChildren() {
        text = "";
        childText = "";
        StringBuilder firstString = new StringBuilder();
        StringBuilder secondString = new StringBuilder();
        // state counts the LabeledNodes that are open. While it is 0, TextRuns go to the run text
        // and ClosingNode and CheckBox children are ignored. Example: Text "a", Labeled, Text "b",
        // ClosingNode, Text "c" gives text "ac" and childText "b".
        int state = 0;
        // Reset before the loop so a reparse cannot keep a check box found in an earlier child
        // list.
        hasCheckBox = false;
        checkBox = null;
        for (int i = 0; i < getChildren().size(); i++) {
            if (state == 0) {
                if (getChildren().get(i) instanceof com.belvovio.comparison.words.api.nodes.TextRun) {
                    firstString.append(getChildren().get(i).getText());
                } else if (getChildren().get(i) instanceof LabeledNode) {
                    state++;
                }
            } else {
                if (getChildren().get(i) instanceof com.belvovio.comparison.words.api.nodes.TextRun) {
                    secondString.append(getChildren().get(i).getText());
                } else if (getChildren().get(i) instanceof LabeledNode) {
                    state++;
                } else if (getChildren().get(i) instanceof ClosingNode) {
                    state--;
                } else if (getChildren().get(i) instanceof CheckBox) {
                    // Only a CheckBox inside an open span counts, and if several appear the last
                    // one is kept.
                    hasCheckBox = true;
                    checkBox = (CheckBox) getChildren().get(i);
                }
            }
        }

        text = firstString.toString();
        childText = secondString.toString();
    }
}
