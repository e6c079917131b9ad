package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.document.render.core.agileencryption.ServiceWrapper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.document.render.core.imaging.ImageSource;
import com.belvovio.comparison.internal.document.render.core.paging.LayoutPage;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.print.attribute.standard.PageRanges;

/**
 * Utility class for exporting document pages.
 * Provides methods to save a context with image save options and to
 * collect its laid out pages.
 */
class PageExporter {

  public static void exportPages(Context context, OutputStream output) throws IOException {
    exportWithFormat(context, output, 7);
  }

  public static void exportWithFormat(Context context, OutputStream output, int saveFormat) throws IOException {
    // The save options are told whether the target is a FileOutputStream.
    ImageSaveOptions options = ImageSaveOptions.createSaveOptions(saveFormat, output instanceof FileOutputStream);
    exportWithOptions(context, output, options);
  }

  /**
   * Exports the given context to the specified output stream using the provided
   * image save options.
   *
   * @param context the document context to export
   * @param saveTarget the output stream to write to
   * @param saveOptions the image save options to use
   * @throws IOException if an I/O error occurs during export
   */
  public static void exportWithOptions(Context context, OutputStream saveTarget, ImageSaveOptions saveOptions)
      throws IOException {
    // Null options fail before the context's font resolver is touched.
    if (saveOptions == null) {
      throw new NullPointerException("options");
    }
    // The resolver is swapped only when the options carry a progress callback. It is always
    // restored in the outer finally, after the saver is disposed, even when writing throws.
    FontResolver fontSet = context.getFontResolver();
    try {
      if (saveOptions.getProgressCallback() != null) {
        context.setFontResolver(new FontResolver(saveOptions.getProgressCallback(), StyleRegistry.getPrimaryFactory()));
      }
      WriteContext2 saver = SaverFactory.createSaver(context, saveTarget, saveOptions);
      try {
        saver.write();
      } finally {
        saver.dispose();
      }
    } finally {
      context.setFontResolver(fontSet);
    }
  }

  /**
   * Lays out the context if that is pending and builds its pages with the
   * provided page layout builder.
   *
   * @param context the document context
   * @param printEngine the page layout builder
   * @return the resulting document with paginated layout
   */
  public static Document2 collectPages(Context context, PageLayoutBuilder printEngine) {
    // Layout runs here only while it is still pending.
    if (context.isLayoutPending()) {
      context.performLayout(); 
    }
    return printEngine.layoutPages(new List<>(context));
  }

  /**
   * Builds the pages of the context with the provided page layout builder and
   * returns them as a list.
   *
   * @param context the document context
   * @param printEngine the page layout builder
   * @return the list of document pages as an ArrayList
   */
  public static ArrayList<LayoutPage> collectPageItems(Context context, PageLayoutBuilder printEngine) {
    Document2 document = collectPages(context, printEngine);
    return toList(document);
  }

  public static ArrayList<LayoutPage> collectItems(Context context, PrintSettings printSettings, ItemStyle margin) {
    Document2 document = collectPagesFor(context, printSettings, margin);
    return toList(document);
  }

  /**
   * Keeps the document's iteration order. Any item that is not a LayoutPage fails with
   * ClassCastException.
   */
  public static ArrayList<LayoutPage> toList(Document2 document) {
      ArrayList<LayoutPage> pages = new ArrayList<LayoutPage>();
      Iterator iterator = document.iterator();
      while (iterator.hasNext()) {
        pages.add((LayoutPage) iterator.next());
      }
      return pages;
  }

  public static Document2 collectPagesFor(Context context, PrintSettings printSettings, ItemStyle margin) {
    ExportOptions printOptions = new ExportOptions();
    // PageRanges members are one-based, inclusive pairs, and only the first pair is used. For
    // example, pages 3 to 5 give page index 2 and count 3. Without the attribute, the
    // ExportOptions defaults stay.
    if (printSettings.getPrintAttributes().containsKey(PageRanges.class)) {
      PageRanges printPageRange = (PageRanges)printSettings.getPrintAttributes().get(PageRanges.class);
      int[][] members = printPageRange.getMembers();
      if (members.length > 0) {
        printOptions.setPageIndex(members[0][0] - 1);
        printOptions.setPageCount(members[0][1] + 1 - members[0][0]);
      }
    }
    printOptions.setPageMargins(margin);
    printOptions.setPageLayout(printSettings.getLayout());
    PageLayoutBase layoutEngine = new ScalingPageLayout(printOptions);
    PageLayoutBuilder printEngine = createPageSet(layoutEngine, printOptions);
    
    return collectPages(context, printEngine);
  }

  public static PageLayoutBuilder createPageSet(PageLayoutBase layoutEngine, ImageSaveOptions settings) {
    PageSetSettings layoutFactory = new PageSetSettings(settings, layoutEngine);
    return new ServiceWrapper().wrap(layoutFactory);
  }

  /**
   * Each page is rendered through TIFF save options at the print settings' resolution.
   */
  public static ImageSource renderPage(LayoutPage page, PrintSettings settings) {
    TiffSaveOptions saveTiffOptions = new TiffSaveOptions(2);
    saveTiffOptions.setResolution(settings.getResolution());
    return BinarizedImageWriter.renderPage(page, saveTiffOptions);
  }
}
