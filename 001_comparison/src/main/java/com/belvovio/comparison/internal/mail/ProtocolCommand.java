package com.belvovio.comparison.internal.mail;

class ProtocolCommand extends ResponseOperation {

    /**
     * @param connection The connection associated with the command.
     */
    public ProtocolCommand(Connection2 connection, String name) {
        super(StringDecoder.decode(new byte[]{}), connection, name);
    }

    /**
     * The data to be sent to the server to initiate the send operation.
     */
    @Override
    public void sendRequest() {
        CommandBuilder out = new CommandBuilder();
        out.append(getName());
        out.append(StringDecoder.decode(new byte[]{}));
        out.append(getArguments());
        out.appendBytes(NEWLINE);
        getTask().write(out.toByteArray());
        setCancelRequested(true);
    }

    /**
     * Process the response sent by the server in response to the send operation.
     * Check the response and throws the exceptions if needed.
     */
    @Override
    public void processResponse() {
        super.processResponse();
        switch (getLastIndex()) {
            case 250:
                return;
        }
        if (getLastIndex() >= 400)
            throw new SmtpException(getLastIndex(), getResponseText(), true);
        throw new SmtpException("The server committed a protocol violation.", getResponseText());
    }
}
