/*
 * Runs either a reset step or a passthrough step for the session, chosen by the flag given at
 * construction, and blocks until that step finishes.
 */
package com.belvovio.comparison.internal.mail;

class DispatchCommand extends BaseFetchTask
{
    private boolean forceReset;

    public DispatchCommand(SourceNode session, boolean forceReset)
    {
        // The base class gets a decoded name and the executor of the session's server.
        super(StringDecoder.decode(new byte[]{}), session.getServer().getExecutor());
        super.setSessionHandle(session);
        this.forceReset = forceReset;
    }

    @Override
    void execute()
    {
        (forceReset ? new ResetCommand(this) : new PassthroughCommand(this)).runAndWait();
    }
}
