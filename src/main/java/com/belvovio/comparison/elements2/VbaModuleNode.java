/*
 * Wraps one nw module as a comparison node that reads its name and code from the source on every
 * call and caches neither. Change type starts as NONE, and the style-change and reply lists start
 * empty. Each of these is held in its own field with plain getters and setters, so callers may
 * replace or mutate them freely.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.VbaModuleBase;
import com.belvovio.comparison.internal.shapes.nw;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one nw module. It is compared by its source code text.
 */
public class VbaModuleNode extends VbaModuleBase
{
    private final nw source;

    public VbaModuleNode(nw source)
    {
        this.source = source;
        setChangeType(ChangeType.NONE);
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        setReplies(new ArrayList<ChangeGroup>());
    }

    @Override
    public String getTypeName()
    {
        return "VbaModule";
    }

    @Override
    public String getName()
    {
        // The name comes straight from the wrapped module, so a renamed source shows the new name
        // at once.
        return this.source.getName();
    }

    /**
     * getContentText returns only this code, so the module name plays no part in the content text.
     */
    public String getSourceCode()
    {
        return this.source.mpP();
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
    public Object getSource()
    {
        return this.source;
    }

    @Override
    public String getDisplayName()
    {
        // The display text is the code, not getName, so two modules with identical code but
        // different names show the same text here.
        return this.getSourceCode();
    }
}
