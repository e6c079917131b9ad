/*
 * Represents a mail state as a value object that wraps a byte key, with seven shared predefined
 * instances exposed through static getters. The private constructor copies the given key into the
 * instance's own key, so the only instances are the seven built here. equals and hashCode go by
 * the key. toString picks a fixed label by reference identity for the predefined instances, and
 * otherwise joins a decoded prefix, the key and a closing bracket.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.runtime.lang.BitMask;

public final class StateSet {
    /**
     * Private and final, and filled only in the constructor.
     */
    private final ByteKey state = new ByteKey();

    /**
     * Built once when the class loads. The getters hand out these same objects, which toString
     * tells apart by reference.
     */
    private static StateSet empty = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static StateSet blank = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static StateSet other = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static StateSet light = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static StateSet medium = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static StateSet full = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static StateSet hidden = new StateSet(new ByteKey(StringDecoder.decode(new byte[]{})));

    private StateSet(ByteKey state) {
        // copies the given key into this instance's own key
        state.copyTo(this.state);
    }

    /**
     * An argument that castOrNull does not turn into a StateSet yields false. Otherwise the two
     * keys are compared with ByteKey.areEqual.
     */
    public boolean equals(Object obj) {
        final StateSet stateSet = BitMask.castOrNull(obj, StateSet.class);
        if (stateSet != null) {
            return ByteKey.areEqual(state, stateSet.state);
        }
        return false;
    }

    /**
     * Hashes only the key, the same field that equals compares.
     */
    public int hashCode() {
        return state.hashCode();
    }

    public String toString() {
        // light and medium share a single label.
        if (this == light || this == medium) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == empty) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == blank) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == other) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == hidden) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == full) {
            return StringDecoder.decode(new byte[]{});
        }
        // Reached only when no predefined reference matches.
        return StringUtils.concat(new Object[]{StringDecoder.decode(new byte[]{}), state, "]"});
    }

    /**
     * Callers get the shared instance, so == works for them as it does in toString.
     */
    public static StateSet getEmpty() {
        return empty;
    }

    public static StateSet getOther() {
        return other;
    }

    public static StateSet getBlank() {
        return blank;
    }

    public static StateSet getLight() {
        return light;
    }

    public static StateSet getMedium() {
        return medium;
    }

    public static StateSet getFull() {
        return full;
    }

    public static StateSet getHidden() {
        return hidden;
    }
}
