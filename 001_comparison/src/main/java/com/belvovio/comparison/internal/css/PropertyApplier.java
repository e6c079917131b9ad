package com.belvovio.comparison.internal.css;

/**
 Applies given properties in given order.
 */
abstract class PropertyApplier
{
    protected FormatFlags sourceFlags;
    protected PropertyList targetProps;

    /**
     Applies properties.
     @param formatFlags Flags that select the properties to apply.
     @param inserts Target property list.
     */
    final void applyTo(FormatFlags formatFlags, PropertyList inserts) throws Exception
    {
        // Both fields are set before any property is applied, so applyProperty implementations can
        // read the current flags and target list through them.
        this.sourceFlags = formatFlags;
        this.targetProps = inserts;
        // The order is fixed: the two explicit ids come first, then 2, 4, 1, 3 and 9 to 12. All of
        // them write into the same target list, so adding an id here also decides where it falls
        // in that order.
        if (this.sourceFlags.hasFirstPropertyId())
        {
            applyProperty(this.sourceFlags.getFirstPropertyId());
        }
        if (this.sourceFlags.hasSecondPropertyId())
        {
            applyProperty(this.sourceFlags.getSecondPropertyId());
        }
        if (this.sourceFlags.includesProperty2())
        {
            applyProperty(2);
        }
        if (this.sourceFlags.includesProperty4())
        {
            applyProperty(4);
        }
        if (this.sourceFlags.includesProperty1())
        {
            applyProperty(1);
        }
        if (this.sourceFlags.includesProperty3())
        {
            applyProperty(3);
        }
        if (this.sourceFlags.includesProperty9())
        {
            applyProperty(9);
        }
        if (this.sourceFlags.includesProperty10())
        {
            applyProperty(10);
        }
        if (this.sourceFlags.includesProperty11())
        {
            applyProperty(11);
        }
        if (this.sourceFlags.includesProperty12())
        {
            applyProperty(12);
        }
    }

    /**
     Applies specified property to the target property list.
     @param propId Property identifier.
     */
    protected abstract void applyProperty(int propId) throws Exception;
}
