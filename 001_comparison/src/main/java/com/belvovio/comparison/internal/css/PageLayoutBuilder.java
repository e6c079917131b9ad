/*
 * Combines a collection of pages into one page: buildPage wraps each page in a group with a
 * paper-colored rectangle, an optional pattern outline and a translation, tracks the largest
 * extent, then adds an optional full-size background rectangle. A single page with no outline is
 * returned as is. The protected offsets and the onPageSized hook let subclasses position pages,
 * since addPage reads offsetX and offsetY but never changes them.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.css.internal.Page;
import com.belvovio.comparison.internal.css.internal.PageCollection;
import com.belvovio.comparison.internal.css.internal.PatternFill;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.css.internal.SizeCodec;
import com.belvovio.comparison.internal.css.internal.SolidFill;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

/**
 * Builds document page layout.
 */
abstract class PageLayoutBuilder {

    protected LayoutSettings layout;
    protected float offsetX = 0.0f;
    protected float offsetY = 0.0f;
    protected float maxHeight = 0.0f;
    private float maxWidth = 0.0f;
    protected int pageCount = 0;
    private boolean multiPage;
    private ClockSource paperColor;
    private PageCollection<Page> pages;

    /**
     * Initializes a new instance of the
     * class.
     *
     * @param layout The layout settings.
     * @param paperColor The paper color.
     * @param apsPages The pages collection to the layout contains.
     */
    protected PageLayoutBuilder(LayoutSettings layout, ClockSource paperColor, PageCollection<Page> apsPages) {
        // Pages are validated first, so a null or empty collection fails before any field is set;
        // multiPage is fixed here from the page count.
        validatePages(apsPages);

        TypeCast.requireNonNull(paperColor, "paperColor");
        TypeCast.requireNonNull(layout, "layout");

        this.pages = apsPages;
        this.paperColor = paperColor;
        this.layout = layout;
        multiPage = this.pages.getCount() > 1;
    }

    /**
     * Clears the parent link of the first child of each group on the page.
     *
     * @param page The page.
     */
    static void detachPageLinks(Page page) {
        for (int i = 0; i < page.getCount(); i++) {
            Shape2 child = page.get(i);
            ShapeCollection2 group = TypeCast.cast(child, ShapeCollection2.class);
            // Remove parent links.
            if (group != null) {
                // Only groups are touched; for each one the first element's parent is cleared.
                group.get(0).setParent(null);
            }
        }
    }

    /**
     * Builds the single page.
     *
     * @return The resulting page.
     */
    final Page buildPage() {
        if (isSimpleLayout()) {
            // Single page and no outline: the first page is returned unchanged, with no paper,
            // offset or background.
            return getFirstPage(pages);
        }

        ArrayList<Shape2> children = new ArrayList<Shape2>();
        // Half the spacing is a margin on every side; with spacing 4 and one 100x50 page, offsets
        // are 2, extents 102x52 and the result 104x54.
        float halfLayoutThickness = layout.getSpacing() / 2.0F;
        offsetX = halfLayoutThickness;
        offsetY = halfLayoutThickness;
        maxWidth = 0;
        maxHeight = 0;
        // Extents and counters are reset so repeated calls do not carry over results from a
        // previous build.
        pageCount = 0;

        // Apply layout and paper color to layout.
        for (Page page : pages) {
            addPage(children, page);
        }

        float layoutWidth = maxWidth + halfLayoutThickness;
        float layoutHeight = maxHeight + halfLayoutThickness;
        long pageSize = SizeCodec.pack(layoutWidth, layoutHeight);

        // The background, if any, is inserted at index 0, ahead of every page group.
        addBackground(layout, children, pageSize);

        // The low 32 bits of pageSize reinterpreted as a float serve as the width, paired with
        // SizeCodec.unpackHeight for the height.
        Page resultLayout = new Page(Float.intBitsToFloat((int) pageSize), SizeCodec.unpackHeight(pageSize));
        resultLayout.setChildren(children);
        return resultLayout;
    }

    private static void addBackground(LayoutSettings layout,
            ArrayList<Shape2> children,
            long pageSize) {
        // Nothing is added when the background color equals NO_COLOR.
        if (!ClockSource.equal(layout.getBackgroundColor(), ClockSource.NO_COLOR)) {
            ChartShape shape = ChartShape.create(new ByteSource(0, 0, Float.intBitsToFloat((int) pageSize), SizeCodec.unpackHeight(pageSize)));
            shape.setFill(new SolidFill(layout.getBackgroundColor()));
            children.add(0, shape);
        }
    }

    private void addPage(ArrayList<Shape2> children, Page apsPage) {
        // Bounds start at the origin because the group's transform applies the offset.
        ByteSource pageBounds = new ByteSource(0, 0, apsPage.getWidth(), apsPage.getHeight());
        updateExtents(offsetX + apsPage.getWidth(), offsetY + apsPage.getHeight());

        // Apply paper color / background to every layout
        ShapeCollection2 apsPageLo = new ShapeCollection2();
        // Group children end up ordered as paper rectangle, page, then outline.
        addPaperFill(pageBounds, apsPageLo);

        // Build the grouping shape.
        apsPageLo.add(apsPage);
        Matrix3 m = new Matrix3(1, 0, 0, 1, offsetX, offsetY);
        apsPageLo.setTransform(m);

        // onPageSized runs after the transform is set, so offsets a subclass changes here apply to
        // the next page.
        onPageSized(SizeCodec.pack(apsPage.getWidth(), apsPage.getHeight()));
        addOutline(layout, pageBounds, apsPageLo);
        // Actually add child to the page now
        ListUtil.add(children, (Shape2) apsPageLo);
    }

    private void addPaperFill(ByteSource pageBounds, ShapeCollection2 apsPageLo) {
        ChartShape backRect = ChartShape.create(pageBounds);
        backRect.setFill(new SolidFill(paperColor));
        apsPageLo.add(backRect);
    }

    private static void addOutline(LayoutSettings layout, ByteSource pageBounds, ShapeCollection2 apsPageLo) {
        // Add page outline if available
        if (layout.hasOutline()) {
            PatternFill fill = new PatternFill(layout.getOutlineColor(), layout.getSpacing());
            apsPageLo.add(ChartShape.createWithFill(pageBounds, fill));
        }
    }

    /**
     * Checks that we build a completely simple layout (i.e. with no extra page(s) or grids lines).
     */
    final boolean isSimpleLayout() {
        return !multiPage && !layout.hasOutline();
    }

    protected void onPageSized(long pageSize) {
    }

    protected static Page getFirstPage(PageCollection<Page> apsPages) {
        validatePages(apsPages);
        return apsPages.iterator().next();
    }

    private static void validatePages(PageCollection<Page> apsPages) {
        if (apsPages == null) {
            // A null collection raises NullPointerException and an empty one
            // IllegalArgumentException, each naming apsPages.
            throw new NullPointerException("Value cannot be null.\r\nParameter name: apsPages");
        }

        if (apsPages.getCount() == 0) {
            throw new IllegalArgumentException("Collection is empty.\r\nParameter name: apsPages");
        }
    }

    private void updateExtents(float newWidth, float newHeight) {
        // Each dimension only grows, so the result covers the farthest right and bottom page
        // edges.
        if (newWidth > this.maxWidth) {
            this.maxWidth = newWidth;
        }

        if (newHeight > this.maxHeight) {
            this.maxHeight = newHeight;
        }
    }
}
