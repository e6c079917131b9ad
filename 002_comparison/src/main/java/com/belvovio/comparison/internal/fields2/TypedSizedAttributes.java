/*
 * Visitable element node that carries an integer type, an integer size and an attribute map.
 * Visitors receive it through visitTypedSizedAttributes, and its node kind is always 0.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttrMap;

/**
 * Element holding a type, a size and a map of attributes.
 */
final class TypedSizedAttributes extends ElementBase
{
    private int type;
    private int size;
    private AttrMap attributes;

    TypedSizedAttributes()
    {
        // The map is created once here and never replaced, so callers fill it through
        // getAttributes, since there is no setter.
        attributes = new AttrMap();
    }

    /**
     * Accepts a visitor.
     */
    @Override
    final void accept(NodeVisitor visitor)
    {
        visitor.visitTypedSizedAttributes(this);
    }

    @Override
    final int getNodeKind()
    {
        return 0;
    }

    final int getType()
    {
        return type;
    }

    final void setType(int value)
    {
        type = value;
    }

    final int getSize()
    {
        return size;
    }

    final void setSize(int value)
    {
        size = value;
    }

    final AttrMap getAttributes()
    {
        return attributes;
    }

}
