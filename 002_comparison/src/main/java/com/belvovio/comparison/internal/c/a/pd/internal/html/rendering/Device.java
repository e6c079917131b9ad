package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.MeteredStreamCounter;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.io.ICreateStreamProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.l29v.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.l39y.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l66p.l13h;
import com.belvovio.comparison.internal.c.a.pd.internal.l66p.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.l66p.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l2l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5p;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base for rendering devices. Expected call order: beginDocument, then beginPage and endPage for
 * each page, then endDocument, then flush once after the last document. In SingleStream mode one
 * stream collects every document and is written at flush. In MultipleStreams mode each page gets
 * its own stream, written at endPage.
 */
public abstract class Device<TGraphicContext extends GraphicContext, TRenderingOptions extends RenderingOptions> implements IDevice {

    /**
     * Stack of graphic contexts. restoreGraphicContext never pops the bottom entry, so after
     * initialize getGraphicContext always has a value.
     */
    private final l2l<TGraphicContext> _contextStack;
    /**
     * Documents begun since the last flush. flush hands them to the single-stream hook and then
     * clears the list.
     */
    private final l0t<Document> documents = new l0t<>();
    private TRenderingOptions options;
    private ICreateStreamProvider streamProvider;
    private Stream _outputStream;
    private int pageIndex;
    private Document currentDocument;
    private boolean renderingStarted;

    /**
     * Constructor with streams provider for the device
     * @param options Rendering options
     * @param streamProvider Rendering stream provider
     */
    protected Device(final TRenderingOptions options, final ICreateStreamProvider streamProvider) {
        this._contextStack = new l2l<>();
        // The device keeps the result of deepClone, not the options object the caller passed.
        this.setOptions((TRenderingOptions) options.deepClone());
        this.setStreamProvider(streamProvider);
    }

    /**
     * Constructor with single file for the device
     * @param options Rendering options
     * @param file Output file name
     */
    protected Device(final TRenderingOptions options, final String file) {
        this(options, new FileStreamProvider(file));
    }

    /**
     * Constructor with single stream for the device
     * @param options Rendering options
     * @param stream Output stream
     */
    protected Device(final TRenderingOptions options, final Stream stream) {
        this(options, new SingleStreamProvider(stream));
    }

    /**
     * Constructor with single stream for the device from Java InputStream
     * @param options Rendering options
     * @param source Input stream.
     */
    public Device(final TRenderingOptions options, final InputStream source) {
        this(options, new SingleStreamProvider(Stream.fromJava(source)));
    }

    /**
     * Constructor with single stream for the device from Java OutputStream
     * @param options Rendering options
     * @param outputStream Output stream.
     */
    public Device(final TRenderingOptions options, final OutputStream outputStream) {
        this(options, new OutputStreamWrapper(outputStream));
    }

    /**
     * Initializes the device and the produced output.
     */
    protected void initialize() {
        try {
            this._contextStack.lj();
            // Resets to one new context created by reflection. The class must have an accessible
            // no-argument constructor, or initialize throws RuntimeException.
            this._contextStack.lf(getGraphicContextCalss().newInstance());
            if (!this.getRenderingStarted()) {
                this.setPageIndex(0);
            }
        } catch (Exception e) {
            throw new RuntimeException("Exception caught: ", e);
        }
    }

    /**
     * The rendering options for the device.
     * @return The rendering options for the device.
     */
    @Override
    public TRenderingOptions getOptions() {
        return options;
    }

    private void setOptions(final TRenderingOptions value) {
        this.options = value;
    }

    /**
     * The device configuration options
     */
    protected lI getConfiguration() {
        // Defaults to SingleStream and can be overridden. A new object is built on each call, so
        // every check re-reads the mode.
        lI configuration = new lI();
        configuration.lI(lj.lI);
        return configuration;
    }

    /**
     * The graphic context of the device.
     * @return The graphic context of the device.
     */
    @Override
    public TGraphicContext getGraphicContext() {
        return _contextStack.lt();
    }

    protected ICreateStreamProvider getStreamProvider() {
        return streamProvider;
    }

    private void setStreamProvider(ICreateStreamProvider value) {
        this.streamProvider = value;
    }

    protected Stream getOutputStream(){
        return _outputStream;
    }

    private void setOutputStream(Stream value) {
        // Every non-null stream set here is wrapped in a MeteredStreamCounter. Null clears the
        // field without wrapping.
        _outputStream = value == null ? null : new MeteredStreamCounter(value);
    }

    /**
     * Gets Stream provided by {@link #getStreamProvider}
     */
    public Stream getOriginalOutputStream() {
        // Unwraps the counter so the provider gets back the stream it created, not the wrapper.
        MeteredStreamCounter counter = lb.lI(_outputStream, MeteredStreamCounter.class);
        if (counter != null) {
            return counter.getWrappedStream();
        }
        return _outputStream;
    }

    /**
     * Pushes the graphic context to the stack of contexts.
     */
    @Override
    public void saveGraphicContext() {
        // Pushes a deepClone of the current top. State set after a save goes to that new top and
        // is dropped by restoreGraphicContext.
        this._contextStack.lf((TGraphicContext) _contextStack.lt().deepClone());
    }

    /**
     * Pops the last graphic context from the top of the stack and sets it as the default context.
     */
    @Override
    public void restoreGraphicContext() {
        // The last context is never popped, so an unmatched restore is ignored.
        if (_contextStack.size() > 1) {
            _contextStack.lb();
        }
    }

    /**
     * Index of the current page in the HTML document.
     * @return Index of the current page in the HTML document.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(final int value) {
        this.pageIndex = value;
    }

    public Document getCurrentDocument() {
        return this.currentDocument;
    }

    public void setCurrentDocument(final Document value) {
        this.currentDocument = value;
    }

    protected abstract String getExtension();

    /**
     * Gets a value indicating whether rendering was started.
     * @return A value indicating whether rendering was started.
     */
    public boolean getRenderingStarted() {
        return renderingStarted;
    }

    private void setRenderingStarted(boolean value) {
        this.renderingStarted = value;
    }

    /**
     * Begins generation of the document.
     * @param document Document to be rendered.
     */
    @Override
    public void beginDocument(final Document document) {
        // initialize runs for every document. It resets the context stack, and it sets the page
        // index to 0 only when no run has started, so numbering continues across documents of one run.
        this.initialize();
        this.setCurrentDocument(document);

        this.documents.addItem(this.getCurrentDocument());
        // In SingleStream mode the stream is opened only for the first document after a flush.
        // Later documents reuse it.
        if (this.getConfiguration().lI() == lj.lI && !this.getRenderingStarted()) {
            // Documents with the about protocol get the name "document". Others take the name from
            // l1y.lf of the document URI.
            String streamName = "about".equals(this.getCurrentDocument().getContext().getWindow().getLocation().getProtocol()) ?
                    "document" : l1y.lf(this.getCurrentDocument().getDocumentURI());
            this.setOutputStream(this.getStreamProvider().getStream(streamName, this.getExtension()));
        }
        if (!this.getRenderingStarted()) {
            this.setPageIndex(0);
            this.setRenderingStarted(true);
        }
    }

    /**
     * Finishes generation of the document.
     */
    @Override
    public void endDocument() {
        // Only clears the current document. Any open stream stays open until endPage or flush.
        this.setCurrentDocument(null);
    }

    /**
     * Begins a new page.
     * @param size Size of the new page.
     */
    @Override
    public void beginPage(final l14p size) {
        // Pages are numbered from 1. The first beginPage moves the index from 0 to 1, and that
        // value is passed to the provider.
        this.setPageIndex(this.getPageIndex() + 1);
        // In MultipleStreams mode each page opens its own stream. A current document must be set
        // here.
        if (this.getConfiguration().lI() == lj.lf) {
            String streamName = "about".equals(this.getCurrentDocument().getContext().getWindow().getLocation().getProtocol()) ?
                    "document" : l1y.lf(this.getCurrentDocument().getDocumentURI());
            this.setOutputStream(this.getStreamProvider().getStream(streamName, this.getExtension(), this.getPageIndex()));
        }
    }

    /**
     * Finishes generation of the page.
     */
    @Override
    public void endPage() {
        if (this.getConfiguration().lI() == lj.lf) {
            // The hook runs before the stream is released, so it can still write to it.
            l5f res = (l5f) ((l1j) l0n.lI("Func4<Document, Stream, IDevice, IDisposable>")).lI(this.getCurrentDocument(), lb.lI(this.getOutputStream(), MeteredStreamCounter.class), this);
            if (res != null)
                res.dispose();

            this.getStreamProvider().releaseStream(this.getOriginalOutputStream());
            this.setOutputStream(null);
        }
    }

    /**
     * Finishes rendering the documents.
     */
    @Override
    public void flush() {
        // Cleared first so the next beginDocument opens a new stream in SingleStream mode.
        this.setRenderingStarted(false);
        if (this.getConfiguration().lI() == lj.lI) {
            l5f res = (l5f) ((l1j) l0n.lI("Func4<List<Document>, Stream, IDevice, IDisposable>")).lI(this.documents, lb.lI(this.getOutputStream(), MeteredStreamCounter.class), this);
            if (res != null)
                res.dispose();
            this.getStreamProvider().releaseStream(this.getOriginalOutputStream());
            this.setOutputStream(null);
        } else if (this.getOutputStream() != null && this.getConfiguration().lI() == lj.lf) {
            l5f res = (l5f) ((l1j) l0n.lI("Func4<Document, Stream, IDevice, IDisposable>")).lI(this.documents.get_Item(this.documents.size() - 1), lb.lI(this.getOutputStream(), MeteredStreamCounter.class), this);
            if (res != null)
                res.dispose();
            this.getStreamProvider().releaseStream(this.getOriginalOutputStream());
            this.setOutputStream(null);
        }
        // Cleared in every mode, so documents never carry over into the next run.
        this.documents.clear();
    }

    /**
     * Begins rendering of the element.
     */
    @Override
    public abstract boolean beginElement(final Element element, final l13h rect);

    /**
     * Ends rendering of the element.
     * @param element Element.
     */
    @Override
    public abstract void endElement(final Element element);

    /**
     * Closes the current path of the device.
     */
    @Override
    public abstract void closePath();

    /**
     * Moves the current drawing location of the device.
     * @param location Location of the device.
     */
    @Override
    public abstract void moveTo(final l2t location);

    /**
     * Draws a line to the specified coordinates.
     * @param location Location of the line.
     */
    @Override
    public abstract void lineTo(final l2t location);

    /**
     * Adds a new rectangle to the drawing path.
     * @param rect Rectangle to be added.
     */
    @Override
    public abstract void addRect(final l13h rect);

    /**
     * Draws a Bezier curve.
     * @param controlPoint1 Control point.
     * @param controlPoint2 Control point.
     * @param endPoint Ending point.
     */
    @Override
    public abstract void cubicBezierTo(final l2t controlPoint1, final l2t controlPoint2, final l2t endPoint);

    /**
     * Paints the current path.
     */
    @Override
    public abstract void stroke();

    /**
     * Paints the interior of the current path.
     * @param mode The fill rule.
     */
    @Override
    public abstract void fill(final int mode);

    /**
     * Modifies the current clipping.
     * @param mode The FillType for the clipping.
     */
    @Override
    public abstract void clip(final int mode);

    /**
     * Strokes and fills the current path.
     * @param mode The FillMode of the stroking rule.
     */
    @Override
    public abstract void strokeAndFill(final int mode);

    /**
     * Draws a text string at the specified location.
     * @param text String to be drawn.
     * @param location Location of the string.
     */
    @Override
    public abstract void fillText(final String text, final l2t location);

    /**
     * Draws a text string at the specified location.
     * @param text String to be drawn.
     * @param location Location of the string.
     */
    @Override
    public abstract void strokeText(final String text, final l2t location);

    /**
     * Draws an image.
     * @param data Image data.
     * @param format Image format.
     * @param rect Area of the image.
     */
    @Override
    public abstract void drawImage(final byte[] data, final int format, final l13h rect);

    /**
     * Frees resources allocated by the <code>Device</code> object.
     */
    public void dispose() {
        // l5p.lI(this) runs only after the subclass cleanup in dispose(true) has finished.
        dispose(true);

        l5p.lI(this);
    }

    /**
     * Frees resources allocated by the <code>Device</code> object.
     * @param disposing True to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    protected void dispose(final boolean disposing) {}

    /**
     * Initiates the document background of the specified size.
     * @param size Size of the background.
     */
    public void initPageBackground(final l14p size) {
        // Wrapped in save and restore so the background fill brush does not leak into later
        // drawing.
        this.saveGraphicContext();
        this.getGraphicContext().setFillBrush(new ld(new com.belvovio.comparison.internal.c.a.pd.internal.l29k.l0t(com.belvovio.comparison.internal.c.a.pd.internal.l30t.lb.lI(this.getOptions().getBackgroundColor().l12if()))));
        this.addRect(new l13h(0.0F, 0.0F, size.lf(), size.lj()));
        this.fill(1);
        this.restoreGraphicContext();
    }

    /**
     * Defines the mode of producing output for all elements of the document: on the single stream or on multiple streams.
     */
    public static final class lj extends l4v {
        static {
            // Registers names for the constants below. The numbers must match lI and lf.
            register(new l4v.lb(Device.lj.class, Integer.class) {
                {
                    lI("SingleStream", 0L);
                    lI("MultipleStreams", 1L);
                }
            });
        }

        /** Single stream. */
        public static final int lI = 0;
        /** Multiple streams. */
        public static final int lf = 1;

        private lj() {
        }
    }

    /**
     * Holds the output mode, one of the lj constants.
     */
    public static class lI {
        private int outputMode;

        /**
         * Mode of producing output for all elements of the document: on the single stream or on multiple streams.
         */
        public int lI() {
            return outputMode;
        }

        public void lI(int value) {
            outputMode = value;
        }
    }

    protected abstract Class<TGraphicContext> getGraphicContextCalss();

    /**
     * A stream provider that returns the only stream for the output.
     */
    private static class SingleStreamProvider implements ICreateStreamProvider {
        private Stream stream;

        public SingleStreamProvider(final Stream stream) {
            this.stream = stream;
        }

        @Override
        public Stream getStream(String name, String extension) {
            return this.stream;
        }

        @Override
        public Stream getStream(String name, String extension, int page) {
            return this.stream;
        }

        @Override
        public void releaseStream(Stream stream) {
            // nothing to do.
        }

        @Override
        public void dispose() {
            // Drops the reference without closing the stream.
            this.stream = null;
        }
    }

    /**
     * A stream provider that writes the output to files next to the given file.
     */
    private static class FileStreamProvider implements ICreateStreamProvider {
        private final String fileDirectory;
        private final String fileName;
        private final String fileExtension;

        /**
         * Splits the target path once. Non-null parts override the name and extension the device
         * asks for.
         */
        public FileStreamProvider(final String file) {
            this.fileDirectory = l1y.ld(file);
            this.fileName = l1y.lf(file);
            this.fileExtension = l1y.lb(file);
        }

        @Override
        public Stream getStream(String name, String extension) {
            name = fileName != null ? fileName : name;
            extension = fileExtension != null ? fileExtension : extension;
            String fileName = l10l.lI("{0}{1}", new Object[]{name, extension});
            return l0if.lf(l1y.lf(this.fileDirectory, fileName));
        }

        @Override
        public Stream getStream(String name, String extension, int page) {
            name = fileName != null ? fileName : name;
            extension = fileExtension != null ? fileExtension : extension;
            // No dot is inserted. Name "out", page 2 and extension ".png" give "out_2.png", so the
            // extension must carry its own separator.
            String fileName = l10l.lI("{0}_{1}{2}", new Object[]{name, Integer.valueOf(page), extension});
            return l0if.lf(l1y.lf(this.fileDirectory, fileName));
        }

        @Override
        public void releaseStream(Stream stream) {
            // Closes the file stream. Releasing null is ignored.
            if (stream != null) {
                stream.dispose();
            }
        }

        @Override
        public void dispose() {
            // nothing to do.
        }
    }

    /**
     * Adapts a Java OutputStream to the write-only Stream API.
     */
    private static class OutputStreamWrapper extends Stream {
        private OutputStream outputStream;

        public OutputStreamWrapper(final OutputStream outputStream) {
            this.outputStream = outputStream;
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

        @Override
        protected void dispose(boolean disposing) {
            try {
                // The field is nulled in finally, so a second dispose skips the close even if the
                // first close threw.
                if (this.outputStream != null)
                    this.outputStream.close();
            } catch (IOException e) {
                // The IOException is rethrown unchecked with only its message, and the cause is
                // not attached.
                throw new RuntimeException(e.getMessage());
            }finally {
                this.outputStream = null;
                super.dispose(disposing);
            }
        }

        @Override
        public void flush() {
            try {
                // After dispose the field is null, so a later flush or write throws
                // NullPointerException.
                this.outputStream.flush();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public void setLength(final long value) {

        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(final long value) {

        }

        @Override
        public int read(@com.belvovio.comparison.internal.c.a.pd.internal.l67f.lt @com.belvovio.comparison.internal.c.a.pd.internal.l67f.le final byte[] buffer, final int offset, final int count) {
            return 0;
        }

        @Override
        public long seek(final long offset, final int origin) {
            return 0;
        }

        @Override
        public void write(final byte[] b, final int off, final int len) {
            try {
                this.outputStream.write(b, off, len);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }
}
