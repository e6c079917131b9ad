/*
 * An ordered list node that visits itself and its children like other containers. It also decides
 * from the type and reversed style values whether numbering runs backwards.
 */
package com.belvovio.comparison.internal.layout;

/**
 * The OL element.
 */
public class OrderedListElement extends AbstractNode
{
    public OrderedListElement(Document owner)
    {
        super(owner);
    }

    public final boolean isReversed()
    {
        // An empty or missing type counts as "1", so only lists with the default type or an
        // explicit "1" can be reversed; type "a" returns false at once.
        final String type = (StringUtil.isNullOrEmpty(getStyle().getString("type"))) ? "1" : getStyle()
                .getProperty("type").getValue();
        if (!com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.equals(type, "1"))
        {
            return false;
        }

        if (getStyle().getProperty("reversed") != null)
        {
            final String reversed = com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.Strings.toLower(
                    getStyle().getProperty("reversed").getValue(),
                    com.belvovio.comparison.internal.platform.runtime.port.system.globalization.CultureInfo.getInvariantCulture());
            // A reversed value that is present counts when, after lowercasing, it is "reversed",
            // "true" or empty. For example, reversed="TRUE" gives true and reversed="false" gives
            // false.
            if ("reversed".equals(reversed) || "true".equals(reversed) || reversed.length() == 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void accept(ElementVisitor visitor, int refId)
    {
        visitor.accept(this);
        for (Object child : children)
        {
            ((ChildNode) child).accept(visitor, refId);
        }
        visitor.endVisit(this);
    }
}
