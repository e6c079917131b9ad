/*
 * Lays out a frame annotation as a breaker, in steps that share state. initialize caches the
 * frame's flags, ratios, metrics and margins. computeWidth sets contentHeight and contentWidth,
 * computeLayoutBox turns them into the vertical offset, centerOffset and inline metrics, and
 * buildParts builds the container, frame box and line box from all of these. layoutBreakers
 * collects the child positions and lays them out inside the frame, then hands the container to the
 * owner box once a frame box exists. Text metrics are fetched once and reused.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.core.rendering.document.formatting.boxes.ContainerBox;
import com.belvovio.comparison.internal.core.rendering.document.formatting.boxes.DocumentStyles;
import com.belvovio.comparison.internal.core.rendering.document.formatting.boxes.ParentBox;
import com.belvovio.comparison.internal.core.rendering.document.formatting.fonts.TextMetrics;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout.BoxProperty;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout.LayoutBox;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout.LineLayoutUnit;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.ContextHost;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ElementPropertyHelper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.LayoutItem;
import com.belvovio.comparison.internal.core.rendering.document.formatting.layout2.SubBreaker;
import com.belvovio.comparison.internal.c.a.h.f.layout2.SubBreakerPosition;
import com.belvovio.comparison.internal.core.rendering.document.formatting.nodes.AccessorAnnotation;
import com.belvovio.comparison.internal.core.rendering.document.formatting.platform.base.BreakerException;
import com.belvovio.comparison.internal.core.rendering.document.formatting.platform.base.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.rendering.document.formatting.platform.base.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.rendering.document.formatting.platform.lang.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.document.formatting.positioning.FloatPlacement;
import com.belvovio.comparison.internal.core.rendering.document.formatting.spacing.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.rendering.document.formatting.spacing.StyleNode;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;

/**
 * Breaker node that lays out a frame.
 */
public class FrameBreakLayoutBox extends ElementLayout {
    /**
     * Created in buildParts and appended to the owner box by layoutBreakers when a frame box
     * exists.
     */
    private ContainerBox container;
    private HeaderOnlyRecordData metrics;
    private StyleNode margins;
    /**
     * Content height without insets, set by computeWidth and read by computeLayoutBox and
     * buildParts.
     */
    private int contentHeight;
    private int contentWidth;
    /**
     * Half the excess of content height over available height. It is negative when the content is
     * smaller, and is set in computeLayoutBox.
     */
    private int centerOffset;
    /**
     * Lazily filled cache, see getTextMetrics.
     */
    private TextMetrics textMetrics;
    private AccessorAnnotation frame;
    private boolean inlineMode;
    /**
     * Multiplied by the resolved font size to give the content height of a relative-size frame.
     */
    private int heightRatio;
    /**
     * Multiplied by the average character width when computeWidth does not take the box width.
     */
    private int widthRatio;

    public FrameBreakLayoutBox(AccessorAnnotation frame) {
        super(frame);
    }

    @Override
    public void initialize() {
        // Base initialization runs before the frame is read from the element. Metrics and margins
        // may resolve to null, which computeLayoutBox tolerates.
        super.initialize();
        this.frame = (AccessorAnnotation) super.element;
        this.inlineMode = frame.isInline();

        this.heightRatio = frame.getHeightRatio();
        this.widthRatio = frame.getWidthRatio();

        this.metrics = this.resolveMetrics();
        this.margins = this.resolveMargins();
    }

    /**
     * The extra height from vertical metrics and top and bottom margins counts only for
     * relative-size or inline frames. The period height is that extra plus contentHeight. For
     * example, an inline frame with vertical total 4, margins 2 and 2 and content 30 gives period
     * height 38, vertical offset 38, and 0 as the second metric.
     */
    @Override
    protected InlineMetrics computeLayoutBox(LayoutContext context) {
        int i = 0;
        if (isRelativeSize() || this.inlineMode) {
            if (metrics != null) {
                i += metrics.getVerticalTotal(false, this);
            }
            if (margins != null) {
                i += margins.top.getValue() + margins.bottom.getValue();
            }
        }

        int periodHeight;
        if (this.inlineMode) {
            periodHeight = i + this.contentHeight;
            // Inline frames replace the vertical offset outright rather than adding to it.
            super.verticalOffset = periodHeight;
        } else {
            // For example, content 50 with 30 available gives 10, and content 20 with 30 available
            // gives -5. Only a positive value shifts an anchored frame.
            this.centerOffset = (this.contentHeight - getAvailableHeight()) / 2;
            if (super.anchored && (this.centerOffset > 0)) {
                super.verticalOffset += this.centerOffset;
            }

            periodHeight = i + this.contentHeight;
            // Non-relative, non-anchored frames add the bare content height, without the extra, to
            // the inherited offset.
            if (!isRelativeSize() && !super.anchored) {
                super.verticalOffset += this.contentHeight;
            }
        }

        // The inline metrics keep the vertical offset and that offset minus the period height.
        // Both height arguments receive the period height.
        this.inlineMetrics = new InlineMetrics(super.verticalOffset, super.verticalOffset - periodHeight,
                periodHeight, periodHeight, getPlacement(),
                getPlacementKind(), getPlacementOffset(), getPlacementShift(),
                context.getDirection(), 0, 0);

        // Placement kind 14 takes the metrics' top inset as reference offset, when metrics exist.
        // Kind 84 takes half the period height, truncated, so 39 gives 19. Other kinds keep the
        // constructor's values.
        switch (getPlacementKind()) {
            case 14:
                if (metrics != null) {
                    this.inlineMetrics.setReferenceOffset(metrics.getTopInset(false));
                }
                break;

            case 84:
                this.inlineMetrics.setReferenceOffset(periodHeight / 2);
                break;

            default:
                break;
        }

        return this.inlineMetrics;
    }

    @Override
    public void setVerticalPosition(int value) {
        // Non-inline, non-anchored frames ignore the passed value and derive it from font metrics.
        // With font size 12, ascent 10 and descent 3: (12 - 10 - 3) / 2 + 10 = 10.
        if (!this.inlineMode && !this.anchored) {
            value = (this.frame.getFontSize().resolve(this) - this.getTextMetrics().getAscent() - this.getTextMetrics().getDescent()) / 2
                    + this.getTextMetrics().getAscent();
            super.setVerticalPosition(value);
        } else {
            super.setVerticalPosition(value);
        }
    }

    /**
     * Returns the width and, as a side effect, sets contentHeight. A relative-size frame uses
     * heightRatio times the resolved font size, so ratio 2 at size 12 gives 24. Other frames use
     * the box height, reduced by the vertical metric total under sizing mode 220 and clamped at
     * zero.
     */
    @Override
    protected int computeWidth(LayoutContext context) {

        if (isRelativeSize()) {
            this.contentHeight = this.heightRatio * this.frame.getFontSize().resolve(this);
        } else {
            this.contentHeight = super.getBoxHeight();

            if (getSizingMode() == 220) {
                this.contentHeight -= metrics.getVerticalTotal(false, this);
                if (this.contentHeight < 0) {
                    this.contentHeight = 0;
                }
            }
        }

        // The box width is used unless the frame has an explicit size or is floated at context
        // depth 0. In those cases the width comes from the font's average character width, which
        // integer division truncates.
        if (!hasExplicitSize() && !(TypeUtils.isInstance(placementResolver.resolve(this), FloatPlacement.class) && (context.getDepth() == 0))) {
            this.contentWidth = super.getBoxWidth();

            // Under sizing mode 220 the horizontal metrics are subtracted, clamped at zero,
            // mirroring the height branch.
            if (getSizingMode() == 220) {
                this.contentWidth -= metrics.getHorizontalTotal(false, this);
                if (this.contentWidth < 0) {
                    this.contentWidth = 0;
                }
            }
        } else {
            // average character width of the font, scaled by the width ratio
            this.contentWidth = this.widthRatio * this.getTextMetrics()
                    .measureWidth("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ")
                    / "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ".length();
        }
        return this.contentWidth;
    }

    /**
     * Fetched from the document's font cache on the first call only. Later calls return the cached
     * object even if the frame's font info changes.
     */
    private TextMetrics getTextMetrics() {
        if (this.textMetrics == null) {
            this.textMetrics = this.frame.getDocument().getContext().getFontCache().getMetrics(this.frame.getFontInfo());
        }
        return this.textMetrics;
    }

    /**
     * The first pass unwraps BreakerWrapper positions to their next position and keeps at most one
     * SubBreakerPosition; a second one throws. It drops null and boundary positions. The last kept
     * position decides the closing flag that brackets child layout. Then either the collected
     * children are laid out in order, or the single sub breaker is finished instead.
     */
    @Override
    public <T> void layoutBreakers(BreakerIterator<T> it, LayoutContext context) {
        ElementList children = new ElementList<>();
        LayoutItem lastItem = null;
        ContentPosition breaker = null;
        SubBreakerPosition subBreaker = null;

        while (it.hasNext()) {
            ContentPosition current = it.nextPosition();
            ContentPosition next = current;
            if (TypeUtils.isInstance(current, BreakerWrapper.class)) {
                next = current.getNext();
            }

            if (TypeUtils.isInstance(current, SubBreakerPosition.class)) {
                if (subBreaker != null) {
                    throw new BreakerException("Only one SubBreakerPosition allowed");
                } else {
                    subBreaker = (SubBreakerPosition) current;
                }
            } else if ((next != null) && !TypeUtils.isInstance(next, ContextHost.BoundaryPosition.class)) {
                children.addItem(next);
                lastItem = next.getElement();
                breaker = next;
            }
        }

        super.prepareLayout();

        // The first flag is true before child layout and false afterwards.
        super.setLineFlags(true, true, breaker == null || isClosingPosition(breaker));

        LayoutItem lastLayoutItem = null;
        if (subBreaker == null) {
            BreakerIterator childIt = new BreakerIterator<>(new ItemListIterator<>(children));
            LayoutItem layoutItem;

            while ((layoutItem = childIt.nextItem()) != null) {
                // Flag 128 is raised only for the last collected child, and only when the context
                // is final. After each child the offset advances and flag 256 is set, so every
                // later child sees it set.
                context.setFlag(128, context.isFinal() && (layoutItem == lastItem));
                layoutItem.layoutBreakers(childIt, context);
                context.setOffset(context.getNextOffset());
                context.setFlag(256, true);
                lastLayoutItem = layoutItem;
            }

            // The frame box exists only after buildParts has run. Only then are the line box made
            // its content and the container appended to the owner box.
            if (getFrameBox() != null) {
                getFrameBox().setContent((LayoutBox) this.getLineBox());
                this.getOwnerBox().appendChild(container);
            }

        } else {
            ((SubBreaker) subBreaker.getBreaker()).finish();
        }

        super.setLineFlags(false, true, breaker == null || isClosingPosition(breaker));

        // With a final context this stays true only when no child was laid out, for example when
        // only a sub breaker was finished.
        context.setFlag(128, context.isFinal() && lastLayoutItem == null);
    }

    /**
     * Builds the box tree on the first call only, detected by a missing line box; later calls
     * return the existing line box. It relies on contentWidth, contentHeight and centerOffset from
     * the earlier steps, and on inlineMetrics for placements whose kind is not 14.
     */
    @Override
    public LayoutBox buildParts(LayoutBox value) {
        if (super.getLineBox() == null) {
            super.setFrameBox(new ParentBox(value));

            this.container = new ContainerBox();
            this.container.setTarget(super.getFrameBox());
            this.container.setVerticalOffset(0);
            ElementPropertyHelper.apply(this.container,
                    super.element.getId());
            ElementPropertyHelper.apply(this.container,
                    super.element.getStyle());
            ElementPropertyHelper.applySize(this.container,
                    super.element.getAttributes());
            ElementPropertyHelper.apply(this.container,
                    this.getTextMetrics());
            // The extent includes metrics and both margins, so content 100, horizontal metrics 10
            // and margins 5 and 5 give 120. The frame box gets the same extent further down.
            this.container.setExtent(this.contentWidth
                    + this.metrics.getHorizontalTotal(false, this)
                    + this.margins.left.getValue()
                    + this.margins.right.getValue());

            ElementPropertyHelper
                    .apply(this.container, 207);
            // The size excludes margins and counts only the left and right metrics.
            ElementPropertyHelper
                    .applySize(this.container,
                            this.contentWidth + this.metrics.getLeft(false, this)
                                    + this.metrics.getRight(false, this));
            // Top and bottom metrics are added back where computeWidth subtracted them (mode 220)
            // or never included them (relative size). Otherwise the content height already equals
            // the box height.
            if ((this.getSizingMode() == 220) || this.isRelativeSize()) {
                ElementPropertyHelper
                        .applyHeight(this.container,
                                this.contentHeight + this.metrics.getBottom(false, this)
                                        + this.metrics.getTop(false, this));
            } else {
                ElementPropertyHelper
                        .applyHeight(this.container, this.contentHeight);
            }

            int preceding = 0;

            // For a placement whose kind is not 14, the container is pushed down by the ascent
            // from computeLayoutBox. With no placement the offset stays 0.
            if ((super.getPlacement() != null) && (super.getPlacement().getKind() != 14)) {
                preceding = super.inlineMetrics.getAscent();
            }
            // The container is offset by the metrics' insets plus the resolved margins.
            this.container.setProperty(BoxProperty.OFFSET_LEFT, this.metrics.getLeftInset(false) + this.margins.left.resolve(this));
            this.container.setProperty(BoxProperty.OFFSET_TOP, this.metrics.getTopInset(false) + this.margins.top.resolve(this) + preceding);

            super.getFrameBox().setProperty(BoxProperty.IGNORE_LATER_MEASUREMENTS, true);

            ElementPropertyHelper
                    .apply(super.getFrameBox(), super.element.getId());
            ElementPropertyHelper
                    .apply(super.getFrameBox(), super.element.getStyle());
            ElementPropertyHelper
                    .applySize(super.getFrameBox(), super.element.getAttributes());
            ElementPropertyHelper
                    .applySize(super.getFrameBox(), this.metrics, false,
                            false, false, false, this);

            super.getFrameBox().setExtent(this.contentWidth + this.metrics.getHorizontalTotal(false, this)
                    + this.margins.left.getValue()
                    + this.margins.right.getValue());
            super.getFrameBox().setTransform(this.getTransform());
            // The bounds start at the origin and use the full box size, not the content size.
            super.getFrameBox().setBounds(new LayoutBounds(0.0F, 0.0F, super.getBoxWidth(), super.getBoxHeight()));

            // shift the frame box so that smaller content is centered in the line
            if (!this.isRelativeSize() && this.getAvailableHeight() < this.contentHeight) {
                // centerOffset is positive here because the content exceeds the available height.
                super.getFrameBox().setVerticalOffset(this.centerOffset);
            }

            super.setLineBox(new DocumentStyles());
            // The line box sits below the top metric.
            super.getLineBox().setVerticalOffset(this.metrics.getTop(false, this));

            super.getLineBox().setProperty(BoxProperty.IGNORE_FOLLOWING_MEASUREMENTS, true);

            ElementPropertyHelper
                    .apply(super.getLineBox(), super.element.getId());
            ElementPropertyHelper
                    .apply(super.getLineBox(), super.element.getStyle());
            ElementPropertyHelper
                    .applySize(super.getLineBox(), super.element.getAttributes());

            // The line box is appended to the owner box before its line unit is created and set.
            super.getOwnerBox().appendLine(super.getLineBox());
            super.setLineUnit(new LineLayoutUnit());
            super.getLineBox().setUnit(super.getLineUnit());

            // The container is attached only after all its offsets and sizes are set.
            this.attachContainer(this.container);
        }

        return super.getLineBox();
    }
}
