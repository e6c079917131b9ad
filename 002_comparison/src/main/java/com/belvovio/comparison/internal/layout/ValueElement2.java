/*
 * A list item node: getValue reads the integer value from the style, and accept walks the children
 * by index between accept and endVisit.
 */
package com.belvovio.comparison.internal.layout;

/**
 * The LI element.
 */
public class ValueElement2 extends AbstractNode
{
    public ValueElement2(Document owner)
    {
        super(owner);
    }

    public final String getValue()
    {
        // When getInt falls back to its default, the text is "-2147483648", which is
        // Integer.MIN_VALUE printed.
        return String.valueOf(getStyle().getInt("value", Integer.MIN_VALUE));
    }

    @Override
    public final void accept(ElementVisitor visitor, int refId)
    {
        visitor.accept(this);
        for (int i = 0; i < getChildNodes().size(); i++)
        {
            ChildNode child = com.belvovio.comparison.internal.platform.runtime.port.system.helpers.Casting.cast(children.get_Item(i),
                    ChildNode.class);
            child.accept(visitor, refId);
        }
        visitor.endVisit(this);
    }
}
