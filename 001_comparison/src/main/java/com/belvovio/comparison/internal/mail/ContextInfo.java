/*
 * Connection type that owns a TransportSession guarded by its own lock and routes connect and
 * disconnect to the command classes. connect runs ConnectTask and turns a cancellation into
 * ErrorCodeException. disconnect disposes the ResponseReaderTask worker, then sends a quit under a
 * DisconnectTask parent.
 */
package com.belvovio.comparison.internal.mail;

class ContextInfo extends ProtocolConnection {
    private TransportSession session;
    private final Object sessionLock = new Object();

    ContextInfo(ProtocolClient client, ImapCommandSender[] senders, int index, int timeout) {
        super(client, senders, index, timeout);
        // This worker is the one disconnect later disposes.
        this.worker = new ResponseReaderTask(this);
    }

    @Override
    protected String protocolName() {
        return StringDecoder.decode(new byte[]{});
    }

    final void clearSession() {
        this.setSession((TransportSession) null);
    }

    final TransportSession getSession() {
        synchronized (this.sessionLock) {
            return this.session;
        }
    }

    final void setSession(TransportSession session) {
        synchronized (this.sessionLock) {
            this.session = session;
        }
    }

    @Override
    public void connect(Connection2 context) {
        try {
            (context == null ? new ConnectTask(this) : new ConnectTask((ImapCommandBase) context)).run();
        } catch (OperationCanceledException e) {
            throw new ErrorCodeException("Unable connect to the server.");
        }
    }

    @Override
    public void disconnect() {
        try {
            // Errors during shutdown are swallowed so disconnect does not throw.
            this.getWorker().dispose();
            (new QuitCommand(new DisconnectTask(this))).run();
        } catch (RuntimeException e) {
        }
    }
}
