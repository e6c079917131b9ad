/*
 * Sends a retrieve request and gathers the reply frames into a seekable stream. The constructor
 * formats the transaction id with IntFormatter and passes it to Command along with the connection.
 * sendRequest writes the request line from getName() and getArguments(), followed by NEWLINE.
 * processResponse then requires a plain first response. It writes the data of every later frame
 * into the stream given to the constructor, or into a new ByteStream when that was null, and
 * finally seeks back to the start.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class FtpRetrCommand extends Command
{
    private volatile RandomAccessSource dataStream;

    public FtpRetrCommand(Connection connection, int transactionId, RandomAccessSource dataStream)
    {
        super(StringDecoder.decode(new byte[]{}), false, connection, IntFormatter.format(transactionId));
        this.dataStream = dataStream;
    }

    @Override
    public void sendRequest()
    {
        try
        {
            CommandBuilder builder = new CommandBuilder();
            builder.appendText(getName());
            builder.appendChar(' ');
            builder.appendText(getArguments());
            builder.appendRaw(NEWLINE);
            getTask().send(builder.toBytes());
        }
        finally
        {
            // This sits in finally, so the cancel flag is set whether or not send throws.
            setCancelRequested(true);
        }
    }

    @Override
    public void processResponse()
    {
        // A missing or empty response array is rejected before element 0 is indexed.
        if (getResponses() == null || getResponses().length < 1)
        {
            throw new ErrorCodeException(
                                         "The server returned an invalid response to the RETR command.");
        }

        if (getResponses()[0].isPlain())
        {

            if (dataStream == null)
            {
                dataStream = new ByteStream();
            }

            // Starts at 1 because element 0 is the status response, not message data.
            for (int i = 1; i < getResponses().length; i++)
            {
                final PlainMessage frame = getResponses()[i];
                dataStream.write(frame.getData(), 0, frame.getData().length);

                if (i + 1 < getResponses().length)
                {
                    dataStream.write(new byte[]{}, 0, 2);
                }
            }
            // Rewinds so that whoever reads the stream next starts at its first byte.
            dataStream.seek(0L, 0);
        }
        else
        {
            throw new ErrorCodeException(
                                         StringUtils.concat(new String[]{
                                                            "The server returned an invalid response to the RETR command.",
                                                            getResponses()[0].getText()}));
        }
    }
}
