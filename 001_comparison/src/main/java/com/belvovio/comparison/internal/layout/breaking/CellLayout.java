/*
 * Lays out one cell element in stages that share state through fields. initialize resolves the
 * markers and borders. computeContentWidth sets contentWidth and contentHeight from either the
 * element's measurer or the container. createFragment turns those sizes into the Fragment stored
 * in layoutItem. layoutItems runs the child layout, and attachContainer builds the line box,
 * content box and output box chain. Each stage reads what an earlier one wrote, so
 * computeContentWidth must run before createFragment. createFragment must run before
 * attachContainer, which reads layoutItem.getMargin().
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.vendor.core.render.engine.platform.lang.BreakerException;
import com.belvovio.comparison.internal.vendor.core.render.engine.platform.lang.geometry.LayoutBounds;
import com.belvovio.comparison.internal.vendor.core.render.engine.platform.lang.util.collections.ElementList;
import com.belvovio.comparison.internal.vendor.core.render.engine.platform.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.render.engine.boxes.BoxItem;
import com.belvovio.comparison.internal.vendor.core.render.engine.boxes.ContainerBox;
import com.belvovio.comparison.internal.vendor.core.render.engine.boxes.LineBox;
import com.belvovio.comparison.internal.vendor.core.render.engine.decoration.CellBorders;
import com.belvovio.comparison.internal.vendor.core.render.engine.decoration.CellMarkers;
import com.belvovio.comparison.internal.vendor.core.render.engine.dom.CellElement;
import com.belvovio.comparison.internal.vendor.core.render.engine.styles.CellStyle;
import com.belvovio.comparison.internal.vendor.core.render.engine.placement.PlacementFloat;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout.LayoutContainer;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout.PropertyKey;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.ContextHost;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ElementPropertyHelper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.LayoutItem;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.LoadOptions2;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.SubBreaker;
import com.belvovio.comparison.internal.c.a.h.f.layout2.SubBreakerPosition;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;

public class CellLayout extends StyleNode {
    private CellElement cell;

    private CellStyle cellStyle;

    /**
     * Written by computeContentWidth; read by createFragment and attachContainer.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Half the surplus of contentHeight over getMinHeight, set in createFragment; for example 100
     * and 60 give 20.
     */
    private int offsetY;

    /**
     * Created once in attachContainer and handed to the parent at the end of layoutItems.
     */
    private LineBox lineBox;

    private CellMarkers markers;
    private CellBorders borders;

    public CellLayout(CellElement element) {
        super(element);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The element passed to the constructor must be a CellElement, or this cast throws.
        cell = (CellElement) element;
        markers = createMarkers();
        borders = createBorders();
    }

    @Override
    protected Fragment createFragment(LayoutContext option) {
        // Marker and border extents add to the fragment height only for fixed-height cells; for
        // example markers 10 and borders 1 + 1 over content 50 give totalHeight 62, while a
        // non-fixed cell gets just 50.
        int verticalMeasure = 0;

        if (isFixedHeight()) {
            if (markers != null) {
                verticalMeasure += markers.measureVertical(false, this);
            }

            if (borders != null) {
                verticalMeasure += borders.topBorder.getValue() + borders.bottomBorder.getValue();
            }
        }

        // Integer division truncates toward zero, so 59 - 60 gives 0; a cell shorter than its
        // minimum height never shifts.
        offsetY = (contentHeight - getMinHeight()) / 2;
        // Only the first fragment is moved down by the centring offset.
        if (firstFragment && offsetY > 0) {
            yPosition += offsetY;
        }

        int totalHeight = verticalMeasure + contentHeight;

        // Non-fixed continuation fragments advance yPosition by the whole content height.
        if (!isFixedHeight() && !firstFragment) {
            yPosition += contentHeight;
        }

        // The second argument is the bottom edge; with yPosition 500 and totalHeight 62 it is 438.
        layoutItem = new Fragment(
                yPosition,
                yPosition - totalHeight,
                totalHeight,
                totalHeight,
                getStyleRef(),
                getAlignment(),
                getBorderPolicy(),
                getClearing(),
                option.getAvailableWidth(),
                0,
                0);

        // Alignment 14 takes the markers' end offset, 84 takes half the total height (62 gives
        // 31), and any other value leaves the align offset unset.
        switch (getAlignment()) {
            case 14:
                if (markers != null) {
                    layoutItem.setAlignOffset(markers.getEndOffset(false));
                }
                break;
            case 84:
                layoutItem.setAlignOffset(totalHeight / 2);
                break;
        }

        return layoutItem;
    }

    @Override
    public void setVerticalPosition(int yPos) {
        // Later fragments ignore yPos; with measured height 80, paddingTop 10 and paddingBottom 6,
        // contHeight is 80 - 10 + 6 = 76 and the position is 38 + 10 = 48.
        if (firstFragment) {
            super.setVerticalPosition(yPos);
        } else {
            int contHeight = cell.getMeasurer().measureHeight(this) - getCellStyle().getPaddingTop() + getCellStyle().getPaddingBottom();
            int height = (contHeight / 2) + getCellStyle().getPaddingTop();
            super.setVerticalPosition(height);
        }
    }

    @Override
    protected int computeContentWidth(LayoutContext option) {
        // Fixed-height cells use the measured height; others take the container height, less the
        // vertical marker extent when display is 220, clamped at zero.
        if (isFixedHeight()) {
            contentHeight = cell.getMeasurer().measureHeight(this);
        } else {
            contentHeight = getContainerHeight();

            if (getDisplay() == 220) {
                contentHeight -= markers.measureVertical(false, this);
                if (contentHeight < 0) {
                    contentHeight = 0;
                }
            }
        }

        String widthName = breaker.getName(this);

        // Auto width, or a floating placement with no context flags, uses the average character
        // width of the sample string, measured width divided by its 53 characters; 530 gives 10.
        if (isAutoWidth() || (TypeUtils.isInstance(widthName, PlacementFloat.class) && option.getFlags() == 0)) {
            contentWidth = getCellStyle().measureText("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ") / "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ".length();

        } else {
            // Otherwise the container width is used, less the horizontal marker extent when
            // display is 220, clamped at zero.
            contentWidth = getContainerWidth();

            if (getDisplay() == 220) {
                contentWidth -= markers.measureHorizontal(false, this);
                if (contentWidth < 0) {
                    contentWidth = 0;
                }
            }
        }

        return contentWidth;
    }

    /**
     * Resolved on first use from the document's cell styles and cached for later calls.
     */
    private CellStyle getCellStyle() {
        if (cellStyle == null) {
            cellStyle = cell.getDocument().getStyles().getCellStyles().resolve(cell.getStyleKey());
        }

        return cellStyle;
    }

    @Override
    public <T> void layoutItems(BreakerIterator<T> breakerIterator, LayoutContext option) {
        // The first pass sorts positions: at most one SubBreakerPosition, with a second throwing
        // BreakerException. BreakerWrapper entries are replaced by their next position, and Marker
        // entries are dropped. firstItem is reassigned on every add, so afterwards it holds the
        // element of the last collected position.
        ElementList items = new ElementList();

        LayoutItem firstItem = null;
        ContentPosition lastItem = null;

        SubBreakerPosition subPosition = null;
        while (breakerIterator.hasNext()) {
            ContentPosition currentItem = breakerIterator.getCurrent();
            ContentPosition next = currentItem;

            if (TypeUtils.isInstance(currentItem, BreakerWrapper.class)) {
                next = currentItem.getNext();
            }

            if (TypeUtils.isInstance(currentItem, SubBreakerPosition.class)) {
                if (subPosition != null) {
                    throw new BreakerException("Only one SubBreakerPosition allowed");
                }
                subPosition = (SubBreakerPosition) currentItem;
            } else if (next != null && !TypeUtils.isInstance(next, ContextHost.Marker.class)) {
                items.addItem(next);
                firstItem = next.getElement();
                lastItem = next;
            }
        }

        prepare();

        // The third argument is true when nothing was collected or the last collected position is
        // a boundary; the same call closes the range after layout.
        markBoundary(true, true, (lastItem == null) || isBoundary(lastItem));

        LayoutItem lastChild = null;

        // Without a sub-breaker, children are laid out through a new iterator over the collected
        // items. Flag 128 is true only for the child matching firstItem in a first-in-block
        // context, and flag 256 is set after each child.
        if (subPosition == null) {
            BreakerIterator subIterator = new BreakerIterator(new ItemListIterator(items));
            LayoutItem child;
            while ((child = subIterator.nextItem()) != null) {
                option.setFlag(128, option.isFirstInBlock() && child == firstItem);
                child.layoutItems(subIterator, option);
                LoadOptions2 opts = option.getOptions();
                option.setOptions(opts);
                option.setFlag(256, true);
                lastChild = child;
            }

            // When a content box exists, the output box is nested in it and the line box goes to
            // the parent.
            if (getContentBox() != null) {
                getContentBox().addChild((LayoutContainer) getOutputBox());
                getParent().addBox(lineBox);
            }
        } else {
            // With a sub-breaker, its content is flushed instead of laying out children here.
            SubBreaker breaker = (SubBreaker) subPosition.getContent();
            breaker.flush();
        }

        markBoundary(false, true, (lastItem == null) || isBoundary(lastItem));
        // Flag 128 stays set afterwards only in a first-in-block context where no child was laid
        // out.
        option.setFlag(128, option.isFirstInBlock() && ((lastChild) == null));
    }

    @Override
    public LayoutContainer attachContainer(LayoutContainer container) {
        // Boxes are built only on the first call; later calls return the existing output box.
        if (getOutputBox() == null) {
            setContainerBox(new ContainerBox(container));

            lineBox = new LineBox();
            lineBox.setContent(getContentBox());
            lineBox.setOffset(0);

            ElementPropertyHelper.assign(lineBox, element.getId());
            ElementPropertyHelper.assign(lineBox, element.getKind());
            ElementPropertyHelper.assignExtent(lineBox, element.getName());

            CellStyle cellStyle = getCellStyle();
            ElementPropertyHelper.assign(lineBox, cellStyle);

            // Width is content plus horizontal markers plus both border values; for example 200 +
            // 20 + 1 + 1 gives 222.
            lineBox.setWidth(contentWidth + markers.measureHorizontal(false, this) + borders.leftBorder.getValue() + borders.rightBorder.getValue());
            ElementPropertyHelper.assign(lineBox, 207);
            ElementPropertyHelper.assignExtent(lineBox, contentWidth + markers.measureStart(false, this) + markers.measureEnd(false, this));

            // The vertical extent includes before and after markers only for display 220 or
            // fixed-height cells.
            if (getDisplay() == 220 || isFixedHeight()) {
                ElementPropertyHelper.assignOffset(lineBox, contentHeight + markers.measureBefore(false, this) + markers.measureAfter(false, this));
            } else {
                ElementPropertyHelper.assignOffset(lineBox, contentHeight);
            }

            int margin = 0;
            // Margin comes from the fragment built by createFragment unless there is no style
            // reference or its mode is 14.
            if (getStyleRef() != null && getStyleRef().getMode() != 14) {
                margin = layoutItem.getMargin();
            }

            lineBox.setProperty(PropertyKey.LEFT_OFFSET, markers.getStartOffset(false) + borders.leftBorder.measure(this));
            lineBox.setProperty(PropertyKey.RIGHT_OFFSET, margin + markers.getEndOffset(false) + borders.rightBorder.measure(this));

            getContentBox().setProperty(PropertyKey.MEASURED, true);

            ElementPropertyHelper.assign(getContentBox(), element.getId());
            ElementPropertyHelper.assign(getContentBox(), element.getKind());
            ElementPropertyHelper.assignExtent(getContentBox(), element.getName());
            ElementPropertyHelper.assignExtent(getContentBox(), markers, false, false, false, false, this);

            getContentBox().setWidth(contentWidth + markers.measureHorizontal(false, this) + borders.leftBorder.getValue() + borders.rightBorder.getValue());
            getContentBox().setSpacing(getSpacing());
            getContentBox().setBounds(new LayoutBounds(0.0F, 0.0F, getContainerWidth(), getContainerHeight()));

            // The content box is shifted by offsetY only for non-fixed cells whose content is
            // taller than the minimum height.
            if (!isFixedHeight() && getMinHeight() < contentHeight) {
                getContentBox().setOffset(offsetY);
            }

            attachBox(new BoxItem());

            getOutputBox().setOffset(markers.measureAfter(false, this));
            getOutputBox().setProperty(PropertyKey.FLUSHED, true);

            ElementPropertyHelper.assign(getOutputBox(), element.getId());
            ElementPropertyHelper.assign(getOutputBox(), element.getKind());
            ElementPropertyHelper.assignExtent(getOutputBox(), element.getName());

            // The finished output box is registered with the parent container.
            getParent().attachContainer(getOutputBox());

            addLine(new LayoutLine());

            getOutputBox().setLayoutStyle(getLayoutStyle());
            setLineBox(lineBox);
        }
        return getOutputBox();
    }
}
