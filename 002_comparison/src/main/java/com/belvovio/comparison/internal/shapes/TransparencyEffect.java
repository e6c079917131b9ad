/*
 * Transparency effect that scales the top byte of each packed color by amount / 100, keeps the low
 * 24 bits unchanged, and creates an AlphaEffect renderer with the same amount.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

class TransparencyEffect extends BaseEffect implements ITransparency
{
    private float amount;
    
    @Override
    public float getAmount() {
        return this.amount;
    }
    
    @Override
    Coordinates applyToColors(final Coordinates source) {
        // Example: an amount of 50 gives an opacity of 0.5, so a top byte of 200 yields 100.0
        // before scaleBits. The result is clamped to 0 to 255, so an amount above 100 can only
        // raise alpha to 255.
        final float opacity = this.amount / 100.0f;
        // prepare is called before the color array is read, and the array is changed in place and
        // returned.
        source.prepare();
        for (int x = 0; x < source.getColors().length; ++x) {
            final int alpha = ChecksumFormat.clampInt(BitOps.scaleBits((source.getColors()[x] >> 24 & 0xFF) * opacity, 13), 0, 255);
            source.getColors()[x] = (alpha << 24 | (source.getColors()[x] & 0xFFFFFF));
        }
        return source;
    }
    
    @Override
    RendererFactory createRenderer(final Nestable root) {
        return new AlphaEffect(this.amount, root);
    }
    
    @Override
    String getDescription() {
        return StringUtil.concat(super.getDescription(), BoundsChecker.format(this.amount));
    }
    
    TransparencyEffect(final float amount) {
        // Negative amounts are clamped to 0, which makes every alpha 0. There is no upper bound.
        this.amount = ChecksumFormat.clampFloat(amount, 0.0f, Float.POSITIVE_INFINITY);
    }
}
