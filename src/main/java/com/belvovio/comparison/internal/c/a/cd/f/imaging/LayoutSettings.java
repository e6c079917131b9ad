/*
 * Mutable settings holder with no validation: two CodePage values that start at CodePage.Default,
 * an int depth that starts at 0, and an enabled flag that starts true.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.CodePage;

public class LayoutSettings {
	private CodePage outerKind = CodePage.Default;
    private CodePage innerKind = CodePage.Default;
    private int depth = 0;
    /**
     * New instances stay enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public final CodePage getInnerKind() 
    {
        return innerKind;
    }

    public final void setInnerKind(CodePage value)
    {
        innerKind = value;
    }

    public final int getDepth() 
    {
        return depth;
    }

    public final void setDepth(int value) 
    {
        depth = value;
    }

    public final CodePage getOuterKind() 
    {
        return outerKind;
    }

    public final void setOuterKind(CodePage value)
    {
        outerKind = value;
    }

    public final boolean isEnabled() 
    {
        return enabled;
    }

    public final void setEnabled(boolean b) 
    {
        this.enabled = b;
    }

}
