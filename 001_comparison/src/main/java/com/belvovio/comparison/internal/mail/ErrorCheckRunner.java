/*
 * A task whose request step creates an ErrorCheckCommand bound to itself and executes it.
 */
package com.belvovio.comparison.internal.mail;

class ErrorCheckRunner extends BaseFetchTask {
    public ErrorCheckRunner(SessionContext owner) {
        super(StringDecoder.decode(new byte[]{}), owner);
    }

    @Override
    void sendRequest() {
        new ErrorCheckCommand(this).execute();
    }
}
