/*
 * Lays out the characters of a text run that is drawn as a group. The layout runs once, on the
 * first call to draw or getGraphicsState, and layoutDone keeps it from running again. layoutText
 * hides or collapses whitespace and places the visible characters along one advancing pen
 * position, adding letter and word spacing as it goes. layoutItems then wraps each character in a
 * PositionedItem and walks the nested group tree to collect x, y, dx, dy and rotate lists. It
 * applies those offsets and shifts each text chunk to match its text-anchor. The per-character
 * arrays are shared across these steps and share one index space: the position of each child in
 * the list.
 */
package com.belvovio.comparison.internal.engine.lib.html.render.drawing;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.svg.elements.TextPathElement;
import com.belvovio.comparison.internal.svg.elements.TextPositionElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.LengthList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.engine.lib.html.render.context.RenderContext;
import com.belvovio.comparison.internal.engine.lib.html.render.metrics.UnitConverter;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.drawing.FloatPoint;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.lib.html.render.styles.StyleContext;
import com.belvovio.comparison.internal.engine.lib.html.render.text.CharUtils;
import com.belvovio.comparison.internal.css.units.CssLength;

import java.util.Iterator;

public class AccessorAnnotation extends TopologyRasterizer {
    /**
     * One wrapper per child renderer, in child order; its position in the array is the index
     * stored on the renderer, which later lookups use.
     */
    private PositionedItem[] items;
    /**
     * Absolute x per character, taken from a positioning element. A null entry means the character
     * has no explicit x.
     */
    private Float[] xOverrides = null;
    private Float[] yOverrides = null;
    /**
     * Relative shifts per character; layoutItems turns null entries into 0 before it adds them up.
     */
    private Float[] dxValues = null;
    private Float[] dyValues = null;
    private boolean onTextPath;
    private boolean horizontal;
    /**
     * Set after the first layout, so that draw and getGraphicsState do not lay the text out a
     * second time.
     */
    private boolean layoutDone;

    public AccessorAnnotation(ChildContainer element, int flagMask, StyleContext style) {
        super(element, flagMask, style);
    }

    /**
     * Needs the x positions from layoutText; the x, y and rotation it computes are written back
     * into the renderers through the wrappers.
     */
    private void layoutItems(ElementList<LayoutRenderer> source) {
        int count = source.size();

        items = new PositionedItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new PositionedItem(source.get_Item(i));
            items[i].setIndex(i);
        }

        // An empty run has no chunks, so the override arrays stay null and nothing further is
        // done.
        if (items.length == 0) {
            return;
        }

        FloatPoint[] nodes = (FloatPoint[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(FloatPoint.class), count));
        for (int i = 0; i < count; i++) {
            FloatPoint.EMPTY.copyTo(nodes[i]);
        }

        horizontal = true;
        // The first non-whitespace character starts the first chunk; leading whitespace was
        // already hidden by layoutText.
        for (int i = 0; i < count; i++) {
            if (!CharUtils.isWhitespace(source.get_Item(i).character)) {
                items[i].chunkStart = true;
                break;
            }
        }

        // Each positioned character records its base point; other characters copy the previous
        // point, so they stay where the last laid-out character was.
        for (int i = 0; i < count; i++) {
            if (!source.get_Item(i).visible) {
                items[i].positioned = false;
            }
            if (items[i].positioned && !items[i].absolute) {
                nodes[i] = new FloatPoint((items[i]).getX(), (source.get_Item(i)).y);
            } else if (i > 0) {
                nodes[i - 1].copyTo(nodes[i]);
            }
        }

        // The override arrays are reset for every layout so that values from a previous run cannot
        // carry over before collectTextPaths fills them.
        xOverrides = (Float[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(Float.class), count));
        yOverrides = (Float[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(Float.class), count));
        dxValues = (Float[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(Float.class), count));
        dyValues = (Float[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(Float.class), count));
        for (int i = 0; i < count; i++) {
            xOverrides[i] = null;
            yOverrides[i] = null;
            dxValues[i] = null;
            dyValues[i] = null;
        }

        // Starts the tree walk outside any text path; collectTextPaths switches the flag on and
        // off as it enters and leaves text path groups.
        onTextPath = false;
        collectTextPaths(this);

        float xDiff = 0f;
        float yDiff = 0f;

        // The dx and dy shifts add up along the run, for example dx values 2 and 3 move the first
        // character by 2 and the second by 5.
        for (int i = 0; i < items.length; i++) {
            if (dxValues[i] == null) {
                dxValues[i] = 0f;
            }
            if (dyValues[i] == null) {
                dyValues[i] = 0f;
            }

            xDiff += dxValues[i];
            yDiff += dyValues[i];

            items[i].setX(nodes[i].getX() + xDiff);
            items[i].setY(nodes[i].getY() + yDiff);
        }

        // An absolute x or y sets an offset that carries on to every later character until the
        // next override. With base x values 0, 8, 16 and an x override of 100 on the first, the
        // characters land at 100, 108 and 116.
        float curX = 0f;
        float curY = 0f;
        for (int i = 0; i < count; i++) {
            if (xOverrides[i] != null) {
                curX = xOverrides[i] - nodes[i].getX();
            }
            if (yOverrides[i] != null) {
                curY = yOverrides[i] - nodes[i].getY();
            }

            items[i].setX(items[i].getX() + curX);
            items[i].setY(items[i].getY() + curY);

            // An absolute character gives its chunk start to the character after it.
            if (items[i].absolute && items[i].chunkStart) {
                items[i].chunkStart = false;
                if (i + 1 < count) {
                    items[i + 1].chunkStart = true;
                }
            }
        }

        // Align each text chunk according to its text-anchor.
        int j = 0;
        while (true) {
            for (; j < count && !items[j].chunkStart; ++j) {
            }
            if (j == count) {
                break;
            }

            int k = j;
            // Extends k to the last character before the next chunk start, so the chunk covers j
            // to k inclusive.
            while (k != count - 1 && !items[k + 1].chunkStart) {
                ++k;
            }

            // Measures the extent of the chunk from the leading and trailing edges of its
            // positioned characters only.
            float min = Float.POSITIVE_INFINITY;
            float max = Float.NEGATIVE_INFINITY;

            for (int i = j; i <= k; i++) {
                if (items[i].positioned) {
                    float itemEvaluate = horizontal ? items[i].getX() : items[i].getY();
                    float width = items[i].getWidth();

                    min = FloatFormatter.min(FloatFormatter.min(min, itemEvaluate), (itemEvaluate + width));
                    max = FloatFormatter.max(FloatFormatter.max(max, itemEvaluate), (itemEvaluate + width));
                }
            }

            // If the chunk has no positioned character, min is still infinite, so the chunk is
            // skipped without being moved.
            if (FloatComparer.isInfinity(min)) {
                j = k + 1;
                continue;
            }

            // The pen position of the chunk's first character is the anchor point. For characters
            // at x 10 and 15, each 5 wide, min is 10 and max is 20. start leaves the chunk where
            // it is, end moves it by -10 and middle moves it by -5.
            float start = horizontal ? items[j].getX() : items[j].getY();

            float dest;
            // text-anchor is read from the declarations of the element that owns the chunk's first
            // character; any value other than start or end centres the chunk.
            CssValue anchor = (source.get_Item(j)).owner.getContainer().getDeclarations().getPropertyValue("text-anchor");

            if (CssValue.isEqual(anchor, CssValues.Keywords.start)) {
                dest = start - min;
            } else if (CssValue.isEqual(anchor, CssValues.Keywords.end)) {
                dest = start - max;
            } else {
                dest = start - ((min + max) / 2f);
            }

            for (int i = j; i <= k; i++) {
                if (horizontal) {
                    items[i].setX(items[i].getX() + dest);
                } else {
                    items[i].setY(items[i].getY() + dest);
                }
            }

            j = k + 1;
        }
    }

    /**
     * Walks the group tree depth-first, so an inner positioning element runs after its ancestors
     * and overwrites their values for the characters they share.
     */
    private void collectTextPaths(DrawableElement node) {
        if (TypeUtils.is(node, TopologyRasterizer.class)) {
            TopologyRasterizer group = (TopologyRasterizer) ((node instanceof TopologyRasterizer) ? node : null);
            if (group.getChildren().size() == 0) {
                return;
            }

            // The index of the first child finds where the group's characters begin in items; a
            // group with no children returns earlier so this lookup never runs on an empty list.
            int index = ((LayoutRenderer) group.getChildren().get_Item(0)).index;
            TextPositionElement textElement = (TextPositionElement) ((group.getElement() instanceof TextPositionElement) ? group.getElement() : null);
            if (textElement != null) {
                applyPositions(group, textElement.getX5().getAnimVal(), textElement.getY5().getAnimVal(), textElement.getDx().getAnimVal(), textElement.getDy().getAnimVal(), textElement.getRotate().getAnimVal());
            } else if (TypeUtils.is(group.getElement(), TextPathElement.class)) {
                // The start of a text path always begins a new chunk.
                items[index].chunkStart = true;

                onTextPath = true;
            }

            Iterator iterator = group.iterator();
            while (iterator.hasNext()) {
                collectTextPaths((DrawableElement) iterator.next());
            }

            // Clears the flag only after all descendants are visited, so nested groups still see
            // that they are on a text path.
            if (TypeUtils.is(group.getElement(), TextPathElement.class)) {
                onTextPath = false;
            }
        }
    }

    /**
     * The j-th entry of each list applies to the j-th positioned character of the group, counted
     * from startIndex; unpositioned characters are skipped and use no entry.
     */
    private void applyPositions(TopologyRasterizer group, LengthList x, LengthList y, LengthList dx, LengthList dy, NumberList rotate) {
        int startIndex = ((LayoutRenderer) group.getChildren().get_Item(0)).index;

        // On a text path only the list along the flow direction decides how many chunks start.
        // Otherwise both list lengths count, combined with FloatFormatter.maxLength.
        long col = onTextPath ? (horizontal ? x.getLength() : y.getLength()) : FloatFormatter.maxLength(x.getLength(), y.getLength());

        long j = 0;
        for (int i = 0, count = group.getChildren().size(); i < count; i++) {
            if (items[startIndex + i].positioned) {
                // Each character that has an explicit list entry starts its own chunk.
                if (j < col) {
                    items[startIndex + i].chunkStart = true;
                }
                if (j < x.getLength()) {
                    xOverrides[startIndex + i] = (float) UnitConverter.resolve(x.getItem(j), style, "width").convertTo(CssLength.PT);
                }
                if (onTextPath && !horizontal) {
                    xOverrides[startIndex] = null;
                }
                if (j < y.getLength()) {
                    yOverrides[startIndex + i] = (float) UnitConverter.resolve(y.getItem(j), style, "height").convertTo(CssLength.PT);
                }
                if (onTextPath && horizontal) {
                    yOverrides[startIndex] = null;
                }

                if (j < dx.getLength()) {
                    dxValues[startIndex + i] = (float) UnitConverter.resolve(dx.getItem(j), style, "width").convertTo(CssLength.PT);
                }
                if (j < dy.getLength()) {
                    dyValues[startIndex + i] = (float) UnitConverter.resolve(dy.getItem(j), style, "height").convertTo(CssLength.PT);
                }

                // When the rotate list is shorter than the number of characters, its last value
                // repeats for the rest. For example, rotate 10 20 over four characters gives 10,
                // 20, 20, 20.
                if (j < rotate.getLength()) {
                    items[startIndex + i].setRotation(rotate.getItem(j).getValue());
                } else if (rotate.getLength() > 0) {
                    items[startIndex + i].setRotation(rotate.getItem(rotate.getLength() - 1).getValue());
                }

                j++;
            }
        }
    }

    /**
     * Must run before layoutItems, which uses the x positions and visibility set here.
     */
    private void layoutText() {
        ElementList<LayoutRenderer> children = getChildren();

        if (children.size() == 0) {
            return;
        }

        // Hides leading whitespace, then the next loop hides trailing whitespace. An
        // all-whitespace run is fully hidden by the first loop.
        for (int i = 0; i < children.size(); i++) {
            if (CharUtils.isWhitespace(children.get_Item(i).character)) {
                children.get_Item(i).visible = false;
            } else {
                break;
            }
        }

        for (int i = children.size() - 1; i > -1; i--) {
            if (CharUtils.isWhitespace(children.get_Item(i).character)) {
                children.get_Item(i).visible = false;
            } else {
                break;
            }
        }

        // Keeps the first whitespace character of each run and turns it into a plain space; the
        // others are hidden, so "a\t\n b" shows as "a b".
        boolean seensp = false;
        for (int i = 0; i < children.size(); i++) {
            if (CharUtils.isWhitespace(children.get_Item(i).character)) {
                if (seensp) {
                    children.get_Item(i).visible = false;
                } else {
                    seensp = true;
                    children.get_Item(i).character = ' ';
                }
            } else {
                seensp = false;
            }
        }

        // Advances one pen position across the visible characters. Each character's x is its pen
        // position, and the pen then moves by its width.
        float pos = 0f;
        boolean seen = false;
        Iterator<LayoutRenderer> iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                LayoutRenderer el = iterator.next();
                if (el.visible) {
                    // Letter spacing is added only after the first non-whitespace character, so
                    // with spacing 1 and widths 5 the text "ab" puts a at 0 and b at 6.
                    if (seen && el.owner.getContainer().getProperties().getLetterSpacing().convertTo(CssLength.PT) != 0) {
                        pos += (float) el.owner.getContainer().getProperties().getLetterSpacing().convertTo(CssLength.PT);
                    }

                    if (!CharUtils.isWhitespace(el.character)) {
                        seen = true;
                    } else if (el.owner.getContainer().getProperties().getWordSpacing().convertTo(CssLength.PT) != 0) {
                        pos += (float) el.owner.getContainer().getProperties().getWordSpacing().convertTo(CssLength.PT);
                    }

                    // Word spacing was already added for whitespace, so a space is placed after
                    // its extra gap.
                    el.x = pos;
                    pos += el.getWidth();
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        layoutItems(children);
    }

    @Override
    public void draw(RenderContext context) {
        // The layout is lazy so that whichever call comes first, draw or the bounds query, sees
        // laid-out characters.
        if (!layoutDone) {
            layoutText();
            layoutDone = true;
        }

        super.draw(context);
    }

    @Override
    public LayoutBounds getGraphicsState() {
        if (!layoutDone) {
            layoutText();
            layoutDone = true;
        }
        return super.getGraphicsState();
    }
}
