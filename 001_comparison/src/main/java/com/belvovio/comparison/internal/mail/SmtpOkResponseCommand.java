/*
 * Runs the base reply processing, then throws SmtpException with the reply code and text unless
 * the code is 250.
 */
package com.belvovio.comparison.internal.mail;

class SmtpOkResponseCommand extends ResponseOperation {
    public SmtpOkResponseCommand(Connection2 parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    public void processResponse() {
        super.processResponse();
        if(this.getLastIndex() != 250) {
            throw new SmtpException(this.getLastIndex(), this.getResponseText());
        }
    }
}
