/*
 * Sends a retrieve command whose argument is the converted offset, and collects the reply lines
 * into a stream. execute writes the command line to the data connection and always closes the data
 * channel. handleResponse checks the first response for success and then copies the data of every
 * later response line into output, rewinding the stream to its start at the end.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.net.ftp.runtime.streams.MemoryStream;
import com.belvovio.comparison.internal.vendor.net.ftp.runtime.streams.Stream;
import com.belvovio.comparison.internal.vendor.net.ftp.system.core.Converter;
import com.belvovio.comparison.internal.vendor.net.ftp.system.core.StringUtils;

class RetrieveCommand extends FtpCommand {
    
    /**
     * May be null at construction; handleResponse then creates a memory stream to hold the data.
     */
    private volatile Stream output;
    
    public RetrieveCommand(TaskContext session, int offset, Stream output) {
        super(StringDecoder.decode(new byte[]{}), false, session, Converter.convert(offset));
        this.output = output;
    }
    
    @Override
    public void execute() {
        try {
            TextBuilder sb = new TextBuilder();
            sb.append(getCommand());
            sb.append(' ');
            sb.append(getArgument());
            sb.appendLine(lineEnding);
            getDataConnection().send(sb.build());
        } finally {
            // Runs even when send throws, so the data channel is never left open after execute.
            closeDataChannel(true);            
        }
    }

    @Override
    public void handleResponse() {
        // At least one response is required because the first one carries the status.
        if (getResponses() == null || getResponses().length < 1) {
            throw new FtpResponseException("The server returned an invalid response to the RETR command.");
        }

        // A failed status is reported with the server's message appended.
        if (!getResponses()[0].isSuccess()) {
            throw new FtpResponseException(StringUtils.join(new String[]{"The server returned an invalid response to the RETR command.", getResponses()[0].getMessage()}));
        }

        if (output == null) {
            output = new MemoryStream();
        }

        // Starts at index 1 because index 0 is the status response, not data.
        for (int i = 1; i < getResponses().length; i++) {
            ResponseLine line = getResponses()[i];
            output.write(line.getData(), 0, line.getData().length);

            // Only append if this isn't the last line
            if (i + 1 < getResponses().length) {
                output.write(new byte[]{}, 0, 2);
            }
        }

        // Reset stream to beginning
        output.seek(0L, 0);
    }

}
