/*
 * Maps an input code to one of a fixed set of shared character-class instances, and resolves each
 * instance's code and payload lazily. fromCode asks RangeLookup for a table index and returns the
 * CODE_TABLE entry at that index, or null when the index is negative. getPayload and getCodes both
 * run a one-time, lock-guarded resolution through CodeResolver before returning. Many table slots
 * hold the same instance, so one resolution serves all of them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.layout.base.resources.common.model.Descriptor;

final class CharClass {
    public final int index;
    public final String label;
    public final boolean isSkippable;
    public final boolean isLocked;
    /**
     * Filled in the constructor from the caller's list. It is a separate object both from that
     * list and from the list getCodes returns.
     */
    public final ItemList<Integer> codeList = new ItemList<>();
    /**
     * Input to CodeResolver.tryResolve and unrelated to index. Several instances share a value:
     * CODE_0 and CODE_8 both use 0xEE.
     */
    private final int code;
    /**
     * Holds an empty placeholder until ensureResolved replaces it. Both getters resolve first, so
     * callers never see the placeholder.
     */
    private ItemList<Integer> resolvedCodes = new ItemList<>();
    private boolean resolved;
    private Descriptor payload;
    private final Object lock = new Object();
    private static final int[] EMPTY_CODES = new int[0];

    private CharClass(int index, int code, ItemList<Integer> codes, boolean isSkippable,
                      boolean isLocked, String label) {
        this.code = code;
        this.isLocked = isLocked;
        this.isSkippable = isSkippable;
        this.label = label;
        // codeList is a fresh list for each instance, so copyTo fills a list that is never the
        // caller's codes object.
        codes.copyTo(this.codeList);
        this.index = index;
    }

    // Resolves the code and its payload once, on first use.
    private void ensureResolved() {
        if (this.resolved) {
            return;
        }
        synchronized (this.lock) {
            // Checked again because another thread may have finished resolving while this one
            // waited for the lock. Without this check, tryResolve would run a second time.
            if (this.resolved) {
                return;
            }

            int encoding = 0;
            // tryResolve returns its results through one-element arrays, and the slots are read
            // back right after the call.
            final Integer[] codeRef = {encoding};
            // The slot starts with the current field, which is still null on the first run because
            // only this method sets payload. After the call, payload takes whatever tryResolve
            // left in the slot, whether or not it reported success.
            final Descriptor[] payloadRef = {this.payload};
            final boolean result = CodeResolver.tryResolve(this.code, codeRef, payloadRef);
            encoding = codeRef[0];
            this.payload = payloadRef[0];

            // On success the list is built from the resolved encoding. On failure it is an empty
            // list, so getCodes never returns null.
            if (result) {
                this.resolvedCodes = new ItemList<>(encoding);
            } else {
                this.resolvedCodes = new ItemList<>();
            }

            this.resolved = true;
        }
    }

    final Descriptor getPayload() {
        // Either getter triggers the full resolution, so calling one also prepares the other's
        // result.
        ensureResolved();
        return this.payload;
    }

    final ItemList<Integer> getCodes() {
        ensureResolved();
        // Returns the resolved list, not the codeList passed to the constructor.
        return this.resolvedCodes;
    }

    static CharClass fromCode(int code) {
        // A negative index means no class matches, and the method then returns null, so callers
        // must check the result. Any other index must fall within CODE_TABLE's length.
        final int index = RangeLookup.find(code, EMPTY_CODES, 0x10FFFF);
        return index < 0 ? null : CODE_TABLE[index];
    }

    /**
     * The first argument is the index each instance reports. CODE_5 to CODE_8 are skippable, and
     * CODE_6, CODE_7 and CODE_18 are locked. CODE_7 and CODE_18 share 0xB2 but differ in
     * skippable.
     */
    private static final CharClass CODE_0 = new CharClass(0, 0xEE, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_1 = new CharClass(1, 0x0, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_10 = new CharClass(10, 0x0, new ItemList<>(8532), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_11 = new CharClass(11, 0xDE, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_12 = new CharClass(12, 0x0, new ItemList<>(7536), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_16 = new CharClass(16, 0x2, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_17 = new CharClass(17, 0, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_2 = new CharClass(2, 0xA1, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_3 = new CharClass(3, 0xCC, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_4 = new CharClass(4, 0x0, new ItemList<>(7535), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_5 = new CharClass(5, 0x0, new ItemList<>(), true, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_6 = new CharClass(6, 0xB1, new ItemList<>(), true, true, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_7 = new CharClass(7, 0xB2, new ItemList<>(), true, true, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_8 = new CharClass(8, 0xEE, new ItemList<>(), true, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_9 = new CharClass(9, 0x0, new ItemList<>(8534), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_18 = new CharClass(18, 0xB2, new ItemList<>(), false, true, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_15 = new CharClass(15, 0x80, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_13 = new CharClass(13, 0x81, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));
    private static final CharClass CODE_14 = new CharClass(14, 0x86, new ItemList<>(), false, false, StringDecoder.decode(new byte[]{}));

    /**
     * Static fields initialize in text order, so this array must stay after the CODE_ constants;
     * placed above them, it would fill with nulls. Slots reuse instances, for example CODE_0 and
     * CODE_1 alternate at the start.
     */
    private static final CharClass[] CODE_TABLE = {CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1,
            CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0,
            CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1,
            CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0,
            CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_0, CODE_2, CODE_3, CODE_4,
            CODE_5, CODE_6, CODE_5, CODE_6, CODE_5, CODE_6, CODE_5, CODE_7, CODE_5, CODE_7, CODE_5, CODE_7, CODE_8,
            CODE_7, CODE_8, CODE_7, CODE_8, CODE_7, CODE_8, CODE_7, CODE_8, CODE_7, CODE_8, CODE_7, CODE_8, CODE_7,
            CODE_8, CODE_7, CODE_8, CODE_9, CODE_0, CODE_10, CODE_0, CODE_11, CODE_0, CODE_1, CODE_12, CODE_13, CODE_1,
            CODE_0, CODE_1, CODE_7, CODE_1, CODE_14, CODE_1, CODE_0, CODE_8, CODE_7, CODE_8, CODE_7, CODE_1, CODE_6,
            CODE_1, CODE_0, CODE_1, CODE_0, CODE_1, CODE_14, CODE_1, CODE_14, CODE_15, CODE_14, CODE_15, CODE_14, CODE_13,
            CODE_14, CODE_13, CODE_14, CODE_15, CODE_14, CODE_15, CODE_14, CODE_13, CODE_14, CODE_15, CODE_14, CODE_15, CODE_13,
            CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_15, CODE_14,
            CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_1, CODE_16,
            CODE_1, CODE_13, CODE_15, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_14, CODE_13, CODE_15, CODE_13, CODE_14,
            CODE_13, CODE_14, CODE_13, CODE_14, CODE_15, CODE_14, CODE_15, CODE_14, CODE_15, CODE_14, CODE_15, CODE_14, CODE_15,
            CODE_14, CODE_15, CODE_14, CODE_15, CODE_14, CODE_1, CODE_14, CODE_1, CODE_14, CODE_15, CODE_13, CODE_14, CODE_13,
            CODE_14, CODE_1, CODE_17, CODE_1, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0,
            CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18,
            CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0,
            CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18,
            CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0,
            CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18,
            CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0, CODE_18, CODE_0,
            CODE_18, CODE_0};
}
