/*
 * Abstract base for a layout step that keeps a source box, a name, argument strings, a scale and a
 * mode. dispatch sends an element to applyModeOne when the mode is 1 and to applyModeOther
 * otherwise.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.geometry.SizeBox;

abstract class LayoutItem
{
    private SizeBox source;
    private String name;
    private ItemCollection<String> args;
    private double scale;
    private int mode;

    protected abstract void applyModeOne(AbstractChartElement xa);

    public final void dispatch(AbstractChartElement xa)
    {
        if (this.mode == 1)
        {
            this.applyModeOne(xa);
        }
        else
        {
            this.applyModeOther(xa);
        }
    }

    protected abstract void applyModeOther(AbstractChartElement xa);

    /**
     * The box is copied on the way in and on the way out, so changes to a returned or passed box
     * do not reach the stored one.
     */
    public final SizeBox getSource()
    {
        return source.copy();
    }

    public final void setSource(SizeBox source)
    {
        this.source = source.copy();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final ItemCollection<String> getArgs()
    {
        return args;
    }

    public final void setArgs(ItemCollection<String> value)
    {
        args = value;
    }

    public final double getScale()
    {
        return scale;
    }

    // Splits the available extent evenly, never going below 10.
    public float averageWidth()
    {
        // Mode 1 divides the height, and other modes the width, by the argument count plus one:
        // height 100 with 3 arguments gives 25, while width 30 with 3 arguments gives 7.5, which
        // is raised to 10.
        float result = this.mode == 1 ? getSource().getHeight() / (getArgs().size() + 1) : getSource().getWidth() / (getArgs().size() + 1);
        return result < 10 ? 10 : result;
    }

}
