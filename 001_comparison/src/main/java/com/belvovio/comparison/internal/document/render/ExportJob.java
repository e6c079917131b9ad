/*
 * Runs one export: resolves the settings bytes into a SettingsBlock and builds a DocumentWriter
 * from a ControlFactory. It then chains a node factory, resolver, index loader and item converter
 * around the file name and options. Finally it writes the source entry with that block and calls
 * finish on the result.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.agileencryption.CryptoBuilder;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.SettingsBlock;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.VersionResolver;
import com.belvovio.comparison.internal.document.render.base.io.ByteSource;

class ExportJob {
    private final ComparisonOptions context;
    private final ByteSource settings;

    private final StyleEntry source;
    private final String fileName;

    public ExportJob(String fileName, ByteSource settings, StyleEntry source, ComparisonOptions context) {
        this.fileName = fileName;
        this.settings = settings;
        this.source = source;
        this.context = context;
    }

    public void run() {
        SettingsBlock settingsBlock = VersionResolver.resolveFormat(settings);
        final ControlFactory controlFactory = new ControlFactory();
        final DocumentWriter writer = new CryptoBuilder().build(controlFactory);

        final FileNodeFactory generator = new FileNodeFactory(fileName, context);
        final FileNodeResolver provider = new FileNodeResolver(generator);
        // The local named context shadows the field from its own declaration onward, so
        // this.context is needed here to pass the ComparisonOptions.
        final FileIndexLoader context = new FileIndexLoader(fileName, this.context, provider);
        final ItemConverter fileContext = new ItemConverter(context, generator);

        writer.write(source, settingsBlock, fileContext).finish();
    }
}
