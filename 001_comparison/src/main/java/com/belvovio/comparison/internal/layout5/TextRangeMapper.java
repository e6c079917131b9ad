/*
 * Rebuilds a string by placing input characters into segments: each segment contributes its
 * literal text followed by one input character per stored offset. mapText counts all offsets,
 * optionally appends the unmapped tail, then prepends segments from last to first while a shared
 * cursor walks the input backward. Case conversion applies only when exactly one of upperCase and
 * lowerCase is set.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.ItemEnumerable;
import com.belvovio.comparison.internal.layout5.base.collections.ItemList;
import com.belvovio.comparison.internal.layout5.base.core.CharHelper;
import com.belvovio.comparison.internal.layout5.base.core.StringHelper;
import com.belvovio.comparison.internal.layout5.base.text.common.builder.TextBuilder;
import java.util.Iterator;

class TextRangeMapper {
    private final boolean upperCase;
    private final boolean wholeText;
    private final boolean lowerCase;
    private final ItemList<Segment> segments;

    TextRangeMapper(ItemList<Segment> mappings, boolean upper, boolean lower, boolean whole) {
        segments = mappings;
        upperCase = upper;
        lowerCase = lower;
        wholeText = whole;
    }

    private String applyCase(String str) {
        if (upperCase && !lowerCase) {
            return StringHelper.toUpper(str);
        } else if (lowerCase && !upperCase) {
            return StringHelper.toLower(str);
        } else {
            return str;
        }
    }

    private static int countOffsets(ItemEnumerable<Segment> seq) {
        int total = 0;
        Iterator it = seq.iterator();
        while (it.hasNext()) {
            total += ((Segment) it.next()).getOffsets().size();
        }
        return total;
    }

    final String mapText(String text) {
        int offsetCount = countOffsets(segments);
        int textLength = text == null ? 0 : text.length();
        // A one-element array, so that mapSegment can move the cursor and the next segment
        // continues where the previous one stopped.
        int[] index = new int[]{textLength - 1};
        TextBuilder result = new TextBuilder();

        // characters beyond the mapped offsets are appended unchanged
        if (!wholeText && textLength >= offsetCount) {
            index[0] -= textLength - offsetCount;
            if (text != null && index[0] < textLength) {
                result.append(applyCase(StringHelper.substring(text, index[0] + 1)));
            }
        }

        for (int i = segments.size() - 1; i >= 0; i--) {
            Segment segment = (Segment) segments.getItem(i);
            result.insert(0, mapSegment(text, segment.getOffsets(), index));
            result.insert(0, segment.getText());
        }

        return result.toString();
    }

    private String mapSegment(String text, ItemList<Integer> offsets, int[] index) {
        TextBuilder result = new TextBuilder();

        for (int i = offsets.size() - 1; i >= 0; i--) {
            result.insert(0, mapChar(text, ((Integer) offsets.getItem(i)).intValue(), index[0]));
            index[0] -= 1;
        }

        return result.toString();
    }

    /**
     * The stored offset value only chooses the fallback used when index is outside the text: 1
     * gives a fixed placeholder string, and any other value gives an empty string.
     */
    private String mapChar(String text, int type, int index) {
        String replacement = type == 1 ? StringDecoder2.decode(new byte[]{-43}) : StringHelper.EMPTY;

        if (index >= 0 && text.length() > index) {
            replacement = CharHelper.toString(text.charAt(index));
        }

        return applyCase(replacement);
    }

    static class Segment {
        private ItemCollection<Integer> offsets;
        private String text;

        /**
         * A new segment has null text and no offsets.
         */
        Segment() {
            setText(null);
            setOffsets(new ItemCollection<Integer>());
        }

        final ItemCollection<Integer> getOffsets() {
            return offsets;
        }

        private void setOffsets(ItemCollection<Integer> list) {
            offsets = list;
        }

        final String getText() {
            return text;
        }

        final void setText(String str) {
            text = str;
        }
    }
}
