/*
 * Executes by sending an error response that carries errorText and blocking until that response
 * command completes.
 */
package com.belvovio.comparison.internal.mail;

class FailCommand extends BaseFetchTask
{
    private String errorText;

    @Override
    void execute()
    {
        ErrorResponseCommand cmd = new ErrorResponseCommand(this, errorText);
        cmd.runAndWait();
    }
}
