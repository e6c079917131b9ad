/*
 * Turns a Words comparison result back into an email document. Each call to save or getStream
 * rebuilds the output. The Words result is loaded, optionally cut down to one page, saved to a
 * buffer in format 51 and reloaded as a gc instance. It then takes three values from the source gc
 * instance and is written out. The save format is fixed once in the constructor, change listing
 * and applying go straight to the Words result, and close releases both held objects.
 */
package com.belvovio.comparison.email;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.internal.c.a.e.bv;
import com.belvovio.comparison.internal.mail.gc;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.LoadOptions;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.words.WordComparisonResult;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents {@link EmailDocument} comparison result
 */
public class EmailComparisonResult extends DisposableObject {

    private final WordComparisonResult wordsDocument;

    /**
     * The gc instance the result was built from; its eET, eEQ and subject are copied onto each
     * rebuilt message, and close disposes it.
     */
    private final gc sourceDocument;

    private final CompareOptions compareOptions;

    private SaveFormat saveFormat;

    public EmailComparisonResult(WordComparisonResult wordsDocument, gc sourceDocument, String saveFormat, CompareOptions compareOptions) {
        this.wordsDocument = wordsDocument;
        this.sourceDocument = sourceDocument;
        this.compareOptions = compareOptions;

        // set default save format
        try {
            // Matching is exact and case-sensitive against Mhtml, Eml, Emlx and Msg; for example
            // "Eml" gives EML, while "eml" or null matches nothing and throws.
            this.saveFormat = SaveFormat.fromDisplayName(saveFormat);
        } catch (IllegalArgumentException ex) {
            // The no-match exception from fromDisplayName carries this text, so any unknown name
            // falls back to MHTML; any other IllegalArgumentException is logged and rethrown as
            // ComparisonException.
            if (ex.getMessage() != null && ex.getMessage().contains("Enum SaveAs does not have constant")) {
                ComparisonLogger.debug("da230c9e22ee", true);
                this.saveFormat = SaveFormat.MHTML;
            } else {
                ComparisonLogger.error(ex, "98a45b0a97b3");
                throw new ComparisonException(ex);
            }
        }
    }

    /**
     * Builds a fresh message, writes it in saveFormat and then disposes it here, since
     * writeDocument does not.
     */
    @Override
    public void save(OutputStream output, Document firstDocument, Document secondDocument, SaveOptions saveOptions) {
        // get result document
        gc mailMessage = createResultDocument();

        // write document to stream
        writeDocument(mailMessage, output);

        mailMessage.dispose();
    }

    /**
     * Returns a new gc instance on each call, which the caller then owns; any failure while
     * loading, trimming, saving or reloading is logged and rethrown as ComparisonException.
     */
    private gc createResultDocument() {
        ByteArrayBuffer memoryStream = new ByteArrayBuffer();

        // save result document to stream
        try (InputStream inputStream = wordsDocument.getStream()) {
            LoadOptions contentSource = new LoadOptions();
            WordDocument wordsResultDocument = new WordDocument(inputStream, contentSource);

            // hide pages other than summary
            if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage()){
                // Each pass re-reads the collection and removes index 0 until one element remains,
                // so the last one survives; a count of 3 takes two removals, leaving the element
                // that started at index 2.
                while (wordsResultDocument.bL(0, false).getCount() > 1)
                    wordsResultDocument.bL(0, false).coL(0).remove();
            }

            wordsResultDocument.b(memoryStream, 51);

            // load result document
            try (InputStream memoryInputStream = memoryStream.toInputStream()) {
                gc mailMessage = gc.a(memoryInputStream, new bv());
                // assign from the source document
                if (sourceDocument.eET().size() > 0 && sourceDocument.eEQ() != null && sourceDocument.getSubject() != null){
                    // Reached only when the source has a non-empty eET, a non-null eEQ and a
                    // non-null subject; if any one is missing, none of the three is copied.
                    mailMessage.f(sourceDocument.eET());
                    mailMessage.c(sourceDocument.eEQ());
                    mailMessage.setSubject(sourceDocument.getSubject());
                }

                // Released only after the reload has consumed the buffer through
                // memoryInputStream.
                memoryStream.disposeAfterRead();

                return mailMessage;
            }
        } catch (Exception e) {
            ComparisonLogger.error(e, "188e50b1861c");
            throw new ComparisonException(e);
        }
    }

    @Override
    public InputStream getStream() {
        ByteArrayBuffer memoryStream = new ByteArrayBuffer();
        gc mailMessage = createResultDocument();
        mailMessage.save(memoryStream);

        try {
            return memoryStream.createReadStreamWithAutoClose();
        } finally {
            // Runs after the read stream has been created, so that stream is handed back before
            // the buffer is released.
            memoryStream.disposeAfterRead();
        }
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions options) {
        return wordsDocument.getChanges(options);
    }

    @Override
    public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions changeOptions) {
        wordsDocument.applyChanges(saveOptions, changeOptions);
    }

    @Override
    public void close() {
        super.close();

        if (wordsDocument != null)
            wordsDocument.close();
        if (sourceDocument != null)
            sourceDocument.dispose();
    }

    /**
     * Any value other than EMLX, EML or MSG takes the MHTML branch; saveFormat is never null here
     * because the constructor either sets it or throws.
     */
    private void writeDocument(gc mailMessage, OutputStream output) {
        switch (saveFormat) {
            case EMLX:
                mailMessage.a(output, com.belvovio.comparison.internal.c.a.e.ll.b(
                        com.belvovio.comparison.internal.c.a.e.gf.eFE()));
                break;
            case EML:
                mailMessage.a(output, com.belvovio.comparison.internal.c.a.e.ll.eQV());
                break;
            case MSG:
                mailMessage.a(output, com.belvovio.comparison.internal.c.a.e.ll.eQX());
                break;
            case MHTML:
            default:
                mailMessage.a(output, com.belvovio.comparison.internal.c.a.e.ll.eQY());
                break;
        }

        // Runs after every write, whichever branch was taken, so each save also calls
        // disposeOriginalState on the Words result.
        this.wordsDocument.disposeOriginalState();
    }

    private enum SaveFormat {
        MHTML("Mhtml"), EML("Eml"), EMLX("Emlx"), MSG("Msg");

        private final String displayName;

        SaveFormat(String displayName) {
            this.displayName = displayName;
        }

        public static SaveFormat fromDisplayName(String displayName) {
            for (SaveFormat saveFormat : SaveFormat.values()) {
                if (saveFormat.displayName.equals(displayName))
                    return saveFormat;
            }

            throw new IllegalArgumentException(String.format("Enum SaveAs does not have constant '%s'", displayName));
        }

        @Override
        public String toString() {
            return displayName;
        }
    }
}
