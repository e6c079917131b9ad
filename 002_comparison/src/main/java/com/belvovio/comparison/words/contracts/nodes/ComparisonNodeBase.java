/*
 * Declares an abstract node base with no state or behavior. It restates the node contract's type,
 * text and style-change accessors as abstract, and adds abstract getter/setter pairs for revision
 * nodes, revision texts, author and node position, plus a raw wrapped object, so each concrete
 * subclass must implement all of them.
 */
package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.core.platform.runtime.System.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonNodeBase implements IComparisonNode {

    @Override
    @Public
    public abstract int getComparisonNodeType();

    @Override
    @Public
    public abstract int getType();

    @Override
    @Public
    public abstract void setType(int type);

    @Override
    @Public
    public abstract String getText() throws Exception;

    @Override
    @Public
    public abstract StyleChangeInfo[] getStyleChanged();

    @Override
    @Public
    public abstract void setStyleChanged(StyleChangeInfo[] styleChangeInfos);

    /**
     * Typed as Object, so callers must cast the result to whatever type the subclass wraps.
     */
    public abstract Object getAsposeObject();

    public abstract ItemList<IComparisonNode> getRevisionNodes();

    public abstract void setRevisionNodes(ItemList<IComparisonNode> nodes);

    public abstract String getAuthor();

    public abstract void setAuthor(String author);

    public abstract ItemList<String> getRevisionTexts();

    public abstract void setRevisionTexts(ItemList<String> texts);

    public abstract int getNodePosition();

    public abstract void setNodePosition(int position);
}
