/*
 * Checks a server reply after the base processing: 220 is accepted, and any other code throws
 * SmtpException.
 */
package com.belvovio.comparison.internal.mail;

class SmtpGreetingCommand extends ResponseOperation {
    public SmtpGreetingCommand(Connection2 parent) {
        super(StringDecoder.decode(new byte[]{}), parent);
    }

    @Override
    public void processResponse() {
        super.processResponse();
        switch(this.getLastIndex()) {
            case 220:
                return;
            default:
                // Codes below 400 are reported as a protocol violation; codes of 400 and above are
                // passed to the exception along with the reply text.
                if(this.getLastIndex() < 400) {
                    throw new SmtpException("The server committed a protocol violation.", this.getResponseText());
                } else {
                    throw new SmtpException(this.getLastIndex(), this.getResponseText(), true);
                }
        }
    }
}
