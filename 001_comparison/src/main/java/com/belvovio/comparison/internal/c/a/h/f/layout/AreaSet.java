/*
 * Builds and holds the areas of one page from a PageModel. For each page element it measures and
 * transforms a rectangle into an AreaBlock, wraps that block in a region (a BodyRegionBlock for
 * kind 58), and applies borders, padding and a transform to the region. It then files the block by
 * its kind. isEmpty asks the body region whether anything was laid out unless freeze was called,
 * and render draws the stored areas in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.boxes.PageMargins;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ElementPropertyHelper;
import com.belvovio.comparison.internal.bundled.render.markup.engine.measure.Measure;
import com.belvovio.comparison.internal.bundled.render.markup.engine.measure.Size;
import com.belvovio.comparison.internal.bundled.render.markup.engine.pages.PageElement;
import com.belvovio.comparison.internal.bundled.render.markup.engine.pages.PageModel;
import com.belvovio.comparison.internal.bundled.render.markup.engine.pages.RegionElement;
import com.belvovio.comparison.internal.bundled.render.markup.engine.rendering.RenderContext;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.Disposable;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.IntUtil;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.StringUtils;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.UnsupportedTypeException;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.collections.generic.ElementMap;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.drawing.LayoutBounds;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.util.TypeUtils;

import java.util.Iterator;

public class AreaSet extends LayoutItem {

    private AreaBlock headerArea;
    private AreaBlock footerArea;
    private AreaBlock bodyArea;
    private AreaBlock sideArea;
    private AreaBlock marginArea;

    private ElementMap<Object, Object> cache;

    private boolean frozen;


    public AreaSet() {
        this.headerArea = null;
        this.footerArea = null;
        this.bodyArea = null;
        this.sideArea = null;
        this.marginArea = null;

        this.cache = null;
        this.frozen = false;
    }


    public AreaSet(PageModel page) {
        headerArea = null;
        footerArea = null;
        bodyArea = null;
        sideArea = null;
        marginArea = null;
        cache = null;
        frozen = false;

        Size size = new Size(page.getWidth().getValue(), page.getHeight().getValue());

        PageMargins pageMargins = page.getMargins();
        // Left and right margins resolve against the page width, and top and bottom margins
        // against the page height.
        Measure horizontalCb = new Measure(null, 5, size.width);
        Measure verticalCb = new Measure(null, 5, size.height);

        // Worked example: a 600 by 800 page with resolved margins of 50 left, 50 right, 40 top and
        // 60 bottom gives bounds (50, 40, 500, 700).
        LayoutBounds pageBounds = new LayoutBounds(pageMargins.left.resolve(horizontalCb),
                                                    pageMargins.top.resolve(verticalCb),
                                                    size.width - pageMargins.left.resolve(horizontalCb) - pageMargins.right.resolve(horizontalCb),
                                                    size.height - pageMargins.top.resolve(verticalCb) - pageMargins.bottom.resolve(verticalCb)
                                                    );

        // Get root page CTM
        Size itorRef = new Size(0, 0);
        // itorRef starts at 0,0 and is handed to AccessorAnnotation.of. The same object then
        // serves as the container size when each element is measured, so whatever of writes into
        // it sets that size.
        AccessorAnnotation linePlacer = AccessorAnnotation.of(page.getTransformSource(), pageBounds.copy(), itorRef);


        Iterator<PageElement> iterator = page.getContent().getItems().iterator();
        // The finally block disposes the iterator when it is Disposable, even if building an area
        // throws.
        try {
            while (iterator.hasNext()) {
                PageElement area = iterator.next();
                AreaBlock areaBlock = createArea(area, itorRef, linePlacer);

                RegionBlock region;

                // Kind 58 gets a BodyRegionBlock because setArea files kind 58 as the body area,
                // and isEmpty casts that area's owner to BodyRegionBlock.
                if (area.getKind() == 58) {
                    region = new BodyRegionBlock((RegionElement) area, areaBlock);
                } else {
                    region = new RegionBlock(area, areaBlock);
                }

                ElementPropertyHelper.applyBorders(region, area.getProperties(), false, false, false, false, null);
                ElementPropertyHelper.applyPadding(region, area.getProperties(), false, false, false, false, null);

                // The region is placed using a copy of the area's transformed bounds, so this step
                // leaves the area's own rectangle unchanged.
                placeRegion(region, area, areaBlock.getBounds().copy());

                // This link lets AreaBlock.render reach the region, so an area without it would
                // draw nothing.
                areaBlock.setOwner(region);
                // Kinds other than 56, 57, 58, 59 and 61 are ignored here. A later element of the
                // same kind replaces the earlier one.
                setArea(area.getKind(), areaBlock);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }


    /**
     * The block takes the transformed rectangle as its bounds, but its width and height come from
     * the untransformed measured size, converted to int.
     */
    private static AreaBlock createArea(PageElement area, Size containerSize, AccessorAnnotation linePlacer) {
        LayoutBounds bounds = area.measure(containerSize).copy();
        LayoutBounds transfBounds = linePlacer.apply(bounds.copy()).copy();

        AreaBlock res;
        try {
            res = new AreaBlock(transfBounds.copy());
        } catch (RuntimeException exception) {
            throw exception;
        }
        res.setHeight(TypeUtils.toInt(bounds.getHeight(), 13));
        res.setWidth( TypeUtils.toInt(bounds.getWidth(), 13));

        ElementPropertyHelper.applyMargins(res, area.getProperties(), null);
        // The area is flagged when either its start kind or its end kind is 57.
        boolean flagged = area.getStartKind() == 57 || area.getEndKind() == 57;
        res.setFlagged(flagged);

        return res;
    }


    /**
     * The region's transform is built from the bounds, and its size then comes from what of writes
     * into itorRef minus the region's margins. For example, a width of 300 with margins of 10 and
     * 20 gives 270.
     */
    private static void placeRegion(RegionBlock region, PageElement pageElement, LayoutBounds bounds) {
        Size itorRef = new Size(0, 0);
        region.setTransform(AccessorAnnotation.of(pageElement.getTransformSource(), bounds.copy(), itorRef));

        region.setWidth(itorRef.width - region.getMarginLeft() - region.getMarginRight());
        region.setHeight(itorRef.height - region.getMarginTop() - region.getMarginBottom());
    }

    /**
     * Once called, isEmpty always returns false, whatever the body region holds.
     */
    public void freeze() {
        this.frozen = true;
    }

    /**
     * Unknown kinds are silently ignored here, while getArea throws for them.
     */
    public void setArea(int areaClass, AreaBlock area) {
        if (areaClass == 57) {
            headerArea = area;
        } else if (areaClass == 61) {
            footerArea = area;
        } else if (areaClass == 58) {
            bodyArea = area;
        } else if (areaClass == 59) {
            sideArea = area;
        } else if (areaClass == 56) {
            marginArea = area;
        }
    }


    /**
     * A known kind with no stored area returns null, and any other kind throws
     * UnsupportedTypeException.
     */
    public AreaBlock getArea(int areaClass) {
        switch (areaClass) {
            case 56: return marginArea;
            case 57: return headerArea;
            case 58: return bodyArea;
            case 59: return sideArea;
            case 61: return footerArea;
            default:
                throw new UnsupportedTypeException(StringUtils.concat("No such area class with ID = ", IntUtil.toString(areaClass)));
        }
    }


    /**
     * A page with no body area counts as empty unless it is frozen.
     */
    public boolean isEmpty() {
        if (frozen) {
            return false;
        }

        if (bodyArea == null) {
            return true;
        }

        BodyRegionBlock bodyRegion = (BodyRegionBlock) bodyArea.getOwner();
        return bodyRegion.isEmpty();
    }


    /**
     * Areas are drawn in the order of kinds 57, 61, 58, 59, 56, and absent ones are skipped.
     */
    public void render(RenderContext renderContext) {
        if (headerArea != null) {
            headerArea.render(renderContext);
        }

        if (footerArea != null) {
            footerArea.render(renderContext);
        }

        if (bodyArea != null) {
            bodyArea.render(renderContext);
        }

        if (sideArea != null) {
            sideArea.render(renderContext);
        }

        if (marginArea != null) {
            marginArea.render(renderContext);
        }
    }
}
