package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.StringUtil;

/**
 * Shapes are kept in insertion order, and every added shape is reparented to the owner node.
 */
public class ShapeList extends Collection {
    private ElementContainer owner;


    ShapeList(ElementContainer owner)
    {
        this.owner = owner;
    }

    /**
     * @param shape The shape to add to the collection.
     * @return The index of the added shape.
     */
    public int add2(FillFormat shape)
    {
        // The shape's node is moved under this list's owner before it is appended. The returned
        // index is size minus one, so the first shape gets 0.
        shape.getNode().setParent(owner);
        getInnerList().add(shape);
        return getInnerList().size() - 1;
    }


    /**
     * @param id The ID of the shape to find.
     * @return The shape with the given ID, or null if none is found.
     */
    public FillFormat getById(int id)
    {
        FillFormat result = null;
        // Linear scan in insertion order. The first shape with a matching ID wins, and null means
        // no match.
        for (Object s : getInnerList())
        {
            if (((FillFormat) s).getID() == id)
            {
                result = (FillFormat) s;
                break;
            }
        }
        return result;
    }

    FillFormat getByName(String name)
    {
        FillFormat result = null;
        for (Object s : getInnerList())
        {
            if (StringUtil.areEqual(((FillFormat) s).getName(), name))
            {
                result = (FillFormat) s;
                break;
            }
        }
        return result;
    }

    @Override
    public int add(Object item) {
        // Any item that is not a FillFormat throws ClassCastException here.
        return add2((FillFormat) item);
    }
}
