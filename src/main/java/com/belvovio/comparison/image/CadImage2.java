/*
 * Wraps a CAD drawing as a comparable document. getPages exports the drawing to PDF in memory,
 * renders each PDF page to a fixed 2560 by 1600 PNG and copies its pixels into a CadPage. compare
 * accepts only another CadImage2: it reports metered usage when the license is metered, rasterizes
 * both drawings, hands the two page lists to ChangeCollector and wraps the changes in
 * DocumentStyles. Any other partner raises a ComparisonException with a localized message. close
 * disposes the same drawing that getPages and getSource use.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.ComparableDocument;
import com.belvovio.comparison.image.processing.ChangeCollector;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.c.a.b.a.geometry.b_2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.c.a.pd.devices.PngDevice;
import com.belvovio.comparison.internal.c.a.pd.devices.ImageDevice;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a class for working with image
 */
public class CadImage2 implements ComparableDocument
{
    /**
     * The drawing rendered by getPages, returned by getSource and disposed by close.
     */
    private final Drawing image;
    /**
     * Reported through getFileSize; compare adds both documents' sizes for metering.
     */
    private final double fileSize;
    /**
     * Comparison outcome set by callers; starts as NONE.
     */
    private ChangeType changeType = ChangeType.NONE;

    public CadImage2(Drawing image, double fileSize)
    {
        this.fileSize = fileSize;
        this.image = image;
    }

    @Override
    public String getTypeName()
    {
        return "Image";
    }

    @Override
    public final ChangeType getChangeType()
    {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    @Override
    public void close()
    {
        this.image.dispose();
    }

    @Override
    public final double getFileSize()
    {
        return this.fileSize;
    }

    @Override
    public final Object getSource()
    {
        return this.image;
    }

    @Override
    public final List<ChangedPage> getPages()
    {
        // The PDF export carries CadSettings as its rasterization settings, so the page size set
        // below controls the exported page.
        PdfSaveOptions saveOptions = new PdfSaveOptions();
        CadSettings cadSettings = new CadSettings();
        saveOptions.setRasterizationSettings(cadSettings);
        // A zero dimension falls back to 2560 by 1600, the size the pages are later rendered at; a
        // drawing of width 800 and height 0 exports at 800 by 1600.
        cadSettings.setPageWidth(image.getWidth() == 0 ? 2560.0F : image.getWidth());
        cadSettings.setPageHeight(image.getHeight() == 0 ? 1600.0F : image.getHeight());
        // The PDF is written to an in-memory buffer and read back from that same buffer below.
        ByteArrayBuffer ms = new ByteArrayBuffer();
        image.save(ms, saveOptions);
        List<ChangedPage> returnPages = new ArrayList<ChangedPage>();
        // try-with-resources closes the PDF document once every page is converted, and also when
        // rendering throws.
        try (Document2 doc = new Document2(ms.createReadStreamWithAutoClose()))
        {
            doc.De(true);

            // Every page is rendered at this fixed size whatever the drawing's own size, so pages
            // from two drawings share dimensions.
            int WIDTH = 2560;
            int HEIGHT = 1600;

            ImageDevice imgDevice = new PngDevice(WIDTH, HEIGHT);

            List<b_2> bitmapList = new ArrayList<b_2>();

            // The loop counter starts at zero but i + 1 is passed as the page argument; each
            // rendered PNG is buffered and wrapped in b_2 so its pixels can be read.
            for (int i = 0; i < doc.lko().size(); i++)
            {
                ByteArrayBuffer img = new ByteArrayBuffer();
                imgDevice.save(doc.lko().aWy(i + 1), img);
                bitmapList.add(new b_2(new SeekableStream(img.toByteArray())));
            }

            for (b_2 p : bitmapList)
            {

                // One colour per pixel in row-major order: pixel (x, y) goes to WIDTH * y + x, so
                // (3, 2) lands at 5123, and the array holds 4,096,000 entries.
                ImageColor[] colors = new ImageColor[WIDTH * HEIGHT];

                for (int x = 0; x < WIDTH; x++)
                    for (int y = 0; y < HEIGHT; y++)
                    {
                        // Each pixel is read through p.gZ and converted via ColorValue2 into the
                        // internal RGBA form that CadPage turns into bytes.
                        if (p != null)
                            colors[WIDTH * y + x] = ColorValue2.fromInternalColor(p.gZ(x, y)).toInternalRgba();
                    }

                returnPages.add(new CadPage(colors, WIDTH, HEIGHT));
                // The bitmap is disposed right after its page is built, so only the colour array
                // inside the page remains.
                if (p != null) {
                    p.dispose();
                }
            }
        }

        return returnPages;
    }

    @Override
    public final ComparisonResult compare(ComparableDocument doc, SaveOptions saveOptions, CompareOptions compareOptions)
    {
        // Only two CAD drawings can be compared; any other partner falls through to the exception
        // below.
        if (doc instanceof CadImage2)
        {
            if (License.isMetered())
            {
                // The consumed quantity is the combined file size divided by 1,048,576; sizes of
                // 2,097,152 and 1,048,576 report 3.0.
                Metered.setConsumedQuantity((this.fileSize + doc.getFileSize()) / (1024 * 1024));
                Metered.reportSingleUnit();
                com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
            }
            // Both drawings are fully rasterized before ChangeCollector sees either list.
            List<ChangedPage> firstImagePages = this.getPages();
            List<ChangedPage> secondImagePages = ((CadImage2) doc).getPages();

            ChangeCollector result = new ChangeCollector();
            ComparisonLogger.trace("Start comparing CADImage.");
            List changes = result.collectChanges(firstImagePages, secondImagePages, compareOptions);
            ComparisonLogger.trace("End comparing CADImage.");
            return new DocumentStyles(changes, compareOptions, this, doc);
        }

        // The message language comes from a culture obtained through internal calls; an
        // unsupported one is replaced by en-US before the localized INCORRECT.DATA text is looked
        // up.
        CultureInfo sourceCultureInfo = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(
                com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC()));
        if (!SupportedLocales.isLocaleSupported(sourceCultureInfo))
        {
            ComparisonLogger.warning("Culture " + sourceCultureInfo.getName() + " is not supported, set default culture");
            sourceCultureInfo = new CultureInfo("en-US");
        }
        LocalizationResources localization = new LocalizationResources();
        throw new ComparisonException(localization.getString("INCORRECT.DATA", sourceCultureInfo));
    }

    @Override
    public final FileType getFileType()
    {
        return FileType.CAD;
    }
}
