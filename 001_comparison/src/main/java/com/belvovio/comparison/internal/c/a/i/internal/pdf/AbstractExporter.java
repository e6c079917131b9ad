/*
 * Exports an image to a data stream by validating the input, working out the output rectangle and
 * handing the work to subclass hooks. Every public overload ends in exportImage. It picks one of
 * three paths: a single page through exportPage, the container's pages through exportPages, or the
 * whole image through exportPageInContext. Each path calls beginPage before it and endPage in a
 * finally block. The current image and its bounds are kept in fields for subclasses to read during
 * the export, and PageOptionsScope swaps per-page vector rasterization options into the shared
 * options object and restores them afterwards.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.core.api.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpDataHolder;
import com.belvovio.comparison.internal.core.api.imaging.exif.ExifDataHolder;
import com.belvovio.comparison.internal.c.a.i.holder.Interval;
import com.belvovio.comparison.internal.c.a.i.holder.MultiPageOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.internal.utils.MathUtils;
import com.belvovio.comparison.internal.core.api.imaging.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.core.api.imaging.internal.collections.IntBuffer;
import com.belvovio.comparison.internal.core.api.imaging.internal.paging.PageSource;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.imaging.effects.MultipageImage;
import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.ExportFormat;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageContainer;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.imaging2.VectorImage;

import java.io.OutputStream;

public abstract class AbstractExporter implements ExportFormat {
   /**
    * Set by every exportImage call that passes validation and never cleared, so after a call
    * returns it still holds the last exported image.
    */
   private Image currentImage;
   /**
    * Replaced by the image's own bounds in exportImage, so the initial empty rectangle is seen
    * only before the first export.
    */
   private Rectangle2 imageBounds = new Rectangle2();
   /**
    * One instance per exporter, handed to subclasses through getPageState; nothing in this class
    * writes to it.
    */
   private final PdfPageItem pageState = new PdfPageItem();

   protected abstract String getFormatName();

   protected final Image getCurrentImage() {
      return this.currentImage;
   }

   protected final Rectangle2 getBounds() {
      return this.imageBounds;
   }

   protected final PdfPageItem getPageState() {
      return this.pageState;
   }

   public void export(Image image, OutputStream outputStream, ImageOptionsBase imageOptionsBase) {
      // An empty rectangle makes exportImage fall back to the image's full bounds.
      this.exportImage(image, DataStream.fromJava(outputStream), imageOptionsBase, Rectangle2.empty());
   }

   @Override
   public void export(Image image, OutputStream outputStream, ImageOptionsBase imageOptionsBase, Rectangle2 bounds) {
      this.exportImage(image, DataStream.fromJava(outputStream), imageOptionsBase, bounds);
   }

   public final void exportToStream(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase) {
      // A null image yields null bounds here, but exportImage rejects the null image before it
      // reads the bounds.
      this.exportImage(image, dataStream, imageOptionsBase, image != null ? image.getBounds() : null);
   }

   public final void exportImage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase, Rectangle2 bounds) {
      // The checks run in the order image, stream, options, then image kind, so the first failing
      // argument is the one reported.
      if (image == null) {
         throw new ArgumentNullException("image");
      } else if (dataStream == null) {
         throw new ArgumentNullException("stream");
      } else if (imageOptionsBase == null) {
         throw new ArgumentNullException("optionsBase");
      } else if (!(image instanceof RasterImage) && !(image instanceof MultipageImage) && !(image instanceof VectorImage)) {
         throw new ArgumentException("The type of exported image is not supported.");
      } else {
         // bounds must be non-null, because it is copied before any check on it.
         Rectangle2 rectangle2 = bounds.copy();
         this.currentImage = image;
         this.imageBounds = image.getBounds();
         // An empty requested rectangle means the whole image.
         if (rectangle2.isEmpty()) {
            rectangle2 = this.imageBounds;
         }

         // For vector images the requested bounds are dropped in favour of the image bounds. If a
         // page size is set, they are resized to the page fit plus a border on each side. For
         // example, a fit of 100x50 with borders 5 and 3 gives a 110x56 rectangle that keeps the
         // original left and top.
         if (TypeCaster.is(image, VectorImage.class)) {
            rectangle2 = image.getBounds().copy();
            PageLayoutOptions rasterizationOptions = imageOptionsBase.getVectorRasterizationOptions();
            if (rasterizationOptions != null && !rasterizationOptions.getPageSize().isEmpty()) {
               SizeF fitSize = PageLayoutOptions.computeFitSize(rasterizationOptions.getPageSize(), Size2.toSizeF(rectangle2.getSize()));
               rectangle2 = new Rectangle2(rectangle2.getLeft(), rectangle2.getTop(), TypeCaster.toInt(MathUtils.round(fitSize.getWidth() + rasterizationOptions.getBorderX() * 2.0F)), TypeCaster.toInt(MathUtils.round(fitSize.getHeight() + rasterizationOptions.getBorderY() * 2.0F))
               );
            }
         }

         MultiPageOptions imageOptionsBase2 = imageOptionsBase.getMultiPageOptions();
         // A non-empty color-info rectangle from the multi-page options overrides every rectangle
         // chosen above, including the vector page fit.
         if (imageOptionsBase2 != null && !imageOptionsBase2.getColorInfo().isEmpty()) {
            rectangle2 = imageOptionsBase2.getColorInfo();
         }

         // From here on the possibly cloned options are used, so metadata copied into them does
         // not change the caller's object.
         imageOptionsBase = resolveMetadata(image, imageOptionsBase);
         // beginPage runs before the try, so if it throws, endPage is not called; once the export
         // starts, endPage runs even if the export throws.
         if (this.supportsPageExport(image, imageOptionsBase)) {
            this.beginPage(image, dataStream, imageOptionsBase, PageContext.createDefault(), rectangle2, true);

            try {
               this.exportPage(image, dataStream, imageOptionsBase, rectangle2);
            } finally {
               this.endPage(true, PageContext.createDefault());
            }
         } else if (image instanceof ImageContainer) {
            ImageContainer container = (ImageContainer)image;
            PageContext context = new PageContext();
            // For containers, the parent context's index holds the container's page count and its
            // total holds the number of pages countPages expects to export.
            context.setIndex(container.getPageCount());
            context.setTotal(countPages(container, imageOptionsBase));
            this.beginPage(image, dataStream, imageOptionsBase, context, rectangle2, false);

            try {
               // Both the resolved rectangle and the caller's original bounds are passed on.
               this.exportPages(context, (ImageContainer)image, dataStream, imageOptionsBase, rectangle2, bounds);
            } finally {
               this.endPage(false, context);
            }
         } else {
            this.beginPage(image, dataStream, imageOptionsBase, PageContext.createDefault(), rectangle2, false);

            try {
               this.exportPageInContext(PageContext.createDefault(), image, dataStream, imageOptionsBase, rectangle2, bounds);
            } finally {
               this.endPage(false, PageContext.createDefault());
            }
         }
      }
   }

   protected abstract boolean supportsPageExport(Image image, ImageOptionsBase options);

   protected abstract boolean shouldStop();

   protected abstract void exportPage(Image image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds);

   protected abstract void exportPageInContext(PageContext context, Image image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds, Rectangle2 requestedBounds);

   protected void beginPage(Image image, DataStream stream, ImageOptionsBase options, PageContext context, Rectangle2 bounds, boolean singlePage) {
   }

   protected void endPage(boolean singlePage, PageContext context) {
   }

   /**
    * A deep clone is made only when metadata is kept. EXIF and XMP data are copied onto the clone
    * only if it implements the matching holder type; otherwise the original options object is
    * returned unchanged.
    */
   private static ImageOptionsBase resolveMetadata(Image image, ImageOptionsBase imageOptionsBase) {
      if (imageOptionsBase.isKeepMetadata()) {
         ImageOptionsBase clonedOptions = imageOptionsBase.deepClone();
         ImageMetadata metadata = ImageMetadata.forSource(image, clonedOptions);
         if (TypeCaster.is(clonedOptions, ExifDataHolder.class)) {
            clonedOptions.setExifData(metadata.getExifData());
         }

         if (TypeCaster.is(clonedOptions, XmpDataHolder.class)) {
            clonedOptions.setXmpData(metadata.getXmpData());
         }

         return clonedOptions;
      } else {
         return imageOptionsBase;
      }
   }

   /**
    * Follows the same page selection as exportPages. Modes 0 and 2 count the explicit page list,
    * mode 3 with page settings counts the interval selection, and anything else uses the
    * container's page count. For example, an explicit list {0, 2} gives 2 whatever the container
    * holds.
    */
   private static int countPages(ImageContainer container, ImageOptionsBase imageOptionsBase) {
      MultiPageOptions multiPageOptions = imageOptionsBase.getMultiPageOptions();
      if (multiPageOptions != null) {
         int mode = multiPageOptions.getMode();
         if (mode == 0 || mode == 2) {
            return multiPageOptions.getPages().length;
         }

         if (mode == 3 && multiPageOptions.getPageSettings() != null) {
            return selectPages(container.getPages(), multiPageOptions.getPageSettings()).length;
         }
      }

      return container.getPageCount();
   }

   // Picks the pages whose accumulated frame time lies inside the interval.
   private static int[] selectPages(Image[] pages, Interval interval) {
      // A page's time is the sum of the frame times of the pages before it, tested before the
      // page's own time is added, and both ends of the interval count as inside. With frame times
      // 100, 100, 100 and interval 0..150, page 0 (time 0) and page 1 (time 100) are picked, and
      // page 2 (time 200) is not. Pages that are not animation frames add no time.
      int time = 0;
      IntBuffer selected = new IntBuffer(pages.length);
      for (int index = 0; index < pages.length; index++) {
         if (interval.getStart() <= time && time <= interval.getEnd()) {
            selected.add(index);
         }

         AnimationFrame frame = TypeCaster.as(pages[index], AnimationFrame.class);
         if (frame != null) {
            time += frame.getFrameTime();
         }
      }

      return selected.toArray();
   }

   private void exportPages(PageContext parentContext, ImageContainer container, DataStream stream, ImageOptionsBase imageOptionsBase, Rectangle2 bounds, Rectangle2 bounds2) {
      // The scope is disposed in the finally block, so the original rasterization options come
      // back even if a page throws or the loop returns early.
      AbstractExporter.PageOptionsScope optionsScope = new AbstractExporter.PageOptionsScope(imageOptionsBase);

      try {
         MultiPageOptions multiPageOptions = imageOptionsBase.getMultiPageOptions();
         int[] pageNumbers;
         if (multiPageOptions != null && (multiPageOptions.getMode() == 0 || multiPageOptions.getMode() == 2 || multiPageOptions.getMode() == 3 && multiPageOptions.getPageSettings() != null)) {
            Image[] pages = container.getPages();
            pageNumbers = multiPageOptions.getMode() == 3 ? selectPages(pages, imageOptionsBase.getMultiPageOptions().getPageSettings()) : multiPageOptions.getPages();

            for (int sequence = 0; sequence < pageNumbers.length; sequence++) {
               int pageNumber = pageNumbers[sequence];
               int pageCount = container.getPageCount();
               // Each listed number is checked against the current page count just before use. A
               // bad entry throws after the earlier listed pages were already exported.
               if (pageNumber < 0 || pageNumber >= pageCount) {
                  throw new ArgumentException(StringFormatter.format("Page number {0} out of range [{1}-{2})",
                        new Object[]{Integer.valueOf(pageNumber), Integer.valueOf(0), Integer.valueOf(pageCount)}));
               }

               PageContext pageContext = new PageContext();
               pageContext.setIndex(parentContext.getIndex());
               pageContext.setTotal(parentContext.getTotal());
               pageContext.setPageIndex(pageNumber);
               pageContext.setSequence(sequence);
               // selectPageOptions changes and returns the shared options object, so each page
               // gets the rasterization options set for its own page number.
               ImageOptionsBase pageOptions = optionsScope.selectPageOptions(pageNumber);
               this.exportPageInContext(pageContext, pages[pageNumber], stream, pageOptions, bounds, bounds2);
               // When shouldStop returns true, the loop ends after the current page, so only the
               // first listed page is exported.
               if (this.shouldStop()) {
                  return;
               }
            }
         } else if (!this.shouldStop() && (multiPageOptions == null || !multiPageOptions.getLocked())) {
            int pageCount = container.getPageCount();
            // A PageSource container supplies one page at a time and takes each back through
            // releasePage after its export; other containers hand over their full page array up
            // front.
            PageSource pageSource = TypeCaster.is(container, PageSource.class) ? (PageSource)container : null;
            Image[] pages = pageSource == null ? container.getPages() : null;

            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
               PageContext pageContext = new PageContext();
               pageContext.setIndex(parentContext.getIndex());
               pageContext.setTotal(parentContext.getTotal());
               pageContext.setPageIndex(pageIndex);
               pageContext.setSequence(pageIndex);
               ImageOptionsBase pageOptions = optionsScope.selectPageOptions(pageIndex);
               Image page = pageSource != null ? pageSource.getPage(pageIndex) : pages[pageIndex];
               this.exportPageInContext(pageContext, page, stream, pageOptions, bounds, bounds2);
               if (pageSource != null) {
                  pageSource.releasePage(page, pageIndex);
               }
            }
         } else {
            this.exportPageInContext(PageContext.createDefault(), (Image)container, stream, imageOptionsBase, bounds, bounds2);
         }
      } finally {
         optionsScope.dispose();
      }
   }

   private static class PageOptionsScope implements Disposable {
      private final ImageOptionsBase options;
      private final PageLayoutOptions vectorOptions;

      public PageOptionsScope(ImageOptionsBase imageOptionsBase) {
         this.options = imageOptionsBase;
         this.vectorOptions = imageOptionsBase.getVectorRasterizationOptions();
      }

      public final ImageOptionsBase selectPageOptions(int pageIndex) {
         MultiPageOptions multiPageOptions = this.options.getMultiPageOptions();
         // When per-page options exist, the array is indexed by page number, so it needs an entry
         // for every page that gets exported.
         if (multiPageOptions != null && multiPageOptions.getPageOptions() != null) {
            this.options.setVectorRasterizationOptions(multiPageOptions.getPageOptions()[pageIndex]);
         }

         return this.options;
      }

      @Override
      public final void dispose() {
         // Puts back the rasterization options captured in the constructor, undoing every
         // selectPageOptions call.
         this.options.setVectorRasterizationOptions(this.vectorOptions);
      }
   }

   /**
    * index and total describe the export as a whole, while pageIndex is the source page number and
    * sequence is the page's position in export order. For an explicit list {3, 0}, the second page
    * exported has pageIndex 0 and sequence 1.
    */
   protected static class PageContext {
      private int index;
      private int total;
      private int pageIndex;
      private int sequence;

      public final int getIndex() {
         return this.index;
      }

      public final void setIndex(int index) {
         this.index = index;
      }

      public final int getTotal() {
         return this.total;
      }

      public final void setTotal(int total) {
         this.total = total;
      }

      public final int getPageIndex() {
         return this.pageIndex;
      }

      public final void setPageIndex(int pageIndex) {
         this.pageIndex = pageIndex;
      }

      public final int getSequence() {
         return this.sequence;
      }

      public final void setSequence(int sequence) {
         this.sequence = sequence;
      }

      /**
       * Describes a lone page: index 1 of total 1, at page 0 and sequence 0.
       */
      public static AbstractExporter.PageContext createDefault() {
         AbstractExporter.PageContext context = new AbstractExporter.PageContext();
         context.index = 1;
         context.total = 1;
         context.sequence = 0;
         context.pageIndex = 0;
         return context;
      }
   }
}
