/*
 * Base class for IFC model entities, giving each one an integer entity label, a reference to its
 * IfcEntityStore model, and a list of child entities that starts empty. The label defines
 * identity: equals, hashCode, getId and the static equality operators all compare or format only
 * the label. Two distinct objects with the same label count as equal, so labels must be set before
 * entities go into hashed collections.
 */
package com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc;

import com.belvovio.comparison.internal.cad.core.imaging.Entity;
import com.belvovio.comparison.internal.cad.core.imaging.impl.types.TypeUtils;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodFlag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodOption;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
    Base object class of resource model

*/
public abstract class IfcEntityBase implements IIfcEntity
{
    protected IfcEntityBase()
    {
        // Starts every entity with an empty child list, so getChilds never returns null until
        // replaced.
        setChilds(new ItemList<Entity>());
    }


    public final String getId()
    {
        // The id is the entity label formatted by NumberParser, so two entities with the same
        // label share the same id.
        return NumberParser.format(getEntityLabel());
    }


    private List<Entity> childs;

    public final List<Entity> getChilds()
    {
        return this.childs;
    }

    private void setChilds(List<Entity> value) {
        childs = value;
    }

    /**
     * Returns Child entities list of current entity as an {@link ItemList} object;
     * @return List of child entities of current entity.
    */
    public ItemList<Entity> childList() {
        // Wraps the child list as an ItemList through ItemList.fromJava each time it is called.
        return ItemList.fromJava(getChilds());
    }

    private IfcEntityStore model;

    @ModelMethod(order = 100)
    @CadPropertyAlias("getModel")
    @MethodOption
    protected final IfcEntityStore getModel()
    {
        return model;
    }

    @ModelMethod(order = 101)
    @CadPropertyAlias("setModel")
    @MethodOption
    private void setModel(IfcEntityStore value) {
        model = value;
    }

    private int entityLabel;

    @Override
    @ModelMethod(order = 102)
    @CadPropertyAlias("getEntityLabel")
    @MethodFlag
    public final int getEntityLabel()
    {
        return this.entityLabel;
    }

    @ModelMethod(order = 103)
    @CadPropertyAlias("setEntityLabel")
    @MethodFlag
    public final void setEntityLabel(int value)
    {
        entityLabel = value;
    }

    @Override
    @ModelMethod(order = 104)
    public boolean equals(Object obj)
    {
        if (ObjectUtils.referenceEquals(obj, null))
            return false;
        if (TypeUtils.isInstanceOf(obj, IfcEntityBase.class))
        {
            IfcEntityBase ebase  = (IfcEntityBase) obj;
            return ebase.getEntityLabel() == getEntityLabel();
        }
        return false;
    }


    @Override
    @ModelMethod(order = 105)
    public int hashCode()
    {
        return getEntityLabel();
    }


    @ModelMethod(order = 106)
    public static boolean op_Equality(IfcEntityBase left, IfcEntityBase right)
    {
        if (ObjectUtils.referenceEquals(left, null))
            return ObjectUtils.referenceEquals(right, null);

        return left.equals(right);
    }

    @ModelMethod(order = 107)
    public static boolean op_Inequality(IfcEntityBase left, IfcEntityBase right)
    {
        return !op_Equality(left, right);
    }

}
