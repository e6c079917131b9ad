/*
 * Builds a TOP request over either Connection2 or SocketConnection, with arguments formatted from
 * a message number and a line count. After responses arrive, processResponse checks the status
 * line, joins the following lines and parses them into a MessageItem kept for getResult3. Failed
 * checks and parser RuntimeExceptions surface as ErrorCodeException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.engine.mail.runtime.text.ParamBuilder;

/**
 * Command object for the TOP request.
 */
class TopCommand extends Command2 {
    /**
     * Initializes a new instance of the TopCommand class.
     */
    public TopCommand( Connection2 connection, int messageNumber, int lines) {
        this(connection, StringUtils.format(StringDecoder.decode(new byte[]{}),
                new Object[]{messageNumber, lines}));
    }

    public TopCommand( Connection2 connection, String arguments) {
        super(StringDecoder.decode(new byte[]{}), false, connection, arguments);
    }


    public TopCommand( SocketConnection connection, int messageNumber, int lines) {
        this(connection, StringUtils.format(StringDecoder.decode(new byte[]{}),
                new Object[]{messageNumber, lines}));
    }

    public TopCommand( SocketConnection connection, String arguments) {
        super(StringDecoder.decode(new byte[]{}), false, connection, arguments);
    }


    /**
     * Holds data resulted from executing the command.
     */
    private volatile MessageItem result4;

    /**
     * Gets the result of the command.
     */
    public MessageItem getResult3( ) {
        // Null until processResponse succeeds.
        return result4;
    }

    /**
     * Processes server response to the TOP command and forms the command result.
     */
    @Override
    public void processResponse( ) {
        if ((getResponses() == null) || (getResponses().length == 0)) {
            throw new ErrorCodeException("The server returned an invalid response to the TOP command.");
        }

        // A reply needs a status line of 1 plus at least one body line; a lone status line fails
        // even when its status is 1.
        if ((getResponses().length <= 1) || getResponses()[0].getStatus() != 1) {
            throw new ErrorCodeException(StringUtils.concat(new String[]{"The server returned an invalid response to the TOP command.", getResponses()[0].toString()}));
        }

        try {
            ParamBuilder sb = new ParamBuilder();
            // Index 0 is the status line, so the body starts at 1.
            for (int i = 1; i < getResponses().length; i++) {
                sb.append(getResponses()[i].getLine());
            }

            this.result4 = MessageItem.parse(
                    new LineReader(sb));
        } catch (RuntimeException ex) {
            throw new ErrorCodeException("The server returned an invalid response to the TOP command.", ex);
        }

    }

}
