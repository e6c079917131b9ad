/*
 * Defines conversion settings with their defaults, such as PDF format, image compression,
 * resolution, page-number pattern and output target, plus small nested helper types.
 * ErrorHandlingMode registers three named values with the enum base. NoOpListener ignores every
 * render event. NullSinkStream accepts writes without storing any data.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.AttachmentDisposition;
import com.belvovio.comparison.internal.pdf.BorderedFormat;
import com.belvovio.comparison.internal.pdf.DefaultLayoutOptions;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderListener;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;

import java.util.logging.Logger;

abstract class PdfConvertOptions extends SettingsHolder implements DocumentStyles {


    private static final Logger LOGGER = Log.getLogger(PdfConvertOptions.class.getName());
    private String sourceName = null;
    private boolean includeMetadata = false;
    private boolean compressImages = true;
    private String pageNumberPattern = "%NUM%";
    protected RuntimeException lastError = null;
    protected PdfFormat pdfVersion = PdfFormat.v_1_7;
    protected boolean optimizeResources = false;
    protected AttachmentDisposition embedMode = AttachmentDisposition.Inline;
    protected BorderedFormat layoutOptions = new DefaultLayoutOptions();
    protected String defaultOutputName = "result.pdf";
    private boolean preserveLayout = false;
    protected boolean flattenAnnotations = false;
    protected String password = null;
    private boolean linearize = true;
    private boolean encrypt = false;
    private boolean downsample = false;
    private boolean removeUnused = false;
    private boolean subsetFonts = true;
    private boolean stripComments = false;
    private boolean useJpeg = false;
    private boolean autoLink = true;
    private boolean rasterizeText = false;
    private int dpi = 100;
    private Stream outputStream = null;
    private String outputPath = null;
    private ItemList<EditorSettings.Entry> bookmarks = null;
    private int bookmarkLevel = 0;
    private EditorSettings.Policy errorPolicy = null;
    private NoOpListener listener = null;
    private boolean compressStreams = false;

    public PdfConvertOptions() {
    }


    /**
     * Enum-style type built on EnumBase: its values exist as registered name and code pairs with
     * Integer as the underlying type, not as instances made through the private constructor.
     */
    public static final class ErrorHandlingMode extends EnumBase {
        private ErrorHandlingMode() {
        }

        static {
            // Registration runs in the static initializer, so the three values exist once the
            // class is first initialized.
            register(new EnumRegistration(ErrorHandlingMode.class, Integer.class) {
                {
                    addValue("StopWithError", 0L);
                    addValue("ConcatenateIgnoringCorrupted", 1L);
                    addValue("ConcatenateIgnoringCorruptedObjects", 2L);
                }
            });
        }
    }

    private static class EmptyState {
    }

    private static class EmptyContext {
    }

    private static class EmptyRecord {
    }

    /**
     * Does nothing for every event, so passing it where a listener is required adds no side
     * effects.
     */
    static class NoOpListener implements RenderListener {
        @Override
        public void onEvent(RenderEvent event) {
        }
    }


    /**
     * Write-only stream that discards its data and only tracks the position.
     */
    private static class NullSinkStream extends Stream {
        /**
         * Only setPosition and seek change this value; write leaves it as it is.
         */
        private long position = 0;

        @Override
        public void write(byte[] buffer, int offset, int count) {
        }

        /**
         * Reading is not supported, which matches canRead returning false.
         */
        @Override
        public int read(byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
        }

        @Override
        public long getPosition() {
            return this.position;
        }

        @Override
        public void setPosition(long value) {
            this.position = value;
        }

        /**
         * The length is reported as the current position, so after seek(10, 0) both getPosition
         * and getLength return 10.
         */
        @Override
        public long getLength() {
            return this.position;
        }

        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        /**
         * Origin 0 sets the position, origin 1 moves it by offset, and origin 2 (from the end)
         * throws. Any other origin leaves the position unchanged and returns it. For example, at
         * position 5, seek(3, 1) returns 8.
         */
        @Override
        public long seek(long offset, int origin) {
            switch (origin) {
                case 0:
                    this.position = offset;
                    break;
                case 1:
                    this.position += offset;
                    break;
                case 2:
                    throw new NotSupportedException();
            }

            return this.position;
        }
    }


}
