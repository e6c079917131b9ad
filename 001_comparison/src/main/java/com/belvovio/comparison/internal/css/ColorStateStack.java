/*
 * Keeps a stack in which each level holds the innermost active border so far, and derives a light
 * or dark color when a requested color is empty. Callers push when entering a level and pop when
 * leaving it, in matching pairs. resolve reads the top entry, and the contrast check briefly pops
 * and restores the top to compare against the entry below.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.css.TypeUtil;

final class ColorStateStack {
    private WriterStack<BorderAttributes> stack = new WriterStack<>();
    private static ClockSource defaultColor;

    ColorStateStack() {
        this.stack.push(null);
    }

    final void push(BorderAttributes border) {
        // An inactive or null border repeats the current top, so the top is always the innermost
        // active border or the initial null; each push still needs its own pop.
        this.stack.push(isActive(border) ? border : this.stack.peek());
    }

    final void pop() {
        this.stack.pop();
    }

    final ClockSource resolve(ClockSource color) {
        return this.resolveWithFallback(color, ClockSource.LIGHT);
    }

    final ClockSource resolveWithFallback(ClockSource color, ClockSource fallback) {
        if (!color.isEmpty()) {
            return color;
        } else {
            BorderAttributes bs;
            return (bs = this.stack.peek()) == null ? fallback : resolveBlended(bs);
        }
    }

    final boolean isContrastingWith(BorderAttributes other, boolean contrast) {
        boolean contrasting = true;
        if (!contrast) {
            return true;
        } else if (!isActive(other)) {
            return false;
        } else if (other.getWidth() != 0 && other.getWidth() != '\uffff') {
            return true;
        } else {
            // The top is saved and popped so the entry below can be examined, then pushed back,
            // which leaves the stack unchanged. When that entry has no active width, contrast
            // means its background (or the static dark default if it is null) differs from the
            // other border's background.
            BorderAttributes resolved = TypeUtil.peekOrNull(this.stack);
            this.pop();
            BorderAttributes bs = TypeUtil.peekOrNull(this.stack);
            if (bs != null && bs.getWidth() != 0 && bs.getWidth() != '\uffff') {
                contrasting = true;
            } else {
                ClockSource color = bs != null ? bs.getBackColorValue() : defaultColor;
                contrasting = !ClockSource.areEqual(color, other.getBackColorValue());
            }

            this.stack.push(resolved);
            return contrasting;
        }
    }

    static ClockSource orDefaultDark(ClockSource color) {
        return color.isEmpty() ? defaultColor : color;
    }

    static ClockSource orDefaultLight(ClockSource color) {
        return color.isEmpty() ? ClockSource.LIGHT : color;
    }

    /**
     * With an active width, the foreground (light by default) and background (dark by default)
     * luminances are blended by the width's factor. For example, a factor of 0.25 with luminances
     * 1.0 and 0.0 gives 0.25, which is above 0.2345 and yields LIGHT.
     */
    static ClockSource resolveBlended(BorderAttributes border) {
        int width;
        if ((width = border.getWidth()) != 0 && width != '\uffff') {
            if (CharScript.isNoneStyle(width)) {
                return ClockSource.LIGHT;
            } else {
                float blendRatio = (float) CharScript.blendFactor(width);
                ClockSource fore = orDefaultLight(border.getForeColorValue());
                ClockSource back = orDefaultDark(border.getBackColorValue());
                float w = fore.luminance() * blendRatio + back.luminance() * (1.0F - blendRatio);
                return chooseByLuminance(w);
            }
        } else {
            return border.getBackColorValue().isEmpty() ? ClockSource.LIGHT : chooseByLuminance(border.getBackColorValue().luminance());
        }
    }

    private static ClockSource chooseByLuminance(float w) {
        return w > 0.2345F ? ClockSource.LIGHT : ClockSource.DARK;
    }

    private static boolean isActive(BorderAttributes border) {
        return border != null && border.hasVisibleBorder();
    }

    static {
        defaultColor = ClockSource.DARK;
    }
}
