/*
 * Reconnects a connection: it marks the session as closing, sends QuitCommand, closes the
 * transport ignoring errors, then runs a nested ConnectTask that opens a new transport and
 * authenticates again when required.
 */
package com.belvovio.comparison.internal.mail;

class DisconnectTask extends ImapCommandBase {
    public DisconnectTask(ProtocolConnection connection) {
        super(StringDecoder.decode(new byte[]{}), connection);
    }

    public DisconnectTask(ImapCommandBase parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    void execute() {
        this.getSession();
        this.setClosing(true);
        (new QuitCommand(this)).run();

        try {
            this.getSession().getTransport().close();
        } catch (RuntimeException e) {
        }

        (new ConnectTask(this)).run();
    }
}
