/*
 * Recognizes short markup tokens that end at '>' and turns the items it handles into kind 18
 * entries. isValidWord accepts a match only when the matched text is non-empty and the match is at
 * most 3 long. extendToken lets a token absorb one following token character. The three trim hooks
 * return empty strings, so trimming keeps nothing.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.document.words.internal.ListUtil;
import com.belvovio.comparison.internal.formatting.StringFormatter;

final class MarkupTokenizer extends TableBlockBase {
    /**
     * A match length of 4 or more returns false; lengths 1 to 3 pass once the matched text is
     * non-empty.
     */
    @Override
    final boolean isValidWord(String text, int position) {
        if (!this.matchesAt(text, position)) {
            return false;
        } else if (this.getMatchedText().length() == 0) {
            return false;
        } else {
            return this.getMatchLength() > 3 ? false : true;
        }
    }

    /**
     * Kind 17 items are appended only when they have at least one child, and they keep their kind.
     * Every other item is appended and relabelled 18, the value getKind reports; a kind 12 item is
     * first swapped for a fresh BlankItem.
     */
    @Override
    final boolean handleNode(MarkdownItem item) {
        switch (item.getKind()) {
            case 17:
                if (((ContainerItem) item).getChildren().size() > 0) {
                    this.appendItem(item);
                }
                break;
            default:
                item = item.getKind() == 12 ? new BlankItem() : item;
                this.appendItem(item).setKind((byte) 18);
        }

        return true;
    }

    /**
     * At most one character is added, and only when a non-empty token is followed by a character
     * that ListUtil.isTokenChar accepts. For example, token "ab" at position 0 in "abc" becomes
     * "abc" if 'c' qualifies, while a token ending the text stays as it is.
     */
    @Override
    protected final String extendToken(String text, int position) {
        String token = super.extendToken(text, position);
        if (token.length() > 0) {
            int end;
            if ((end = position + token.length()) < text.length()) {
                char next;
                if (ListUtil.isTokenChar(next = text.charAt(end))) {
                    token = StringFormatter.format("{0}{1}", new Object[]{token, Character.valueOf(next)});
                }
            }
        }

        return token;
    }

    @Override
    protected final String trimLeadingSegment(String text, int start, int end) {
        return "";
    }

    @Override
    protected final String trimTrailingSegment(String text, int start, int end) {
        return "";
    }

    @Override
    protected final String trimSegment(String text, int position) {
        return "";
    }

    @Override
    protected final boolean isTerminator(char c) {
        switch (c) {
            case '>':
                return true;
            default:
                return false;
        }
    }

    @Override
    final byte getKind() {
        return 18;
    }

    @Override
    final int getPriority() {
        return 3;
    }

    @Override
    protected final int getLevel() {
        return 1;
    }
}
