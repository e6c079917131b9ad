package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.io.DtdResource;
import com.belvovio.comparison.internal.layout5.runtime.text.encoding.codec.Descriptor;

/**
 * Reads the whole source stream as text, builds a {@link NameIndex} from it, and
 * applies one loader per named entry to the document, reporting progress between
 * steps.
 */
final class PassPipeline implements Pass
{
    private ProgressReporter progress;
    private Document2 context;
    private DtdResource source;
    private Descriptor decoder;
    private NameIndex nameTable;

    /**
     * Allocates a buffer the size of the stream's length, seeks with seek(0, 0), and reads until
     * the buffer is full or a read returns 0. After an early stop, the unfilled tail stays zero
     * and is decoded along with the rest.
     */
    private String readName(DtdResource inputSource)
    {
        byte[] buf = new byte[(int) inputSource.length()];
        int remaining = (int) inputSource.length();
        int offset = 0;
        inputSource.seek((long) 0, 0);
        for(; remaining > 0; ){
            int read = inputSource.read(buf, offset, remaining);
            if( read == 0 )
            {
                break;
            }
            offset += read;
            remaining -= read;
        }
        return decoder.decode(buf);
    }

    /**
     * Reads {@code src} and applies its entries to {@code ctx}.
     *
     * @param ctx      target document (its status must be 0)
     * @param src      input stream
     * @param options  options supplying the text decoder; the default decoder is used when none is set
     * @param settings progress reporter
     */
    @SuppressWarnings("java:S3776")
    @Override
    public final void execute(Document2 ctx, DtdResource src, RenderSettings options,
            ProgressReporter settings)
    {
        // The status check runs before any field is assigned, so a rejected call leaves the
        // pipeline's previous state as it was.
        if( ctx.getStatus() != 0 )
        {
            throw new LicenseException(StringDecoder2.decode(new byte[] {  }));
        }

        progress = settings;

        this.context = ctx;
        source = src;

        // The decoder has to be chosen here because readName, called from runPasses, uses it to
        // turn the raw bytes into text.
        Descriptor pdd = options.getDocument();
        if( pdd == null )
        {
            pdd = Descriptor.getDefault();
        }
        decoder = pdd;

        runPasses();
    }

    private void runPasses()
    {
        String buffer = readName(source);
        // Progress is reported after the read, after the index build, and after every phase except
        // the last one.
        progress.report();

        // Every phase's findEntry call queries this index, so it has to be built before the first
        // phase runs.
        nameTable = new NameIndex(buffer);
        progress.report();
        // Each loader's refresh works on the same document after all earlier loaders in this
        // sequence have refreshed it.
        runPhaseD();
        progress.report();

        runPhaseF();
        progress.report();
        runPhaseH();
        progress.report();
        runPhaseG();
        progress.report();

        runPhaseB();
        progress.report();
        runPhaseE();
        progress.report();
        runPhaseC();
        progress.report();
        // No progress report follows this final phase.
        runPhaseI();
    }

    private void runPhaseB()
    {
        FontFamilyIndex entry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  })
                );
        RecordBuilder2 builder = new RecordBuilder2(context, entry);
        builder.refresh();
    }

    /**
     * Runs three loaders one after another, each with its own entry looked up from the index.
     */
    private void runPhaseC()
    {
        FontFamilyIndex rowEntry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        TableRowProcessor rowProcessor = new TableRowProcessor(context, rowEntry);
        rowProcessor.refresh();

        FontFamilyIndex paramEntry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        ParamBinder paramBinder = new ParamBinder(context, paramEntry);
        paramBinder.refresh();

        FontFamilyIndex changeEntry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        RowChangeTask changeTask = new RowChangeTask(context, changeEntry);
        changeTask.refresh();
    }

    /**
     * Runs two loaders in turn, the config reader first and then the record loader, each with its
     * own looked-up entry.
     */
    private void runPhaseD()
    {
        FontFamilyIndex configEntry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        ConfigReader configReader = new ConfigReader(context, configEntry);
        configReader.refresh();

        FontFamilyIndex recordEntry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        RecordLoader recordLoader = new RecordLoader(context, recordEntry);
        recordLoader.refresh();
    }

    /**
     * Runs the linked record loader before the settings loader, each with its own looked-up entry.
     */
    private void runPhaseE()
    {
        FontFamilyIndex linkedEntry =
                nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        LinkedRecordLoader linkedLoader = new LinkedRecordLoader(context, linkedEntry);
        linkedLoader.refresh();

        FontFamilyIndex settingsEntry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        SettingsLoader settingsLoader = new SettingsLoader(context, settingsEntry);
        settingsLoader.refresh();
    }

    private void runPhaseF()
    {
        FontFamilyIndex entry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        FieldValueApplier applier = new FieldValueApplier(context, entry);
        applier.refresh();
    }

    private void runPhaseG()
    {
        FontFamilyIndex entry =
                nameTable.findEntry(StringDecoder2.decode(new byte[] {  })
                );
        RowLoader loader = new RowLoader(context, entry);
        loader.refresh();
    }

    private void runPhaseH()
    {
        FontFamilyIndex entry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        RecordTableLoader loader = new RecordTableLoader(context, entry);
        loader.refresh();
    }

    private void runPhaseI()
    {
        FontFamilyIndex entry = nameTable.findEntry(StringDecoder2.decode(new byte[] {  }));
        PropertyListApplier applier = new PropertyListApplier(context, entry);
        applier.refresh();
    }
}
