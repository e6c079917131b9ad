/*
 * Holds a style and a name for a link target as two independently settable properties, with no
 * checks or derived values.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;

public class LinkTarget
{
    private CssStyle target;
    private String targetName;
    
    public CssStyle getTarget() {
        return this.target;
    }
    
    public void setTarget(final CssStyle value) {
        this.target = value;
    }
    
    public String getTargetName() {
        return this.targetName;
    }
    
    public void setTargetName(final String value) {
        this.targetName = value;
    }
}
