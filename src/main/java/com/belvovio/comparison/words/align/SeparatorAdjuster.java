package com.belvovio.comparison.words.align;

import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adjusts aligned paragraph pairs around separator paragraphs: paragraphs whose text holds no
 * word, only separators such as spaces, punctuation or nothing at all. Where such a source
 * paragraph was left unmatched right next to an unmatched target separator paragraph, the two
 * are paired, so an empty line moved by the alignment is not reported as deleted and inserted.
 */
public class SeparatorAdjuster {

    public final <T> void adjust(List<List<T>> items, Pattern separatorPattern) {
        List<T> sources = items.get(0);
        List<T> targets = items.get(1);
        for (int i = 0; i + 1 < sources.size(); i++) {
            int source = -1;
            int target = -1;
            if (sources.get(i) != null && targets.get(i) == null && sources.get(i + 1) == null && targets.get(i + 1) != null) {
                source = i;
                target = i + 1;
            } else if (sources.get(i) == null && targets.get(i) != null && sources.get(i + 1) != null && targets.get(i + 1) == null) {
                source = i + 1;
                target = i;
            }
            if (source >= 0 && isSeparator(sources.get(source), separatorPattern) && isSeparator(targets.get(target), separatorPattern)) {
                sources.set(i, sources.get(source));
                targets.set(i, targets.get(target));
                sources.remove(i + 1);
                targets.remove(i + 1);
            }
        }
    }

    /**
     * True when no token of the text, as the separator pattern splits it, holds a letter or a
     * digit.
     */
    private static boolean isSeparator(Object node, Pattern separatorPattern) {
        String text = ((ChangeNode) node).getText();
        if (text == null) {
            return true;
        }
        Matcher tokens = separatorPattern.matcher(text);
        while (tokens.find()) {
            if (tokens.group().codePoints().anyMatch(Character::isLetterOrDigit)) {
                return false;
            }
        }
        return true;
    }
}
