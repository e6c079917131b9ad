/*
 * Builds a pipeline that splits decoded text into line-break tokens and sends them to a
 * DefaultTokenSink instead of re-encoding them. open wraps the source in a DecodingTextReader that
 * uses primaryFilter. createPipeline puts a TextLineBreaker in front of the sink inside an
 * EventDispatcher. The filter comes from setParameter index 0 or from setPrimaryFilter.
 */
package com.belvovio.comparison.internal.mail;

class SinkLineBreakerFactory extends StreamCopier {
    private final boolean enabled = true;
    private com.belvovio.comparison.internal.mail.system.text.ByteEncodings primaryFilter;
    private final int bufferSize = 512;
    private boolean usePrimaryOnly = true;
    private boolean strictMode;
    private boolean directMode;

    private Converter createPipeline(TextReader reader, TokenSink sink) {
        used = true;
        boolean useDirectMode = this.directMode;
        boolean strictModeEnabled = this.strictMode;
        int capacity;
        capacity = bufferSize;

        // Capacity comes from the fixed 512-character bufferSize, and the mode flags are read from
        // the fields when the pipeline is built.
        TextLineBreaker stage0 = new TextLineBreaker(reader, useDirectMode, strictModeEnabled, capacity);
        return new EventDispatcher(stage0,
                sink);
    }

    @Override
    Converter open(com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource output, WriterContext context) {
        // primaryFilter is passed to the reader as it is, with no prior check.
        return createPipeline(
                new DecodingTextReader(output, false, primaryFilter, true, 4096, 0,
                        super.getSettings(), this, context),
                new DefaultTokenSink(null, context, false, this, null, null, null));
    }

    @Override
    void setParameter(int idx, Object val) {
        switch (idx) {
            case 0:
                primaryFilter = (com.belvovio.comparison.internal.mail.system.text.ByteEncodings) val;
                break;
            default:
                break;
        }

        // Every index, including 0, is also passed on to the base class.
        super.setParameter(idx, val);
    }

    final void setPrimaryFilter(com.belvovio.comparison.internal.mail.system.text.ByteEncodings enc) {
        this.primaryFilter = enc;
    }
}
