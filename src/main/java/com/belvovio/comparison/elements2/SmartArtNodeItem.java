/*
 * Wraps one mv node as a group item whose text comes from the node's lNB() text frame; it sets no
 * properties or bounds, only default style-change and reply lists and change type NONE.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.GroupItemNode;
import com.belvovio.comparison.elements2.model.nodes.TextBodyBase;
import com.belvovio.comparison.internal.shapes.mv;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

public class SmartArtNodeItem extends GroupItemNode
{
    private final mv source;

    public SmartArtNodeItem(mv shape)
    {
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        this.source = shape;
        setReplies(new ArrayList<ChangeGroup>());
    }

    @Override
    public String getTypeName()
    {
        return "SmartNode";
    }

    private List<StyleChangeInfo> styleChanges;

    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    @Override
    public TextBodyBase getTextBody()
    {
        // A new TextBodyNode is built on every call, so its cached paragraphs do not carry over
        // between calls.
        return new TextBodyNode(this.source.lNB());
    }

    private ChangeType changeType = ChangeType.NONE;

    @Override
    public ChangeType getChangeType()
    {
        return changeType;
    }

    @Override
    public void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    private List<ChangeGroup> relatedNodes;

    @Override
    public final List<ChangeGroup> getReplies()
    {
        return relatedNodes;
    }

    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    @Override
    public Object getSource()
    {
        return this.source;
    }

    @Override
    public String getDisplayName()
    {
        // TextBodyNode turns a failing getText into an empty string, so this returns "" rather
        // than throwing in that case.
        return getTextBody().getText();
    }
}
