/*
 * Base for commands that narrow the inherited task and task source to the mail session and mail
 * connection types; its four constructors pass straight through to Connection2.
 */
package com.belvovio.comparison.internal.mail;

abstract class ImapCommandBase extends Connection2
{
    public ImapCommandBase(String t, AsyncTask tsk)
    {
        super(t, tsk);
    }

    public ImapCommandBase(String t, SocketConnection sourceCommand)
    {
        super(t, sourceCommand);
    }

    public ImapCommandBase(String t, HostConnection sourceCommand)
    {
        super(t, sourceCommand);
    }

    public ImapCommandBase(String t, ImapCommandBase sourceCommand)
    {
        super(t, sourceCommand);
    }

    public ContextInfo getSession()
    {
        // The cast throws when the inherited task is not a ContextInfo.
        return (ContextInfo) super.getTask();
    }

    public MailConnection getConnection()
    {
        // Calls super.getTaskSource rather than the override below, which itself calls this
        // method, so the two do not recurse.
        return (MailConnection) super.getTaskSource();
    }

    @Override
    public TaskSource getTaskSource()
    {
        return getConnection();
    }

    @Override
    public AsyncTask getTask() {
        // Returns the same object as getSession, which reads super.getTask, so this override does
        // not loop.
        return getSession();
    }
}
