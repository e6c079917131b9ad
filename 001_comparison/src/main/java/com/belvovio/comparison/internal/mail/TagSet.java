/*
 * Models a tag set as a list of string tokens, with six shared single-tag sets and an empty set
 * built once at class load. Union and intersection return new TagSet instances and leave their
 * inputs unchanged. Equality ignores order: two sets match when their sizes are equal and every
 * token of one is found in the other. toString joins tokens with a '| ' prefix, while
 * toEscapedString separates them with spaces and puts a backslash before tokens listed in
 * escapedTokens.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.formats.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.core.formats.mail.system.util.BitMask;
import com.belvovio.comparison.internal.core.formats.mail.system.util.EncodingSelector;

@com.belvovio.comparison.internal.core.formats.mail.system.lang.TypeMarker
public class TagSet {

    /**
     * These names must come before the sets below, because static initialisers run in textual
     * order and each set reads its name field while it is being built.
     */
    private static final String firstTag = StringDecoder.decode(new byte[]{});
    private static final String secondTag = StringDecoder.decode(new byte[]{});
    private static final String thirdTag = StringDecoder.decode(new byte[]{});
    private static final String fourthTag = StringDecoder.decode(new byte[]{});
    private static final String fifthTag = StringDecoder.decode(new byte[]{});
    private static final String sixthTag = StringDecoder.decode(new byte[]{});

    private static final TagSet firstTagSet = new TagSet(firstTag);
    private static final TagSet secondTagSet = new TagSet(secondTag);
    private static final TagSet thirdTagSet = new TagSet(thirdTag);
    private static final TagSet fourthTagSet = new TagSet(fourthTag);
    private static final TagSet fifthTagSet = new TagSet(fifthTag);
    private static final TagSet sixthTagSet = new TagSet(sixthTag);
    /**
     * Built from a literal empty string, which the String constructor skips, so this set holds no
     * tokens.
     */
    private static final TagSet emptySet = new TagSet("");
    /**
     * Every constructor assigns a list here, so the methods iterate it without null checks.
     */
    private final EmptyList<String> tokens;

    public static TagSet getFirstTagSet() {
        return firstTagSet;
    }

    public static TagSet getSecondTagSet() {
        return secondTagSet;
    }

    public static TagSet getThirdTagSet() {
        return thirdTagSet;
    }

    public static TagSet getFourthTagSet() {
        return fourthTagSet;
    }

    public static TagSet getFifthTagSet() {
        return fifthTagSet;
    }

    public static TagSet getSixthTagSet() {
        return sixthTagSet;
    }

    public static TagSet getEmptySet() {
        return emptySet;
    }

    // Tokens that toEscapedString writes with a leading backslash.
    private static final EncodingSelector escapedTokens = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     * The whole string becomes one token and is not split. Null or empty input gives an empty set.
     */
    public static TagSet fromString(String tagsList) {
        return new TagSet(tagsList);
    }

    /**
     * Stores the given list itself, and a null list becomes an empty one. The set operations use
     * this constructor to hand over the lists they have just built.
     */
    private TagSet(EmptyList<String> tokens) {
        EmptyList<String> tempVar;
        if (tokens == null) {
            tempVar = new EmptyList<String>();
        } else {
            tempVar = tokens;
        }
        this.tokens = tempVar;
    }

    TagSet(String tags) {
        tokens = new EmptyList<String>();
        if (!StringUtils.isNullOrEmpty(tags)) {
            tokens.addItem(tags);
        }
    }

    /**
     * Sums the token hashes, so the same tokens in a different order give the same value.
     */
    @Override
    public int hashCode() {
        int res = 0;
        for (String token : tokens) {
            res += token.hashCode();
        }
        return res;
    }

    @Override
    public boolean equals(Object obj) {
        return matches(BitMask.safeCast(obj, TagSet.class));
    }

    /**
     * Same as mergeSets; neither input is changed.
     */
    static public TagSet union(TagSet first, TagSet second) {
        return mergeSets(first, second);
    }

    /**
     * Same as intersectSets; neither input is changed.
     */
    public static TagSet intersect(TagSet first, TagSet second) {
        return intersectSets(first, second);
    }

    // /    <param name="tags1">First set of tags.</param>
    // / <param name="tags2">Second set of tags.</param>
    // / <returns>Union of two tag sets.</returns>
    public static TagSet mergeSets(TagSet tags1, TagSet tags2) {
        // Builds a new list from the first set's tokens, then appends each token of the second
        // that is not already present, so the first set's order comes first. For example, {a,b}
        // with {b,c} gives a,b,c. Both arguments must be non-null.
        EmptyList<String> tags = new EmptyList<String>(tags1.tokens);
        for (String tag : tags2.tokens) {
            if (!tags.containsItem(tag)) {
                tags.addItem(tag);
            }
        }
        return new TagSet(tags);
    }

    // /    <param name="tags1">First set of tags.</param>
    // / <param name="tags2">Second set of tags.</param>
    // / <returns>Intersection of two tag sets.</returns>
    public static TagSet intersectSets(TagSet tags1, TagSet tags2) {
        // Walks the second set and keeps the tokens the first set contains, so the result follows
        // the second set's order. For example, {a,b,c} and {c,a} give c,a. Both arguments must be
        // non-null.
        EmptyList<String> tags = new EmptyList<String>();
        for (String tag : tags2.tokens) {
            if (tags1.tokens.containsItem(tag)) {
                tags.addItem(tag);
            }
        }
        return new TagSet(tags);
    }

    // /    <param name="tags1">First tag set.</param>
    // / <param name="tags2">Second tag set.</param>
    // / <returns> /// Returns <b>true</b> if both sets are different;
    // otherwise <b>false</b>.
    // / </returns>
    public static boolean differs(TagSet tags1, TagSet tags2) {
        // Two nulls count as alike and a single null as different. Otherwise the sizes must match
        // and every token of the second set must be in the first. For example, {a,b} and {b,a} do
        // not differ, while {a} and {a,b} differ on size alone.
        if ((tags1 == null) && (tags2 == null)) {
            return false;
        }
        if ((tags1 == null) || (tags2 == null)) {
            return true;
        }
        if (tags1.tokens.size() != tags2.tokens.size()) {
            return true;
        }
        for (String tag : tags2.tokens) {
            if (!tags1.tokens.containsItem(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the exact negation of differs for every input; matches and equals rely on it.
     */
    public static boolean sameTokens(TagSet tags1, TagSet tags2) {
        if ((tags1 == null) && (tags2 == null)) {
            return true;
        }
        if ((tags1 == null) || (tags2 == null)) {
            return false;
        }
        if (tags1.tokens.size() != tags2.tokens.size()) {
            return false;
        }
        for (String tag : tags2.tokens) {
            if (!tags1.tokens.containsItem(tag)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null argument gives false, since this instance is never null.
     */
    public boolean matches(TagSet tags) {
        return sameTokens(this, tags);
    }

    @Override
    public String toString() {
        // Each token is appended with a leading '| ', so tokens a and b build '| a| b' before
        // StringUtils.trim is applied.
        ParamBuilder sb = new ParamBuilder();
        for (String tag : tokens) {
            sb.append("| " + tag);
        }
        return StringUtils.trim(sb.toString(), new char[]{});
    }

    /**
     * Tokens found at positions 0 to 5 of escapedTokens get a leading backslash, and all others
     * are written as they are. Each token is followed by a space, which is removed from the end
     * afterwards.
     */
    final String toEscapedString() {
        ParamBuilder sb = new ParamBuilder();
        for (String tag : tokens) {
            switch (escapedTokens.indexOf(tag)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    sb.append("\\" + tag + " ");
                    break;
                default:
                    sb.append(tag + " ");
                    break;
            }
        }
        // With tokens a and b the builder holds 'a b ', which is four characters, and becomes 'a
        // b'. With no tokens it is empty and nothing is removed.
        if (sb.length() > 1) {
            // remove ' ' symbol from the end of a string
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
