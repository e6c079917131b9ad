/*
 * Reads a bitmap image from a stream and turns it into a drawing by rendering its first page
 * layout and attaching the resulting pages to the image. canRead probes the stream by trying to
 * read an image. readObject runs the signature registry for the stream and then hands off to
 * convertToCad. convertToCad renders with scaling turned off and no background, and adds a blank
 * page of the configured size when there is no layout or the render yields no drawing, so the
 * image always ends up with at least one page.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.FloatSize;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.core.bitmap.BitmapReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RendererRegistry;
import com.belvovio.comparison.internal.drawing.pages.DrawingPages;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.bitmap.BitmapImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.ScaleType;
import com.belvovio.comparison.internal.codec.options.ApsGroupInfo;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CadImageConverter implements ObjectReader {
    static {
        // Runs once when the class loads; the key 123 is the same one readObject passes to
        // applyIfMatched.
        FileSignatureRegistry.addEntry(123, 17, 652442, -3);
    }

    @Override
    public final boolean canRead(SeekableStream seekableStream, LoadOptions2 loadOptions2) {
        try {
            // Any runtime exception while parsing counts as "cannot read", and so does a null
            // image.
            BitmapImage image = new BitmapReader(seekableStream.getStream()).readImage();
            return image != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public final Drawing readObject(SeekableStream seekableStream, LoadOptions2 loadOptions2) {
        FileSignatureRegistry.applyIfMatched(BitmapImage.class, seekableStream, 123);
        return convertToCad(seekableStream.getStream(), loadOptions2);
    }

    public static Drawing convertToCad(InputSource2 inputSource2, LoadOptions2 loadOptions2) {
        boolean rendered;
        BitmapImage image = new BitmapReader(inputSource2).readImage();
        // A null options argument is replaced with defaults, so the image is always given an
        // options object.
        if (loadOptions2 == null) {
            loadOptions2 = new LoadOptions2();
        }
        image.a(loadOptions2);
        ApsGroupInfo apsGroupInfo = new ApsGroupInfo();
        CadSettings cadSettings = new CadSettings();
        // Scaling is switched off so the page keeps the size of the layout read below.
        cadSettings.setScaleType(ScaleType.None);
        apsGroupInfo.setCadSettings(cadSettings);
        ExportLayoutSource renderer = RendererRegistry.render(image, 0, null);
        ((CadPageRenderer) renderer).setNoBackground(true);
        PageSettings pageSettings = apsGroupInfo.getPageSettings();
        ItemList itemList = new ItemList();
        // The page settings object is passed as CadSettings, so it must actually be one or the
        // cast fails.
        ItemList layouts = renderer.getPageLayouts((CadSettings) pageSettings);
        if (layouts.size() > 0) {
            rendered = true;
            // Only the first layout is used. Its size is copied into the page settings before
            // renderPage, because the render reads its size from apsGroupInfo.
            int pageIndex = ((PageLayoutEntry) layouts.get_Item(0)).getPageIndex();
            FloatSize floatSize = new FloatSize(((PageLayoutEntry) layouts.get_Item(0)).getWidth(),
                    ((PageLayoutEntry) layouts.get_Item(0)).getHeight(),
                    ((PageLayoutEntry) layouts.get_Item(0)).getDepth());
            pageSettings.setPageWidth(floatSize.getWidth());
            pageSettings.setPageHeight(floatSize.getHeight());
            pageSettings.setPageDepth(floatSize.getDepth());
            pageSettings.setUnitType(image.getUnitType());
            // Must run after the page settings are filled in, or the page is rendered with the old
            // size.
            renderer.renderPage(apsGroupInfo, pageIndex);
            Page2 currentDrawing = renderer.getCurrentDrawing();
            if (currentDrawing != null) {
                itemList.addItem(currentDrawing);
            } else {
                rendered = false;
            }
        } else {
            rendered = false;
        }
        // Fall back to an empty page of the configured size when nothing was rendered
        if (!rendered) {
            itemList.addItem(new Page2(pageSettings.getPageWidth(), pageSettings.getPageHeight()));
        }
        // The collected pages become an array tagged with the image's unit type; the image itself
        // is the drawing that is returned.
        image.a(new DrawingPages((Page2[]) itemList.toArray(new Page2[0]), image.getUnitType()));
        image.j().a(image.i());
        return image;
    }
}
