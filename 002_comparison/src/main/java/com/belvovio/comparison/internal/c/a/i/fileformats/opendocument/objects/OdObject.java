/*
 * Models a tree node holding the parent passed at construction (null from the no-argument
 * constructor) and its own list of children.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.opendocument.objects;

import com.belvovio.comparison.internal.c.a.i.system.collections.Generic.List;

public class OdObject
{
    protected OdObject parent;
    private final List<OdObject> children = new List();

    public OdObject(OdObject parent)
    {
        this.parent = parent;
    }

    public OdObject()
    {
        this.parent = null;
    }

    public OdObject getParent()
    {
        return parent;
    }

    public List<OdObject> getChildren()
    {
        // Returns the live list, not a copy; neither constructor adds the new object to its
        // parent's children.
        return children;
    }
}
