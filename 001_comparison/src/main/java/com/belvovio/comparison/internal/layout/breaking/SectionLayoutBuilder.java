/*
 * Lays out a section by delegating its body to a child span node and keeping its tail in a
 * converter attached to the last real measure. initialize creates both helpers, and layoutLines
 * needs them. layoutLines then drains the child's lines and adds a placeholder line for an empty
 * body. It also attaches the tail and wraps each measure's next position in a BreakerWrapper owned
 * by this node. layoutBreakers later collects the next positions and lays out the resulting
 * children.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.DefaultUnitGroup;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.MeasuredUnit;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.UnitGroup;
import com.belvovio.comparison.internal.core.rendering.document.formatting.nodes.SectionElement;
import com.belvovio.comparison.internal.core.rendering.document.formatting.platform.base.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.rendering.document.formatting.platform.lang.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.document.imaging.ItemIterator;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;
import com.belvovio.comparison.internal.c.a.h.imaging.LineStyle;

/**
 * Breaker node that represents a section. It contains child breakers and delegates measurement and
 * layout to them.
 */
public class SectionLayoutBuilder extends AbstractSpanNode {

    private SectionElement source;
    /**
     * Its owner is this node during layoutLines and the owner box during layoutBreakers.
     */
    private AbstractSpanNode childLayout;
    private ByteStringConverter byteStrings;
    /**
     * The placeholder measure of an empty section, which attachLastSpacer accepts by identity.
     */
    private LineMeasure lastUnit;

    public SectionLayoutBuilder(SectionElement section) {
        super(section);
        this.source = section;
    }

    /**
     * Creates fresh helpers on every call without calling the base initialization.
     */
    @Override
    public void initialize() {
        childLayout = new SectionContentNode(
                source.getBody());

        byteStrings = new ByteStringConverter(
                source.getTail());
    }

    @Override
    public ElementList<LineStyle> layoutLines(LayoutContext ctx, int maxWidth) {
        // Both helpers are re-owned and re-initialized on each layout pass before any lines are
        // drawn from them.
        childLayout.setOwner(this);
        childLayout.initialize();

        byteStrings.setOwner(this);
        byteStrings.initialize();

        ElementList lines = new ElementList<>();

        // The loop keeps asking the child until it reports done, skipping null batches.
        while (!childLayout.isDone()) {
            ElementList subLines = childLayout.layoutLines(ctx, maxWidth);
            if (subLines != null) {
                lines.addAll(subLines);
            }
        }

        // an empty section still gets one line holding a placeholder measure
        if (lines.size() == 0) {
            UnitGroup unit = new DefaultUnitGroup();
            // This measure is remembered so attachLastSpacer can pick it by identity.
            this.lastUnit = new NodeLinks(0, null, null, true);
            unit.addItem(this.lastUnit);
            lines.addItem(unit);
        }

        this.setWrapped(true);

        // The tail is attached before positions are wrapped, so the wrapping loop also sees the
        // measure that holds it.
        this.attachLastSpacer(lines);

        ItemIterator iterator = new ItemListIterator<>(lines);
        ItemIterator jterator;
        UnitGroup lineUnits;
        MeasuredUnit measure;

        // Each measure in each line gets its next position wrapped with this node as owner.
        while (iterator.hasNext()) {
            lineUnits = ((LineStyle) iterator.next()).getStroke();
            jterator = new ItemListIterator<>(lineUnits);
            while (jterator.hasNext()) {
                measure = (LineMeasure) jterator.next();
                measure.setPosition(this.wrap(new BreakerWrapper(this, measure.getNext())));
            }
        }

        return lines;
    }

    @Override
    public ElementList<LineStyle> splitItemsDeep(ElementList<LineStyle> lines, int fromLine, int width) {
        // After the base split the tail is reattached, so it follows the last suitable measure in
        // the returned lines.
        ElementList items = super.splitItemsDeep(lines, fromLine, width);
        this.attachLastSpacer(items);
        return items;
    }

    @Override
    public <T> void layoutBreakers(BreakerIterator<T> it, LayoutContext context) {
        // Keeps the next position of every non-null position that has one; boundary positions are
        // not filtered here.
        ElementList childBreakers = new ElementList<>();

        while (it.hasNext()) {
            ContentPosition elem = it.nextPosition();
            if ((elem != null) && (elem.getNext() != null)) {
                childBreakers.addItem(elem.getNext());
            }
        }

        childLayout.setOwner(this.getOwnerBox());

        // Children work on a context built from the caller's; its offset advances and flag 256 is
        // set after each child.
        LayoutContext child = new LayoutContext(context);

        BreakerIterator childIt = new BreakerIterator<>(new ItemListIterator<>(childBreakers));
        LayoutItem part;

        while ((part = childIt.nextItem()) != null) {
            part.layoutBreakers(childIt, child);
            child.setOffset(child.getNextOffset());
            child.setFlag(256, true);
        }
    }

    // attaches the converter to the last suitable measure, searching from the end
    private void attachLastSpacer(ElementList<LineStyle> lines) {
        NodeLinks last = null;
        ItemIterator iterator = new ItemListIterator<>(lines, lines.size());
        LineStyle line;
        ItemIterator units;
        LineMeasure sub;

        // Lines are scanned from the end. An unfilled line is searched unit by unit from the end
        // for a non-placeholder NodeLinks or lastUnit. A filled line counts only if its fill is a
        // NodeLinks. The scan stops at the first match.
        while (iterator.hasPrevious() && (last == null)) {
            line = (LineStyle) iterator.previous();
            if (!line.isFilled()) {
                UnitGroup lineUnits = line.getStroke();

                units = new ItemListIterator<>(lineUnits, lineUnits.size());
                while (units.hasPrevious() && (last == null)) {
                    sub = (LineMeasure) ((LineStyle) units.previous()).getFill();
                    if ((TypeUtils.isInstance(sub, NodeLinks.class)
                            && !sub.isPlaceholder())
                            || (sub == this.lastUnit)) {
                        last = (NodeLinks) sub;
                    }
                }
            } else {
                sub = (LineMeasure) line.getFill();
                if (TypeUtils.isInstance(sub, NodeLinks.class)) {
                    last = (NodeLinks) sub;
                }
            }
        }

        // If nothing matches, the converter stays unattached.
        if (last != null) {
            last.attach(byteStrings);
        }
    }
}
