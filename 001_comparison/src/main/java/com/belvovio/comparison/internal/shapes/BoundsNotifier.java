/*
 * Holds one Color and asks its StyleBase2 owner, if there is one, to invalidate when setBounds
 * changes that color.
 */
package com.belvovio.comparison.internal.shapes;

class BoundsNotifier extends SettingsBase
{
    private com.belvovio.comparison.internal.shapes.common.drawing.Color currentBounds = new com.belvovio.comparison.internal.shapes.common.drawing.Color();
    private StyleBase2 owner;

    public BoundsNotifier(StyleBase2 owner)
    {
        this.owner = owner;
    }

    public final com.belvovio.comparison.internal.shapes.common.drawing.Color getBounds()
    {
        return currentBounds;
    }

    public final void setBounds(com.belvovio.comparison.internal.shapes.common.drawing.Color value)
    {
        // Equal values skip both the copy and the invalidate. A different value is written into
        // the same instance that getBounds returns.
        if (com.belvovio.comparison.internal.shapes.common.drawing.Color.areNotEqual(currentBounds, value))
        {
            value.copyTo(currentBounds);
            notifyOwner();
        }
    }

    private void notifyOwner()
    {
        if (owner != null)
        {
            owner.invalidate();
        }
    }
}
