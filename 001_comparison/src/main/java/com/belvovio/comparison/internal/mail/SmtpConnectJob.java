/*
 * Serves as a connection job that reads replies with an SmtpResponseReader and, when started, runs
 * SmtpConnectTask synchronously on the calling thread, either as this job's own task or nested
 * under the given parent.
 */
package com.belvovio.comparison.internal.mail;

class SmtpConnectJob extends ClientConnection {
    SmtpConnectJob(ProtocolClient client, AuthMechanism[] mechanisms, int first, int second) {
        super(client, mechanisms, first, second);
        this.responseReader = new SmtpResponseReader(this);
    }

    @Override
    protected String getProtocolName() {
        return StringDecoder.decode(new byte[]{});
    }

    @Override
    public void startJob(Connection2 parent) {
        (parent == null?new SmtpConnectTask(this):new SmtpConnectTask(parent)).run();
    }
}
