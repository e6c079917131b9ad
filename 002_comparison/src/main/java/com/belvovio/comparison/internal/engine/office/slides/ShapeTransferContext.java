/*
 * Extends the shape transfer state with a formula value parent and an effect container, each held
 * in a plain field and set and read through its accessors.
 */
package com.belvovio.comparison.internal.engine.office.slides;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class ShapeTransferContext extends ShapeTransferState
{
    private FormulaValue parent;
    private EffectContainer effects;

    FormulaValue getParent()
    {
        return parent;
    }

    void setParent(FormulaValue value)
    {
        parent = value;
    }

    public EffectContainer getEffects()
    {
        return effects;
    }

    public void setEffects(EffectContainer value)
    {
        effects = value;
    }
}
