/*
 * Wraps a fill together with a blend mode as one effect. The owner it reports is the fill, and
 * rendering to a stylesheet is handed straight to that fill. describe appends the mode's name to
 * the base description, and identity returns the given bounds unchanged. createRenderer builds a
 * BlendRenderer from the given writer and copies the fill and the mode into it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.shapes.system.core.TypeNames;

class BlendEffect extends BaseEffect implements BlendableEffect
{
    private FillFormat effect;
    private int blendMode;
    
    BlendEffect(final FillFormat effect, final int blendMode) {
        this.blendMode = 1;
        this.effect = effect;
        this.blendMode = blendMode;
    }
    
    @Override
    public int getBlend() {
        return this.blendMode;
    }
    
    @Override
    public EffectOwner getOwner() {
        return this.effect;
    }
    
    @Override
    Coordinates identity(final Coordinates bounds) {
        return bounds;
    }
    
    @Override
    RendererFactory createRenderer(final Nestable writer) {
        final BlendRenderer r = new BlendRenderer(writer);
        r.fill.copyFrom(this.effect);
        r.blendMode = this.blendMode;
        return r;
    }
    
    @Override
    String describe() {
        return StringUtil.concat(super.describe(), TypeNames.getName(BlendMode.class, this.blendMode));
    }
    
    @Override
    void renderTo(final IStyleSheet stylesheet, final RenderOptions resources) {
        this.effect.render(stylesheet, resources);
    }
}
