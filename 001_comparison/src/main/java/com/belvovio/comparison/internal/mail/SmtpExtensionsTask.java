/*
 * Runs an SmtpHelloTask nested under this task, ignoring any RuntimeException from it, then stores
 * as its result whether the job is still alive.
 */
package com.belvovio.comparison.internal.mail;

class SmtpExtensionsTask extends SmtpTask {
    SmtpExtensionsTask(String name, Connection2 parent) {
        super(name, parent);
    }

    @Override
    void execute() {
        try {
            (new SmtpHelloTask(this)).run();
        } catch (RuntimeException ignored) {
            ;
        }

        this.setResult(Boolean.valueOf(this.getJob().isAlive()));
    }
}
