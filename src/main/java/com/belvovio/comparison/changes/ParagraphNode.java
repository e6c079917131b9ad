/*
 * Holds one paragraph of shape text together with its style container and the change-tracking
 * state that the comparison fills in. ComparisonShape creates these with the shape as parent and
 * then overwrites their format from character records. The node keeps two separate integers, index
 * (getIndex2) and nodePosition (getIndex), and getRoot copies both.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.StyleContainer;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

public class ParagraphNode implements TextItem {
    private ComparisonItem parent;
    private ComparisonItem virtualParent;
    private String text;
    private StyleContainer style;
    private int index;
    private int nodePosition;
    private String statusForUpdate;
    private ChangeType changeType = ChangeType.NONE;
    private List<StyleChangeInfo> styleChangeInfos;

    /**
     * Every node starts with a DefaultStyle, an empty style-change list, an empty title and change
     * type NONE, and its parent is set through addChild.
     */
    public ParagraphNode(final String text, final ComparisonItem parent) {
        setText(text);
        setStyle(new DefaultStyle());
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        setTitle("");
        addChild(parent);
    }

    @Override
    public String getLabel() {
        return "Paragraph";
    }

    @Override
    public final ComparisonItem getParent() {
        return parent;
    }

    @Override
    public final void addChild(ComparisonItem parent) {
        this.parent = parent;
    }

    @Override
    public final void setParent(ComparisonItem virtualParent) {
        this.virtualParent = virtualParent;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setText(final String text) {
        this.text = text;
    }

    @Override
    public final StyleContainer getStyle() {
        return style;
    }

    @Override
    public final void setStyle(final StyleContainer style) {
        this.style = style;
    }

    /**
     * Builds a copy with the same text, parent, indexes, change type and title. The style change
     * list is put into a new ArrayList, so adding to the copy's list leaves the original's
     * unchanged, but the entries are shared. The copy's style is the parent style of this node's
     * style, not the style itself.
     */
    @Override
    public final ComparisonItem getRoot() {
        final ParagraphNode copy = new ParagraphNode(getText(), getParent());

        copy.setIndex2(getIndex2());
        copy.setChangeType(getChangeType());
        copy.setStyleChanges(new ArrayList<StyleChangeInfo>(getStyleChanges()));

        copy.setIndex(getIndex());
        // Repeats the parent assignment that the constructor already made.
        copy.addChild(getParent());
        copy.setTitle(getTitle());
        copy.setStyle(getStyle().getParentStyle());

        return copy;
    }

    /**
     * Separate from getIndex, which returns nodePosition; each has its own setter.
     */
    public final int getIndex2() {
        return index;
    }

    public final void setIndex2(final int index) {
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return nodePosition;
    }

    @Override
    public final void setIndex(final int nodePosition) {
        this.nodePosition = nodePosition;
    }

    @Override
    public final String getTitle() {
        return statusForUpdate;
    }

    @Override
    public final void setTitle(final String statusForUpdate) {
        this.statusForUpdate = statusForUpdate;
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(final ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChangeInfos;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> styleChangeInfos) {
        this.styleChangeInfos = styleChangeInfos;
    }
}
