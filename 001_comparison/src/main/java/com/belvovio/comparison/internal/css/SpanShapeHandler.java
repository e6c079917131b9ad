/*
 * Handles shaped text spans by passing measuring, splitting, merging and run access to a
 * SpanHelper. After each split or merge it brings the span's own text or length into line with the
 * helper's result. Measuring requires a non-null, shapeable span, and the range measures return 0
 * for a span with no runs without asking the helper.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.SurrogateUtils;

final class SpanShapeHandler extends SpanHandlerBase {
    private SpanHelper helper;

    SpanShapeHandler(final SpanContext spanContext) {
        this.helper = new SpanHelper(spanContext);
    }

    @Override
    final int measureText(final TextElement textElement) throws Exception {
        checkShapeable(textElement);
        return this.helper.measureText(textElement);
    }

    @Override
    final int measureSpan(final SiblingNode siblingNode) throws Exception {
        checkShapeable(siblingNode);
        return this.helper.measureSpan(siblingNode);
    }

    @Override
    final int measureTextRange(final TextElement textElement, final int n, final int n2) throws Exception {
        checkShapeable(textElement);
        return isEmpty(textElement) ? 0 : this.helper.measureTextRange(textElement, n, n2);
    }

    @Override
    final int measureSpanRange(final SiblingNode siblingNode, final int n) throws Exception {
        checkShapeable(siblingNode);
        return isEmpty(siblingNode) ? 0 : this.helper.measureSpanRange(siblingNode, n);
    }

    @Override
    final void splitNode(final TextNode textNode, final TextNode textNode2, final int length) throws Exception {
        this.helper.splitNode(textNode, textNode2, length);
        // After the helper splits, the first node keeps what is left: a node of length 10 split
        // off by 4 ends with length 6.
        textNode.setLength(textNode.getLength() - length);
    }

    @Override
    final void splitText(final TextElement textElement, final TextElement textElement2, final int index) throws Exception {
        this.helper.splitText(textElement, textElement2, index);
        // Both texts are rebuilt from their runs after the split, so each element's text matches
        // its own runs.
        textElement.setText(StreamHolder.toText(this.helper.getRuns(textElement)));
        textElement2.setText(StreamHolder.toText(this.helper.getRuns(textElement2)));
    }

    @Override
    final void mergeText(final TextElement textElement, final TextElement textElement2) throws Exception {
        this.helper.mergeText(textElement, textElement2);
        // Text is joined in order, first then second, just as mergeNode adds the two lengths.
        textElement.setText(textElement.getText() + textElement2.getText());
    }

    @Override
    final void mergeNode(final TextNode textNode, final TextNode textNode2) throws Exception {
        this.helper.mergeNode(textNode, textNode2);
        textNode.setLength(textNode.getLength() + textNode2.getLength());
    }

    @Override
    final void clearSpan(final SiblingNode siblingNode) {
        this.helper.clearSpan(siblingNode);
    }

    @Override
    final char getCharAt(final SiblingNode siblingNode, final int index) throws Exception {
        final StreamHolder[] runs;
        // index selects a run, not a character; the first code of that run is turned into a string
        // and its first char returned, and a span with no runs gives the zero char.
        return ((runs = this.helper.getRuns(siblingNode)).length == 0) ? '\0' : SurrogateUtils.fromCodePoint(runs[index].getCodes()[0]).charAt(0);
    }

    @Override
    final StreamHolder[] getRuns(final SiblingNode siblingNode) throws Exception {
        return this.helper.getRuns(siblingNode);
    }

    @Override
    final void adjustSpacing(final SiblingNode siblingNode) throws Exception {
        this.applySpacing(siblingNode);
    }

    private static void checkShapeable(final SiblingNode siblingNode) throws Exception {
        if (siblingNode == null) {
            // A null span throws NullPointerException and a non-shapeable one
            // IllegalStateException, before the helper is reached.
            throw new NullPointerException("Value cannot be null.\r\nParameter name: span");
        }
        if (!siblingNode.isShapeable()) {
            throw new IllegalStateException("span is not shapeable");
        }
    }

    private void applySpacing(final SiblingNode siblingNode) throws Exception {
        int spacing;
        // Zero spacing leaves the runs untouched.
        if ((spacing = siblingNode.getCharacterSpacing()) == 0) {
            return;
        }
        final StreamHolder[] u = this.helper.getRuns(siblingNode);
        final float fontSize = siblingNode.getStyle().getFont().getSize();
        final int unitsPerEm = siblingNode.getStyle().getFont().getFace().getUnitsPerEm();
        // spacing is given in thousandths of the font size; convert it to font units
        final short n = (short)(int)(spacing / 1000.0f * unitsPerEm / fontSize);
        final StreamHolder[] array = u;
        // Worked example of n: spacing 500, 2048 units per em and size 10 give 0.5 * 2048 / 10 =
        // 102.4, truncated to 102. Each run's last part is wrapped with that adjustment, and
        // earlier parts stay as they are.
        for (int length = array.length, i = 0; i < length; ++i) {
            final StreamHolder streamHolder = array[i];
            final int n2 = streamHolder.getParts().length - 1;
            final BaseOutputFormat obj = streamHolder.getParts()[n2];
            streamHolder.getParts()[n2] = new Wrapper(obj, n);
        }
    }

    private boolean isEmpty(final SiblingNode siblingNode) throws Exception {
        return this.helper.getRuns(siblingNode).length == 0;
    }
}
