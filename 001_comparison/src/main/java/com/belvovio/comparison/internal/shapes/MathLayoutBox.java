/*
 * Sizes a math layout box from its context's font metrics and draws it through that context. Both
 * constructors compute an inset box size and a math font size of 0.846 em. When the font is scaled
 * or the options are not inline, that size is raised to 16 * fontSize / 96 if any descendant
 * layout element is an OperatorElement. draw and drawInto then hand these values, or a frame and
 * offset, to renderContext.render.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.lib.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.lib.model.common.drawing.DrawResult;
import com.belvovio.comparison.internal.collections.cache.ReadOnlyListWrapper;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class MathLayoutBox extends LayoutNode {
    
    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    private int level;
    float fontAscent;
    FloatSize boxSize = new FloatSize();
    float mathSize;

    public final LayoutContext renderContext;

    public MathLayoutBox(LayoutContext context, int level) {
        super();
        this.renderContext = context;
        this.level = level;
        // Only this constructor sets fontAscent. The one-argument constructor leaves it at 0.
        Spacing spacing = this.renderContext.metrics.getSpacing(this.renderContext.metrics
                .fontSize);
        fontAscent = Spacing.getAscent(this.renderContext.metrics.fontSize);

        // At a font size of 96 the scale is 1, so a box containing a big operator gets a math size
        // of 16.
        float scale = this.renderContext.metrics.fontSize / 96.0f;

        // With an em of 10 and insets of 2, the box is 12 wide and 4 high, since the height adds
        // only 0.2 em.
        boxSize = new FloatSize(
                spacing.getLeftInset() + spacing.getEmSize(),
                spacing.getTopInset() + spacing.getEmSize() * 0.2f);
        mathSize = spacing.getEmSize() * 0.846f;

        if (this.renderContext.metrics.isFontScaled() || !this.renderContext.options.isInline()) {
            boolean hasBig = hasBigOperator(new ReadOnlyListWrapper<>(new ItemList<LayoutElement>(
                    ArrayBase.asGenericList(context.children))));
            if (hasBig) {
                mathSize = 16 * scale;
            }
        }

        this.setInline(this.renderContext.options.isInline());
    }

    /**
     * Same sizing as above, with level fixed at 1.
     */
    public MathLayoutBox(LayoutContext context) {
        super();
        this.renderContext = context;
        this.level = 1;
        Spacing spacing = renderContext.metrics.getSpacing(renderContext.metrics.fontSize);

        float scale = renderContext.metrics.fontSize / 96.0f;

        boxSize = new FloatSize(
                spacing.getLeftInset() + spacing.getEmSize(),
                spacing.getTopInset() + spacing.getEmSize() * 0.2f);
        mathSize = spacing.getEmSize() * 0.846f;

        if (renderContext.metrics.isFontScaled() || !renderContext.options.isInline()) {
            boolean hasBig = hasBigOperator(new ReadOnlyListWrapper<>(new ItemList<LayoutElement>(
                    ArrayBase.asGenericList(context.children))));

            if (hasBig) {
                mathSize = 16 * scale;
            }
        }

        setInline(this.renderContext.options.isInline());
    }

    /**
     * Searches depth-first: an element's children are checked before the element itself, and the
     * search stops at the first OperatorElement found. The iterator is disposed in finally even on
     * an early return.
     */
    private boolean hasBigOperator(ReadOnlyListWrapper<LayoutElement> elements) {
        Iterator<LayoutElement> iterator = elements.iterator();

        try {
            while (iterator.hasNext()) {
                LayoutElement element = iterator.next();

                if (hasBigOperator(element.childElements)) {
                    return true;
                } else if (TypeChecks.isInstanceOf(element, OperatorElement.class)) {
                    return true;
                }
            }
        } finally {
            if (TypeChecks.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return false;
    }

    public void draw(Offset offset, boolean lineLeft, float lineWidth) {
        Offset point = offset.getPoint();

        // The renderer receives a copy of boxSize rather than the field itself. Its resulting
        // bounds then set the height, width and vertical offset used to draw the children.
        this.renderContext.render(point, this.level, this.boxSize.copy(), this.mathSize);

        Bounds bounds = this.renderContext.getRenderer().getBounds();

        StreamHeader header = new StreamHeader(bounds.size.width, bounds.size.height);

        DrawState state = new DrawState();
        state.offsetY = bounds.offsetY;
        state.width = header.width;
        state.height = header.height;

        this.drawChildren(state);
    }

    public void drawInto(RenderTarget target) {
        // The resolver is invoked with null to get the drawing session, which is paired with the
        // target in a new RenderContext. The box's own offset point sets where its frame is
        // rendered.
        DrawResult session = this.renderContext.metrics.resolver.invoke(null);

        RenderContext context = new RenderContext();
        context.session = session;
        context.target = target;

        Offset offset = this.getOffset().getPoint();

        this.renderContext.render(context.getFrame(), offset.getPoint());
    }
}
