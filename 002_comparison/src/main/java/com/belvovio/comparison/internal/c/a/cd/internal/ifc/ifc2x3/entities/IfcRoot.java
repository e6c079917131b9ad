/*
 * Root entity that holds the global id, name, description and child entities inherited by the
 * other entities. It implements Composite by exposing its children through getChildEntities. Its
 * getDrawFigure returns null, so a subclass that does not override it contributes no figure.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.figures.DrawFigure;
import com.belvovio.comparison.internal.c.a.cd.internal.model.Composite;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcGloballyUniqueId;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcText;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcRoot implements IfcEntity, Composite
{
    private IfcGloballyUniqueId globalId;
    private IfcLabel name;
    private IfcText description;
    /**
     * The getter hands back this stored list itself, so callers see and can change the same
     * children.
     */
    private List<IfcEntity> childEntities;

    /**
     * Unique identifier for this occurrence
     *
     * @return the globalId
     */
    @OrderAttribute(order = 0)
    public IfcGloballyUniqueId getGlobalId()
    {
        return globalId;
    }

    /**
     * Name given to the occurrence
     *
     * @return the name
     */
    @OrderAttribute(order = 4)
    public IfcLabel getName()
    {
        return name;
    }

    /**
     * Description given to the occurrence
     *
     * @return the description
     */
    @OrderAttribute(order = 6)
    public IfcText getDescription()
    {
        return description;
    }


    @Override
    @OrderAttribute(order = 8)
    public List<IfcEntity> getChildEntities()
    {
        return childEntities;
    }

    /**
     * Null stands for no geometry, so callers must check for null before using the figure.
     */
    @Override
    @OrderAttribute(order = 12)
    public DrawFigure getDrawFigure()
    {
        return null;
    }
}
