/*
 * Classifies numeric symbol type codes: most checks forward to SymbolKinds, while a few test fixed
 * codes or bit masks directly. Every method is static, and the class keeps no state.
 */
package com.belvovio.comparison.internal.fields2;

final class SymbolUtils {

    /**
     * Keeps only the bits in mask 7168 (1024, 2048 and 4096), so 10754 yields 2048.
     */
    static int getCategoryBits(int symbolType) {
        return symbolType & 7168;
    }

    /**
     * Excludes 10754 and 12803, the codes SpaceRun and Tab report from getType, before asking
     * SymbolKinds.
     */
    static boolean isTextSymbol(int symbolType) {
        return symbolType != 10754 && symbolType != 12803 && SymbolKinds.isCharacterSymbol(symbolType);
    }

    static boolean isValidSymbol(int symbolType) {
        return SymbolKinds.isValidSymbol(symbolType);
    }

    static boolean isSpaceSymbol(int symbolType) {
        return SymbolKinds.isSpaceSymbol(symbolType);
    }

    static boolean isHyphenSymbol(int symbolType) {
        return SymbolKinds.isHyphenSymbol(symbolType);
    }

    static boolean isDashSymbol(int symbolType) {
        return SymbolKinds.isDashSymbol(symbolType);
    }

    static boolean isJoinerSymbol(int symbolType) {
        return SymbolKinds.isJoinerSymbol(symbolType);
    }

    static boolean isNoteSeparator(int symbolType) {
        return SymbolKinds.isNoteSeparator(symbolType);
    }

    static boolean isDirectionFormatting(int symbolType) {
        return SymbolKinds.isDirectionFormatting(symbolType);
    }

    /**
     * Requires both a space symbol and bit 256 set in the code.
     */
    static boolean isSpaceWithFlag(int symbolType) {
        return SymbolKinds.isSpaceSymbol(symbolType) && 256 == (symbolType & 256);
    }

    static boolean isTableSymbol(int symbolType) {
        return SymbolKinds.isTableSymbol(symbolType);
    }

    static boolean isSection(int symbolType) {
        return SymbolKinds.isSection(symbolType);
    }

    static boolean isParagraphSymbol(int symbolType) {
        return SymbolKinds.isParagraphSymbol(symbolType);
    }

    /**
     * Matches only 9216 and 21536, which the name table below pairs with TextUnknown and
     * ParagraphUnknown.
     */
    static boolean isNoBreakSymbol(int symbolType) {
        return 9216 == symbolType || 21536 == symbolType;
    }

    static boolean isLineSymbol(int symbolType) {
        return SymbolKinds.isLineSymbol(symbolType);
    }

    static boolean isShapeSymbol(int symbolType) {
        return SymbolKinds.isShapeSymbol(symbolType);
    }

    /**
     * Widens isSectionOrPage with 21779, which the name table pairs with Column.
     */
    static boolean isSectionPageOrColumn(int symbolType) {
        return isSectionOrPage(symbolType) || symbolType == 21779;
    }

    /**
     * Section codes from SymbolKinds plus 21788, which the name table pairs with Page.
     */
    static boolean isSectionOrPage(int symbolType) {
        return SymbolKinds.isSection(symbolType) || symbolType == 21788;
    }

    /**
     * True for six fixed codes, among them 9217 (the type TextRun reports) and 11284 and 11285,
     * which SpecialSymbol renders as em and en dashes.
     */
    static boolean isInlineContent(int symbolType) {
        switch (symbolType) {
            case 9216:
            case 9217:
            case 9238:
            case 11284:
            case 11285:
            case 25604:
                return true;
            default:
                return false;
        }
    }

    SymbolUtils() {
    }

    static {
        // Symbol type names with their codes; not used further.
        String[] names = new String[]{"None", "Text", "TextUnknown", "Spaces", "Tab", "EmSpace", "EnSpace", "Em14Space", "IdeographicSpace", "ZeroWidthSpace", "NonBreakingSpace", "EmDash", "EnDash", "NonBreakingHyphen", "OptionalHyphen", "ZeroWidthNonJoiner", "ZeroWidthJoiner", "DirectionFormattingCharacter", "NoteSeparator", "NoteContinuationSeparator", "Story", "Section", "SectionNextPage", "SectionContinuous", "SectionOddPage", "SectionEvenPage", "SectionNextColumn", "Table", "Row", "Cell", "ParagraphUnknown", "Paragraph", "Page", "PageCom", "Column", "Line", "ParagraphInline", "Wrap", "Shape"};
        // Names and values line up by index, 39 entries each, so 12803 pairs with Tab and 10754
        // with Spaces; the separator array holds a space and a tab character.
        int[] values = new int[]{0, 9217, 9216, 10754, 12803, 10768, 10769, 10770, 10782, 10783, 9747, 11284, 11285, 9238, 11799, 9752, 9753, 9754, 9244, 9245, 21639, 21857, 21857, 21858, 21859, 21860, 21861, 21595, 21586, 21577, 21536, 21537, 21788, 10528, 21779, 21514, 21515, 21513, 25604};
        char[] separators = new char[]{' ', '\t'};
    }
}
