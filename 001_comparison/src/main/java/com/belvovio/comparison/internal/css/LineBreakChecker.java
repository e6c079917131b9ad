/*
 * Answers line-break questions at a text cursor by stepping copies of the cursor backward and
 * forward to neighbouring nodes. The characters of those nodes are tested against a lead-side list
 * and a trail-side list. The lists come from configured overrides, from built-in tables keyed by
 * language class, or from a fallback class. They are cached with the class they were chosen for,
 * so they are rebuilt only when a node of another class is tested. Each query except
 * canBreakBefore returns false at once when break rules are off; canBreakBefore then answers from
 * the node-pair test alone.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;

/**
 * Applies leading and trailing character rules to line breaking in CJK text.
 */
final class LineBreakChecker {
    /**
     * Class whose table is used when a node's own class has none. It is 0 unless the instance was
     * built with useFallback.
     */
    private int fallbackClass;
    /**
     * Null until first needed. Any path that reads a list sets it first: the classes start at 0
     * and resolveClass never returns 0, so the first class check always reports a change.
     */
    private String leadingChars;
    private String trailingChars;
    /**
     * Classes the two cached lists were last chosen for; both start at 0.
     */
    private int leadingClass;
    private int trailingClass;
    /**
     * Configured overrides. After construction both are null or both are non-null.
     */
    private String leadingDefault;
    private String trailingDefault;
    /**
     * Only nodes of this class can use the overrides.
     */
    private int defaultClass;
    /**
     * Picks between the two trail lists for classes 1041 and 17. When it is set, selectChars
     * ignores the overrides.
     */
    private boolean smallKanaMode;
    private boolean compactMode;

    private LineBreakChecker(BreakSettings settings, boolean useFallback) {
        this.trailingDefault = StringChecks.hasText(settings.getTrailingChars()) ? settings.getTrailingChars() : null;
        this.leadingDefault = StringChecks.hasText(settings.getLeadingChars()) ? settings.getLeadingChars() : null;
        // Pairs the overrides: if only one side is configured, the other becomes an empty list,
        // which matches no character.
        if (this.leadingDefault == null && this.trailingDefault != null) {
            this.leadingDefault = "";
        }
        if (this.trailingDefault == null && this.leadingDefault != null) {
            this.trailingDefault = "";
        }

        this.defaultClass = settings.getCharsLanguage();
        this.smallKanaMode = settings.isSmallKanaMode();
        this.compactMode = settings.isCompactMode();
        this.fallbackClass = useFallback ? settings.getFallbackLanguage() : 0;
    }

    static LineBreakChecker create(BreakSettings settings) {
        return createIfApplicable(settings, false);
    }

    /**
     * Yields null when the settings are disabled, so callers must handle a missing checker.
     */
    static LineBreakChecker createIfApplicable(BreakSettings settings, boolean useFallback) {
        return settings.isEnabled() ? new LineBreakChecker(settings, useFallback) : null;
    }

    /**
     * Both neighbours must be found. Type 9754 on the lead side, or 9753 on either side, rules the
     * break out, and isBreakPair must accept the pair. With break rules on, the break is then
     * allowed only when applyPair finds neither character in its list.
     */
    final boolean canBreakBefore(TextCursor cursor) throws Exception {
        RenderOptions options = (RenderOptions) cursor.getCurrent().getContainer().getSettings();
        boolean protectedMode = options.isBreakRulesEnabled();

        TextCursor leadCursor = new TextCursor(cursor);
        boolean hasLead = seekBoundary(leadCursor, true);

        TextCursor trailCursor = new TextCursor(cursor);
        boolean hasTrail = skipIgnorable(trailCursor);

        if (!hasLead || !hasTrail) {
            return false;
        }

        TextRange leadRange = leadCursor.getRange();
        TextRange trailRange = trailCursor.getRange();

        boolean isPrevOverflow = leadRange.getNode().getNodeType() == 9754;

        if (isPrevOverflow) {
            return false;
        }

        int leadFlags = leadRange.getNode().getNodeType();
        int trailFlags = trailRange.getNode().getNodeType();

        if (leadFlags != 9753 && trailFlags != 9753) {
            boolean pairMatch = isBreakPair(leadRange.getNode(), trailRange.getNode());
            if (!pairMatch) {
                return false;
            } else if (!protectedMode) {
                return true;
            } else {
                boolean res = applyPair(leadRange, trailRange);
                return !res;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns applyPair's verdict for the neighbours, passing null for a side that was not found.
     * A trail node whose type TypeChecks.isBreakType accepts gives false first.
     */
    final boolean canBreakAfter(TextCursor cursor) throws Exception {
        RenderOptions options = (RenderOptions) cursor.getCurrent().getContainer().getSettings();
        if (!options.isBreakRulesEnabled()) {
            return false;
        }

        TextCursor leadPos = new TextCursor(cursor);
        boolean hasLead = seekBoundary(leadPos, true);

        TextCursor trailPos = new TextCursor(cursor);
        boolean hasTrail = skipIgnorable(trailPos);

        // The trail cursor's current node is read even when skipIgnorable ran out, so the type
        // check sees wherever the cursor stopped.
        SiblingNode trailNode = trailPos.getCurrent();
        if (TypeChecks.isBreakType(trailNode.getNodeType())) {
            return false;
        }
        TextRange leadRng = hasLead ? leadPos.getRange() : null;
        TextRange trailRng = hasTrail ? trailPos.getRange() : null;

        boolean applied = applyPair(leadRng, trailRng);
        return applied;

    }

    /**
     * Steps back at least one node, since incl is false. Returns true when that node is of a
     * full-stop type and its character is in the lead list.
     */
    final boolean startsLine(TextCursor cursor) throws Exception {
        RenderOptions options = (RenderOptions) cursor.getCurrent().getContainer().getSettings();
        if (!options.isBreakRulesEnabled()) {
            return false;
        }

        TextCursor prevCursor = new TextCursor(cursor);
        boolean validPos = seekBoundary(prevCursor, false);
        if (validPos) {
            TextRange range = prevCursor.getRange();
            boolean applied = applyOne(range, 1);
            if (applied) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Tests the cursor's own node against the trail list without moving the cursor.
     */
    final boolean endsLine(TextCursor cursor) throws Exception {
        RenderOptions options = (RenderOptions) cursor.getCurrent().getContainer().getSettings();
        if (!options.isBreakRulesEnabled()) {
            return false;
        }
        TextRange range = cursor.getRange();
        boolean applied = applyOne(range, 0);
        if (applied) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests the node that skipIgnorable reaches after the cursor against the trail list, and
     * returns false when no such node is found.
     */
    final boolean prohibitsBreak(TextCursor cursor) throws Exception {
        RenderOptions options = (RenderOptions) cursor.getCurrent().getContainer().getSettings();
        if (!options.isBreakRulesEnabled()) {
            return false;
        }
        TextCursor nextCursor = new TextCursor(cursor);
        boolean valid = skipIgnorable(nextCursor);
        if (valid) {
            TextRange range = nextCursor.getRange();
            return applyOne(range, 0);
        }

        return false;
    }

    /**
     * Returns true when the lead character is in the lead list or the trail character is in the
     * trail list. Only sides with a non-null range on a full-stop type take part; the other side
     * keeps its cached class, so updateClasses can refresh both lists at once.
     */
    private boolean applyPair(TextRange leadRange, TextRange trailRange) throws Exception {
        boolean applyLead = leadRange != null && isFullStop(leadRange.getNode());
        boolean applyTrail = trailRange != null && isFullStop(trailRange.getNode());

        updateClasses(
                applyLead ? leadRange.getNode() : null,
                applyTrail ? trailRange.getNode() : null);

        boolean failLead = applyLead && !isNotLeading(leadRange.getChar());
        boolean failTrail = applyTrail && !isNotTrailing(trailRange.getChar());
        return failLead || failTrail;
    }

    /**
     * Single-side form of applyPair. Side 1 is checked against the lead list and any other side
     * against the trail list, after applyClass has refreshed only that side. Nodes outside the
     * full-stop types give false.
     */
    private boolean applyOne(TextRange range, int side) throws Exception {
        boolean matched = isFullStop(range.getNode());

        if (!matched) {
            return false;
        } else {
            SiblingNode part = range.getNode();
            char ch = range.getChar();
            applyClass(part, side);
            boolean protection = false;
            if (side == 1) {
                if (!isNotLeading(ch)) {
                    protection = true;
                }
                return protection;
            } else {
                if (!isNotTrailing(ch)) {
                    protection = true;
                }
                return protection;
            }

        }

    }

    /**
     * Moves forward at least once, then keeps moving until isIgnorable accepts the current node.
     * False means the cursor ran out first.
     */
    private static boolean skipIgnorable(TextCursor cursor) throws Exception {
        boolean moved = cursor.moveNext();
        while (moved && !isIgnorable(cursor.getCurrent())) {
            moved = cursor.moveNext();
        }
        return moved;
    }

    /**
     * With incl set and an accepted current node, returns true without moving. Otherwise it steps
     * backward until isIgnorable accepts a node or the cursor runs out.
     */
    private static boolean seekBoundary(TextCursor cursor, boolean incl) throws Exception {
        if (!incl || !isIgnorable(cursor.getCurrent())) {
            boolean found = cursor.movePrevious();
            while (found && !isIgnorable(cursor.getCurrent())) {
                found = cursor.movePrevious();
            }
            return found;
        }
        return true;
    }

    /**
     * At least one node must be of a full-stop type and at least one must be breakable. If either
     * side passes isOpeningPunct, the pair is accepted before the special check runs. Otherwise a
     * special tag or a dash class on either side rejects the pair, and any remaining pair is
     * accepted.
     */
    private static boolean isBreakPair(SiblingNode lead, SiblingNode trail) throws Exception {
        if (!isFullStop(lead) && !isFullStop(trail)) {
            return false;
        } else if (!lead.isBreakable() && !trail.isBreakable()) {
            return false;
        }
        int leadCls = classify(lead);
        int trailCls = classify(trail);
        boolean nonSplit = isOpeningPunct(lead, leadCls) || isOpeningPunct(trail, trailCls);
        if (nonSplit) {
            return true;
        }
        boolean rule = isSpecialPair(lead, trail, leadCls, trailCls);
        if (rule) {
            return false;
        }
        return true;
    }

    /**
     * Returns the character classification of the given element's text, or a fixed
     * default when the element has no text.
     */
    private static int classify(SiblingNode node) throws Exception {
        return StringChecks.hasText(node.getText()) ? CharClassTable.classify(node.getText())
                : 1517976186;
    }

    private static boolean isOpeningPunct(SiblingNode node, int cls) {
        return (NodeComparerHelper.isPrimaryTag(node.getTag()) || NodeComparerHelper.isSecondaryTag(node.getTag()))
                && (CharClassTable.isOpeningClass(cls) || CharClassTable.isQuoteClass(cls) || cls == 1517910393);
    }

    private static boolean isSpecialPair(SiblingNode lead, SiblingNode trail, int leadCls, int trailCls) {
        boolean hasLead = NodeComparerHelper.isSpecialTag(lead.getTag());
        boolean hasTrail = NodeComparerHelper.isSpecialTag(trail.getTag());
        boolean hasTrailingDash = CharClassTable.isDash(trailCls);
        boolean hasLeadDash = CharClassTable.isDash(leadCls);
        return hasLead || hasTrail || hasTrailingDash || hasLeadDash;

    }

    /**
     * Type-0 nodes are never accepted. Other nodes are accepted when they are not rendered or are
     * hidden, unless they are marked removed.
     */
    private static boolean isIgnorable(SiblingNode node) throws Exception {
        boolean hidden = node.getRenderMap().isHidden();
        if (node.getNodeType() != 0) {
            boolean ignore = !node.isRendered() || hidden;
            if (ignore && !node.isRemoved()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only these three node types take part in the character-list tests.
     */
    private static boolean isFullStop(SiblingNode node) throws Exception {
        int flags = node.getNodeType();
        if (flags != 9217 && flags != 11284) {
            if (flags != 11285) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the run's language id when it is set. With id 0, text detected as Japanese yields 1041
     * and any other text yields 2052. The result is never 0, which the class cache relies on.
     */
    private static int resolveClass(SiblingNode node) throws Exception {
        if (node.getRunProperties().getLanguageId() == 0) {
            if (ScriptDetector.isJapanese(node.getText())) {
                return 1041;
            } else {
                return 2052;
            }
        } else {
            return node.getRunProperties().getLanguageId();
        }
    }

    /**
     * A null node keeps its side's cached class. If either class changed, both lists are rebuilt:
     * a lead moving from 2052 to 1041 also recomputes the trail list for an unchanged trail class.
     */
    private void updateClasses(SiblingNode lead, SiblingNode trail) throws Exception {
        int currLead = lead == null ? leadingClass : resolveClass(lead);
        int currTrail = trail == null ? trailingClass : resolveClass(trail);
        if (isClassChanged(currLead, currTrail)) {
            leadingClass = currLead;
            trailingClass = currTrail;
            leadingChars = selectChars(leadingClass, leadingDefault, true);
            trailingChars = selectChars(trailingClass, trailingDefault, false);
        }
    }

    /**
     * Refreshes only one side: 1 means lead, and any other value means trail.
     */
    private void applyClass(SiblingNode node, int side) throws Exception {
        int nodeClass = resolveClass(node);
        boolean diff = isDifferentClass(nodeClass, side);

        if (diff) {
            if (side == 1) {
                leadingClass = nodeClass;
                leadingChars = selectChars(leadingClass, leadingDefault, true);
            } else {
                trailingClass = nodeClass;
                trailingChars = selectChars(trailingClass, trailingDefault, false);
            }
        }
    }

    /**
     * Picks a list in priority order. First comes the override, when the class is the default
     * class, small-kana mode is off and an override exists. Next is the built-in table for a
     * supported class, then the fallback class's table if that is supported, and finally "". For
     * example, default class 1041 with only a leading override gives a 1041 trail list of "", so
     * no trail character is flagged.
     */
    private String selectChars(int charClass, String overrideChars, boolean isStart) {
        String val = "";
        if (charClass == this.defaultClass && !this.smallKanaMode && overrideChars != null) {
            val = overrideChars;
        } else if (NodeComparerHelper.isSupportedLanguage(charClass)) {
            val = charsForClass(charClass, isStart);
        } else if (NodeComparerHelper.isSupportedLanguage(fallbackClass)) {
            val = charsForClass(fallbackClass, isStart);
        }

        return val;
    }

    /**
     * Maps the class groups 2052/4100, 1028/5124/3076, 1041/17 and 1042/18 to a lead or trail
     * list. For 2052/4100 both sides come from mode-dependent helpers; each other group has one
     * fixed side and one helper side. Any other class gives "".
     */
    private String charsForClass(int cls, boolean isLeading) {
        String val = "";
        switch (cls) {
            case 2052:
            case 4100:
                val = isLeading ? openingCharsCompact() : closingChars();
                break;
            case 1028:
            case 5124:
            case 3076:
                val = isLeading ? "([{\u00a3\u00a5\u2018\u201c\u2035\u3008\u300a\u300c\u300e\u3010\u3014\u301d\ufe35\ufe37\ufe39\ufe3b\ufe3d\ufe3f\ufe41\ufe43\ufe59\ufe5b\ufe5d\uff08\uff5b" : closingCharsWide();
                break;
            case 1041:
            case 17:
                val = isLeading ? "$([\\{\u00a3\u00a5\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uff62\uffe1\uffe5" : kanaChars();
                break;
            case 1042:
            case 18:
                val = isLeading ? openingCharsAlt() : "!%),.:;?]}\u00a2\u00b0\u2019\u201d\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0";
                break;
        }
        return val;

    }

    /**
     * Lead list for classes 2052 and 4100; compactMode picks the variant.
     */
    private String openingCharsCompact() {
        return this.compactMode ? "([{\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5"
                : "$([{\u00a3\u00a5\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\ufe5d\uff04\uff08\uff0e\uff3b\uff5b\uffe1\uffe5";
    }

    /**
     * Trail list for classes 2052 and 4100; compactMode picks the variant.
     */
    private String closingChars() {
        return this.compactMode ? "!),.:;?]}\u00a8\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0"
                : "!%),.:;>?]}\u00a2\u00a8\u00b0\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2030\u2032\u2033\u203a\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u301e\ufe36\ufe3a\ufe3e\ufe40\ufe44\ufe5a\ufe5c\ufe5e\uff01\uff02\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0";
    }

    /**
     * Trail list for classes 1028, 5124 and 3076; compactMode picks the variant.
     */
    private String closingCharsWide() {
        return this.compactMode ? "!),.:;?]}\u00a2\u00b7\u2013\u2014\u2019\u201d\u2022\u2025\u2026\u2027\u2032\u2574\u3001\u3002\u3009\u300b\u300d\u300f\u3011\u3015\u301e\ufe30\ufe31\ufe33\ufe34\ufe36\ufe38\ufe3a\ufe3c\ufe3e\ufe40\ufe42\ufe44\ufe4f\ufe50\ufe51\ufe52\ufe54\ufe55\ufe56\ufe5a\ufe5c\ufe5e\uff01\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff5c\uff5d\uff64"
                : "!),.:;?]}\u00a2\u00b7\u2013\u2014\u2019\u201d\u2022\u2025\u2026\u2027\u2032\u2574\u3001\u3002\u3009\u300b\u300d\u300f\u3011\u3015\u301e\ufe30\ufe31\ufe33\ufe34\ufe36\ufe38\ufe3a\ufe3c\ufe3e\ufe40\ufe42\ufe44\ufe4f\ufe50\ufe51\ufe52\ufe54\ufe55\ufe56\ufe57\ufe5a\ufe5c\ufe5e\uff01\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5c\uff5d\uff64";
    }

    /**
     * Trail list for classes 1041 and 17; smallKanaMode, not compactMode, picks the variant.
     */
    private String kanaChars() {
        return this.smallKanaMode ? "!%),.:;?]}\u00a2\u00b0\u2019\u201d\u2030\u2032\u2033\u2103\u3001\u3002\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308e\u309b\u309c\u309d\u309e\u30a1\u30a3\u30a5\u30a7\u30a9\u30c3\u30e3\u30e5\u30e7\u30ee\u30f5\u30f6\u30fb\u30fc\u30fd\u30fe\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uff61\uff63\uff64\uff65\uff67\uff68\uff69\uff6a\uff6b\uff6c\uff6d\uff6e\uff6f\uff70\uff9e\uff9f\uffe0"
                : "!%),.:;?]}\u00a2\u00b0\u2019\u201d\u2030\u2032\u2033\u2103\u3001\u3002\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u309b\u309c\u309d\u309e\u30fb\u30fd\u30fe\uff01\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uff61\uff63\uff64\uff65\uff9e\uff9f\uffe0";
    }

    /**
     * Lead list for classes 1042 and 18; compactMode picks the variant.
     */
    private String openingCharsAlt() {
        return this.compactMode ? "([\\{\u00a3\u00a5\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uffe6"
                : "$([\\{\u00a3\u00a5\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uff04\uff08\uff3b\uff5b\uff62\uffe1\uffe5\uffe6";
    }

    private boolean isClassChanged(int currLead, int currTrail) {
        return currLead != this.leadingClass || currTrail != this.trailingClass;
    }

    private boolean isDifferentClass(int nodeClass, int side) {
        boolean diff;
        if (side == 1) {
            diff = nodeClass != this.leadingClass;
        } else {
            diff = nodeClass != this.trailingClass;
        }
        return diff;
    }

    /**
     * An empty list contains no character, so every character passes this test.
     */
    private boolean isNotTrailing(char ch) {
        return this.trailingChars.indexOf(ch) == -1;
    }

    private boolean isNotLeading(char ch) {
        return this.leadingChars.indexOf(ch) == -1;
    }

}
