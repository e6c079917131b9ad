/*
 * Holds slide state that SlideHandler fills on read and uses on write: visible and auto-fit flags,
 * both true until set, and a frame effect container that stays null until set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class ShapeState extends ElementStateBase
{
    private boolean visible = true;
    private boolean autoFit = true;
    private EffectContainer frame;

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean value)
    {
        this.visible = value;
    }

    public boolean isAutoFit()
    {
        return autoFit;
    }

    public void setAutoFit(boolean value)
    {
        this.autoFit = value;
    }

    public EffectContainer getFrame()
    {
        return frame;
    }

    public void setFrame(EffectContainer value)
    {
        this.frame = value;
    }

}
