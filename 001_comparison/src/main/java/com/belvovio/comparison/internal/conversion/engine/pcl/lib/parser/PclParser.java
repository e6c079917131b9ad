/*
 * Drives PCL parsing. It resolves an input stream from options, creates a default parser task and
 * composer when none are set, and runs the parser's finish on a new thread. It waits for that
 * thread to end, and it then runs the composer's finish on another thread that it does not wait
 * for. parserTask and composer are shared with these threads and are read when each action runs.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.ComposeTask;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.ProcessorBase;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.files.FileLookup;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.files.FilePath;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.pipeline2.PipeRunner;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.types.TypeUtils;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.units.OdfParseException;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.conversion.engine.pcl.system.io.RenderingSettings;
import com.belvovio.comparison.internal.concurrency.Action;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

public class PclParser extends DocumentStyles {
    public PclParser() {
    }

    /**
     * Set only through setOptions, which also starts parsing straight away.
     */
    private PclParserOptions options;
    private ManagedThread parseThread;
    private ManagedThread composeThread;

    private ParserVisitor parserTask;
    private ProcessorBase composer;

    void setParserTask(ParserVisitor value) {
        parserTask = value;
    }

    /**
     * Starts as an empty instance and is separate from the page callbacks that come from
     * PclParserOptions.
     */
    private OdfParseException<Token> pageCallbacks = new OdfParseException<Token>();

    @Override
    public OdfParseException<Token> getCallbacks() {
        return pageCallbacks;
    }

    public final ProcessorBase getComposer() {
        return composer;
    }

    /**
     * When no compose thread exists yet, for example before the first parse, this only stores the
     * value. When one exists, a new thread is started that runs the new composer's finish.
     */
    public final void setComposer(ProcessorBase value) {
        composer = value;
        if (composeThread == null)
            return;

        composeThread = new ManagedThread(new Action() {
            @Override
            public String getDelegateId() {
                // The id uses the composer's identity hash code followed by a fixed suffix.
                return System.identityHashCode(composer) + "Aspose.Pcl.Composer.Composer.Run()";
            }

            @Override
            public void invoke() {
                composer.finish();
            }
        });
        composeThread.start();
    }

    public ManagedThread getComposeThread() {
        return composeThread;
    }

    private boolean headerFlag;

    public final boolean isHeaderFlag() {
        return headerFlag;
    }

    final void setHeaderFlag(boolean value) {
        headerFlag = value;
    }

    private String fileName;

    public final String getFileName() {
        return fileName;
    }

    final void setFileName(String value) {
        fileName = value;
    }

    /**
     * Parsing starts at once, with the file-name mode argument 3; value must not be null.
     */
    public void setOptions(PclParserOptions value) {
        options = value;
        parse(resolveStream(options, 3), options.getCallbacks());
    }

    /**
     * Blocks until the parse thread ends, but returns while the compose thread may still be
     * running; getComposeThread gives access to it.
     */
    public final void parse(InputSource2 stream, OdfParseException<Page2> callbacks) {
        if (stream == null) {
            throw new ArgumentException2("PCL strem cannot be null");
        }
        // A null callbacks value becomes an empty instance, so ComposeTask never receives null.
        if (callbacks == null) {
            callbacks = new OdfParseException<Page2>();
        }
        // When no task is set, setStream creates a default ParserContext; the stream argument is
        // only used by the next line.
        if (parserTask == null) {
            setStream(stream);
        }
        parserTask.setStream(stream);
        // An existing composer is kept, so the callbacks argument only reaches a composer that is
        // created here.
        if (composer == null) {
            composer = new ComposeTask(this, callbacks);
        }

        // Sets the culture of the calling thread before the worker threads are created.
        ManagedThread.current().setCulture(new CultureInfo2("en-US"));

        parseThread = new ManagedThread(new Action() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(parserTask) + "Aspose.Pcl.Model.Runnable.Run()";
            }

            @Override
            public void invoke() {
                parserTask.finish();
            }
        });

        parseThread.start();
        // Composing starts only after the parser task has finished.
        parseThread.joinThread();

        // A composer that is a PipeRunner gets no compose thread from this method.
        if (TypeUtils.isInstanceOf(composer, PipeRunner.class)) {
            return;
        }

        composeThread = new ManagedThread(new Action() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(composer) + "Aspose.Pcl.Composer.Composer.Run()";
            }

            @Override
            public void invoke() {
                composer.finish();
            }
        });
        composeThread.start();
    }

    /**
     * Ignores value and always installs a new ParserContext bound to this parser.
     */
    void setStream(InputSource2 value) {
        setParserTask(new ParserContext(this));
    }


    /**
     * A stream already set in the options takes precedence over the file name. With no stream and
     * a non-empty name, mode 3 checks that the file exists and falls back to FileLookup, then
     * throws if both fail. Any other mode opens the name without checking. No stream and no name
     * throws.
     */
    private InputSource2 resolveStream(PclParserOptions options, int i) {
        InputSource2 reader = null;
        if (options.getStream() == null && options.getFileName() != null && options.getFileName().length() > 0) {
            if (i == 3) {
                FilePath filePath = new FilePath(options.getFileName());
                boolean exists = FileOperations.fileExists(filePath.getPath());
                if (!exists)
                    exists = FileLookup.lookup(filePath.getPath());
                if (exists)
                    reader = new RenderingSettings(options.getFileName(), 3, 1);
                else throw new ArgumentException2(StringUtils.title("File ", options.getFileName(), " doesn't exist."));
            } else reader = new RenderingSettings(options.getFileName(), 2, 2);
        } else if (options.getStream() == null)
            throw new ArgumentException2("PCL file name or PCL stream must be set in PCLParserOptions.");
        else reader = options.getStream();
        return reader;
    }

    public final PclParserOptions getOptions() {
        return options;
    }

    /**
     * Input settings for a parse: a stream or a file name, page callbacks, and an error list that
     * starts empty in each instance. The no-argument constructor leaves both the stream and the
     * file name null, so parsing with it throws unless a stream or name is supplied.
     */
    public static class PclParserOptions {
        public String getFileName() { return fileName; }

        String fileName;

        public PclParserOptions() {
        }

        public PclParserOptions(InputSource2 stream, String fileName) {
            this.stream = stream;
            this.fileName = fileName;
        }

        public OdfParseException<Page2> getCallbacks() {
            return pageCallbacks;
        }

        public void setCallbacks(OdfParseException<Page2> value) {

            pageCallbacks = value;
        }

        private OdfParseException<Page2> pageCallbacks;

        public ItemCollection<RuntimeException> getErrorHandler() {
            return errorHandler;
        }

        private ItemCollection<RuntimeException> errorHandler = new ItemList<RuntimeException>();

        public boolean useCallbacks() {
            return useCallbacks;
        }

        /**
         * Defaults to true, and nothing in this class changes it.
         */
        private boolean useCallbacks = true;

        public final InputSource2 getStream() { return stream; }

        private InputSource2 stream;
    }
}
