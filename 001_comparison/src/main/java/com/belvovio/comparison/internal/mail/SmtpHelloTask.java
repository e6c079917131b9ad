/*
 * Defines a task that runs one SmtpOkResponseCommand, which throws unless the reply is 250; it can
 * start from a job or nest under a parent task.
 */
package com.belvovio.comparison.internal.mail;

class SmtpHelloTask extends SmtpTask {
    public SmtpHelloTask(ClientConnection job) {
        super(StringDecoder.decode(new byte[]{}), job);
    }

    public SmtpHelloTask(Connection2 parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    void execute() {
        (new SmtpOkResponseCommand(this)).run();
    }
}
