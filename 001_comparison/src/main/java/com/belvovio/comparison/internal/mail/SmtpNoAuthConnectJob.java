/*
 * Provides the connection job SmtpClient uses when its phase is not 0; it reads replies like
 * SmtpConnectJob, but starting it runs no task.
 */
package com.belvovio.comparison.internal.mail;

class SmtpNoAuthConnectJob extends SmtpConnectJob {
    SmtpNoAuthConnectJob(ProtocolClient client, AuthMechanism[] mechanisms, int first, int second) {
        super(client, mechanisms, first, second);
        this.responseReader = new SmtpResponseReader(this);
    }

    // This job does not open a session.
    @Override
    public void startJob(Connection2 parent) {
    }
}
