/*
 * Turns signals pulled from a SignalSource into token output, written through the inherited
 * TokenWriter and pushed to an OutputSink. Each advance does one of two things. If output is
 * marked, it flushes that output once the sink is ready. Otherwise, unless the end has been
 * reached, it pulls one signal and dispatches it. Signal 1 closes the document and sets finished,
 * 2 writes the current packet's tokens, and 3 sends the packet id to the sink. isComplete itself
 * calls advance, so polling it drives the work.
 */
package com.belvovio.comparison.internal.core.engine.mail;

class EventDispatcher extends TokenWriter {

    public EventDispatcher(SignalSource source, OutputSink sink) {
        this.source = source;
        this.sink = sink;
        this.sink.attach(super.getBuilder(), 0, null);
        super.beginDocument();
        super.openElement((byte) 6, false);
        super.currentRef().put((byte) 9, (int) 21, new Pair((short) 2, 10));
    }

    // The source.
    protected SignalSource source;

    // The sink.
    private final OutputSink sink;

    // Set once the end signal has been handled.
    protected boolean finished;

    @Override
    public boolean isComplete() {
        this.advance();
        // True only after signal 1 has been handled and no marked output is still waiting to be
        // flushed.
        return this.finished && !super.isMarked();
    }

    private boolean tryFlush() {
        // The mark is cleared only on a successful flush, so a failed flush is retried on a later
        // advance.
        if (this.sink.flush()) {
            super.setMarked(false);
            return true;
        }
        return false;
    }

    private void writeTokens(Packet packet) {
        TokenList.Cursor cursor = packet.getContent().getTokens().cursor();
        while (cursor.moveNext()) {
            final Token token = cursor.current().copy();
            // Only entries with this marker are written.
            if ((token.getEntryAux() & (long) 0xFFFFFFFFL) != 16777216L) {
                continue;
            }
            // Values not listed here write nothing; 0x10000000 writes the fixed int 1 without
            // reading any of the token's fields.
            switch ((int) token.getValue()) {
                case 805306368: // 0x30000000
                case 0x00000000:
                {
                    super.writeChars(token.getChars(), token.getPosition(), token.getEntryLength());
                    break;
                }

                case 0x08000000:
                case 0x20000000:
                {
                    super.writeShort(token.getCopyLength());
                    break;
                }

                case 0x10000000:
                {
                    super.writeInt(1);
                    break;
                }

                case 0x18000000:
                {
                    super.writeByte(token.getCopyLength());
                    break;
                }

                case 0x28000000:
                {
                    super.writeLong(token.getCopyLength());
                    break;
                }

            }
        }
    }

    private void dispatch(int signal) {
        switch (signal) {
            case 1:
            {
                super.flushTop();
                super.finish();

                this.finished = true;

                break;
            }

            case 2:
            {
                this.writeTokens(this.source.getPacket());
                return;
            }

            case 3:
            {
                // If the sink takes no values, signal 3 is dropped without reading the packet.
                if (!this.sink.acceptsValues()) {
                    break;
                }

                final int value = this.source.getPacket().getId();
                this.sink.write(ValueConverter.fromInt(value));
                return;
            }

        }
    }

    @Override
    public void advance() {
        // While output is marked, no new signal is pulled, so marked output must be flushed before
        // more work is taken.
        if (super.isMarked()) {
            if (this.canWrite()) {
                this.tryFlush();
            }
        } else if (!this.finished) {
            final int signal = this.source.nextSignal();
            // Signal 0 means there is no work; dispatch also ignores values other than 1 to 3.
            if (signal != 0) {
                this.dispatch(signal);
            }
        }
    }

    private boolean canWrite() {
        return this.sink.isReady();
    }

}
