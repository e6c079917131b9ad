/*
 * Lays out items on a line that stays centered on x = 0. computeBounds works out the bounds that
 * adding an item would give without changing anything, and layout does the same sum and then
 * commits it. Committing places the item at the cursor, moves the cursor by the item's advance,
 * and re-centers the bounds and offset. createChild starts the next line below this one's bottom.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;

final class CenteredLine extends LineLayout
{
    public CenteredLine(final long n) {
        super(n);
    }

    /**
     * Must stay in step with the sum in layout. Only inline items widen the span, from the cursor
     * to the cursor plus their width.
     */
    @Override
    public final ByteSource computeBounds(final LineItem item) {
        final float max = Math.max(this.getBounds().getHeight(), item.getHeight());
        float n = this.getBounds().getLeft();
        float n2 = this.getBounds().getRight();
        if (item.isInline()) {
            n = Math.min(n, this.getCursor());
            n2 = Math.max(n2, this.getCursor() + item.getWidth());
        }
        final float n3 = n2 - n;
        return new ByteSource(-n3 / 2.0f, this.getBounds().getTop(), n3, max);
    }

    @Override
    public final void layout(final LineItem item) {
        final float max = Math.max(this.getBounds().getHeight(), item.getHeight());
        float n = this.getBounds().getLeft();
        float n2 = this.getBounds().getRight();
        if (item.isInline()) {
            n = Math.min(n, this.getCursor());
            n2 = Math.max(n2, this.getCursor() + item.getWidth());
        }
        final float n3 = n2 - n;
        // Example: left 0, right 10, cursor 10, inline item of width 4 gives span 0..14, width 14,
        // midpoint 7, offset -7 and new left -7.
        final float n4 = (n + n2) / 2.0f;
        item.setPosition(FloatBits.pack(this.getCursor(), this.getBounds().getTop()));
        this.getItems().add(item);
        this.setCursor(this.getCursor() + item.getAdvance());
        this.setOffset(-n4);
        this.setBounds(new ByteSource(-n3 / 2.0f, this.getBounds().getTop(), n3, max));
    }

    /**
     * The gap n is added to this line's bottom. When b is true the next line is an OffsetLine,
     * otherwise another CenteredLine, both starting at x = 0.
     */
    @Override
    public final LineLayout createChild(final boolean b, float n) {
        if (b) {
            return new OffsetLine(FloatBits.pack(0.0f, this.getBounds().getBottom() + n));
        }
        n = this.getBounds().getBottom() + n;
        return new CenteredLine(FloatBits.pack(0.0f, n));
    }
}
