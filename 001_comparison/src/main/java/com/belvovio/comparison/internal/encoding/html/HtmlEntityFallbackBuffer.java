/*
 * Turns an unencodable character or surrogate pair into an uppercase hexadecimal character
 * reference when the owner reports its index in range. It then hands the reference out one char at
 * a time through getNextChar. Out-of-range input goes to a CharEncoderFallback buffer instead and
 * returns false, so nothing is substituted.
 */
package com.belvovio.comparison.internal.encoding.html;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shared.runtime.porting.system.lang.SurrogateChecks;
import com.belvovio.comparison.internal.shared.runtime.porting.system.text.EncoderFallbackBuffer;
import com.belvovio.comparison.internal.shared.runtime.porting.system.globalization.FormatProvider;
import com.belvovio.comparison.internal.exceptions.CharEncoderFallback;

public class HtmlEntityFallbackBuffer extends EncoderFallbackBuffer {

    private HtmlEntityFallback owner;
    private String replacement;
    /**
     * A value of -1 means nothing is pending; otherwise it is the index of the next replacement
     * char to emit.
     */
    private int position;

    public HtmlEntityFallbackBuffer(HtmlEntityFallback owner) {
        replacement = StringUtils.EMPTY;
        position = -1;
        this.owner = owner;
    }

    @Override
    public boolean fallback(char charUnknown, int index) {
        if (position >= 0) {
            new CharEncoderFallback().createFallbackBuffer().fallback(charUnknown, index);
        }
        if (owner.isInRange(index)) {
            // Uppercase hex reference: 'é' (0xE9) becomes "&#xE9;".
            replacement = StringUtils.format(FormatProvider.get(), "&#x{0:X};", Integer.valueOf(charUnknown));
            // Starting at 0 makes getNextChar emit the whole reference from its first char.
            position = 0;
            return true;
        }

        new CharEncoderFallback().createFallbackBuffer().fallback(charUnknown, index);
        return false;
    }

    @Override
    public boolean fallback(char charUnknownHigh, char charUnknownLow, int index) {
        if (!SurrogateChecks.isSurrogatePair(charUnknownHigh, charUnknownLow)) {
            throw SurrogateExceptions.create(charUnknownHigh, charUnknownLow);
        }
        if (position >= 0) {
            new CharEncoderFallback().createFallbackBuffer().fallback(charUnknownHigh, charUnknownLow, index);
        }
        if (owner.isInRange(index)) {
            // The code point built from both halves is formatted, so the pair yields a single
            // reference rather than one per half.
            replacement = StringUtils.format(FormatProvider.get(), "&#x{0:X};", toCodePoint(charUnknownHigh, charUnknownLow));
            position = 0;
            return true;
        }

        new CharEncoderFallback().createFallbackBuffer().fallback(charUnknownHigh, charUnknownLow, index);
        return false;
    }

    @Override
    public char getNextChar() {
        // Once the last char has been emitted the buffer empties itself, so later calls return
        // '\0' until the next fallback.
        if (position == replacement.length()) {
            position = -1;
        }
        if (position == -1) {
            return '\0';
        }
        return replacement.charAt(position++);
    }

    @Override
    public boolean movePrevious() {
        if (position == -1) {
            return false;
        }
        // At position 0 nothing has been emitted yet, so there is no step back to take.
        if (position > 0) {
            position--;
            return true;
        }

        return false;
    }

    @Override
    public int getRemaining() {
        if (position == -1) {
            return 0;
        }
        // For "&#xE9;" (length 6), after two getNextChar calls position is 2, leaving 4.
        return replacement.length() - position;
    }

    @Override
    public void reset() {
        position = -1;
    }

    private int toCodePoint(char high, char low) {
        return SurrogateUtils.toCodePoint(low, high);
    }
}
