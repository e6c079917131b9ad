/*
 * Decides whether a shape's output fits its owner and caches the answer per ShapeNode.
 * checkAndMark computes the answer with isClear and records it. contains tells whether a node has
 * been checked, and isVisited returns the recorded answer.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.FloatBits;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.NodeFlags;

final class OverlapChecker {
    private ChartContext context;
    private NodeFlags<ShapeNode> visited = new NodeFlags<ShapeNode>();

    public OverlapChecker(final ChartContext context) {
        this.context = context;
    }

    public final boolean contains(final ShapeNode key) {
        return this.visited.containsKey(key);
    }

    public final boolean isVisited(final ShapeNode key) {
        return TypeCast.toBoolean(this.visited.get(key));
    }

    /**
     * The result is always stored, so a later isVisited returns it without measuring again.
     */
    public final boolean checkAndMark(final ShapeNode key, final Output output) throws Exception {
        final boolean clear = this.isClear(output);
        this.visited.put(key, TypeCast.toObject(clear));
        return clear;
    }

    private boolean isClear(final Output output) throws Exception {
        // Missing output, an invalid shape or a shape with no owner all count as clear.
        if (output == null || output.getBox() == null) {
            return true;
        }
        final ByteSource key = output.getBox().getFormat().getKey();
        final ElementFormat format = this.context.getSource().getChartRoot().getDocumentBody(true);
        final Shape2 calc = (Shape2)NodeComparerHelper.getCalc(output.getBox(), key, format);
        calc.setIndex(0);
        // The computed shape is appended to the body's paragraph list before the validity check,
        // so it stays there whichever way the method returns.
        format.getParagraphs().getList().getItems().add(calc);
        if (!calc.isValid()) {
            return true;
        }
        final LayoutHost layoutRoot;
        final ElementOwner owner;
        if ((owner = (layoutRoot = format.getLayoutRoot(true)).findOwner(calc)) == null) {
            return true;
        }
        final LayoutEngine layoutEngine = new LayoutEngine(new LayoutWrapper(calc), new LayoutOptions(), format.getOptions());
        final BoxLayout boxLayout = new BoxLayout(owner);
        // the measured size packs two float values into one long
        final long value = layoutEngine.measure().toLongValue(true);
        boxLayout.setValue(Float.intBitsToFloat((int)value));
        boxLayout.setWidth(FloatBits.toFloat(value));
        boxLayout.setWrap(false);
        boxLayout.setShape(calc);
        // Clear only when the shape's width fits the packed value read through FloatBits and the
        // owner's largest level fits the value in the low 32 bits.
        return boxLayout.getWidth() <= FloatBits.toFloat(value) && maxWidth(owner) <= Float.intBitsToFloat((int)value);
    }

    private static float maxWidth(final ElementOwner elementOwner) throws Exception {
        final ListStyle style;
        if ((style = elementOwner.getStyle(false)) == null) {
            return 0.0f;
        }
        final ShapeDescriptor shapeDescriptor;
        if ((shapeDescriptor = TypeCast.cast(style.getFirst(), ShapeDescriptor.class)) == null) {
            return 0.0f;
        }
        int max = 0;
        AbsoluteScale2 node = shapeDescriptor.getFirst();
        while (node != null) {
            max = Math.max(TypeCast.cast(node, ElementRef.class).getLevel(), max);
            node = node.getNext();
        }
        // Levels are divided by 20.0 in double arithmetic: levels 40 and 100 give a maximum of 100
        // and a result of 5.0; no style or no ShapeDescriptor gives 0.
        return (float)(max / 20.0);
    }
}
