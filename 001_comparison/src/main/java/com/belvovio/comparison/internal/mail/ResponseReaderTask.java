/*
 * Background worker for one connection, with two loops sharing the request and response queues of
 * TransportWorker. readLoop takes queued requests, sends them and moves each to the response
 * queue. writeLoop takes those and reads and parses the reply. Both poll with a 500 ms wait when
 * their queue is empty and stop on cancellation or stop. I/O errors, timeouts and thread aborts
 * are fatal, while other runtime errors fail only the current operation. readResponses splits
 * replies into lines, removes dot-stuffing and classifies each line by its first word.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.IOException2;
import com.belvovio.comparison.internal.exceptions.ThreadAbortedException;
import com.belvovio.comparison.internal.external.client.mail.runtime.lang.CharUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.external.client.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.external.client.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.external.client.mail.runtime.util.BitMask;
import com.belvovio.comparison.internal.external.client.mail.runtime.util.EncodingSelector;

class ResponseReaderTask extends TransportWorker {
    private final ByteEncodings lineDecoder = ByteEncodings.getDefault();
    /**
     * Indexes 0 and 1 of this selector map a line's first word to status 1 and 2; status 2 ends a
     * reply at once.
     */
    private static final EncodingSelector responseCodes = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    public ResponseReaderTask(ProtocolConnection connection) {
        super(connection);
    }

    @Override
    protected void readLoop(Object state) {
        ParseOptions options = (ParseOptions) state;
        NamedAsyncOperation operation = null;

        try {
            while (!this.isStopped()) {
                try {
                    do {
                        // Cancellation is checked only when the options allow it; stopping the
                        // worker always ends the loop.
                        if (options.canBeCanceled() && options.isCancellationRequested() || this.isStopped()) {
                            return;
                        }

                        operation = this.takeNextRequest();
                        if (operation == null) {
                            this.requestEvent.reset();
                            // The wait is capped at 500 ms, so the queue is rechecked even without
                            // a signal.
                            this.requestEvent.waitOne(500);
                        }
                    } while (operation == null);

                    // An operation may need several send rounds; each round not finished after
                    // prepare is sent and queued for a response until the operation reports
                    // finished.
                    do {
                        if (options.canBeCanceled() && options.isCancellationRequested()) {
                            return;
                        }

                        this.getClient().getTransport().logSent(operation.getLogText());
                        operation.prepare();
                        if (!operation.isFinished()) {
                            operation.checkCancelled();

                            try {
                                // The event is signalled while sending and reset in finally, so it
                                // is cleared even when sending throws.
                                operation.signalEvent();
                                operation.sendRequest();
                                operation.checkCancelled();
                            } finally {
                                operation.resetEvent();
                            }

                            operation.checkCancelled();
                            this.enqueueForResponse(operation);
                        }
                    } while (!operation.isFinished());

                    // The operation is released here only when the settings' flag state evaluates
                    // false.
                    if (!FlagState.evaluate(this.getClient().getSettings().getFlagState())) {
                        operation.release();
                    }

                    operation = null;
                } catch (ThreadAbortedException e) {
                    this.getClient().dispose();
                    return;
                } catch (IOException2 e) {
                    this.completeWithError(operation, e);
                    this.handleFatalError(e);
                    return;
                } catch (TimeoutException2 e) {
                    this.completeWithError(operation, e);
                    // A timeout on SaveTask, which ConnectTask uses to read the greeting, fails
                    // only that operation; other timeouts also trigger fatal error handling.
                    if (!BitMask.isInstanceOf(operation, SaveTask.class)) {
                        this.handleFatalError(e);
                    }
                    return;
                } catch (RuntimeException e) {
                    // Other runtime errors fail just this operation, and the loop goes on to the
                    // next request.
                    this.completeWithError(operation, e);
                }
            }
        } finally {
            this.onReadLoopFinished();
        }
    }

    @Override
    protected void writeLoop(Object state) {
        ParseOptions options = (ParseOptions) state;
        Command2 command = null;

        try {
            while (!this.isStopped()) {
                try {
                    do {
                        if (options.canBeCanceled() && options.isCancellationRequested() || this.isStopped()) {
                            return;
                        }

                        command = (Command2) this.takeNextResponse();
                        if (command == null) {
                            this.responseEvent.reset();
                            this.responseEvent.waitOne(500);
                        }
                    } while (command == null);

                    this.getClient().getTransport().logReceived(command.getLogText());
                    // The reply is read and parsed before the event is signalled, so whoever waits
                    // on it sees parsed results.
                    command.beginResponse();
                    command.setResponses(this.readResponses(command.isSingleLineResponse()));
                    command.parseResponse();
                    command.signalEvent();
                    command.endResponse();
                    command.checkCancelled();
                    command = null;
                } catch (ThreadAbortedException e) {
                    this.getClient().dispose();
                    // Unlike readLoop, fatal errors here dispose the client and are rethrown after
                    // failing the command, ending the loop through finally.
                    throw e;
                } catch (IOException2 e) {
                    this.completeWithError(command, e);
                    this.getClient().dispose();
                    throw e;
                } catch (TimeoutException2 e) {
                    this.completeWithError(command, e);
                    this.getClient().dispose();
                    throw e;
                } catch (RuntimeException e) {
                    this.completeWithError(command, e);
                }
            }
        } finally {
            this.onWriteLoopFinished();
        }
    }

    // Reads CRLF-terminated lines until a line holding a single '.', or only one line when singleLine is set.
    private EncodedValue[] readResponses(boolean singleLine) {
        // A 32768-byte buffer is rented from the pool and returned in finally on every exit,
        // including exceptions.
        byte[] buffer = this.getClient().getSettings().getBufferPool().rent(32768);

        try {
            EmptyList responses = new EmptyList();
            EmptyList line = new EmptyList();
            boolean afterCarriageReturn = false;

            while (true) {
                int count;
                try {
                    // A read of 0 bytes is skipped and the loop reads again; the loop ends only by
                    // return or exception.
                    count = this.getClient().read(buffer);
                } catch (RuntimeException e) {
                    throw new ErrorCodeException("Unable to read data from the transport connection.", e);
                }

                if (count != 0) {
                    boolean lineComplete = false;
                    int position = 0;

                    // Bytes are copied one at a time until LF follows CR; afterCarriageReturn
                    // survives across reads, so a CR ending one read and an LF starting the next
                    // still end the line.
                    for (; position < count && !lineComplete; ++position) {
                        byte current = buffer[position];
                        line.addItem(current);
                        if (afterCarriageReturn && current == 10) {
                            lineComplete = true;
                        }

                        afterCarriageReturn = current == 13;
                    }

                    if (lineComplete) {
                        // bytes past the line end are handed back to the connection
                        int remaining = count - position;
                        if (remaining > 0) {
                            // E.g. in a 20-byte read with LF at index 11, position ends at 12, so
                            // 8 bytes are pushed back for the next call.
                            this.getClient().unread(buffer, position, remaining);
                        }

                        if (line.size() > 0 && (((Byte) line.get_Item(line.size() - 1)).byteValue() & 255) == 10) {
                            line.removeAt(line.size() - 1);
                        }

                        if (line.size() > 0 && (((Byte) line.get_Item(line.size() - 1)).byteValue() & 255) == 13) {
                            line.removeAt(line.size() - 1);
                        }

                        // a leading '.' of a longer line is dot-stuffing
                        boolean dotStuffed = line.size() > 1 && ((Byte) line.get_Item(0)).byteValue() == 46;
                        if (dotStuffed) {
                            line.removeAt(0);
                        }

                        byte[] lineBytes = new byte[line.size()];

                        for (int index = 0; index < lineBytes.length; ++index) {
                            lineBytes[index] = (Byte) line.get(index);
                        }

                        line.clear();
                        ParamBuilder prefix = new ParamBuilder();

                        // The first word, up to 4 characters and stopping at whitespace, is
                        // upper-cased and looked up; any other word leaves status 0.
                        for (int index = 0; index < 4 && index < lineBytes.length; ++index) {
                            char character = (char) (lineBytes[index] & 255);
                            if (CharUtils.isWhiteSpace(character)) {
                                break;
                            }

                            prefix.append(character);
                        }

                        int status = 0;
                        switch (responseCodes.indexOf(StringUtils.toUpper(prefix.toString()))) {
                            case 0:
                                status = 1;
                                break;
                            case 1:
                                status = 2;
                        }

                        // A status 2 line ends the reply at once with only that line, as does the
                        // first line when singleLine is set; otherwise lines, including the first,
                        // accumulate in responses.
                        if (status == 2 || singleLine) {
                            return new EncodedValue[]{new EncodedValue(status, this.lineDecoder, lineBytes)};
                        }

                        // Only an unstuffed single '.' ends a multi-line reply; a line ".."
                        // shrinks to "." but is kept as data because dotStuffed is true.
                        if (lineBytes.length == 1 && lineBytes[0] == 46 && !dotStuffed) {
                            return (EncodedValue[]) responses.toArray(new EncodedValue[0]);
                        }

                        responses.addItem(new EncodedValue(status, this.lineDecoder, lineBytes));
                    }
                }
            }
        } finally {
            this.getClient().getSettings().getBufferPool().giveBack(buffer);
        }
    }
}
