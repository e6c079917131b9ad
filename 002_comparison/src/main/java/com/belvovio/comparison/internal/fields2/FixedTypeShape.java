/*
 * A stateless ContentKind of kind 3: it never resolves a color, reports itself as off, copies as a
 * fresh instance, and every instance has hash code 3.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;

class FixedTypeShape extends ContentKind
{
    @Override
    final ContentKind createCopy() {
        return new FixedTypeShape();
    }

    @Override
    public int hashCode() {
        return 3;
    }

    @Override
    final ColorValue resolveColor(final LayoutInput layoutInput) {
        return ColorValue.NONE;
    }

    @Override
    final int getKind() {
        return 3;
    }

    @Override
    public final boolean getOn() {
        return false;
    }
}
