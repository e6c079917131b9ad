/*
 * Defines a closed set of tag values, each a CultureTag wrapping a ByteKey, created once as static
 * constants because the constructor is private. Identity is by key contents: equals and hashCode
 * both go through the wrapped ByteKey, which is what lets the static tagNames dictionary find a
 * display name from a tag instance. toString looks the tag up in that dictionary and falls back to
 * a bracketed form built from the key when no name is registered. defaultTag hands out one of the
 * shared constants.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.common.core.system.types.BitMask;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

public final class CultureTag {
    /**
     * Each instance holds its own ByteKey object, which the constructor fills through copyTo;
     * equals, hashCode and the fallback branch of toString all read it.
     */
    private final ByteKey value = new ByteKey();
    /**
     * Declared before the tag constants and the static block so that it already exists when the
     * block fills it, since static initializers run in text order.
     */
    private static final Dictionary2<CultureTag, String> tagNames = new Dictionary2<CultureTag, String>();
    /**
     * The constants from here on are the only instances there can be, as the constructor is
     * private; each is built from a key decoded from a byte array.
     */
    private static final CultureTag tagD = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagE = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagF = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagG = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagH = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagI = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagJ = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagK = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagL = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagM = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagN = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagO = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagP = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagQ = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagR = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagS = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagT = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagU = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagV = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagW = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagX = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagY = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagZ = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagAA = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagAB = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagAC = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static final CultureTag tagAD = new CultureTag(new ByteKey(StringDecoder.decode(new byte[]{})));

    static {
        // Runs after every tag constant above has been assigned, so no key added here is null.
        // Twenty-five tags are registered; tagAC and tagAD get no entry, so their toString always
        // takes the fallback form.
        CultureTag.tagNames.addItem(CultureTag.tagE, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagZ, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagY, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagX, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagW, "CC");
        CultureTag.tagNames.addItem(CultureTag.tagV, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagT,   StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagU, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagS, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagQ, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagR, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagD, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagP, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagO, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagN, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagM, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagG, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagJ, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagL, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagK, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagI, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagH, "");
        CultureTag.tagNames.addItem(CultureTag.tagF, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagAA, StringDecoder.decode(new byte[]{}));
        CultureTag.tagNames.addItem(CultureTag.tagAB, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Writes the given key into this instance's own ByteKey through copyTo rather than storing the
     * argument reference.
     */
    private CultureTag(final ByteKey value) {
        value.copyTo(this.value);
    }

    @Override
    public boolean equals(final Object obj) {
        // A null result from safeCast is treated as not equal; otherwise two tags are equal when
        // ByteKey.areEqual finds their keys equal, not when they are the same object.
        final CultureTag tag = BitMask.safeCast(obj, CultureTag.class);
        if (tag == null) {
            return false;
        }

        return ByteKey.areEqual(this.value, tag.value);
    }

    @Override
    public int hashCode() {
        // Derived from the same key that equals compares, keeping the two consistent as the Object
        // contract requires for use as a map key.
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        // One-element array used as an out parameter: tryGetValue puts the name in slot 0 and its
        // return value says whether the tag was found.
        final String[] name = new String[1];
        final boolean ok = CultureTag.tagNames.tryGetValue(this, name);
        if (ok) {
            return name[0];
        }
        // Fallback for unregistered tags: a decoded prefix, the key's string form and a closing
        // bracket, joined by concat.
        return StringUtils.concat(new Object[]{StringDecoder.decode(new byte[]{}), this.value, "]"});
    }

    /**
     * Every call returns the same shared constant tagP, so callers get one instance no matter how
     * often they ask.
     */
    public static CultureTag defaultTag() {
        return CultureTag.tagP;
    }
}
