/*
 * Renders pages to numbered PNG files. finish takes pages from pageSource one at a time, stops at
 * the first locked page, and passes each earlier page to renderPage with a counter that starts at
 * 1. renderPage creates a raster target sized to the page, renders the page into it through
 * ImageSaver with the codec's options, and saves the file. It then disposes the saver, codec and
 * target, in reverse order of creation.
 */
package com.belvovio.comparison.internal.render.pages;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.Finishable;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.errors.RenderException;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.errors.io.ImageException;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.errors.io.StreamException;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.measure.ElementQueue;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.raster.ImageCodec;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.raster.RasterImage;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.saving.ImageSaver;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.saving.SaverOptions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

public class PageRenderer implements Finishable {
    
    private ElementQueue<Page2> pageSource;
    private String fileName;
    private int pageNumber;

    @Override
    public void finish() {
        // The counter restarts at 1 on every finish call, so the file names of a later call reuse
        // the same numbers.
        pageNumber = 1;
        try {
            Page2 page = pageSource.take();
            // A locked first page ends the call with nothing rendered. Otherwise the locked page
            // that ends the loop is itself not rendered.
            if(page.isLocked()) {
                return;
            }

            do {
                renderPage(page, pageNumber);
                pageNumber++;
                // sleepFor(0) is called between pages.
                ManagedThread.sleepFor(0);
                page = pageSource.take();
            } while (!page.isLocked());
        }catch (ThreadInterruptedError ex) {
            throw new RenderException("Exception catched: ", ex);
        }catch (ImageException ex) {
            throw new RenderException("Exception catched: ", ex);
        }catch (StreamException ex) {
            throw new RenderException("Exception catched: ", ex);
        }
    }

    public void renderPage(Page2 page, int index) {
        // The name is fileName up to its first '.', then the index, then ".png". For example,
        // "report.pdf" with index 3 gives "report3.png".
        String fileName = StringUtils.concat(new String[]{StringUtils.substring(this.fileName, 0, StringUtils.indexOf(this.fileName, '.') - 0), NumberParser.toText(index), ".png"});
        RasterImage target = new RasterImage(page.getPixelWidth(), page.getPixelHeight());
        try {
            ImageCodec codec = new ImageCodec(target);
            try {
                codec.open();
                ImageSaver saver = new ImageSaver();
                try {
                    codec.getOptions().setFilter(7);
                    // The page is rendered into the target's bitmap with the codec's options,
                    // including filter 7 set just above, before the target is written to the file.
                    saver.save(page, new SaverOptions(target.toBitmap(), codec.getOptions()));
                    target.save(fileName, 5);
                } finally {
                    if (saver != null) {
                        saver.dispose();
                    }
                }
            } finally {
                if (codec != null) {
                    codec.dispose();
                }
            }
        } finally {
            if (target != null) {
                target.dispose();
            }
        }
    }
}
