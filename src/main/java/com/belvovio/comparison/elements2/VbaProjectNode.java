/*
 * Wraps an ny source, reported under the type name "vbaProject", as a node whose children are its
 * modules. getModules wraps each mpQ() entry as a VbaModuleNode, the constructor stores one such
 * list in elements, and getDisplayName joins the module names. getModules keeps no cache, so every
 * call creates fresh wrappers.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.CellNode;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.VbaModuleBase;
import com.belvovio.comparison.internal.shapes.nw;
import com.belvovio.comparison.internal.shapes.ny;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VbaProjectNode extends CellNode
{
    private final ny source;

    public VbaProjectNode(ny source)
    {
        // source is assigned first because loadModules, called last, reads it through getModules.
        this.source = source;
        setChangeType(ChangeType.NONE);
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        setReplies(new ArrayList<ChangeGroup>());
        this.loadModules();
    }

    @Override
    public String getTypeName()
    {
        return "vbaProject";
    }

    /**
     * Returns a new list of new VbaModuleNode wrappers on each call, in mpQ() order; an empty
     * mpQ() gives an empty list.
     */
    public List<VbaModuleBase> getModules()
    {
        List<VbaModuleBase> result = new ArrayList<VbaModuleBase>();
        Iterator<nw> it = this.source.mpQ().lMX();
        while (it.hasNext())
        {
            nw module = it.next();
            result.add(new VbaModuleNode(module));
        }

        return result;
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

    private void loadModules()
    {
        // Called only from the constructor. The wrappers stored in elements are not the ones that
        // later getModules calls return.
        this.elements.addAll(getModules());
    }

    @Override
    public Object getSource()
    {
        return this.source;
    }

    @Override
    public String getDisplayName()
    {
        StringBuilder builder = new StringBuilder();
        // Each module's display name is followed by a space, so modules "Main" and "Util" give
        // "Main Util ". This goes through getModules, so it builds fresh wrappers rather than
        // reading elements.
        for (VbaModuleBase module : getModules())
        {
            builder.append(module.getDisplayName());
            builder.append(" ");
        }

        return builder.toString();
    }
}
