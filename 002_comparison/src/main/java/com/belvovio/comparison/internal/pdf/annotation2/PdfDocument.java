/*
 * Document interface that extends Disposable and redeclares dispose. It offers accessors for the
 * document's parts, three save overloads (stream, path, no argument), setOutput taking a FileSpec,
 * and operations to flatten, decrypt, free memory and query permissions and encryption.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.shaded.render.pd.engine.model.AnnotationCollection;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.Disposable;

import java.io.OutputStream;

/**
 * Represents a PDF document.
 */
public interface PdfDocument extends Disposable {

    AbstractGraphics getSecurity();

    void freeMemory();

    boolean getEmbedStandardFonts();

    void setOutput(FileSpec outputStream);

    AnnotationCollection getAnnotations();
    PageList getForms();
    Bookmarks getAttachments();
    AcroFormFields getOutlines();
    NameTree getLayers();
    PageSize getPageSettings();
    DocumentInfo getPageCollection();

    void save(OutputStream outputStream);

    void save(String outputPath);

    void flatten();

    void decrypt();

    int getPermissions();

    boolean isEncrypted();

    void save();

    PdfStringPair getMetadata();

    @Override
    void dispose();
}
