/*
 * Holds a set of record references and two flags on top of LockableBase. Each setter stores the
 * reference it receives with no null check or conversion. Only the transition and the two flags
 * can be read back through this class.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.records.TransitionRecord;

class ReverseValue extends LockableBase {
    /**
     * The effect, line, fill and text records below have setters but no getters here. shadowEffect
     * and outerShadow share the ParagraphRecord type, so a caller has to pick the matching setter.
     */
    private com.belvovio.comparison.internal.ppt.records.ParagraphRecord shadowEffect;
    private com.belvovio.comparison.internal.ppt.records.StyleDataRecord glowEffect;
    private com.belvovio.comparison.internal.ppt.records.StringAtom softEdge;
    private com.belvovio.comparison.internal.ppt.records.UInt32Atom reflection;
    private com.belvovio.comparison.internal.ppt.records.ParagraphRecord outerShadow;
    private com.belvovio.comparison.internal.ppt.records.LongValueAtom lineStyle;
    private com.belvovio.comparison.internal.ppt.records.FixedSizeRecord fillStyle;
    private com.belvovio.comparison.internal.ppt.records.CompoundAtom textEffect;
    private TransitionRecord transition;
    /**
     * Both flags start false until their setters are called.
     */
    private boolean showBorder;
    private boolean autoFit;

    public void setShadow(com.belvovio.comparison.internal.ppt.records.ParagraphRecord value)
    {
        this.shadowEffect = value;
    }

    public void setGlow(com.belvovio.comparison.internal.ppt.records.StyleDataRecord value)
    {
        this.glowEffect = value;
    }

    public void setSoftEdge(com.belvovio.comparison.internal.ppt.records.StringAtom value)
    {
        this.softEdge = value;
    }

    public void setReflection(com.belvovio.comparison.internal.ppt.records.UInt32Atom value)
    {
        this.reflection = value;
    }

    public void setOuterShadow(com.belvovio.comparison.internal.ppt.records.ParagraphRecord value)
    {
        this.outerShadow = value;
    }

    public void setLineStyle(com.belvovio.comparison.internal.ppt.records.LongValueAtom value)
    {
        this.lineStyle = value;
    }

    public void setFillStyle(com.belvovio.comparison.internal.ppt.records.FixedSizeRecord value)
    {
        this.fillStyle = value;
    }

    public void setTextEffect(com.belvovio.comparison.internal.ppt.records.CompoundAtom value)
    {
        this.textEffect = value;
    }

    /**
     * Returns null until setTransition has been called.
     */
    public TransitionRecord getTransition()
    {
        return this.transition;
    }

    public void setTransition(TransitionRecord value)
    {
        this.transition = value;
    }

    public boolean isShowBorder()
    {
        return this.showBorder;
    }

    public void setShowBorder(boolean value)
    {
        this.showBorder = value;
    }

    public boolean isAutoFit()
    {
        return this.autoFit;
    }

    public void setAutoFit(boolean value)
    {
        this.autoFit = value;
    }
}
