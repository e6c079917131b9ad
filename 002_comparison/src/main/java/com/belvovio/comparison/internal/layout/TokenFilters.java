/*
 * Loads token rule sets into a Tokenizer, either from fixed lists chosen by a mode number or from
 * a token group's types, which are cached by group id. The ignoreSpaces flag set with each list
 * decides how the tokenizer picks between matches. False takes the longest match, and true takes
 * the first rule in list order that matches.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.runtime.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.collections.FieldMap;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.collections.List2;

final class TokenFilters {
    /**
     * Static and shared by every call, and keyed only by group id, so a later group with an id
     * already seen gets the first group's rules.
     */
    private static FieldMap<Integer, List2<TokenRule>> cache = new FieldMap<>();

    public static Tokenizer configure(Tokenizer tokenizer, int mode) {
        // Mode 0 keeps longest-match selection; modes 1 to 6 use first-match, so earlier types in
        // their lists take priority. Any other mode leaves the tokenizer's rules and flag as they
        // were.
        switch(mode) {
            case 0:
                setTokens(tokenizer, 36, 29, 33, 34, 25, 17, 20, 43, 46, 48, 13, 14, 24, 7, 23, 31, 30, 35, 222, 226, 237, 270, 555, 356, 530, 551);
                tokenizer.ignoreSpaces = false;
                break;
            case 1:
                tokenizer.ignoreSpaces = true;
                setTokens(tokenizer, 2, 18, 34, 15, 16, 24, 23);
                break;
            case 2:
                tokenizer.ignoreSpaces = true;
                setTokens(tokenizer, 2, 22, 37, 38, 39, 40, 41, 42, 4, 49, 50, 46, 47, 48, 23);
                break;
            case 3:
                tokenizer.ignoreSpaces = true;
                setTokens(tokenizer, 222, 223, 224, 225, 17, 23);
                break;
            case 4:
                tokenizer.ignoreSpaces = true;
                setTokens(tokenizer, 226, 15, 227, 228, 229, 230, 231, 232, 233, 234, 235, 236, 34, 17, 361, 359, 360, 19, 20, 2, 51, 52, 53, 54, 55, 56, 57, 58, 362, 363, 366, 9, 23);
                break;
            case 5:
                tokenizer.ignoreSpaces = true;
                setTokens(tokenizer, 2, 17, 357, 358, 67, 24, 23);
                break;
            case 6:
                tokenizer.ignoreSpaces = true;
                setTokens(tokenizer, 2, 4, 9, 17, 18, 24, 15, 16, 34, 23);
                break;
            default:
                break;
        }

        return tokenizer;
    }

    public static Tokenizer configureCached(Tokenizer tokenizer, TokenGroup group) {
        // The rule list of each group is built once and reused.
        if (!cache.containsKey(group.id)) {
            List2<TokenRule> rules = new ArrayList2<>();
            int[] types = group.getTypes();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                rules.addItem(TokenRule.forType(types[i]));
            }

            // Every cached list ends with the same six types, after the group's own types.
            rules.addItem(TokenRule.forType(18));
            rules.addItem(TokenRule.forType(34));
            rules.addItem(TokenRule.forType(15));
            rules.addItem(TokenRule.forType(16));
            rules.addItem(TokenRule.forType(24));
            rules.addItem(TokenRule.forType(23));
            cache.addItem(group.id, rules);
        }

        // After clear the token list is empty, so setTokens takes its branch that builds a new
        // list from the cached one instead of appending.
        tokenizer.clear();
        tokenizer.ignoreSpaces = false;
        tokenizer.setTokens(cache.get_Item(group.id));
        return tokenizer;
    }

    /**
     * Replaces the whole rule list, whereas addTokens appends without clearing.
     */
    public static void setTokens(Tokenizer tokenizer, int... types) {
        tokenizer.clear();
        addTokens(tokenizer, types);
    }

    public static void addTokens(Tokenizer tokenizer, int... types) {
        int[] typeArray = types;
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            int type = typeArray[i];
            tokenizer.addToken(TokenRule.forType(type));
        }

    }

    /**
     * Appends types 475 through 490 to whatever rules are already set.
     */
    public static void addRangeTokens(Tokenizer tokenizer) {
        addTokens(tokenizer, 475, 476, 477, 478, 479, 480, 481, 482, 483, 484, 485, 486, 487, 488, 489, 490);
    }
}
