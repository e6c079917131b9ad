/*
 * Holds four independent lists of ChangeTracked items under the names primary, secondary, tertiary
 * and quaternary, with plain getters and setters and no logic of its own.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.words.api.nodes.ChangeTracked;

import java.util.List;

/**
 * Collection of lists containing ChangeTracked instances
 */
public class NodeLists {
    private List<ChangeTracked> primaryNodes;
    private List<ChangeTracked> secondaryNodes;
    private List<ChangeTracked> tertiaryNodes;
    private List<ChangeTracked> quaternaryNodes;

    /**
     * All four lists start null, so a caller must set a list before reading from it.
     */
    public NodeLists() {
        primaryNodes = null;
        secondaryNodes = null;
        tertiaryNodes = null;
        quaternaryNodes = null;
    }

    /**
     * Getters return the stored list itself, so changes made through the returned reference affect
     * this holder.
     */
    public List<ChangeTracked> getPrimaryNodes() {
        return primaryNodes;
    }

    public void setPrimaryNodes(List<ChangeTracked> primaryNodes) {
        this.primaryNodes = primaryNodes;
    }

    public List<ChangeTracked> getSecondaryNodes() {
        return secondaryNodes;
    }

    public void setSecondaryNodes(List<ChangeTracked> secondaryNodes) {
        this.secondaryNodes = secondaryNodes;
    }

    public List<ChangeTracked> getTertiaryNodes() {
        return tertiaryNodes;
    }

    public void setTertiaryNodes(List<ChangeTracked> tertiaryNodes) {
        this.tertiaryNodes = tertiaryNodes;
    }

    public List<ChangeTracked> getQuaternaryNodes() {
        return quaternaryNodes;
    }

    public void setQuaternaryNodes(List<ChangeTracked> quaternaryNodes) {
        this.quaternaryNodes = quaternaryNodes;
    }
}
