/*
 * Renders a document as a list of page images, choosing a renderer by a numeric type code. The
 * file-name call gets the code from DocumentHelper.getComparisonType on the name, opens the file,
 * renders with default ImageOptions and closes the stream. The stream call gets the code from the
 * content, detected through StreamToFileTypeAdapter, and passes no password. Both reach
 * loadPagesByType, which rewinds the stream, runs the license check and hands the stream to the
 * per-format document class whose convertToImages builds the result.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.cells.document.CellsDocument;
import com.belvovio.comparison.common.ImageOptions;
import com.belvovio.comparison.common.PageImage;
import com.belvovio.comparison.common.helpers.DocumentHelper;
import com.belvovio.comparison.common.localization.ResourceProvider;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.html.HtmlDocument;
import com.belvovio.comparison.image.ImageDocument;
import com.belvovio.comparison.internal.c.a.ms.System.EnumExtensions;
import com.belvovio.comparison.internal.c.a.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.g.f.adapters.StreamToFileTypeAdapter;
import com.belvovio.comparison.internal.c.g.f.domain.FileType;
import com.belvovio.comparison.markdown.MarkdownDocument;
import com.belvovio.comparison.pdf.PdfDocument;
import com.belvovio.comparison.rtf.RtfDocument;
import com.belvovio.comparison.slides.SlidesDocument;
import com.belvovio.comparison.text.TextDocument;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.Public;
import com.belvovio.comparison.utils.streams.wrappers.LicenseStream;
import com.belvovio.comparison.words.document.WordsDocument;
import com.belvovio.comparison.xml.XmlDocument;

import java.io.InputStream;
import java.util.List;

public class ImageConverter {

    static {
        // Runs once when the class is loaded, so the logger is set up before any conversion can
        // log.
        ComparisonLogger2.initialize("4869216c-21d9-4a9e-975c-c143d85b689f");
    }

    @Public
    public final List<PageImage> getPages(String in_fileName, String in_password) {
        // Converts the internal list built by loadPages into a java.util.List for callers.
        return com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List.toJava(loadPages(in_fileName, in_password));
    }

    com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<PageImage> loadPages(String in_fileName, String in_password) {
        try {
            // Here the type code comes from the file name, not from the file's content as in
            // loadPagesFromStream.
            int fileType = DocumentHelper.getComparisonType(in_fileName);
            Stream fileStream = DocumentHelper.openFile(in_fileName);
            try {
                // A fresh ImageOptions is used, so this overload always renders with default
                // options.
                return loadPagesByType(fileStream, in_password, new ImageOptions(), fileType);
            } finally {
                // Closed in finally so the file is released whether rendering succeeds or throws.
                fileStream.close();
            }
        } catch (RuntimeException e) {
            // Logs to both loggers and rethrows the same exception, so callers of the file-name
            // overload see the failure.
            ComparisonLogger2.getLogger(this.getClass()).error("7adba52c-9912-455f-880a-387e7db6c725", e);
            ComparisonLogger.fatal(e.getMessage(), e);
            throw e;
        }
    }

    @Public
    public final List<PageImage> getPages(InputStream inputStream, ImageOptions in_imageOptions) {
        return com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List.toJava(loadPagesFromStream(Stream.fromJava(inputStream), in_imageOptions));
    }

    com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<PageImage> loadPagesFromStream(Stream sourceStream, ImageOptions in_imageOptions) {
        com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<PageImage> result = null;
        try {
            StreamToFileTypeAdapter adapter = new StreamToFileTypeAdapter();
            // The content is read through a LicenseStream wrapper to detect its FileType. The
            // string form of that type is mapped to the same numeric code the file-name path uses.
            // The password argument is null.
            result = loadPagesByType(sourceStream,
                    null, in_imageOptions,
                    DocumentHelper.getComparisonType(EnumExtensions.toString(FileType.class, adapter.streamToFileType(new LicenseStream(sourceStream)))));
        } catch (RuntimeException e) {
            // Unlike loadPages, a RuntimeException is logged and not rethrown, so this method
            // returns null when detection or rendering fails.
            ComparisonLogger2.getLogger(this.getClass()).debug("efe3cf50-37b6-4484-aaaf-adc62b5ae1fa", e);
            ComparisonLogger.fatal(e.getMessage(), e);
        }
        return result;
    }

    private com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<PageImage> loadPagesByType(Stream sourceStream, String in_password, ImageOptions in_imageOptions,
                                            int fileType) {
        // Rewinds first, because type detection may have read from this same stream and moved its
        // position.
        sourceStream.setPosition(0);
        // The license check runs before any document object is built from the stream.
        DocumentHelper.checkLicense();

        // Starts as an empty list, and each case replaces it with the list its renderer returns.
        com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<PageImage> result = new com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<PageImage>();

        // An empty password becomes null, so the document constructors get the same value for ""
        // and for null.
        if (StringExtensions.isNullOrEmpty(in_password)) {
            in_password = null;
        }

        // Only the Pdf, Slides, Cells, Words and Rtf cases receive the password. The other cases
        // are built from the stream alone.
        switch (fileType) {
            case 4:
                PdfDocument pdf = new PdfDocument(sourceStream, in_password);
                result = pdf.convertToImages(in_imageOptions);
                break;

            case 1:
                SlidesDocument presentation = new SlidesDocument(sourceStream, in_password);
                result = presentation.convertToImages(in_imageOptions);
                break;

            case 3:
                CellsDocument workbook = new CellsDocument(sourceStream, in_password);
                result = workbook.convertToImages(in_imageOptions);
                break;

            case 2:
                WordsDocument word = new WordsDocument(sourceStream, in_password);
                result = word.convertToImages(in_imageOptions);
                break;

            case 9:
                // TextDocument takes a java.io.InputStream, so the internal stream is converted
                // first.
                TextDocument txt = new TextDocument(sourceStream.toInputStream());
                result = txt.convertToImages(in_imageOptions);
                break;

            case 5:
                HtmlDocument html = new HtmlDocument(sourceStream);
                // HtmlDocument returns a java.util.List, which is wrapped back into the internal
                // list type to match the other cases.
                result = com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List.fromJava(html.convertToImages(in_imageOptions));
                break;

            case 6:
                XmlDocument xml = new XmlDocument(sourceStream);
                result = xml.convertToImages(in_imageOptions);
                break;

            case 8:
                MarkdownDocument markDown = new MarkdownDocument(sourceStream);
                result = markDown.convertToImages(in_imageOptions);
                break;

            case 7:
                RtfDocument rtf = new RtfDocument(sourceStream, in_password);
                result = rtf.convertToImages(in_imageOptions);
                break;

            case 0:
                ImageDocument any2Image = new ImageDocument(sourceStream);
                result = any2Image.convertToImages(in_imageOptions);
                break;
            default:
                // A code with no case raises a localized error. It uses the current thread's
                // culture when SupportedLocales accepts it and falls back to en-US otherwise.
                CultureInfo culture = new CultureInfo(com.belvovio.comparison.internal.c.a.ms.System.Threading.Thread.getCurrentThread()
                        .getCurrentCulture().getName());
                if (!SupportedLocales.isLocaleSupported(culture)) {
                    ComparisonLogger2.getLogger(this.getClass()).warn("bafdd714-d830-488b-a9fc-5cf3b783a657 - " + culture.getName() + " culture is not supported, set default culture");
                    ComparisonLogger.warn("current culture is not supported, set default culture");
                    culture = new CultureInfo(new CultureInfo("en-US").getName());
                }
                ResourceProvider resources = new ResourceProvider();
                // The message is looked up under the UNKNOWN.TYPE.OF.COMPARISON key in the chosen
                // culture.
                throw new com.belvovio.comparison.internal.c.a.ms.System.Exception(resources.getString("UNKNOWN.TYPE.OF.COMPARISON",
                        culture));
        }
        return result;
    }

}
