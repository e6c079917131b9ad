/*
 * Page node holding an id and a name. When visited, it asks the visitor to test its Bordered view;
 * only on true does it offer the HintSetter view and then pass the visitor to its children.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeCollection;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageNode;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.HintSetter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfResourceCollection;

class RenderingSettings implements PageNode
{
    /**
     * A separate children collection per node, reached only through accept.
     */
    private NodeCollection children = new DwfResourceCollection();

    @Override
    public final boolean hasTypeName() 
    { 
        // Uses this node's own id, whereas LayoutRenderer uses its parent id.
        return StringUtils.getTypeName(getId());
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

    private String name;
    @Override
    public final void setName(String value)
    { 
        name = value;
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        if (visitor == null) return;
        // Both a null visitor and a false test end the walk before the HintSetter view and the
        // children.
        if (!visitor.test(TypeUtils.<Bordered>as(this, Bordered.class))) return;
        visitor.visit(TypeUtils.<HintSetter>as(this, HintSetter.class));
        this.children.accept(visitor);
    }
}
