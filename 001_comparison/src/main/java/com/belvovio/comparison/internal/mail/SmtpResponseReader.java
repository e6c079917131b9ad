/*
 * Drives an SMTP-style exchange with two worker loops and a byte-level reply parser. readLoop
 * takes operations from the request queue, prepares and sends them, and moves each sent operation
 * onto the pending queue. writeLoop takes pending operations, reads their replies through
 * readResponses, and lets them process and complete. readResponses feeds received bytes to
 * parseResponseLine, whose position within a reply survives between calls in the state field,
 * while replyCode and separator hold the last parsed line's code and separator character.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.IOException2;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.exceptions.ThreadAbortedException;
import com.belvovio.comparison.internal.core.lib.mail.platform.text.ParamBuilder;

class SmtpResponseReader extends ConnectionWorker
{
    /**
     * Parser position: 0 to 2 are the digits of the code, 3 is the separator, 4 and 5 are the rest
     * of a continuation line and its line feed, 6 and 7 are the same for a final line, and 8 is a
     * complete final line.
     */
    volatile int state;
    /**
     * Built from the three digits as hundreds, tens and units, so "354" gives 300 + 50 + 4.
     */
    volatile int replyCode;
    /**
     * The byte after the code, widened to a char: a space for a final line or a hyphen for a
     * continuation line.
     */
    volatile char separator;

    public SmtpResponseReader(MailConnection connection)
    {
        super(connection);
        state = 0;
        separator = 0;
    }

    @Override
    protected void readLoop(Object context)
    {
        // The worker context must be ParseOptions; cancellation is honoured only when it reports
        // that it can be cancelled.
        ParseOptions options = (ParseOptions)context;
        NamedAsyncOperation operation = null;

        try
        {
            while (isStopRequested() != true)
            {
                try
                {
                    // Polls the request queue, resetting the signal before each wait of up to 500
                    // ms, so stop and cancellation are rechecked at least that often while idle.
                    do 
                    {
                        if (options.canBeCancelled() && options.isCancellationRequested())
                        {
                            return;
                        }
                        if (isStopRequested())
                        {
                            return;
                        }
                        operation = dequeueRequest();
                        if (operation == null)
                        {
                            requestSignal.reset();
                            requestSignal.waitOne(500);
                        }
                    }
                    while ( operation == null);

                    // An operation may need several send rounds: it is prepared, and then sent and
                    // queued as pending each time it is not yet finished, until it reports
                    // finished.
                    do 
                    {
                        if (options.canBeCancelled() && options.isCancellationRequested())
                        {
                            return;
                        }
                        getConnection().getOperationTracker().onRequestStarted(operation.getOperationId());
                        operation.prepareRequest();
                        operation.throwIfCancelled();

                        if ( !operation.isFinished())
                        {
                            operation.sendRequest();
                            operation.throwIfCancelled();
                            enqueuePending(operation);
                        }
                    }
                    while ( !operation.isFinished());

                    // Unless the async flag evaluates true, the loop waits for the operation to
                    // complete before taking the next request, so requests are then sent one at a
                    // time.
                    if ( !FlagState.evaluate(getConnection().getSettings().getAsyncFlag()))
                    {
                        operation.await();
                    }
                    // Cleared so that a failure while waiting for the next request is reported
                    // with no operation rather than with this finished one.
                    operation = null;
                }
                catch (ThreadAbortedException aborted)
                {
                    // An abort ends the loop; the connection is disposed only when it is set to
                    // dispose on error.
                    getConnection().log(StringDecoder.decode(new byte[]{}) + aborted.getMessage());

                    if (getConnection().isDisposeOnError())
                    {
                        getConnection().dispose();
                    }
                    break;
                }
                catch (IOException2 ioError)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + ioError.getMessage());
                    // The operation in progress, if any, is failed with the error before the loop
                    // stops.
                    failOperation(operation, ioError);

                    if (getConnection().isDisposeOnError())
                    {
                        getConnection().dispose();
                    }
                    break;
                }
                catch (TimeoutException2 timeout)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + timeout.getMessage());
                    failOperation(operation, timeout);

                    if (getConnection().isDisposeOnError())
                    {
                        getConnection().dispose();
                    }

                    // Timeouts are rethrown after cleanup; the finally block still runs
                    // onRequestLoopExit.
                    throw timeout;
                }
                catch (RuntimeException e)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + e.getMessage());
                    // Other runtime errors fail only the current operation, and the loop keeps
                    // serving requests.
                    failOperation(operation, e);
                }
            }

        }
        finally
        {
            // Runs on every exit path, including a return on stop or cancellation and a rethrown
            // timeout.
            onRequestLoopExit();
        }
    }

    @Override
    protected void writeLoop(Object context)
    {
        ParseOptions options = (ParseOptions)context;
        ResponseOperation operation = null;

        try
        {
            while (isStopRequested() != true)
            {
                try
                {
                    // Same polling as the request loop, but on the pending queue and its signal.
                    do 
                    {
                        if (options.canBeCancelled() && options.isCancellationRequested())
                        {
                            return;
                        }
                        if (isStopRequested())
                        {
                            return;
                        }
                        operation = (ResponseOperation)dequeuePending();
                        if (operation == null)
                        {
                            pendingSignal.reset();
                            pendingSignal.waitOne(500);
                        }
                    }
                    while ( operation == null);

                    operation.throwIfCancelled();
                    getConnection().getOperationTracker().onResponseStarted(operation.getOperationId());
                    // Blocks until a complete reply, possibly several lines, has been read; the
                    // lines become the operation's responses before it processes them.
                    operation.setResponses(readResponses());
                    operation.throwIfCancelled();

                    operation.processResponses();
                    operation.markCompleted();
                    operation = null;
                }
                catch (ThreadAbortedException aborted)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + aborted.getMessage());
                    // Unlike the request loop, these three handlers abort the connection
                    // regardless of the dispose-on-error setting.
                    getConnection().abortConnection();
                    break;
                }
                catch (IOException2 ioError)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + ioError.getMessage());
                    failOperation(operation, ioError);
                    getConnection().abortConnection();
                    break;
                }
                catch (TimeoutException2 timeout)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + timeout.getMessage());
                    failOperation(operation, timeout);
                    getConnection().abortConnection();

                    throw timeout;
                }
                catch (RuntimeException e)
                {
                    getConnection().log(StringDecoder.decode(new byte[]{}) + e.getMessage());
                    // Other runtime errors fail the current operation, and the loop goes on to the
                    // next pending one.
                    failOperation(operation, e);
                }
            }

        }
        finally
        {
            onResponseLoopExit();
        }
    }

    /**
     * Advances the state machine over count bytes starting at offset and returns how many bytes it
     * consumed. When the bytes run out mid-line, it saves the position in state and returns, so
     * the next call continues the same line. With hasRemainder true, it also returns right after a
     * continuation line's line feed, with state 0. For "250-OK\r\n250 OK\r\n", the first call
     * consumes 8 bytes and leaves state 0, and the second consumes 8 and leaves state 8.
     */
    private int parseResponseLine(byte[] buffer, int offset, int count, boolean hasRemainder)
    {
        // Zero bytes means the read returned nothing, which is reported as a closed connection.
        if (count == 0)
        {
            throw new IOException2(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format("Unable to read data from the transport connection: {0}.", new Object[] { "The connection was closed." }));
        }
        // eofOfLine keeps the start position so the return value is the consumed length, and
        // offset is reused as the end bound.
        int eofOfLine = offset;
        int pos = offset;
        offset += count;
        // Working copy of state; state is written back only when returning.
        int internalState = state;

        do 
        {
            switch (internalState)
            {
                case 0:
                    {
                        if (pos < offset)
                        {
                            byte charCode = buffer[pos++];
                            // Each of the three code positions must hold an ASCII digit, byte 48
                            // to 57; anything else rejects the reply.
                            if (((charCode & 0xff) < 48) || ((charCode & 0xff) > 57))
                            {
                                throw new InvalidFormatException("Smtp server returned an invalid response.");
                            }
                            replyCode = 100 * ((charCode & 0xff) - 48);
                            internalState = 1;
                        }
                        else
                        {
                            state = 0;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 1:
                    {
                        if (pos < offset)
                        {
                            byte charCode = buffer[pos++];
                            if (((charCode & 0xff) < 48) || ((charCode & 0xff) > 57))
                            {
                                throw new InvalidFormatException("Smtp server returned an invalid response.");
                            }
                            replyCode += 10 * ((charCode & 0xff) - 48);
                            internalState = 2;
                        }
                        else
                        {
                            state = 1;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 2:
                    {
                        if (pos < offset)
                        {
                            byte charCode = buffer[pos++];
                            if (((charCode & 0xff) < 48) || ((charCode & 0xff) > 57))
                            {
                                throw new InvalidFormatException("Smtp server returned an invalid response.");
                            }
                            replyCode += (charCode & 0xff) - 48;
                            internalState = 3;
                        }
                        else
                        {
                            state = 2;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 3:
                    {
                        if (pos < offset)
                        {
                            byte charCode = buffer[pos++];
                            separator = (char)(charCode & 0xff);

                            // 32 is a space, marking the last line of the reply; 45 is a hyphen,
                            // marking a continuation line.
                            if ((charCode & 0xff) == 32)
                            {
                                internalState = 6;
                            }
                            else if ((charCode & 0xff) == 45)
                            {
                                internalState = 4;
                            }
                            else
                            {
                                throw new InvalidFormatException("Smtp server returned an invalid response.");
                            }
                        }
                        else
                        {
                            state = 3;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 4:
                    {
                        boolean flag = false;
                        while (pos < offset)
                        {
                            // Everything up to the carriage return (13) is reply text and is not
                            // validated.
                            if ((buffer[pos++] & 0xff) == 13)
                            {
                                internalState = 5;
                                flag = true;
                                break;
                            }
                        }
                        if ( !flag)
                        {
                            state = 4;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 5:
                    {
                        if (pos < offset)
                        {
                            // The carriage return must be followed by a line feed (10). With
                            // hasRemainder false, the parser goes straight on to the next line's
                            // code within this call.
                            if ((buffer[pos++] & 0xff) == 10)
                            {
                                if (hasRemainder)
                                {
                                    state = 0;
                                    return pos - eofOfLine;
                                }
                                else
                                {
                                    internalState = 0;
                                }
                            }
                            else
                            {
                                throw new InvalidFormatException("Smtp server returned an invalid response.");
                            }
                        }
                        else
                        {
                            state = 5;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 6:
                    {
                        boolean flag = false;
                        while (pos < offset)
                        {
                            if ((buffer[pos++] & 0xff) == 13)
                            {
                                internalState = 7;
                                flag = true;
                                break;
                            }
                        }
                        if ( !flag)
                        {
                            state = 6;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 7:
                    {
                        if (pos < offset)
                        {
                            if ((buffer[pos++] & 0xff) == 10)
                            {
                                internalState = 8;
                            }
                            else
                            {
                                throw new InvalidFormatException("Smtp server returned an invalid response.");
                            }
                        }
                        else
                        {
                            state = 7;
                            return pos - eofOfLine;
                        }
                        break;
                    }
                case 8:
                    {
                        // A finished reply consumes nothing more; the caller stops once it sees
                        // state 8.
                        state = 8;
                        return pos - eofOfLine;
                    }
                default:
                    {
                        return pos - eofOfLine;
                    }
            }
        }
        while ( true);
    }

    /**
     * Reads from the connection until a final reply line is parsed, and returns one SmtpLogEntry
     * per line with the code, the text without code, separator and trailing CRLF, and the
     * separator. For "250-A\r\n250 B\r\n" it returns (250, "A", '-') and (250, "B", ' ').
     */
    public final SmtpLogEntry[] readResponses()
    {
        // Both 32768-element buffers come from pools and go back in the finally block, so no
        // reference to them may outlive this call.
        byte[] buffer = getConnection().getSettings().getBytePool().rent(32768);
        char[] chars = getConnection().getSettings().getCharPool().rent(32768);

        try
        {
            // Each call starts parsing at the beginning of a reply line.
            state = 0;
            ParamBuilder responseBuilder = new ParamBuilder();
            com.belvovio.comparison.internal.collections.dictionary.EmptyList<SmtpLogEntry> responses = new com.belvovio.comparison.internal.collections.dictionary.EmptyList<>();

            // consumed counts the code and separator bytes skipped for the current line, even
            // across reads when a line arrives split; offset and count bound the unparsed bytes in
            // buffer.
            int consumed = 0;
            int offset = 0;
            int count = 0;
            boolean keepReading = true;

            do 
            {
                // The buffer is refilled only once everything previously read has been parsed.
                if (offset == count)
                {
                    count = getConnection().read(buffer);
                    offset = 0;
                }

                int ret = parseResponseLine(buffer, offset, count - offset, true);

                // The first four bytes of a reply (code and separator) are not copied into the text
                if (consumed < 4)
                {
                    int skipped = com.belvovio.comparison.internal.core.lib.mail.platform.system.MathHelper.min(4 - consumed, ret);
                    consumed += skipped;
                    offset += skipped;
                    ret -= skipped;
                    if (ret == 0)
                    {
                        // A continue in a do-while jumps to the loop condition, which is always
                        // true, so parsing resumes with the remaining or newly read bytes.
                        continue;
                    }
                }
                for (int i = offset; i < offset + ret; ++i)
                {
                    // Bytes are widened one to one into chars at the same indices, treating the
                    // reply as single-byte text.
                    chars[i] = (char)(buffer[i] & 0xff);
                }

                responseBuilder.append(chars, offset, ret);
                offset += ret;

                // State 0 after a call means a continuation line ended; the two characters dropped
                // by substring are its CR and LF.
                if (state == 0)
                {
                    consumed = 0;
                    responses.addItem(new SmtpLogEntry(replyCode, responseBuilder.substring(0, responseBuilder.length() - 2), separator));
                    responseBuilder = new ParamBuilder();
                }
                else if (state == 8)
                {
                    responses.addItem(new SmtpLogEntry(replyCode, responseBuilder.substring(0, responseBuilder.length() - 2), separator));
                    // Bytes read past the final line belong to later traffic and are handed back
                    // to the connection.
                    getConnection().pushBack(buffer, offset, count - offset);
                    int i = 0;
                    for (i = 0; i < buffer.length && (buffer[i] & 0xff) != 0; ++i)
                    {
                    }
                    break;
                }
            }
            while (keepReading);

            return (SmtpLogEntry[]) responses.toArray(new SmtpLogEntry[0]);
        }
        finally
        {
            getConnection().getSettings().getBytePool().return_(buffer);
            getConnection().getSettings().getCharPool().return_(chars);
        }
    }
}
