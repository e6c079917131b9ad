package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.ComposeTask;
import com.belvovio.comparison.internal.c.a.cd.f.containers.PageCollection;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.plt.PltImage;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

import java.util.Locale;

/**
 * PLT loader
 */
class PltLoader implements ObjectReader {

    static {
        FileSignatureRegistry.addEntry(1, 333, 3, 358071613);
    }

    /**
     * Reads the image from the stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     */
    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(PltImage.class, stream, 1);

        // A one-element array serves as an out parameter, so readPltData can hand back the pages
        // as well as its success flag.
        PageCollection[] pageCollectionHolder = {null};
        // A false result from readPltData becomes ParseException2 here but false in canRead. A
        // ParseException2 thrown inside readPltData reaches the caller in both.
        boolean catchDeviceLostExceptionFlag = !readPltData(stream, pageCollectionHolder);

        PageCollection<Page2> pageCollection = pageCollectionHolder[0];
        if (catchDeviceLostExceptionFlag) {
            throw new ParseException2("Error on load PLT data stream.");
        }

        return PltImage.create(ArrayUtils.toList(pageCollection.toArray(new Page2[0])));
    }

    /**
     * Determines whether this image is loadable from specified stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return The value of <c>True</c> if this instance can read image the specified stream; otherwise, <c>false</c>
     */
    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        PageCollection[] pageCollectionHolder = {null};
        boolean catchDeviceLostExceptionFlag = !readPltData(stream, pageCollectionHolder);

        PageCollection<Page2> pageCollection = pageCollectionHolder[0];
        if (catchDeviceLostExceptionFlag) {
            return false;
        }

        // The stream is accepted only if at least one parsed page is not locked. No pages, or only
        // locked pages, means the stream is rejected.
        for (Page2 page : pageCollection) {
            if (!page.isLocked()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the PLT data.
     *
     * @param stream         The stream to read from.
     * @param pageCollection Receives the parsed pages.
     * @return <c>true</c> if success; otherwise <c>false</c>.
     */
    private boolean readPltData(SeekableStream stream, PageCollection<Page2>[] pageCollection) {
        pageCollection[0] = new PageCollection<Page2>();
        // The current culture is saved so the finally block can restore it even if parsing throws.
        CultureInfo2 oldCultureInfo = ManagedThread.current().getCulture();

        // an invariant current culture is replaced with en-US once parsing is done
        if (oldCultureInfo.isInvariant()) {
            oldCultureInfo = CultureInfo2.fromLocale(new Locale("en", "US"));
        }

        PclParser parser = new PclParser();
        try {
            parser.setComposer(new ComposeTask(parser, pageCollection[0]));
            PclParser.PclParserOptions options = new PclParser.PclParserOptions(stream.getInputStream(), StringUtils.DEFAULT_FILE_NAME);
            // The same collection receives the composer's pages and the parser's callbacks.
            options.setCallbacks(pageCollection[0]);
            parser.setOptions(options);
            // Waits for the compose thread to finish, so the page collection is complete before it
            // is used.
            parser.getComposeThread().joinThread();
            ManagedThread.current().setCulture(oldCultureInfo);
        } finally {
            ManagedThread.current().setCulture(oldCultureInfo);
        }

        // A non-empty file name reported by the parser is thrown as the message of
        // ParseException2. This check comes before the header flag.
        if (!StringUtils.isEmpty(parser.getFileName())) {
            throw new ParseException2(parser.getFileName());
        }
        // A set header flag means the read failed.
        return !parser.isHeaderFlag();
    }
}
