/*
 * Reads DocumentInfo for a document from a file path or from a caller's InputStream, optionally
 * with a password. Every overload ends in readDocumentInfo, which detects the type from the stream
 * content through StreamToFileTypeAdapter, maps it to a numeric code and calls
 * readDocumentInfoByType. That method rewinds the stream, runs the license check and asks the
 * matching per-format document class for its info. Any RuntimeException on that path is logged and
 * replaced by an ApplicationException with a fixed message.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.cells.document.CellsDocument;
import com.belvovio.comparison.common.documentinfo.DocumentInfo;
import com.belvovio.comparison.common.helpers.DocumentHelper;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.html.HtmlDocument;
import com.belvovio.comparison.internal.c.a.ms.System.ApplicationException;
import com.belvovio.comparison.internal.c.a.ms.System.EnumExtensions;
import com.belvovio.comparison.internal.c.a.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.g.f.adapters.StreamToFileTypeAdapter;
import com.belvovio.comparison.internal.c.g.f.domain.FileType;
import com.belvovio.comparison.pdf.PdfDocument;
import com.belvovio.comparison.rtf.RtfDocument;
import com.belvovio.comparison.slides.SlidesDocument;
import com.belvovio.comparison.text.TextDocument;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.Public;
import com.belvovio.comparison.utils.streams.wrappers.LicenseStream;
import com.belvovio.comparison.words.document.WordsDocument;

import java.io.InputStream;

public class Informer {

    @Public
    public final DocumentInfo getDocumentInfo(String in_fileName) {
        // With no password, delegates to the two-argument path overload, which opens the file and
        // closes it.
        return getDocumentInfo(in_fileName, null);
    }

    @Public
    public final DocumentInfo getDocumentInfo(InputStream inputStream) {
        // This class closes only streams it opens itself, so the caller still owns and must close
        // this one.
        return readDocumentInfo(Stream.fromJava(inputStream));
    }

    DocumentInfo readDocumentInfo(Stream sourceStream) {
        return readDocumentInfo(sourceStream, null);
    }

    @Public
    public final DocumentInfo getDocumentInfo(String in_fileName, String in_password) {
        // The file is opened outside readDocumentInfo's try, so a failure to open it reaches the
        // caller without being replaced by ApplicationException.
        Stream fileStream = DocumentHelper.openFile(in_fileName);
        try {
            return readDocumentInfo(fileStream, in_password);
        } finally {
            // Closed in finally so the file is released even when reading the info fails.
            fileStream.close();
        }
    }

    @Public
    public final DocumentInfo getDocumentInfo(InputStream inputStream, String in_password) {
        return readDocumentInfo(Stream.fromJava(inputStream), in_password);
    }

    DocumentInfo readDocumentInfo(Stream sourceStream, String in_password) {
        try {
            StreamToFileTypeAdapter adapter = new StreamToFileTypeAdapter();
            // The type is detected from the content through a LicenseStream wrapper, not from the
            // file name. The password is not used for detection here.
            return readDocumentInfoByType(sourceStream, in_password,
                    DocumentHelper.getComparisonType(EnumExtensions.toString(FileType.class, adapter.streamToFileType(new LicenseStream(sourceStream)))));
        } catch (RuntimeException e) {
            ComparisonLogger2.getLogger(getClass()).error("a5192af5-34f7-481f-a47f-f359e4b0066b", e);
            ComparisonLogger.fatal(e.getMessage());
            // The original exception is only logged. The ApplicationException thrown here has a
            // fixed message and no cause, and this also applies when the default branch below
            // threw one.
            throw new ApplicationException("Cannot get document information.");
        }
    }

    private DocumentInfo readDocumentInfoByType(Stream sourceStream, String in_password,
                                                int fileType) {
        // Rewinds because type detection read from the same stream.
        sourceStream.setPosition(0);
        DocumentHelper.checkLicense();

        // An empty password becomes null before it reaches the constructors.
        if (StringExtensions.isNullOrEmpty(in_password)) {
            in_password = null;
        }
        DocumentInfo result;

        // Only the Pdf, Slides, Cells, Words and Rtf cases use the password.
        switch (fileType) {
            case 4:
                PdfDocument pdf = new PdfDocument(sourceStream, in_password);
                result = pdf.getDocumentInfo();
                break;

            case 1:
                SlidesDocument presentation = new SlidesDocument(sourceStream, in_password);
                result = presentation.getDocumentInfo();
                break;

            case 3:
                CellsDocument workbook = new CellsDocument(sourceStream, in_password);
                result = workbook.getDocumentInfo();
                break;

            case 2:
                WordsDocument word = new WordsDocument(sourceStream, in_password);
                result = word.getDocumentInfo();
                break;

            case 9:
                // TextDocument takes a java.io.InputStream, so the internal stream is converted
                // first.
                TextDocument txt = new TextDocument(sourceStream.toInputStream());
                result = txt.getDocumentInfo();
                break;

            case 5:
                HtmlDocument html = new HtmlDocument(sourceStream);
                result = html.getDocumentInfo();
                break;

            case 7:
                RtfDocument rtf = new RtfDocument(sourceStream, in_password);
                result = rtf.getDocumentInfo();
                break;

            default:
                // Codes with no case here reach this branch. These include the codes
                // ImageConverter renders through XmlDocument, MarkdownDocument and ImageDocument.
                throw new ApplicationException("Cannot get document information.");
        }
        return result;
    }
}
