/*
 * Mutable node that holds a level, a colour, a tag, enabled and visible flags, an index, a list of
 * NodeItem entries and a ProgressHandler parent behind getters and setters. Level starts at 1,
 * enabled at false and visible at true, and no setters are declared for level, culture or
 * visibility. getHandler returns whatever setParent last stored, which is how the node meets
 * ProgressHandlerSource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.shared.platform.system.progress.ProgressHandlerSource;

import java.util.ArrayList;
import java.util.List;

public class DocumentNode implements ProgressHandlerSource
{

    private int level = 1;

    private CadColor culture = CadColor.getDefault();

    private Object tag;

    private boolean enabled = false;

    private boolean visible = true;

    private int index = 0;

    /**
     * getItems returns this same list, so items a caller adds through it change the node directly.
     */
    private List<com.belvovio.comparison.internal.c.a.cd.f.rV.NodeItem> items = new ArrayList<com.belvovio.comparison.internal.c.a.cd.f.rV.NodeItem>();

    private ProgressHandler parent;

    public int getLevel()
    {
        return level;
    }

    public CadColor getCulture()
    {
        return culture;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int value)
    {
        index = value;
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object value)
    {
        tag = value;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    public List<com.belvovio.comparison.internal.c.a.cd.f.rV.NodeItem> getItems()
    {
        return items;
    }

    @Override
    public final ProgressHandler getHandler()
    {
        return this.parent;
    }

    public final void setParent(ProgressHandler value)
    {
        this.parent = value;
    }
}
