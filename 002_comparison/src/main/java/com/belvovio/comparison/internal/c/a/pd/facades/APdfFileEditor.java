/*
 * Base state for PDF file editors: output naming, conversion and save settings, merge and
 * corrupted-item tracking, progress options, and an engine document set through setDocument. It
 * also holds two helpers. The first is a stream that discards every write while keeping a position
 * that seek can move. The second is a progress listener that ignores every event.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.PdfSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.SaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ProgressEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ProgressListener;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TextNotFoundException;

import java.util.logging.Logger;

/**
 * Abstract class to manipulate PDF files
 *
 */
abstract class APdfFileEditor implements IPdfFileEditor {
    /**
     * Public and initialized to false.
     */
    public boolean TryMergeAdjacentSameBackgroundImages = false;
    private static final Logger logger = Logger.getLogger(APdfFileEditor.class.getName());
    private String outputFileName = null;
    private boolean keepSource = false;
    private boolean pageRangeSet = false;
    private boolean trimmedWhitespace = true;
    private String pageNumberPattern = "%NUM%";
    /**
     * Exception from last tried operation (internal variable for retrieving error context)
     */
    protected Exception lastError = null;
    protected int convertFormat = 12;
    protected boolean convertOnSave = false;
    protected int saveFlags = 0;
    protected SaveOptions saveOptions = new PdfSaveOptions();
    protected String defaultOutputName = "result.pdf";
    /**
     * Marks whether the editor has been closed.
     */
    protected boolean closed = false; // if object closed
    protected String tempFileName = null;
    /**
     * Specifies if need to merge the document
     */
    private boolean mergeEnabled = true;
    /**
     * Specifies if merge operation is carrying out
     */
    private boolean mergeInProgress = false;
    /**
     * Specifies if Merge operation is Failed
     */
    private boolean mergeFailed = false;
    private boolean skipBlankPages = false;
    private boolean preserveBookmarks = true;
    private boolean preserveLinks = false;
    /**
     * Current document extract pages from
     */
    private EngineFactory document = null;
    /**
     * Starts as null and is paired with corruptedCount, which starts at 0.
     */
    private ErrorList<PdfFileEditor.CorruptedItem> corruptedItems = null;
    private int corruptedCount = 0;
    /**
     * A caller-supplied concatenation progress handler, kept separately from the internal
     * progressListener.
     */
    public PdfFileEditor.ConcatenationProgressHandler customProgressConcatenationHandler = null;
    private NoOpProgressHandler progressListener = null;
    private boolean progressEnabled = false;
    private int progressTotal = 100;
    private String currentFileName = null;

    /**
     * Temporary stream
     */
    private Stream tempStream = null;

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Replaces the engine document reference, which starts as null.
     */
    void setDocument(EngineFactory document) {
        this.document = document;
    }

    public APdfFileEditor() {

    }

    private static class PendingMerge {
    }

    private static class PendingCorrection {
    }

    /**
     * Dummy stream, used to eliminate unneccessary overwriting and seeking. Serves as target for throwaway operations
     */
    private static class SeekableSinkStream extends Stream {
        /**
         * Serves as both the current position and the reported length, because no written bytes
         * are stored.
         */
        private long position = 0;

        /**
         * Discards the bytes and does not move the position, so the position changes only through
         * seek or setPosition.
         */
        @Override
        public  void write(byte[] buffer, int off, int count) {
        }

        /**
         * Reading is unsupported, which matches canRead returning false.
         */
        @Override
        public  int read(byte[] buffer, int off, int count) {
            throw new TextNotFoundException();
        }

        @Override
        public  void setLength(long value) {
            // The length follows the position and cannot be set directly.
            throw new TextNotFoundException();
        }

        @Override
        public  void flush() {
        }

        @Override
        public  long getPosition() {
            return position;
        }

        @Override
        public  void setPosition(long value) {
            position = value;
        }

        @Override
        public  long getLength() {
            // Returns the position, so after setPosition(40) the length is also 40.
            return position;
        }

        @Override
        public  boolean canRead() {
            return false;
        }

        @Override
        public  boolean canSeek() {
            // Reports no seeking even though seek accepts origins 0 and 1.
            return false;
        }

        @Override
        public  boolean canWrite() {
            return true;
        }

        @Override
        public  long seek(long offset, int origin) {
            // Origin 0 sets an absolute position and origin 1 moves relative to it: seek(5, 0)
            // then seek(3, 1) returns 8. Origin 2 throws, because a sink that keeps no bytes has
            // no end to measure from.
            switch (origin) {
                // from the beginning
                case 0:
                {
                    this.position = offset;
                    break;

                }
                // from the current position
                case 1:
                {
                    position += offset;
                    break;

                }
                // from the end
                case 2:
                {
                    throw new TextNotFoundException();

                }
                // Any other origin leaves the position unchanged and simply returns it.
                default:
                    break;

            }
            return position;

        }


    }

    /**
     * Implements ProgressListener by ignoring every ProgressEvent.
     */
    static class NoOpProgressHandler implements ProgressListener {
        @Override
        public void onProgress(ProgressEvent progressEvent) {

        }


    }

}
