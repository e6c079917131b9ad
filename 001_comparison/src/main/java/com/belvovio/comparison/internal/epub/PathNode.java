/*
 * A general tree node made of a name, a parent link and an ordered list of children, which
 * FileNode builds on. findChild scans the children in order and returns the first name match.
 * getPath walks the parent links up to the top and joins the names with "/". Nothing here links
 * the two directions: callers must both set a child's parent and add it to the parent's children,
 * as FileNode.resolvePath does.
 */
package com.belvovio.comparison.internal.epub;

import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.Disposable;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.helpers.TypeUtils;

import java.util.Iterator;

public class PathNode
{
    private String name;

    /**
     * Returned live by getChildren, and FileNode.resolvePath appends to it directly.
     */
    private ElementList<PathNode> children = new ElementList<PathNode>();

    private PathNode parent;

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public ElementList<PathNode> getChildren()
    {
        return this.children;
    }

    public PathNode getParent()
    {
        return this.parent;
    }

    public void setParent(PathNode value)
    {
        this.parent = value;
    }

    /**
     * Returns the first child whose name matches under comparison mode 3 of equalsWith, or null
     * when none matches; the iterator is disposed in finally, even after an early return.
     */
    public PathNode findChild(String name)
    {

        Iterator iterator = children.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                final PathNode node = (PathNode) iterator.next();
                if (StringUtils.equalsWith(node.getName(), name, (short) 3))
                {
                    return node;
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    /**
     * Builds the path by prepending each ancestor's name and a "/". For example, the chain "" then
     * "OEBPS" then "content.opf" gives "content.opf", then "OEBPS/content.opf", then
     * "/OEBPS/content.opf", so a root with an empty name leaves a leading slash.
     */
    public String getPath()
    {

        final CssStringBuilder path = new CssStringBuilder(getName());

        for (PathNode node = parent; node != null; node = node.getParent())
        {
            path.insert(0, "/").insert(0, node.getName());
        }
        return path.toString();

    }
}
