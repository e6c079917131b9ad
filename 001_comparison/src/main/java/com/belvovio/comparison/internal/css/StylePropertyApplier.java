/*
 * Rebuilds style objects in place. Each apply method snapshots the target, clears it, refills it
 * from the page, passes selected keys through copyKey between snapshot and target, then appends
 * the snapshot as a StyleLink with the options' primary and secondary values. A static helper also
 * decodes a '%'-coded pattern into a FormatTarget.
 */
package com.belvovio.comparison.internal.css;

final class StylePropertyApplier {
    private TextStyleMapper textStyles;
    private StyleCopier styleCopier;

    StylePropertyApplier(TextStyleMapper textStyles, StyleCopier styleCopier) {
        this.textStyles = textStyles;
        this.styleCopier = styleCopier;
    }

    final void applyLinkedProperties(PageNode page, StyleSink sink, ChangeEvent event, LinkOptions options) throws Exception {
        // The snapshot has to be taken before clear, or the previous values would be lost before
        // the StyleLink is built.
        StyleSink clone = (StyleSink)sink.copy();
        sink.clear();
        styleCopier.copyStyle(page, sink, event);
        clone.copyKey(sink, 1125);
        clone.copyKey(sink, 1580);
        sink.add(new StyleLink(clone, options.getPrimary(), options.getSecondary()));
    }

    final void applyBaseProperties(PageNode page, ChangeEvent event, LinkOptions options) throws Exception {
        ChangeEvent clone = (ChangeEvent)event.copy();
        event.clear();
        textStyles.apply(page, event);
        // Key 14 is removed from the rebuilt event before copyKey runs for 14, 12, 13, 15, 40 and
        // 30.
        event.remove(14);
        clone.copyKey(event, 14);
        clone.copyKey(event, 12);
        clone.copyKey(event, 13);
        clone.copyKey(event, 15);
        clone.copyKey(event, 40);
        clone.copyKey(event, 30);
        event.add(new StyleLink(clone, options.getPrimary(), options.getSecondary()));
    }

    // Each field is encoded as '%', a character offset by '1', then three digit fields each followed by a separator.
    static void parseFormatString(FormatTarget target, String formatPattern) {
        int i = 0;
        int fieldIndex = 0;
        StringBuilder textBuilder = new StringBuilder();
        // Each field reads its character, then its width and height digits at steps of two.
        // Example: "%2a3b4c" appends the char '2' - '1' (code 1) and stores index 1, width 3 and
        // height 4. After a field, one non-'%' character is appended as literal text, and the loop
        // ends at any position that is not '%'.
        while (i < formatPattern.length() && formatPattern.charAt(i) == '%') {
            ++i;
            textBuilder.append((char)(formatPattern.charAt(i) - '1'));
            // The index is the text length right after appending, which is the 1-based position of
            // the field character.
            target.getIndexes()[fieldIndex] = (byte)textBuilder.length();
            i += 2;
            target.getWidths()[fieldIndex] = formatPattern.charAt(i) - '0';
            i += 2;
            target.getHeights()[fieldIndex] = formatPattern.charAt(i) - '0';
            i += 2;
            if (i < formatPattern.length() && formatPattern.charAt(i) != '%') {
                textBuilder.append(formatPattern.charAt(i));
                ++i;
            }
            ++fieldIndex;
        }
        target.setText(textBuilder.toString());
    }
}
