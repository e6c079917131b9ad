package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.api.shapes.base.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutItem;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutLine;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutNodeBase;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutProcessor;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutState;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.MarkerC;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.ParentLayout;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.Segment;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.StartCollector;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.LineNode;
import com.belvovio.comparison.internal.core.api.shapes.engine.model.SectionSource;
import com.belvovio.comparison.internal.core.api.shapes.engine.styles.LayoutStyle;

/**
 * A section whose content goes through a LayoutProcessor. Unless caching is on, it contributes one
 * line holding a zero-size breaker that carries the processor.
 */
public class SectionLayout extends LayoutNodeBase implements StyleNode {
    private SectionSource source;
    private LayoutProcessor layout = null;

    private boolean reversed = false;
    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean value) {
        finished = value;
    }

    private boolean finished = false;

    public final boolean isReversed() {
        return reversed;
    }

    public final void setReversed(boolean value) {
        reversed = value;
    }

    public final LayoutProcessor getLayout() {
        return layout;
    }

    private LayoutStyle style;
    public final LayoutStyle getStyle() { return style; }

    @Override
    public void setStyle(LayoutStyle style) {

        // With caching on, the style is also pushed to the parent, so a parent must be set by
        // then.
        if (cacheEnabled) {
            getParent().setStyle(style);
        }
        this.style = style;
    }

    public LayoutItem resultNode;

    private TextLineLayout pendingDecorator = null;

    public ParentLayout nextNode = null;

    public SectionLayout(SectionSource sectionSource) {
        super(sectionSource);
        source = sectionSource;
    }

    /// <summary>
    /// Prepares the layout node.
    /// </summary>
    @Override
    public void prepare() {
        // The processor is created once; repeated prepare calls reuse it and keep its state.
        if (layout == null) {
            layout = new LayoutProcessor(source);
        }
    }

    private boolean cacheEnabled = false;

    public final void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }

    private boolean prefixAdded = false;

    /// <summary>
    /// Builds a line structure with contents for the section.
    /// </summary>
    @Override
    public ItemList<LineNode> buildLines(LayoutState breakState, int index) {
        prepare();

        layout.setParent(this);
        layout.prepare();

        // In cache mode the processor's lines are returned directly, and the section is marked
        // complete even when buildLines throws.
        if (cacheEnabled) {
            try {
                return layout.buildLines(breakState, index);
            } finally {
                setComplete(true);
            }
        }


        if (!prefixAdded) {
            // Registers this section in the list from StartCollector when there is one; a null
            // list is skipped.
            ItemList list = new StartCollector(this).collect();
            if (list != null) {
                list.addItem(this);
            }
        }

        ItemList<LineNode> lines = new ItemList<>();

        MarkerC topLine = new LayoutLine();
        // The breaker is kept in resultNode so other code can reach the processor through it.
        resultNode = new SizedBreaker(0, null, null, true);
        ((SizedBreaker) resultNode).setProcessor(layout);
        topLine.addItem(resultNode);

        lines.addItem(topLine);
        // Completion is set before returning, so callers looping on isComplete stop after this
        // single line.
        setComplete(true);

        return lines;
    }

    /// <summary>
    /// Does nothing and returns the input collection.
    /// </summary>
    /// <param name="lines">
    /// The lines.</param>
    @Override
    public final ItemList<LineNode> adjustLines(ItemList<LineNode> lines) {
        return lines;
    }

    /// <summary>
    /// Does nothing and returns the input collection.
    /// </summary>
    /// <param name="lines">
    /// The lines collection.</param>
    /// <param name="userData">
    /// The user data.</param>
    @Override
    public final ItemList<LineNode> adjustLinesAt(ItemList<LineNode> lines, int userData) {
        return lines;
    }

    /// <summary>
    /// Always returns the <c>null</c> value.
    /// </summary>
    /// <param name="segment">
    /// The {@link Segment} instance.</param>
    @Override
    public final String getChangedValue(Segment segment) {
        return null;
    }

    @Override
    public final void draw(Segment segment, RenderContext g) {
    }

    /// <summary>
    /// Always returns the false value.
    /// </summary>
    /// <param name="lines">
    /// The lines collection.</param>
    @Override
    public final boolean processLines(ItemList<LineNode> lines) {
        return false;
    }

    /// <summary>
    /// Always returns the false value.
    /// </summary>
    /// <param name="lines">
    /// The lines collection.</param>
    /// <param name="userData">
    /// The user data.</param>
    @Override
    public final boolean processLinesAt(ItemList<LineNode> lines, int userData) {
        return false;
    }

    /// <summary>
    /// Always returns the <c>null</c> value.
    /// </summary>
    @Override
    public final ItemList<LineNode> rebuildLinesAt(ItemList<LineNode> lines, int userData, int intermediateData) {
        return null;
    }
}
