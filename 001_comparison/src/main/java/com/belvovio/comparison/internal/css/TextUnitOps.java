/*
 * Unit operations for plain strings. Lengths and characters come straight from the node's text,
 * and widths come from its context's metrics. Splitting or merging moves text or length between
 * two elements.
 */
package com.belvovio.comparison.internal.css;

final class TextUnitOps extends UnitOpsBase {
    @Override
    final int textLength(TextElement element) throws Exception {
        return element.getText().length();
    }

    @Override
    final int measureNode(SiblingNode node) throws Exception {
        return node.getContext().getMetrics().textWidth(node.getText());
    }

    /**
     * end is inclusive: start 2 and end 4 measure three characters.
     */
    @Override
    final int measureRange(TextElement element, int start, int end) throws Exception {
        String charWidths = element.getText().substring(start, start + (end - start + 1));
        return element.getContext().getMetrics().textWidth(charWidths);
    }

    @Override
    final int measureChar(SiblingNode node, int i) throws Exception {
        return node.getContext().getMetrics().charWidth(node.getText().charAt(i));
    }

    /**
     * The first span keeps its length minus i and the second gets i; length 10 split at 3 gives 7
     * and 3.
     */
    @Override
    final void splitSpan(SpanHolder span, SpanHolder other, int i) throws Exception {
        span.setLength(span.getLength() - i);
        other.setLength(i);
    }

    /**
     * other receives the first i characters and element keeps the rest: "hello" split at 2 leaves
     * "llo" in element and gives "he" to other.
     */
    @Override
    final void splitText(TextElement element, TextElement other, int i) throws Exception {
        String text = element.getText();
        String head = text.substring(0, i + 0);
        element.setText(text.substring(i, i + (text.length() - i)));
        other.setText(head);
    }

    @Override
    final char charAt(SiblingNode node, int i) throws Exception {
        return node.getText().charAt(i);
    }

    /**
     * other's text is appended after element's.
     */
    @Override
    final void mergeText(TextElement element, TextElement other) throws Exception {
        element.setText(element.getText() + other.getText());
    }

    @Override
    final void mergeSpan(SpanHolder span, SpanHolder other) throws Exception {
        span.setLength(span.getLength() + other.getLength());
    }

    /**
     * Plain text needs no clearing, so this does nothing.
     */
    @Override
    final void clearNode(SiblingNode node) {
    }
}
