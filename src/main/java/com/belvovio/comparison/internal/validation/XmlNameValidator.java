/*
 * Checks whether a string is a valid XML name or qualified name, character by character. The first
 * character is tested against the name-start rules and each later one against the wider name
 * rules. A qualified name is split at its first colon, and each side is checked as a separate
 * name.
 */
package com.belvovio.comparison.internal.validation;

import com.belvovio.comparison.internal.shaded.engine.html.support.chars.CharRanges;
import com.belvovio.comparison.internal.shaded.engine.html.support.platform.runtime.CharCodec;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public class XmlNameValidator {
    private static boolean isNameStartChar(char c) {
        // A colon counts as a start character here, which is why a plain name may contain colons
        // anywhere.
        return c == ':' || CharCodec.isLetter(c) || c == '_' || CharRanges.isInRange(c, 192, 214) || CharRanges.isInRange(c, 216, 246) || CharRanges.isInRange(c, 248, 767) || CharRanges.isInRange(c, 880, 893) || CharRanges.isInRange(c, 895, 8191) || CharRanges.isInRange(c, 8204, 8205) || CharRanges.isInRange(c, 8304, 8591) || CharRanges.isInRange(c, 11264, 12271) || CharRanges.isInRange(c, 12289, 55295) || CharRanges.isInRange(c, 63744, 64975) || CharRanges.isInRange(c, 65008, 65533) || CharRanges.isInRange(c, 65536, 983039) || CharCodec.isLetterExtended(c);
    }

    private static boolean isNameChar(char c) {
        // Adds hyphen, dot, digits and further ranges to the start characters; these are allowed
        // only after the first position.
        return isNameStartChar(c) || c == '-' || c == '.' || CharCodec.isDigit(c) || c == 183 || CharRanges.isInRange(c, 768, 879) || CharRanges.isInRange(c, 8255, 8256);
    }

    public static boolean isValidXmlName(String name) {
        // Null or empty names are rejected before any character is read.
        if (StringUtils.isNullOrEmpty(name)) {
            return false;
        } else {
            return isValidNameRange(name, 0, name.length());
        }
    }

    // Checks the characters from start (inclusive) to end (exclusive).
    private static boolean isValidNameRange(String name, int start, int end) {
        // Reads the character at start before comparing it with end, so start must point inside
        // the string; the first character must pass the start rules, and each later one the name
        // rules.
        if (!isNameStartChar(name.charAt(start++))) {
            return false;
        } else {
            while(start < end) {
                if (!isNameChar(name.charAt(start++))) {
                    return false;
                }
            }

            return true;
        }
    }

    public static boolean isValidQualifiedName(String name) {
        // For "a:b" the index is 1, and both "a" and "b" pass; "a:" fails because nothing follows
        // the colon, and "a::b" fails on the doubled colon. Colons after the first one, in the
        // local part, still pass because they are start characters.
        int index = StringUtils.indexOf(name, ':');
        if (index == -1) {
            return isValidXmlName(name);
        } else if (!isValidNameRange(name, 0, index)) {
            return false;
        } else {
            ++index;
            if (index >= name.length()) {
                return false;
            } else if (name.charAt(index) == ':') {
                return false;
            } else {
                return isValidNameRange(name, index, name.length());
            }
        }
    }
}
