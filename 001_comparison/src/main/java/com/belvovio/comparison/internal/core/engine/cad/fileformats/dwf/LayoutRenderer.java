/*
 * Element node holding id, type, parent id and name strings. When visited, it offers itself to the
 * visitor through four views obtained with TypeUtils.as, then passes the visitor to its own
 * children collection. Only the first view's test can stop the walk.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.ElementNode;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeCollection;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Cleared;
import com.belvovio.comparison.internal.imaging.core.metadata.HintSetter;
import com.belvovio.comparison.internal.imaging.core.metadata.Reset;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfResourceCollection;

class LayoutRenderer implements ElementNode
{
    /**
     * Each node owns a separate children collection, visited only at the end of accept.
     */
    private NodeCollection children = new DwfResourceCollection();

    @Override
    public final boolean hasTypeName() 
    { 
        // Built from the parent id, not this node's own id, unlike RenderingSettings.
        return StringUtils.getTypeName(getParentId());
    }

    private String id;
    @Override
    public final String getId()
    { 
        return id;
    }
    @Override
    public final void setId(String value)
    { 
        id = value;
    }

    private String type;
    @Override
    public final void setType(String value)
    { 
        type = value;
    }

    private String parentId;
    public final String getParentId()
    { 
        return parentId;
    }
    @Override
    public final void setParentId(String value)
    { 
        parentId = value;
    }

    private String name;
    @Override
    public final void setName(String value)
    { 
        name = value;
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        // A null visitor ends the call before any view or child is visited.
        if (visitor == null) return;
        // the node is handed to the visitor once per element view it implements
        if (!visitor.test(TypeUtils.<Cleared>as(this, Cleared.class))) return;
        visitor.visit(TypeUtils.<HintSetter>as(this, HintSetter.class));
        // This result is ignored, so the Reset view and the children are visited whatever the test
        // returns.
        visitor.test(TypeUtils.<Bordered>as(this, Bordered.class));
        visitor.visit(TypeUtils.<Reset>as(this, Reset.class));
        // Children come last, after every view of this node has been offered.
        this.children.accept(visitor);
    }
}
