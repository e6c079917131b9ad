/*
 * Builds a text-conversion pipeline in which decoded input is split into line-break tokens and
 * then written out re-encoded. open requires primaryFilter to be set. It wraps the source in a
 * DecodingTextReader that uses primaryFilter, and it builds an EncodingTextWriter that uses either
 * primaryFilter or secondaryFilter. createPipeline then feeds a TextLineBreaker into an
 * EventDispatcher whose target is an OutputStage around an ExtensionListPicture. Filters arrive
 * through setParameter indexes 0 and 1 or through the setters.
 */
package com.belvovio.comparison.internal.mail;

class EncodingLineBreakerFactory extends StreamCopier {
    private com.belvovio.comparison.internal.mail.system.text.ByteEncodings primaryFilter;
    private com.belvovio.comparison.internal.mail.system.text.ByteEncodings secondaryFilter;
    private boolean usePrimaryOnly = true;
    private final boolean enabled = true;
    private boolean fallback;
    private final OutputHandler handler = null;
    private boolean useCache;
    private final int bufferSize = 512;
    private boolean strictMode;
    private boolean directMode;

    private Converter createPipeline(TextReader reader, TextOutput on) {
        used = true;
        boolean useDirectMode = this.directMode;
        boolean strictModeEnabled = this.strictMode;
        int capacity;
        capacity = bufferSize;

        // The breaker gets the 512-character bufferSize as its capacity, and the directMode and
        // strictMode flags are copied from the fields at the moment the pipeline is built.
        TextLineBreaker stage0 = new TextLineBreaker(reader, useDirectMode, strictModeEnabled, capacity);
        ExtensionListPicture stage1 = new ExtensionListPicture(on, useCache, false);

        return new EventDispatcher(stage0, new OutputStage(stage1, fallback, handler));
    }

    @Override
    Converter open(com.belvovio.comparison.internal.mail.runtime.io.RandomAccessSource output, WriterContext context) {
        // The reader always decodes with primaryFilter, and by default the writer encodes with it
        // too, so the pipeline cannot be built without it.
        if (primaryFilter == null) {
            throw new com.belvovio.comparison.internal.mail.runtime.errors.InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        // usePrimaryOnly starts true, so the writer only switches to secondaryFilter after
        // setSecondaryFilter is given a non-null value.
        return createPipeline(
                new DecodingTextReader(output, false, primaryFilter, true, 4096, 0,
                        super.getSettings(), this, context), new EncodingTextWriter(context, true,
                        usePrimaryOnly ? primaryFilter : secondaryFilter, usePrimaryOnly, this));
    }

    @Override
    void setParameter(int idx, Object val) {
        switch (idx) {
            case 0:
                primaryFilter = (com.belvovio.comparison.internal.mail.system.text.ByteEncodings) val;
                break;
            // This branch assigns secondaryFilter but leaves usePrimaryOnly unchanged, so the
            // writer's encoding choice does not change here.
            case 1:
                secondaryFilter = (com.belvovio.comparison.internal.mail.system.text.ByteEncodings) val;
                break;
            default:
                break;
        }

        // Every index, including 0 and 1, is also passed on to the base class.
        super.setParameter(idx, val);
    }

    final void setPrimaryFilter(com.belvovio.comparison.internal.mail.system.text.ByteEncodings enc) {
        this.primaryFilter = enc;
    }

    final com.belvovio.comparison.internal.mail.system.text.ByteEncodings getSecondaryFilter() {
        return secondaryFilter;
    }

    final void setSecondaryFilter(com.belvovio.comparison.internal.mail.system.text.ByteEncodings enc) {
        this.secondaryFilter = enc;
        // Passing null sends the writer back to primaryFilter.
        usePrimaryOnly = (enc == null);
    }
}
