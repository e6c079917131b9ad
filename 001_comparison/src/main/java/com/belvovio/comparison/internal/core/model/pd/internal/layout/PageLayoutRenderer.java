/*
 * Draws, for each page of a document, a PNG picture of the layout that was detected on it and
 * writes it into the output folder. For every page, renderPage builds fresh analysis helpers and
 * collects image regions, text regions, annotations and layout entries. renderPageLayers then
 * draws them as outlines and filled shapes onto a page-sized canvas in a fixed order, with later
 * layers over earlier ones, and saves the canvas. Every iterator that turns out to be Disposable
 * is released in a finally block.
 */
package com.belvovio.comparison.internal.core.model.pd.internal.layout;

import com.belvovio.comparison.internal.pdf.AnnotationItem;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageSettings;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.core.model.pd.Point2D3;
import com.belvovio.comparison.internal.pdf.TextRun;
import com.belvovio.comparison.internal.core.model.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.core.model.pd.internal.output.FileTarget;
import com.belvovio.comparison.internal.core.model.pd.internal.resources.ResourceScope;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ReverseComparator;
import com.belvovio.comparison.internal.core.model.pd.internal.analysis.ElementCollector;
import com.belvovio.comparison.internal.core.model.pd.internal.analysis.ElementIndex;
import com.belvovio.comparison.internal.core.model.pd.internal.analysis.LayoutMapper;
import com.belvovio.comparison.internal.core.model.pd.internal.analysis.TextExtractor;
import com.belvovio.comparison.internal.core.model.pd.internal.regions.Annotation2;
import com.belvovio.comparison.internal.core.model.pd.internal.regions.ImageRegion;
import com.belvovio.comparison.internal.core.model.pd.internal.regions.TextRegion;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.ClipMode;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.Graphics2;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.PenBrush;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.PointF;
import com.belvovio.comparison.internal.core.model.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.core.model.pd.internal.imaging.ImageLayer;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.Collections.Generic.ReadOnlyList;

import java.util.Iterator;

class PageLayoutRenderer {
    /**
     * Renders the pages one after another in the order the page iterator yields them. The iterator
     * is released even when rendering a page throws, and that exception still propagates.
     */
    static void renderDocument(String outputFolder, Document2 document) {
        new ResourceScope(document, ReverseComparator
                .reverse(ImageLayer.COMPARATOR));

        Iterator pageIterator = document.getPages().iterator();
        try {
            while (pageIterator.hasNext()) {
                renderPage(outputFolder, (Page2) pageIterator.next());
            }
        } finally {
            // This check-and-dispose pattern repeats for every iterator in the file, so cleanup
            // happens only for iterators that implement Disposable.
            if (TypeHelper.isInstance(pageIterator, Disposable.class)) {
                ((Disposable) pageIterator).dispose();
            }
        }
    }

    /**
     * Every helper is created anew per page, so no analysis state is shared between pages. The
     * three region lists are gathered before the layout mapper is built.
     */
    static void renderPage(String outputFolder, Page2 page) {
        ResourceScope pageScope = new ResourceScope(page.getResourceSource(), ReverseComparator
                .reverse(ImageLayer.COMPARATOR));
        FileTarget fileTarget = new FileTarget(outputFolder, "");
        final TextExtractor extractor = new TextExtractor(fileTarget);
        final ElementIndex elementIndex = new ElementIndex(pageScope);
        final ElementCollector annotationCollector = new ElementCollector();
        final LayoutMapper layoutBuilder = new LayoutMapper(page.getResourceSource());
        ItemList<ImageRegion> imageRegions = extractor.extractImages(page);
        ItemList<TextRegion> textRegions = elementIndex.collectTextRegions(page);
        ItemList<Annotation2> annotations = annotationCollector.collect(page);
        // build must run before getEntries, because the entries passed on are read from the mapper
        // afterwards and filtered by this page's number.
        layoutBuilder.build();

        renderPageLayers(outputFolder, page, textRegions, imageRegions, annotations,
                layoutBuilder.getEntries(page.getPageNumber()));
    }

    /**
     * Drawing order is paragraph rectangles, filled text-region outlines, image rectangles,
     * annotation rectangles, then layout entries with their runs. Each layer can cover the earlier
     * ones, and the canvas is saved only after all layers are drawn.
     */
    static void renderPageLayers(String outputFolder, Page2 page,
                                 ReadOnlyList<TextRegion> textRegions,
                                 ReadOnlyList<ImageRegion> imageRegions,
                                 ItemList<Annotation2> annotations,
                                 ItemList<LayoutMapper.LayoutEntry> entries) {

        PageSettings pageSize = page.getPageSize();
        PageCanvas canvas = new PageCanvas(TypeHelper.roundValue(Double.valueOf(pageSize.getWidth()),14),
                TypeHelper.roundValue(Double.valueOf(pageSize.getHeight()),14),
                925707);

        Graphics2 graphics = Graphics2.create(canvas);
        // Flip the y axis so that page coordinates map onto the image.
        graphics.translate(0.0F,TypeHelper.roundValue(Double.valueOf(pageSize.getHeight()),14));
        // Together with the translate above, a page point (x, y) lands at (x, H - y). On a page
        // 792 high, y = 0 maps to image row 792 at the bottom, and y = 792 maps to row 0 at the
        // top.
        graphics.scale(1.0F,-1.0F);
        // The clip is set after the flip, so it is given in page coordinates and keeps every later
        // shape inside the page's width and height.
        graphics.clip(ClipMode.intersect(),new RectF(0,
                0, TypeHelper.roundValue(Double.valueOf(pageSize.getWidth()),14),
                TypeHelper.roundValue(Double.valueOf(pageSize.getHeight()),14)));

        PenBrush textBrush = new PenBrush(BrushColors.textFill().toBrush(),1.0F);

        // Walks three levels: text regions, then their paragraph groups, then the paragraphs in
        // each group. Each level has its own finally, so a failure deep inside still releases all
        // the outer iterators.
        Iterator regionIterator = textRegions.iterator();
        try {
            while (regionIterator.hasNext()) {
                Iterator groupIterator = ((TextRegion) regionIterator.next()).getParagraphGroups().iterator();
                try {
                    while (groupIterator.hasNext()) {
                        Iterator paragraphIterator = ((ItemList) groupIterator.next()).iterator();
                        try {
                            while (paragraphIterator.hasNext()) {
                                Paragraph paragraph = (Paragraph) paragraphIterator.next();
                                // The rectangle is built from the lower-left corner plus width and
                                // height. Because of the flip, a paragraph's lower edge in page
                                // space becomes its lower edge in the image.
                                graphics.drawRect(textBrush, new RectF(TypeHelper.roundValue(Double.valueOf(paragraph.getBounds().getLlx()),14),
                                        TypeHelper.roundValue(Double.valueOf(paragraph.getBounds().getLly()),14),
                                        TypeHelper.roundValue(Double.valueOf(paragraph.getBounds().getWidth()),14),
                                        TypeHelper.roundValue(Double.valueOf(paragraph.getBounds().getHeight()),14)));
                            }
                        } finally {
                            if (TypeHelper.isInstance(paragraphIterator, Disposable.class)) {
                                ((Disposable) paragraphIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(groupIterator, Disposable.class)) {
                        ((Disposable) groupIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(regionIterator, Disposable.class)) {
                ((Disposable) regionIterator).dispose();
            }
        }

        PenBrush outlineBrush = new PenBrush(BrushColors.outlineFill().toBrush(),1.0F);

        // Second pass over the same text regions. The outlines are filled, not stroked, so where
        // they overlap the paragraph rectangles drawn above they paint over them.
        Iterator outlineIterator = textRegions.iterator();
        try {
            while (outlineIterator.hasNext()) {
                graphics.fillPolygon(outlineBrush, toPoints(((TextRegion) outlineIterator.next()).getOutline()));
            }
        } finally {
            if (TypeHelper.isInstance(outlineIterator, Disposable.class)) {
                ((Disposable) outlineIterator).dispose();
            }
        }

        PenBrush imageBrush = new PenBrush(BrushColors.imageFill().toBrush(),1.0F);

        Iterator imageIterator = imageRegions.iterator();
        try {
            while (imageIterator.hasNext()) {
                ImageRegion imageRegion = (ImageRegion) imageIterator.next();
                // Image regions use the same lower-left-plus-size rectangle form as paragraphs, in
                // their own brush.
                graphics.drawRect(imageBrush, new RectF( TypeHelper.roundValue(Double.valueOf(imageRegion.getBounds().getLlx()),14),
                        TypeHelper.roundValue(Double.valueOf(imageRegion.getBounds().getLly()),14),
                        TypeHelper.roundValue(Double.valueOf(imageRegion.getBounds().getWidth()),14),
                        TypeHelper.roundValue(Double.valueOf(imageRegion.getBounds().getHeight()),14)));
            }
        } finally {
            if (TypeHelper.isInstance(imageIterator, Disposable.class)) {
                ((Disposable) imageIterator).dispose();
            }
        }

        PenBrush annotationBrush = new PenBrush(BrushColors.annotationFill().toBrush(),1.0F);

        // Unlike the other layers, the casts to int truncate toward zero. An llx of 10.9 becomes
        // 10 and a width of 4.6 becomes 4.
        for (Annotation2 annotation : annotations) {
            graphics.drawRect(annotationBrush,new RectF((int) annotation.getBounds().getLlx(),
                    (int) annotation.getBounds().getLly(),
                    (int) annotation.getBounds().getWidth(),
                    (int) annotation.getBounds().getHeight()));
        }

        PenBrush penBrush = new PenBrush(BrushColors.entryFill().toBrush(),1.0F);

        // For each entry, draws its rectangle for this page and then the bounds of every text run
        // in the entry's annotation items that fall in this page's range, all with one brush.
        Iterator entryIterator = entries.iterator();
        try {
            while (entryIterator.hasNext()) {
                LayoutMapper.LayoutEntry entry = (LayoutMapper.LayoutEntry) entryIterator.next();
                // The entry's rectangles are looked up by page number, so an entry is expected to
                // hold a rectangle for every page it is returned for.
                DoubleRectangle rect = (DoubleRectangle) entry.getRects().get_Item(page.getPageNumber());
                graphics.drawRect(penBrush,new RectF(TypeHelper.roundValue(Double.valueOf(rect.getLlx()),14),
                        TypeHelper.roundValue(Double.valueOf(rect.getLly()),14),
                        TypeHelper.roundValue(Double.valueOf(rect.getWidth()),14),
                        TypeHelper.roundValue(Double.valueOf(rect.getHeight()),14)));

                LayoutMapper.LayoutRange pageRange = (LayoutMapper.LayoutRange) entry.getRanges().get_Item(page.getPageNumber());

                // Both bounds are inclusive. A range of start 2 and end 4 visits items 2, 3 and 4,
                // and a start greater than the end draws no runs.
                for (int index = pageRange.getStart(); index <= pageRange.getEnd(); index++) {
                    // The item's points are iterated and each one is cast to TextRun, whose bounds
                    // give the rectangle.
                    Iterator runIterator = ((AnnotationItem) entry.getAnnotation().getItems().get(index)).getPoints().iterator();
                    try {
                        while (runIterator.hasNext()) {
                            TextRun textRun = (TextRun) runIterator.next();
                            graphics.drawRect(penBrush,new RectF(TypeHelper.roundValue(Double.valueOf(textRun.getBounds().getLlx()),14),
                                    TypeHelper.roundValue(Double.valueOf(textRun.getBounds().getLly()),14),
                                    TypeHelper.roundValue(Double.valueOf(textRun.getBounds().getWidth()),14),
                                    TypeHelper.roundValue(Double.valueOf(textRun.getBounds().getHeight()),14)));
                        }
                    } finally {
                        if (TypeHelper.isInstance(runIterator, Disposable.class)) {
                            ((Disposable) runIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(entryIterator, Disposable.class)) {
                ((Disposable) entryIterator).dispose();
            }
        }

        // The file name is "page_layout", then the formatted page number, then ".png", placed in
        // the output folder. Two pages with the same number therefore write to the same file.
        canvas.save(FileUtils.combine(outputFolder, StringFormatter.concat(new String[]{"page_layout",
                Base64Converter.format(page.getPageNumber()), ".png"})));
    }

    /**
     * Converts each double coordinate to float while keeping the order and length. An empty input
     * gives an empty array, and fillPolygon then receives no points.
     */
    private static PointF[] toPoints(Point2D3[] points) {
        PointF[] result = (PointF[]) ArrayUtils.toArray(ArrayUtils
                .newArray(TypeHelper.elementType(PointF.class), points.length));

        for (int i = 0; i < points.length; i++) {
            result[i] = new PointF((float) points[i].getX(), (float) points[i].getY());
        }

        return result;
    }
}
