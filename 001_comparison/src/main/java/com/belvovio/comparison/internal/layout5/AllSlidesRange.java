package com.belvovio.comparison.internal.layout5;

public class AllSlidesRange extends StateHolder3 {
    private ScaledBase state;

    /// Initializes a new instance of the <see cref="AllSlidesRange"/> class.
    public AllSlidesRange()
    {
        setState(new DefaultScaled());
        getState().setScale(1);
    }

    public final ScaledBase getState()
    {
        return state;
    }

    public final void setState(ScaledBase value)
    {
        state = value;
    }
}
