/*
 * Base class for output devices that turns rendered documents into streams. It holds its own
 * options (the result of `deepClone`), a stack of graphic contexts, the list of documents in the
 * current run, and the output stream taken from a stream provider. Callers use it in order:
 * `beginDocument` for each document, `beginPage` and `endPage` for each page, `endDocument`, and
 * `flush` once at the end of the run. In `SingleStream` mode, the first `beginDocument` of a run
 * opens one stream, and `flush` writes every document of the run through a delegate from
 * `DelegateRegistry`. In `MultipleStreams` mode, each page gets its own stream, opened in
 * `beginPage` and written and released in `endPage`. The `renderingStarted` flag links these
 * steps: `beginDocument` sets it and `flush` clears it.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.StreamWrapper;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.internal.colors.ColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.delegates.DelegateRegistry;
import com.belvovio.comparison.internal.c.a.h.internal.drawing.SolidBrush;
import com.belvovio.comparison.internal.c.a.h.internal.functions.Func4Delegate;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.SizeF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.File;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.InAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.OutAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.io.ICreateStreamProvider;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Subclasses supply the file extension, the graphic context class, and the drawing primitives
 * `addRect` and `fill` that `initPageBackground` builds on.
 */
public abstract class Device<TGraphicContext extends GraphicContext, TRenderingOptions extends RenderingOptions> implements IDevice {

    /**
     * Values returned by `getConfiguration`; the base configuration always reports `SingleStream`,
     * so a subclass must override `getConfiguration` to get per-page streams.
     */
    public final static class OutputMode extends Enum {
        /// <summary>
        /// Single stream for all documents.
        /// </summary>
        public static final int SingleStream = 0;

        /// <summary>
        /// Separate stream for each page.
        /// </summary>
        public static final int MultipleStreams = 1;

        static {
            // Registers the constant names with `Enum` so each integer value maps back to a name.
            Enum.register(new Enum.SimpleEnum(OutputMode.class, Integer.class) {
                {
                    addConstant("SingleStream", SingleStream);
                    addConstant("MultipleStreams", MultipleStreams);
                }
            });
        }

        private OutputMode() {
        }
    }

    /// <summary>
    /// Stack of graphic contexts.
    /// </summary>
    private final Stack<TGraphicContext> _contextStack;
    /// <summary>
    /// Render list of all documents.
    /// </summary>
    private final List<Document> documents = new List<Document>();
    /**
     * Holds the result of `options.deepClone()` taken in the constructor, not the instance the
     * caller passed.
     */
    private TRenderingOptions options;
    /// <summary>
    /// Factory stream provider.
    /// </summary>
    private ICreateStreamProvider streamProvider;
    /// <summary>
    /// Output stream.
    /// </summary>
    private Stream _outputStream;
    /**
     * Starts at 0 for a run; `beginPage` increments it before requesting a page stream, so the
     * first page is numbered 1.
     */
    private int pageIndex;
    /// <summary>
    /// Document currently in rendering pipeline.
    /// </summary>
    private Document currentDocument;
    /**
     * True from the first `beginDocument` of a run until `flush`. While it is set, later documents
     * reuse the open stream and keep the page numbering.
     */
    private boolean renderingStarted;

    /// <summary>
    /// Constructor.
    /// </summary>
    protected Device(TRenderingOptions options, ICreateStreamProvider streamProvider) {
        // `getGraphicContext` peeks this stack, so it is empty until `initialize` pushes a base
        // context.
        _contextStack = new Stack<TGraphicContext>();

        // A null `options` fails here with a `NullPointerException`.
        setOptions((TRenderingOptions) options.deepClone());
        setStreamProvider(streamProvider);
    }

    protected Device(TRenderingOptions options, Stream stream) {
        // `SingleStreamProvider` returns this same stream for every request and its
        // `releaseStream` does nothing, so the device never disposes the caller's stream.
        this(options, new SingleStreamProvider(stream));
    }

    /// <summary>
    /// Resets the graphic context stack and the page index.
    /// </summary>
    protected void initialize() {
        try {
            // Clearing first drops any contexts left from an earlier document, so each document
            // starts with exactly one fresh context.
            _contextStack.clear();
            // Created by reflection, so the class must have an accessible no-argument constructor;
            // any failure is rethrown wrapped in a `RuntimeException`.
            _contextStack.push(getGraphicContextCalss().newInstance());
            // Resets numbering only before a run starts; within a run, the second document
            // continues from the last page of the first.
            if (!getRenderingStarted()) {
                setPageIndex(0);
            }
        } catch (Exception e) {
            throw new RuntimeException("Exception caught: ", e);
        }

    }

    public TRenderingOptions getOptions() {
        return options;
    }

    private void setOptions(TRenderingOptions value) {
        options = value;
    }

    protected DeviceConfiguration getConfiguration() {
        // Builds a new configuration on each call; the mode is checked in `beginDocument`,
        // `beginPage`, `endPage` and `flush`.
        DeviceConfiguration configuration = new DeviceConfiguration();
        configuration.setOutputMode(OutputMode.SingleStream);
        return configuration;
    }

    public TGraphicContext getGraphicContext() {
        // Safe to peek after `initialize`, because `restoreGraphicContext` never pops the bottom
        // context.
        return _contextStack.peek();
    }

    /// <summary>
    /// Factory stream provider.
    /// </summary>
    protected ICreateStreamProvider getStreamProvider() {
        return streamProvider;
    }

    private void setStreamProvider(ICreateStreamProvider value) {
        streamProvider = value;
    }

    /// <summary>
    /// Output stream.
    /// </summary>
    protected Stream getOutputStream() {
        return _outputStream;
    }

    private void setOutputStream(Stream value) {
        // A non-null stream is stored inside a `StreamWrapper`, so `getOutputStream` returns the
        // wrapper; null clears the current stream.
        _outputStream = value == null ? null : new StreamWrapper(value);
    }

    public Stream getOriginalOutputStream() {
        // Unwraps the wrapper set by `setOutputStream`, so providers release the stream they
        // handed out rather than the wrapper.
        StreamWrapper streamWrapper = Operators.as(_outputStream, StreamWrapper.class);
        if (streamWrapper != null)
            return streamWrapper.getInnerStream();
        return _outputStream;
    }

    /// <summary>
    /// Pushes graphic context onto context stack.
    /// </summary>
    public void saveGraphicContext() {
        // Pushes a deep clone, so changes made after saving are undone by the matching restore.
        _contextStack.push((TGraphicContext) _contextStack.peek().deepClone());
    }

    /// <summary>
    /// Pops graphic context from context stack.
    /// </summary>
    public void restoreGraphicContext() {
        // Keeps the bottom context; an extra restore does nothing instead of emptying the stack.
        if (_contextStack.size() > 1)
            _contextStack.pop();
    }

    /// <summary>
    /// Current page number.
    /// </summary>
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    /// <summary>
    /// Document currently in rendering pipeline.
    /// </summary>
    public Document getCurrentDocument() {
        return currentDocument;
    }

    public void setCurrentDocument(Document value) {
        currentDocument = value;
    }

    /// <summary>
    /// Output format.
    /// </summary>
    protected abstract String getExtension();

    /// <summary>
    /// State flag.
    /// </summary>
    public boolean getRenderingStarted() {
        return renderingStarted;
    }

    private void setRenderingStarted(boolean value) {
        renderingStarted = value;
    }

    /// <summary>
    /// Rendering document.
    /// </summary>
    public void beginDocument(Document document) {
        // initialize() runs for every document. It resets the context stack, and the page index
        // only when no run has started, so numbering continues across documents of one run.
        initialize();

        setCurrentDocument(document);
        // Collected here for `flush`, which in `SingleStream` mode writes the whole list at once.
        documents.addItem(getCurrentDocument());

        // Only the first document of a run opens the shared stream; later documents write into it.
        if (getConfiguration().getOutputMode() == OutputMode.SingleStream && !getRenderingStarted()) {
            // The name comes from the document URI without its extension, e.g. a URI ending in
            // `report.html` gives `report`; documents whose location protocol is `about` are named
            // `document`.
            String fileName = !"about".equals(getCurrentDocument().getContext().getWindow().getLocation().getProtocol()) ? Path.getFileNameWithoutExtension(getCurrentDocument().getDocumentURI()) : "document";

            setOutputStream(getStreamProvider().getStream(fileName, getExtension()));
        }

        // Marks the run as started so the next `beginDocument` neither opens another stream nor
        // resets the page index.
        if (!getRenderingStarted()) {
            setPageIndex(0);
            setRenderingStarted(true);
        }
    }

    /// <summary>
    /// Ends document.
    /// </summary>
    public void endDocument() {
        setCurrentDocument(null);
    }

    /// <summary>
    /// Begins page.
    /// </summary>
    public void beginPage(SizeF page) {
        // Incremented before the stream request, so the provider receives 1 for the first page, 2
        // for the second, and so on.
        setPageIndex(getPageIndex() + 1);

        if (getConfiguration().getOutputMode() == OutputMode.MultipleStreams) {
            String fileName = !"about".equals(getCurrentDocument().getContext().getWindow().getLocation().getProtocol()) ? Path.getFileNameWithoutExtension(getCurrentDocument().getDocumentURI()) : "document";
            setOutputStream(getStreamProvider().getStream(fileName, getExtension(), getPageIndex()));
        }
    }

    /// <summary>
    /// Ends page.
    /// </summary>
    public void endPage() {
        if (getConfiguration().getOutputMode() == OutputMode.MultipleStreams) {
            // Writes the current document into the page stream through the delegate registered
            // under this key, and disposes any object it returns. This needs `currentDocument`, so
            // `endPage` must come before `endDocument`, which sets it to null.
            IDisposable disposable = (IDisposable) ((Func4Delegate) DelegateRegistry.get("Func4<Document, Stream, IDevice, IDisposable>")).invoke(getCurrentDocument(), Operators.as(getOutputStream(), StreamWrapper.class), this);

            if (disposable != null)
                disposable.dispose();

            // Releases the unwrapped stream and clears the field, so the next `beginPage` starts
            // with a new stream.
            getStreamProvider().releaseStream(getOriginalOutputStream());

            setOutputStream(null);
        }
    }


    /// <summary>
    /// Flushes output stream.
    /// </summary>
    public void flush() {
        // Clearing the flag makes the next `beginDocument` reset page numbering and, in
        // `SingleStream` mode, open a new stream.
        setRenderingStarted(false);

        if (getConfiguration().getOutputMode() == OutputMode.SingleStream) {
            // In `SingleStream` mode, all documents collected since the run began are written
            // together into the one stream.
            IDisposable disposable = (IDisposable) ((Func4Delegate) DelegateRegistry.get("Func4<List<Document>, Stream, IDevice, IDisposable>")).invoke(documents, Operators.as(getOutputStream(), StreamWrapper.class), this);

            if (disposable != null)
                disposable.dispose();

            getStreamProvider().releaseStream(getOriginalOutputStream());

            setOutputStream(null);
        } else {
            // A page stream still open here means the last page was not ended; it is written using
            // the last document in the list.
            if (getOutputStream() != null && getConfiguration().getOutputMode() == OutputMode.MultipleStreams) {
                IDisposable disposable = (IDisposable) ((Func4Delegate) DelegateRegistry.get("Func4<Document, Stream, IDevice, IDisposable>")).invoke(documents.get_Item(documents.size() - 1), Operators.as(getOutputStream(), StreamWrapper.class), this);

                if (disposable != null)
                    disposable.dispose();

                getStreamProvider().releaseStream(getOriginalOutputStream());

                setOutputStream(null);
            }
        }

        // Empties the list so the next run starts with no documents.
        documents.clear();
    }

    /// <summary>
    /// Adds rectangle to device.
    /// </summary>
    public abstract void addRect(RectangleF rectangle);

    /// <summary>
    /// Fills using the current fill brush.
    /// </summary>
    public abstract void fill(int fillingRule);

    public void dispose() {
        dispose(true);
        // The base `dispose(boolean)` does nothing; subclasses override it to free their own
        // resources.
        GC.suppressFinalize(this);
    }

    protected void dispose(boolean disposing) {
    }

    /// <summary>
    /// Initiates background rendering.
    /// </summary>
    public void initPageBackground(SizeF page) {
        // Saving before changing the fill brush, and restoring after the fill, keeps the
        // background brush from leaking into later drawing.
        saveGraphicContext();

        // The background colour comes from the device's own copy of the options.
        getGraphicContext().setFillBrush(new BrushWrapper(new SolidBrush(ColorConverter.toNative(getOptions().getBackgroundColor().Clone()))));

        // The rectangle starts at the origin and covers the full page size.
        addRect(new RectangleF(0, 0, page.getWidth(), page.getHeight()));
        fill(1);

        restoreGraphicContext();
    }

    protected abstract Class<TGraphicContext> getGraphicContextCalss();

    /**
     * Holds an `OutputMode` value as a plain int.
     */
    public static class DeviceConfiguration {
        private int outputMode;

        public int getOutputMode() {
            return outputMode;
        }

        public void setOutputMode(int outputMode) {
            this.outputMode = outputMode;
        }
    }

    /**
     * Adapts a Java `OutputStream` to `Stream` for writing only. Reads and seeks return 0, length
     * and position are always 0, and setters do nothing. An `IOException` is rethrown as a
     * `RuntimeException` carrying only its message.
     */
    private static class OutputStreamAdapter extends Stream {
        private OutputStream outputStream;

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
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            } finally {
                // The `finally` block clears the field and runs the base disposal even when
                // `close` throws.
                outputStream = null;

                super.dispose(disposing);
            }
        }

        @Override
        public void flush() {
            try {
                outputStream.flush();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public void setLength(long arg0) {
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(long arg0) {
        }

        @Override
        public int read(@InAttribute @OutAttribute byte[] arg0, int arg1, int arg2) {
            return 0;
        }

        @Override
        public long seek(long arg0, int arg1) {
            return 0;
        }

        @Override
        public void write(byte[] b, int off, int len) {
            try {
                outputStream.write(b, off, len);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Returns the same stream for any name, extension or page; release does nothing and `dispose`
     * only drops the reference.
     */
    private static class SingleStreamProvider implements ICreateStreamProvider {
        private Stream stream;

        public SingleStreamProvider(Stream stream) {
            this.stream = stream;
        }

        @Override
        public Stream getStream(String name, String extension) {
            return stream;
        }

        public Stream getStream(String name, String extension, int page) {
            return stream;
        }

        public void releaseStream(Stream stream) {
        }

        @Override
        public void dispose() {
            stream = null;
        }
    }

    /**
     * Creates one file per request in `directory`; the `fileName` and `fileExtension` fields, when
     * non-null, override the name and extension arguments.
     */
    private static class FileStreamProvider implements ICreateStreamProvider {
        private String directory;
        private String fileName;
        private String fileExtension;

        @Override
        public Stream getStream(String name, String extension) {
            String fName = (fileName != null) ? fileName : name;
            String fExtension = (fileExtension != null) ? fileExtension : extension;
            // The two parts are joined with no separator, e.g. `report` and `.pdf` give
            // `report.pdf`; this local variable shadows the field.
            String fileName = StringExtensions.format("{0}{1}", fName, fExtension);

            return File.create(Path.combine(directory, fileName));
        }

        public Stream getStream(String name, String extension, int page) {
            String fName = (fileName != null) ? fileName : name;
            String fExtension = (fileExtension != null) ? fileExtension : extension;
            // Adds the page number after an underscore, e.g. `report`, page 3 and `.pdf` give
            // `report_3.pdf`.
            String fileName = StringExtensions.format("{0}_{1}{2}", fName, page, fExtension);

            return File.create(Path.combine(directory, fileName));
        }

        @Override
        public void releaseStream(Stream stream) {
            // Unlike `SingleStreamProvider`, this provider releases a stream by disposing it.
            if (stream != null)
                stream.dispose();
        }

        @Override
        public void dispose() {
        }
    }
}
