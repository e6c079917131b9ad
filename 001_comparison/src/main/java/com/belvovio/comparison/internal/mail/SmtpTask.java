/*
 * Serves as the base for SMTP tasks, narrowing the job and source held by Connection2 to
 * SmtpConnectJob and SmtpClient. getTask and getTaskSource are overridden to go through these
 * casts, so a job or source of another type fails with a ClassCastException when accessed.
 */
package com.belvovio.comparison.internal.mail;

abstract class SmtpTask extends Connection2 {
    public SmtpTask(String name, ClientConnection job) {
        super(name, job);
    }

    public SmtpTask(String name, SmtpConnectJob job) {
        super(name, job);
    }

    public SmtpTask(String name, Connection2 parent) {
        super(name, parent);
    }

    public SmtpConnectJob getJob() {
        return (SmtpConnectJob)super.getTask();
    }

    public SmtpClient getClient() {
        return (SmtpClient)super.getTaskSource();
    }

    @Override
    public ProtocolClient getTaskSource() {
        return this.getClient();
    }

    @Override
    public ClientConnection getTask() {
        return this.getJob();
    }
}
