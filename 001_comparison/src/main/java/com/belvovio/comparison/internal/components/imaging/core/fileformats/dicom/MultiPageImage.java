/*
 * Holds an image made of an ordered list of page frames, either loaded from a stream or created as
 * one blank page, and writes all pages out through a DicomRenderer. Every stream constructor ends
 * in the private OffsetStream constructor. That constructor installs a data loader that refers to
 * this image weakly, then initPages runs PageLoader to fill the settings and image data and builds
 * one PageFrame per reported page. The settings page count, the pages list and the cached
 * pageArray are kept in step by addPage, insertPage and removePage. Pixel reads through the data
 * loader and writes through writeArgb32PixelsInternal both go to whichever page is active, and
 * many image operations simply forward to the base class.
 */
package com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom;

import com.belvovio.comparison.internal.components.imaging.core.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.components.imaging.core.MultiPageSource;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.components.imaging.core.errors.imaging.ImageException;
import com.belvovio.comparison.internal.components.imaging.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.components.imaging.core.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.components.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.dicom.DicomRenderer;
import com.belvovio.comparison.internal.dicom.DicomEntry;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.PdfPageItem;
import com.belvovio.comparison.internal.components.imaging.core.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.components.imaging.core.internal.progress.MetadataContainer;
import com.belvovio.comparison.internal.components.imaging.core.internal.text.StringFormatter;
import com.belvovio.comparison.internal.components.imaging.core.internal.text.TextHelper;
import com.belvovio.comparison.internal.components.imaging.core.internal.loading.PageLoader;
import com.belvovio.comparison.internal.components.imaging.core.internal.data.ImageData;
import com.belvovio.comparison.internal.components.imaging.core.internal.lookup.ColorModeLookup;
import com.belvovio.comparison.internal.core.media.imaging.internal.exportutils.ImageOptionsFactory;
import com.belvovio.comparison.internal.components.imaging.core.internal.math.MathHelper;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;
import com.belvovio.comparison.internal.components.imaging.core.imagefilters.filteroptions.FilterContext;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Pages belong to this image: setActivePage rejects any frame whose container is another image.
 */
public final class MultiPageImage extends RasterCachedMultipageImage implements MultiPageSource {
   /**
    * Holds size, page count, color mode, metadata entries and encoding options. The bounds checks
    * in insertPage and removePage use this page count, not the list size. Every constructor
    * replaces this initial instance.
    */
   private PageSettings settings = PageSettings.create();
   private PageFrame activePage;
   private ObjectList<PageFrame> pages;
   /**
    * Snapshot of the pages list. getPageArray builds it when it is null, and each page-list change
    * rebuilds it, so an array a caller already holds does not see later additions or removals.
    */
   private PageFrame[] pageArray;
   /**
    * Set by initPages from the loader, left null by the blank constructor, and disposed in
    * releaseManagedResources.
    */
   private ImageData imageData;
   private static final String pageIndexKey = "pageIndex";

   /**
    * Builds a one-page canvas of the given size with the blank page at index 0 as the active page;
    * no stream container is set on this path.
    */
   public MultiPageImage(PngColorOptions _data, int width, int height) {
      this.settings = PageSettings.create();
      this.settings.setWidth(width);
      this.settings.setHeight(height);
      this.settings.setPageCount(1);
      this.activePage = PageFrame.createBlank(this);
      this.activePage.setIndex(0);
      ObjectList<PageFrame> list = new ObjectList<PageFrame>();
      list.addItem(this.activePage);
      this.pages = list;
      (this).setDataLoaderSource(new MultiPageImage.WeakRawDataSource(this));
      (this).invokeTypedHook(MultiPageImage.class, ProgressDispatcher.current());
   }

   /**
    * Wraps the Java stream first as a DataStream and then as an OffsetStream before reaching the
    * private constructor.
    */
   public MultiPageImage(InputStream stream, LoadOptions2 loadOptions) {
      this(DataStream.fromJava(stream), loadOptions);
   }

   MultiPageImage(DataStream dataStream, LoadOptions2 loadOptions) {
      this(new OffsetStream(dataStream), loadOptions);
   }

   /**
    * Uses a default LoadOptions2.
    */
   public MultiPageImage(InputStream stream) {
      this(DataStream.fromJava(stream));
   }

   MultiPageImage(DataStream dataStream) {
      this(dataStream, new LoadOptions2());
   }

   /**
    * The data loader source and the stream container must be set before initPages, because
    * initPages reads the stream from the container and throws ArgumentNullException when it is
    * null. A null loadOptions is replaced with defaults, and the options actually used are stored
    * as user data at the end.
    */
   private MultiPageImage(OffsetStream offsetStream, LoadOptions2 loadOptions) {
      if (loadOptions == null) {
         loadOptions = new LoadOptions2();
      } else {
         (this).setUserData(loadOptions);
      }

      (this).setDataLoaderSource(new MultiPageImage.WeakRawDataSource(this));
      (this).setDataStreamContainer(offsetStream);
      this.initPages(loadOptions);
      (this).setUserData(loadOptions);
   }

   /**
    * Reads the count from settings, which the page add, insert and remove methods adjust together
    * with the list.
    */
   @Override
   public int getPageCount() {
      (this).tryInvokeHook(ProgressDispatcher.current());
      return this.settings.getPageCount();
   }

   @Override
   public Image[] getPages() {
      (this).tryInvokeHook(ProgressDispatcher.current());
      return this.getPageArray();
   }

   @Override
   public Image getActivePage() {
      (this).tryInvokeHook(ProgressDispatcher.current());
      return this.getActivePage2();
   }

   public PageSettings getSettings() {
      (this).tryInvokeHook(ProgressDispatcher.current());
      return this.settings;
   }

   /**
    * Returns the cached array itself rather than a copy, so writing into its elements changes the
    * cache. Returns null only while pages is null.
    */
   public PageFrame[] getPageArray() {
      (this).verifyNotDisposed();
      (this).tryInvokeHook(ProgressDispatcher.current());
      if (this.pageArray == null && this.pages != null) {
         this.pageArray = this.pages.toArray(new PageFrame[0]);
      }

      return this.pageArray;
   }

   public PageFrame getActivePage2() {
      (this).verifyNotDisposed();
      (this).tryInvokeHook(ProgressDispatcher.current());
      return this.activePage;
   }

   /**
    * Only the container is checked; the frame is not checked for membership in the pages list.
    */
   public void setActivePage(PageFrame value) {
      (this).verifyNotDisposed();
      if (value == null) {
         throw new ArgumentNullException("ActivePage");
      } else if (value.getContainer() != this) {
         throw new ImageException("The active page cannot be set as it belongs to another image.");
      } else {
         (this).tryInvokeHook(ProgressDispatcher.current());
         this.activePage = value;
      }
   }

   /**
    * Returns -1 when there is no active page, for example after the last remaining page has been
    * removed.
    */
   public int getActivePageIndex() {
      (this).verifyNotDisposed();
      PageFrame activePage2 = this.getActivePage2();
      return activePage2 != null ? activePage2.getIndex() : -1;
   }

   @Override
   public long getFileFormat() {
      return 8192L;
   }

   @Override
   public boolean hasAlpha() {
      return super.hasAlpha();
   }

   public ImageData getImageData() {
      return this.imageData;
   }

   /**
    * Appends a new blank page and copies the source image's full bounds into it as ARGB32 pixels
    * through PagePixelProcessor; the new page does not become active.
    */
   public void loadPagePixels(RasterImage image) {
      if (image == null) {
         throw new ArgumentNullException("page");
      } else {
         (this).tryInvokeHook(ProgressDispatcher.current());
         PageFrame page = this.addPage();
         MultiPageImage.PagePixelProcessor proc = new MultiPageImage.PagePixelProcessor(page);
         image.loadPartialArgb32Pixels(image.getBounds(), proc);
      }
   }

   /**
    * Saves each page to a path made by prefixing a 1-based counter to filePath, so "out.dcm" gives
    * "1out.dcm", "2out.dcm" and so on. After all pages are saved, the container stream is reported
    * through notifyDataSaved.
    */
   public void saveAllPages(String filePath, ImageOptionsBase options) {
      (this).verifyNotDisposed();
      int idx = 1;
      (this).invokeTypedHook(MultiPageImage.class, ProgressDispatcher.current());
      PageFrame[] allPages;
      int pageCount = (allPages = this.getPageArray()).length;

      for (int index = 0; index < pageCount; index++) {
         PageFrame pageFrame = allPages[index];
         pageFrame.save(StringFormatter.concat(new String[]{TextHelper.fromInt(idx++), filePath}), options);
      }

      this.notifyDataSaved(this.getDataStreamContainer().getStream());
   }

   @Override
   public void setResolution(double resX, double resY) {
      throw new NotImplementedException("The method is not implemented");
   }

   /**
    * The scale factors come from the requested size relative to this image's size and are applied
    * to each page's own size, with 0.5 added before conversion. For an image 200 wide resized to
    * 100, the factor is 0.5, and a page 301 wide gives 0.5*301+0.5 = 151.0.
    */
   public void resizeAllPages(int newWidth, int newHeight, int method) {
      (this).verifyNotDisposed();
      (this).tryInvokeHook(ProgressDispatcher.current());
      double xCoef = (double)newWidth / this.getWidth();
      double yCoef = (double)newHeight / this.getHeight();
      PageFrame[] allPages;
      int pageCount = (allPages = this.getPageArray()).length;

      for (int index = 0; index < pageCount; index++) {
         PageFrame pageFrame = allPages[index];
         pageFrame.resize(MathHelper.toInt(xCoef * pageFrame.getWidth() + 0.5), MathHelper.toInt(yCoef * pageFrame.getHeight() + 0.5), method);
      }
   }

   /**
    * The new index is the page count taken before it is incremented: with 3 pages, the new page
    * gets index 3 and the count becomes 4. The new page is not made active.
    */
   public PageFrame addPage() {
      (this).verifyNotDisposed();
      (this).tryInvokeHook(ProgressDispatcher.current());
      PageFrame page = PageFrame.createBlank(this);
      page.setIndex(this.settings.getPageCount());
      this.settings.setPageCount(this.settings.getPageCount() + 1);
      this.pages.addItem(page);
      this.pageArray = this.pages.toArray(new PageFrame[0]);
      return page;
   }

   /**
    * A pageIndex equal to the page count appends the page. Only entries at or after pageIndex are
    * renumbered to their list position. For pages 0, 1 and 2 with an insert at 1, the new page
    * gets 1, old page 1 gets 2 and old page 2 gets 3. The active page is left unchanged.
    */
   public PageFrame insertPage(int pageIndex) {
      (this).verifyNotDisposed();
      if (pageIndex < 0) {
         throw new ArgumentOutOfRangeException("pageIndex", "Page index is less than 0.");
      } else if (pageIndex > this.getPageCount()) {
         throw new ArgumentOutOfRangeException("pageIndex", "Page index is greater than PageCount.");
      } else {
         (this).tryInvokeHook(ProgressDispatcher.current());
         PageFrame page = PageFrame.createBlank(this);
         this.pages.insertItem(pageIndex, page);
         int i = 0;
         Iterator iterator = this.pages.iterator();

         // renumber the pages from the insertion point on
         while (iterator.hasNext()) {
            PageFrame pageEntry = (PageFrame)iterator.next();
            if (i >= pageIndex) {
               pageEntry.setIndex(i);
            }

            i++;
         }

         this.settings.setPageCount(this.settings.getPageCount() + 1);
         this.pageArray = this.pages.toArray(new PageFrame[0]);
         return page;
      }
   }

   /**
    * The active index is read before anything changes, because the page at pageIndex is disposed
    * and removed. If the removed page was active, the first remaining page becomes active, or null
    * when no page is left.
    */
   public void removePage(int pageIndex) {
      (this).verifyNotDisposed();
      if (pageIndex < 0) {
         throw new ArgumentOutOfRangeException("pageIndex", "Page index is less than 0.");
      } else if (pageIndex >= this.getPageCount()) {
         throw new ArgumentOutOfRangeException("pageIndex", "Page index is equal to or greater than PageCount.");
      } else {
         int activePageIndex = this.getActivePageIndex();
         // The page is disposed while it is still reachable in the list, and only then removed.
         this.pages.get_Item(pageIndex).dispose();
         this.pages.removeAt(pageIndex);
         this.settings.setPageCount(this.settings.getPageCount() - 1);
         // For pages 0 to 3 with page 1 removed, old pages 2 and 3 become 1 and 2; pages before
         // pageIndex keep their numbers.
         int i = 0;
         Iterator iterator = this.pages.iterator();

         // renumber the pages from the removal point on
         while (iterator.hasNext()) {
            PageFrame pageEntry = (PageFrame)iterator.next();
            if (i >= pageIndex) {
               pageEntry.setIndex(i);
            }

            i++;
         }

         if (activePageIndex == pageIndex) {
            this.activePage = this.settings.getPageCount() > 0 ? this.pages.get_Item(0) : null;
         }

         this.pageArray = this.pages.toArray(new PageFrame[0]);
         (this).tryInvokeHook(ProgressDispatcher.current());
      }
   }

   @Override
   public void rotate(float n, boolean b, ArgbColor argbColor) {
      super.rotate(n, b, argbColor);
   }

   @Override
   public void resize(int w, int h, int method) {
      super.resize(w, h, method);
   }

   @Override
   public void resizeWidthProportionally(int newWidth, int method) {
      super.resizeWidthProportionally(newWidth, method);
   }

   @Override
   public void resizeHeightProportionally(int newHeight, int method) {
      super.resizeHeightProportionally(newHeight, method);
   }

   @Override
   public void rotateFlip(int rotateFlipType) {
      super.rotateFlip(rotateFlipType);
   }

   @Override
   public void dither(int method, int bitsPerPixel, Palette palette) {
      super.dither(method, bitsPerPixel, palette);
   }

   @Override
   public void crop(Rectangle2 rectangle) {
      super.crop(rectangle);
   }

   @Override
   public void crop(int newLeft, int newRight, int newTop, int newBottom) {
      super.crop(newLeft, newRight, newTop, newBottom);
   }

   @Override
   public void binarizeFixed(byte threshold) {
      super.binarizeFixed(threshold);
   }

   @Override
   public void binarizeOtsu() {
      super.binarizeOtsu();
   }

   @Override
   public void binarizeBradley(double thresholdDelta, int colorSpace) {
      super.binarizeBradley(thresholdDelta, colorSpace);
   }

   @Override
   public void grayscale() {
      super.grayscale();
   }

   @Override
   public void adjustGamma(float gamma) {
      super.adjustGamma(gamma);
   }

   @Override
   public void adjustGamma(float gR, float gG, float gB) {
      super.adjustGamma(gR, gG, gB);
   }

   @Override
   public void adjustBrightness(int brightness) {
      super.adjustBrightness(brightness);
   }

   @Override
   public void adjustContrast(float contrast) {
      super.adjustContrast(contrast);
   }

   @Override
   public void filter(Rectangle2 rect, FilterContext context) {
      super.filter(rect, context);
   }

   @Override
   public void resize(int width, int height, ResizeSettings settings) {
      super.resize(width, height, settings);
   }

   @Override
   public void exportTo(DataStream saveTo, ImageOptionsBase format, Rectangle2 Rectangle) {
      super.exportTo(saveTo, format, Rectangle);
   }

   @Override
   public void cacheData() {
      super.cacheData();
   }

   public static MultiPageImage create(OffsetStream offsetStream, LoadOptions2 loadOptions) {
      return new MultiPageImage(offsetStream, loadOptions);
   }

   /**
    * Dimension updates requested by the base class have no effect on this image.
    */
   @Override
   protected void updateDimensions(int width, int height) {
   }

   /**
    * Writes go only to the active page and are dropped when there is no active page.
    */
   @Override
   protected void writeArgb32PixelsInternal(Rectangle2 bounds, int[] pixels) {
      (this).verifyNotDisposed();
      PageFrame activePage = this.getActivePage2();
      if (activePage != null) {
         activePage.saveArgb32Pixels(bounds, pixels);
      }
   }

   /**
    * Builds color options, collects metadata entries, creates a renderer for the page count,
    * writes each page in list order between item begin and end calls, merges each page's pixel
    * cache into this image's, and then finishes the renderer. The options are closed in the
    * finally block.
    */
   @Override
   protected void saveData(DataStream stream) {
      PngColorOptions options = ImageOptionsFactory.createOptions();
      Throwable primaryError = null;

      try {
         this.applyColorMode(options);
         // Entries derived from xmpData come first and the settings metadata entries are appended
         // after them, so the combined list keeps that order.
         ObjectList<DicomEntry> entries = ImageOptionsFactory.createEntries(this.xmpData);
         ObjectList<DicomEntry> combinedEntries = new ObjectList<DicomEntry>();
         if (!entries.isEmpty()) {
            combinedEntries.addRange(entries);
         }

         Iterator entryIterator = this.getSettings().getMetadataEntries().iterator();

         while (entryIterator.hasNext()) {
            DicomEntry metaEntry = (DicomEntry)entryIterator.next();
            combinedEntries.addItem(metaEntry);
         }

         // The renderer is given the settings page count while the loop below writes the pages
         // list, which the page add, insert and remove methods keep the same length.
         DicomRenderer renderer = new DicomRenderer(stream, this.getBounds(), this.getImageProperties(), options, this.getPageCount(), combinedEntries);
         renderer.setEncodingOptions(this.getSettings().getEncodingOptions());
         PdfPageItem item = new PdfPageItem();
         int i = 0;
         Iterator pageIterator = this.pages.iterator();

         while (pageIterator.hasNext()) {
            PageFrame page = (PageFrame)pageIterator.next();
            item.begin(i++, page);
            renderer.writePage(page);
            item.end();
            MetadataContainer.merge(this.pixelCache, page.pixelCache);
         }

         renderer.finish();
      } catch (Throwable error) {
         primaryError = error;
         throw error;
      } finally {
         // When an error is already propagating, a failure to close the options is attached to it
         // as suppressed, so the original error is the one thrown.
         if (options != null) {
            if (primaryError != null) {
               try {
                  options.close();
               } catch (Throwable closeError) {
                  primaryError.addSuppressed(closeError);
               }
            } else {
               options.close();
            }
         }

      }

   }

   /**
    * Sets color type 0 only when the settings color mode is found at lookup index 1. A null or
    * other color mode leaves the factory defaults in place.
    */
   private void applyColorMode(PngColorOptions options) {
      String cm = this.getSettings().getColorMode();
      if (cm != null && ColorModeLookup.indexOf(cm) == 1) {
         options.setColorType(0);
      }
   }

   /**
    * Disposes the loaded image data before the base class releases its own resources.
    */
   @Override
   protected void releaseManagedResources() {
      if (this.imageData != null) {
         this.imageData.dispose();
      }

      super.releaseManagedResources();
   }

   /**
    * PageLoader reads the stream and fills the fresh settings. The number of frames is the
    * settings count when it is positive and 1 otherwise. Each PageFrame gets its list position as
    * its index and the load options, and the first frame becomes active.
    */
   private void initPages(LoadOptions2 loadOptions) {
      if ((this).getDataStreamContainer().getStream() == null) {
         throw new ArgumentNullException("The stream is null.");
      } else {
         this.settings = PageSettings.create();
         this.settings.setPageCount(1);
         PageLoader loader = new PageLoader((this).getDataStreamContainer().getStream(), this.settings);
         loader.load();
         this.imageData = loader.getImageData();
         // at least one page is always created
         int loadPageCount = 1;
         if (this.settings.getPageCount() > 0) {
            loadPageCount = this.settings.getPageCount();
         }

         this.pages = new ObjectList<PageFrame>(loadPageCount);

         for (int i = 0; i < loadPageCount; i++) {
            this.pages.addItem(new PageFrame(this, i, loadOptions));
         }

         this.activePage = this.pages.get_Item(0);
      }
   }

   /**
    * Replaces the settings, page list and active page with a single blank page of the given canvas
    * size. The cached pageArray is not rebuilt here.
    */
   private void initBlank(int canvasWidth, int canvasHeight) {
      this.settings = PageSettings.create();
      this.settings.setWidth(canvasWidth);
      this.settings.setHeight(canvasHeight);
      this.settings.setPageCount(1);
      this.activePage = PageFrame.createBlank(this);
      this.activePage.setIndex(0);
      ObjectList<PageFrame> measurement = new ObjectList<PageFrame>();
      measurement.addItem(this.activePage);
      this.pages = measurement;
   }

   /**
    * Writes each chunk of pixels delivered by the source image into the same rectangle on the
    * target page; the source and destination points are not used.
    */
   private static final class PagePixelProcessor implements PixelProcessor {
      private final PageFrame page;

      public PagePixelProcessor(PageFrame currentPage) {
         this.page = currentPage;
      }

      @Override
      public void process(Rectangle2 bounds, int[] pixels, Point2 sourcePoint, Point2 destinationPoint) {
         this.page.saveArgb32Pixels(bounds, pixels);
      }
   }

   // Delegates raw data access to the owner's active page without keeping the owner alive.
   private static class WeakRawDataSource implements DataLoader {
      /**
       * Each call reads the referent and its current active page again, so changing the active
       * page changes what later reads return.
       */
      private final WeakReference<MultiPageImage> ownerRef;

      public WeakRawDataSource(MultiPageImage owner) {
         this.ownerRef = new WeakReference<MultiPageImage>(owner);
      }

      /**
       * Returns false when the owner has been collected or has no active page.
       */
      @Override
      public final boolean isRawDataAvailable() {
         MultiPageImage owner = this.ownerRef.get();
         if (owner == null) {
            return false;
         } else {
            PageFrame currentPage = owner.activePage;
            return currentPage != null && currentPage.isRawDataAvailable();
         }
      }

      /**
       * Returns null when the owner has been collected or has no active page.
       */
      @Override
      public final RawDataSettings getRawDataSettings() {
         MultiPageImage owner = this.ownerRef.get();
         if (owner == null) {
            return null;
         } else {
            PageFrame currentPage = owner.activePage;
            return currentPage != null ? currentPage.getRawDataSettings() : null;
         }
      }

      /**
       * Does nothing when the owner has been collected or has no active page. Otherwise it checks
       * that the owner is not disposed and then delegates to the active page.
       */
      @Override
      public final void loadPartialArgb32Pixels(Rectangle2 bounds, PixelProcessor proc) {
         MultiPageImage owner = this.ownerRef.get();
         if (owner != null) {
            owner.verifyNotDisposed();
            PageFrame currentPage = owner.activePage;
            if (currentPage != null) {
               currentPage.loadPartialArgb32Pixels(bounds, proc);
            }
         }
      }

      /**
       * Follows the same rules as loadPartialArgb32Pixels, delegating the raw-data load to the
       * active page.
       */
      @Override
      public final void loadRawData(Rectangle2 bounds, RawDataSettings imageRawDataSettings, RawDataCallback callback) {
         MultiPageImage owner = this.ownerRef.get();
         if (owner != null) {
            owner.verifyNotDisposed();
            PageFrame currentPage = owner.activePage;
            if (currentPage != null) {
               currentPage.loadRawData(bounds, imageRawDataSettings, callback);
            }
         }
      }
   }
}
