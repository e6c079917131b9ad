/*
 * Page-layout options carrying a frame index, which starts at 0 and travels with copies, clones
 * and copyTo.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class FrameOptions extends BackgroundOptions {
    private int frameIndex;

    public FrameOptions()
    {
        super();
        this.frameIndex = 0;
    }

    protected FrameOptions(FrameOptions source)
    {
        super(source);
        this.frameIndex = source.frameIndex;
    }


    @Override
    protected Object memberwiseClone() {
        return new FrameOptions(this);
    }


    public int getFrameIndex() {
        return this.frameIndex;
    }


    @Override
    public void copyTo(PageLayoutOptions target)
    {
        // The index is written only when the target is also a FrameOptions; any other target still
        // gets the base fields from super.copyTo.
        if(target instanceof FrameOptions)
            ((FrameOptions)target).frameIndex = this.frameIndex;
        super.copyTo(target);
    }
}
