package com.belvovio.comparison.internal.shapes;

/**
 * Class representing information about slide action.
 */

public class ActionInfo extends SlideElement implements IActionInfo
{
    byte type;

    String label;

    GenericShape container;

    public ActionInfo()
    {
        // Each action gets its own new StrokeStyle as context. getInnerValue casts it back, so the
        // context must remain a StrokeStyle.
        super(new StrokeStyle());
    }

    final StrokeStyle getInnerValue()
    {
        return (StrokeStyle)super.getContext();
    }

    /**
     * Gets the action type.
     */
    @Override
    public final byte getType()
    {
        return type;
    }

    @Override
    public final void setType(byte value)
    {
        type = value;
    }

    /**
     * Gets the label of the action.
     */
    @Override
    public final String getLabel()
    {
        return label;
    }

    @Override
    public final void setLabel(String value)
    {
        label = value;
    }

    /**
     * Sets the shape that owns this action.
     */
    @Override
    public final void setContainer(Rectangle3 value)
    {
        // Any value that is not a GenericShape makes the cast throw ClassCastException; null is
        // stored as is.
        container = (GenericShape)value;
    }

    @Override
    ElementContext getContext()
    {
        return getInnerValue();
    }
}
