/*
 * Holds a named entry with a description, a parent StyleContext fixed at construction, and an
 * Identifier transform. Both transform accessors go through Identifier.copy() rather than passing
 * the field or the argument on directly.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.Identifier;

public class ChildEntry implements Entry
{
    private Identifier transform = new Identifier();
    private String name;
    private String description;
    private StyleContext parent;

    Identifier getTransform()
    {
        return transform.copy();
    }

    final void setTransform(Identifier value)
    {
        transform = value.copy();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    final String getDescription()
    {
        return description;
    }

    final void setDescription(String value)
    {
        description = value;
    }

    ChildEntry(StyleContext parent, String name, String description)
    {
        // A new identifier is created and copied here, and setTransform then copies it again.
        setTransform(Identifier.newIdentifier().copy());
        setName(name);
        setDescription(description);
        setParent(parent);
    }

    final StyleContext getParent()
    {
        return parent;
    }

    /**
     * The parent is set only from the constructor.
     */
    private void setParent(StyleContext value)
    {
        parent = value;
    }
}
