/*
 * Defines a response operation whose execute only sets the cancel-requested flag and does no other
 * work itself.
 */
package com.belvovio.comparison.internal.mail;

class SmtpEhloCommand extends ResponseOperation {
    public SmtpEhloCommand(Connection2 parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    public void execute() {
        this.setCancelRequested(true);
    }
}
