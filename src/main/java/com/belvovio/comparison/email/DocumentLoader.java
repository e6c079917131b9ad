package com.belvovio.comparison.email;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.common.exceptions.document.SaveFailedException;
import com.belvovio.comparison.internal.mail.gc;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.LoadOptions;
import com.belvovio.comparison.internal.css.ne;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ByteArrayBuffer;

import java.io.InputStream;

/**
 * Loads an email document from a stream as a Words document.
 */
public class DocumentLoader {

    /**
     * Static-only; not instantiable.
     */
    private DocumentLoader() {

    }

    /**
     * Renders the email with the same options as EmailDocument's conversion and wraps the output
     * as a WordDocument, which is constructed before memoryStream is closed at the end of the try block.
     */
    public static WordDocument load(InputStream stream) {
        try {
            // convert email document to Words document
            try (ByteArrayBuffer memoryStream = new ByteArrayBuffer()) {
                // get email document to save
                gc mailMessage = gc.J(stream);
                com.belvovio.comparison.internal.c.a.e.jd renderOptions = new com.belvovio.comparison.internal.c.a.e.jd();
                renderOptions.a(com.belvovio.comparison.internal.c.a.e.gf.eFF());
                renderOptions.Wt(0);

                mailMessage.a(memoryStream, renderOptions);

                // initialize and return new words document
                LoadOptions contentSource = new LoadOptions();
                contentSource.crJ(51);
                return new WordDocument(
                        memoryStream.createReadStreamWithAutoClose(),
                        contentSource
                );

            }
        } catch (ne ex) {
            // ne maps to UnsupportedFileFormatException and ho to SaveFailedException; every other
            // failure becomes ComparisonException.
            ComparisonLogger.error(ex, "cd2b3c26002f");
            throw new UnsupportedFileFormatException();
        } catch (com.belvovio.comparison.internal.c.a.w.ho saveException) {
            ComparisonLogger.error(saveException, "32e8a8d3aacd");
            throw new SaveFailedException();
        } catch (Exception e) {
            ComparisonLogger.error(e, "ae54460cc80c");
            throw new ComparisonException(e);
        }
    }

}
