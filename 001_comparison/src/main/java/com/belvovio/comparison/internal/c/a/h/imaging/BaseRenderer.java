package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.html.HtmlSubStream;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.core.engine.html.foundation.colors.TopologyRasterizer;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.ColorConverter;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.operators.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.EnumBase;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.ResourceReleaser;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.annotations.parameters.BufferArgument;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.annotations.parameters.OutputArgument;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.FloatSize;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.FileOperations;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.io.PathUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.storage.FileFactory;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents rasterizing renderers for a HTML document.
 * @param <TGraphicContext> Type of the graphic context state.
 * @param <TRenderingOptions> Type of the graphic context rendering options.
 */
public abstract class BaseRenderer<TGraphicContext extends GraphicsState, TRenderingOptions extends GraphicsState2> implements GraphicsContext {
    /**
     * The stack of saved graphic states.
     */
    private final NodeStack<TGraphicContext> graphicsStack;

    /**
     * The documents rendered since the last flush.
     */
    private final ElementList<HtmlDocument> documents = new ElementList<HtmlDocument>();

    /**
     * The device options
     */
    private TRenderingOptions _renderingOptions;
    /**
     * @return The device options
     */
    @Override
    public TRenderingOptions getRenderState() {
        return _renderingOptions;
    }
    /**
     * The stream provider.
     */
    private FileFactory streamProvider;

    /**
     * The current output stream.
     */
    private BinaryWriter output;
    /**
     * The current page index.
     */
    private int pageIndex;

    /**
     * The active document.
     */
    private HtmlDocument document;

    /**
     * Whether the rendering process is running.
     */
    private boolean started;

    /**
     * Initializes a new instance of the {@link BaseRenderer} class.
     *
     * @param options The device options.
     * @param provider The stream provider.
     */
    protected BaseRenderer(TRenderingOptions options, FileFactory provider)
    {
        graphicsStack = new NodeStack<TGraphicContext>();
        // The options are deep-copied, so later changes made by the caller do not reach this
        // renderer.
        setRenderingOptions((TRenderingOptions)options.deepCopy());
        setStreamProvider(provider);
    }

    /**
     * Initializes a new instance of the {@link BaseRenderer} class.
     *
     * @param options The device options.
     * @param output The output stream.
     */
    protected BaseRenderer(TRenderingOptions options, BinaryWriter output)
    {
        // Every file request is served with this one writer, in both output modes. Releasing it
        // does nothing, so the caller's stream stays open.
        this(options, new SingleStreamProvider(output));
    }
    /**
     * Initializes the current rendering context.
     */
    protected void initialize()
    {
        try {
            graphicsStack.clear();
            // Resets the stack to a single fresh state. newInstance needs an accessible
            // no-argument constructor, and any failure is rethrown as a RuntimeException.
            graphicsStack.push(getGraphicContextType().newInstance());
            setPageIndex(0);
        } catch (Exception e)
        {
            throw new RuntimeException("Exception caught: ", e);
        }
    }

    /**
     * Sets the rendering options.
     *
     * @param value The rendering options.
     */
    private void setRenderingOptions(TRenderingOptions value)
    {
        _renderingOptions = value;
    }
    /**
     * Creates the current rendering mode state.
     *
     * @return The mode state.
     */
    protected ModeState createModeState()
    {
        // The base class always reports SingleStream. A subclass can override this to return
        // MultipleStreams, which moves file creation to setPathStyle and file release to endPath.
        ModeState modeState = new ModeState();
        modeState.setMode(OutputMode.SingleStream);

        return modeState;
    }

    /**
     * Gets the current graphic state.
     *
     * @return The graphic state.
     */
    @Override
    public TGraphicContext getGraphicsState() {
        // Valid only after initialize has pushed the base state. restoreState never pops that
        // state.
        return graphicsStack.peek();
    }

    /**
     * Gets the stream provider for generating output renderings.
     */
    protected FileFactory getStreamProvider() {
        return streamProvider;
    }


    private void setStreamProvider(FileFactory value)
    {
        streamProvider = value;
    }
    /**
     * Gets the stream to which the current page should be written to.
     */
    protected BinaryWriter getOutput() {
        return output;
    }

    private void setOutput(BinaryWriter value)
    {
        // A non-null writer is wrapped in HtmlSubStream. Null clears the output without wrapping.
        output = value == null ? null : new HtmlSubStream(value);
    }
    /**
     * Gets the unwrapped {@link BinaryWriter}.
     *
     * @return The unwrapped {@link BinaryWriter}.
     */
    public BinaryWriter getUnwrappedOutput()
    {
        // Removes the HtmlSubStream wrapper so that releaseFile receives the writer the provider
        // created.
        HtmlSubStream wrapper = TypeUtils.asType(output, HtmlSubStream.class);
        if (wrapper != null)
        {
            return wrapper.getBaseStream();
        }

        return output;
    }

    /**
     * Saves the graphic state.
     */
    @Override
    public void saveState()
    {
        // Pushes a copy, so state changes made after this call are undone by restoreState.
        graphicsStack.push((TGraphicContext)graphicsStack.peek().copy());
    }

    /**
     * Restores the graphic state.
     */
    @Override
    public void restoreState()
    {
        // The bottom state is never popped, so an unmatched restoreState leaves the base state in
        // place.
        if (graphicsStack.size() > 1)
        {
            graphicsStack.pop();
        }
    }
    /**
     * Gets the current page index.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @param value The page index.
     */
    public void setPageIndex(int value)
    {
        this.pageIndex = value;
    }

    /**
     * Gets or sets the active document.
     */
    public HtmlDocument getDocument() {
        return document;
    }

    public void setDocument(HtmlDocument value)
    {
        document = value;
    }

    /**
     * Gets the file extension to be used.
     */
    protected abstract String getExtension();
    /**
     * Gets a value indicating whether the rendering process is already running.
     */
    public boolean isStarted() {
        return started;

    }

    private void setStarted(boolean value)
    {
        started = value;
    }

    /**
     * Begins rendering a single document.
     *
     * @param document The document which should be rendered.
     */
    @Override
    public void drawPage(HtmlDocument document)
    {
        // initialize runs for every document and resets the state stack and the page index, so
        // page numbering restarts with each document.
        initialize();
        setDocument(document);
        // The document is kept until flush, because single-stream mode renders all documents
        // together.
        documents.addItem(getDocument());

        // In single-stream mode the output is created only for the first document after a flush.
        // Later documents share that output.
        if (createModeState().getMode() == OutputMode.SingleStream && !isStarted())
        {
            String filename;
            // When the location uses the "about" protocol, the fixed base name "document" is used.
            // Otherwise the URI's file name without extension is used.
            if ("about".equals(getDocument().getEnvironment().getWindow().getLocation().getProtocol()))
            {
                filename = "document";
            }
            else
            {
                filename = PathUtils.getFileNameWithoutExtension(getDocument().getDocumentURI());
            }

            // Create a file to write the renderings to.
            setOutput(getStreamProvider().createFile(filename, getExtension()));
        }

        if (!isStarted())
        {
            setPageIndex(0);
            setStarted(true);
        }
    }

    /**
     * Ends the current document.
     */
    @Override
    public void beginPath2() {
        // Clears the active document. setPathStyle and endPath read getDocument() in multi-stream
        // mode, so they must run before this call.
        setDocument(null);
    }

    /**
     * Starts a new page.
     *
     * @param style The page size.
     */
    @Override
    public void setPathStyle(FloatSize style) {
        // The index is incremented before the file is created, so the first page gets index 1. For
        // example, the third page of "report" with ".png" becomes "report_3.png" under
        // MultiStreamProvider.
        setPageIndex(getPageIndex() + 1);

        if (createModeState().getMode() == OutputMode.MultipleStreams)
        {
            String filename;
            if ("about".equals(getDocument().getEnvironment().getWindow().getLocation().getProtocol()))
            {
                filename = "document";
            }
            else
            {
                filename = PathUtils.getFileNameWithoutExtension(getDocument().getDocumentURI());
            }

            // Create a file to write the renderings to.
            setOutput(getStreamProvider().createNumberedFile(filename, getExtension(), getPageIndex()));
        }
    }

    /**
     * Ends the current page.
     */
    @Override
    public void endPath()
    {
        if (createModeState().getMode() == OutputMode.MultipleStreams)
        {
            // Calls the per-document callback registered under this exact key, passing the
            // document, the wrapped output and this device. A null result is allowed.
            Disposable tempVar = (Disposable)((Func3)ContextStore.getValue(
                    "Func4<Document, Stream, IDevice, IDisposable>")).invoke(getDocument(), TypeUtils.asType(getOutput(), HtmlSubStream.class), this);
            if (tempVar != null)
            {
                tempVar.dispose();
            }

            // Releases the unwrapped writer, then clears the output so the next setPathStyle
            // starts a new file.
            getStreamProvider().releaseFile(getUnwrappedOutput());
            setOutput(null);
        }
    }

    /**
     * Flushes the rendering pipeline.
     */
    @Override
    public void flush()
    {
        // started is cleared first, so the next drawPage opens a new output in single-stream mode.
        setStarted(false);
        if (createModeState().getMode() == OutputMode.SingleStream)
        {
            // Renders every document drawn since the last flush into the one shared output.
            Disposable tempVar = (Disposable)((Func3)ContextStore.getValue(
                    "Func4<List<Document>, Stream, IDevice, IDisposable>")).invoke(documents, TypeUtils.asType(getOutput(), HtmlSubStream.class), this);
            if (tempVar != null)
            {
                tempVar.dispose();
            }

            getStreamProvider().releaseFile(getUnwrappedOutput());
            setOutput(null);
        }
        else
        {
            // The output is non-null here only if a page was started and endPath has not released
            // it. The last document is rendered to finish that page, which requires at least one
            // document drawn since the last flush.
            if (getOutput() != null && createModeState().getMode() == OutputMode.MultipleStreams)
            {
                Disposable temp = (Disposable)((Func3)ContextStore.getValue("Func4<Document, Stream, IDevice, IDisposable>")).invoke(
                        documents.get_Item(documents.size() - 1), TypeUtils.asType(getOutput(), HtmlSubStream.class), this);
                if (temp != null)
                {
                    temp.dispose();
                }

                getStreamProvider().releaseFile(getUnwrappedOutput());
                setOutput(null);
            }
        }

        // The list is cleared in every mode, so the next run starts with no documents.
        documents.clear();
    }



    /**
     * Write-only stream over an {@link OutputStream}.
     */
    private static class StreamOutput extends BinaryWriter {

        private OutputStream stream;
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
            // Closes and drops the OutputStream. super.dispose runs even if close throws.
            try {
                if (stream != null) {
                    stream.close();

                }
            } catch (IOException e) {
                // The IOException is rethrown unchecked with only its message, so the cause is not
                // attached.
                throw new RuntimeException(e.getMessage());
            } finally {
                stream = null;
                super.dispose(disposing);
            }
        }

        @Override
        public void flush() {
            try {
                stream.flush();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        @Override
        public long getLength() {
            // Length and position always read 0 and their setters ignore input, since this stream
            // is write-only and cannot seek.
            return 0;
        }

        @Override
        public void setLength(long length) {
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(long position) {
        }

        @Override
        public int read(@BufferArgument @OutputArgument byte[] buffer, int offset, int count) {
            return 0;

        }

        @Override
        public long seek(long offset, int origin) {
            return 0;

        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            try {
                stream.write(buffer, offset, count);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Output modes of the renderer.
     */
    public final static class OutputMode extends EnumBase {
        /**
         * Renderings are written to one single stream.
         */
        public static final int SingleStream = 0;
        /**
         * Renderings are written to multiple streams.
         */
        public static final int MultipleStreams = 1;

        static {
            EnumBase.register(new EnumBase.EnumDescriptor(OutputMode.class, Integer.class) {
                {
                    addMember("SingleStream", SingleStream);
                    addMember("MultipleStreams", MultipleStreams);
                }
            });
        }

        private OutputMode() {
        }
    }

    /**
     * Holds the output mode.
     */
    public static class ModeState {
        /**
         * Gets the output mode.
         *
         * @return the mode
         */
        public int getMode() {
            return mode;
        }

        /**
         * Sets the output mode.
         *
         * @param mode the mode
         */
        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * The output mode.
         */
        private int mode;
    }

    /**
     * Provides the same stream for every file.
     */
    private static class SingleStreamProvider implements FileFactory {

        private BinaryWriter output;


        /**
         * @param output The output stream.
         */
        public SingleStreamProvider(BinaryWriter output)

        {
            this.output = output;
        }


        @Override
        public BinaryWriter createFile(String title, String extension)

        {
            // Every call returns the same writer, whatever name or index is requested.
            return output;
        }


        @Override
        public BinaryWriter createNumberedFile(String name, String extension, int index)

        {
            return output;
        }


        @Override
        public void releaseFile(BinaryWriter file)

        {
        }


        @Override
        public void dispose()

        {
            // Only the reference is dropped. The writer itself is not closed here.
            output = null;
        }
    }

    /**
     * Creates output files in a base directory.
     */
    private static class MultiStreamProvider implements FileFactory {

        private String baseDirectory;

        private String baseName;


        private String extension;


        @Override
        public BinaryWriter createFile(String filename, String extension)

        {
            // A configured baseName or extension takes precedence over the one passed in. The name
            // is joined with no separator, so the extension must carry its own dot. For example,
            // "report" and ".png" give "report.png" in baseDirectory.
            String name = baseName;
            if (name == null) {
                name = filename;
            }

            String ext = this.extension;
            if (ext == null) {
                ext = extension;
            }

            filename = StringUtils.format("{0}{1}", new Object[]{name, ext});
            return FileOperations.createReadWrite(PathUtils.combine(baseDirectory, filename));
        }


        @Override
        public BinaryWriter createNumberedFile(String name, String extension, int index)

        {
            String fileName = baseName;
            if (fileName == null) {
                fileName = name;
            }

            String ext = this.extension;
            if (ext == null) {
                ext = extension;
            }

            // For example, name "report", index 3 and extension ".png" give "report_3.png".
            name = StringUtils.format("{0}_{1}{2}", fileName, Integer.valueOf(index), ext);
            return FileOperations.createReadWrite(PathUtils.combine(baseDirectory, name));
        }


        @Override
        public void releaseFile(BinaryWriter file)

        {
            // Files created by this provider are disposed on release. A null file is ignored.
            if (file != null) {
                file.dispose();
            }
        }


        @Override
        public void dispose()

        {
        }
    }

    // region Brushes and styles

    /**
     * Sets the current fill style.
     *
     * @param style The fill style.
     */
    @Override
    public abstract void setPaint(LayoutBounds style);

    /**
     * Fills the current area with the current fill style.
     *
     * @param rule The fill rule.
     */
    @Override
    public abstract void fill(int rule);
    // endregion

    /**
     * Disposes the rendering context.
     */
    @Override
    public void dispose()
    {
        // dispose(true) lets subclasses free their resources before ResourceReleaser runs.
        dispose(true);
        ResourceReleaser.release(this);
    }

    /**
     * Disposes the rendering context.
     *
     * @param disposing If true managed resources should be disposed.
     */
    protected void dispose(boolean disposing)
    {// Does nothing here
    }
    /**
     * Actually draws the background.
     *
     * @param page The page size.
     */
    public void drawBackground(FloatSize page)
    {
        // The brush is changed on a saved copy of the state, so restoreState brings back the
        // caller's fill brush.
        saveState();
        // The background brush is solid, with its color taken from a copy of
        // getRenderState().getTransform().
        getGraphicsState().setFillBrush(new SolidBrushWrapper(new TopologyRasterizer(ColorConverter.toNativeColor(getRenderState().getTransform().copy()))));

        // The filled area covers the whole page, from 0,0 to the page width and height.
        LayoutBounds style = new LayoutBounds(0, 0, page.getWidth(), page.getHeight());
        setPaint(style);
        fill(1);

        restoreState();
    }
    /**
     * Gets the graphic context type.
     *
     * @return Type of graphic context state.
     */
    protected abstract Class<TGraphicContext> getGraphicContextType();
}
