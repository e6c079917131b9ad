package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttrMap;
import com.belvovio.comparison.internal.datetime.RectF;

/**
 * Algorithm that sets each listed attribute to zero if the node does not
 * already contain it, and places the node in its allocated rectangle.
 */
final class DefaultAttributeFiller extends LayoutAlgorithm
{
    private static String[] ATTRIBUTE_NAMES = new String[] { "w", "h", "l", "ctrX", "r", "t", "ctrY", "b", "wOff",
            "hOff", "lOff", "ctrXOff", "rOff", "tOff", "ctrYOff", "bOff", "connDist", "stemThick", "begMarg",
            "endMarg", "begPad", "endPad", "bendDist", "hArH", "wArH", "diam", "diam", "sibSp", "sp", "sibSp",
            "secSibSp", "alignOff", "sp", "pyraAcctRatio", "userA", "userB", "userC", "userD", "userE", "userF",
            "userG", "userH", "userI", "userJ", "userL", "userL", "userM", "userN", "userO", "userP", "userQ",
            "userR", "userS", "userT", "userU", "userV", "userW", "userX", "userY", "userZ" };

    public DefaultAttributeFiller(LayoutContext context)
    {
        super(context);
    }

    @Override
    public final void layout(LayoutTarget node)
    {
        // Only attributes the node lacks get a fixed placement of 0; values the node already has
        // are left unchanged.
        for (String attributeName : ATTRIBUTE_NAMES)
        {
            int attributeType = ShapeNames.getAttributeType(attributeName);

            if (!node.getAttributes().hasAttribute(attributeType))
            {
                createFixedPlacement(attributeType, 0.0f, node);
            }
        }
    }

    /**
     * Places the node in the rectangle allocated to it.
     */
    @Override
    public final boolean tryLayout(LayoutTarget node)
    {
        // Children are not arranged here; the node takes its whole allocated rectangle, and the
        // method always succeeds.
        RectF rect = node.getAllocatedRect();
        placeShape(node, rect);
        return true;
    }

    /**
     * This algorithm reads no layout attributes, so the map is ignored.
     */
    @Override
    protected final void configure(AttrMap attribute)
    {
        // do nothing
    }

}
