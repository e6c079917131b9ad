/*
 * IMAP command that looks up a name through the session's UIDL command. execute sets the result to
 * -1 when the connection reports support as null or false. Otherwise, if the session has no UIDL
 * command, it first creates and runs one synchronously. It then sets the result from that
 * command's lookup of the stored name.
 */
package com.belvovio.comparison.internal.mail;

class IndexLookupTask extends ImapCommandBase
{
    private final String name10;
    
    public IndexLookupTask(final ImapCommandBase parent, final String name) {
        super(StringDecoder.decode(new byte[] {}), parent);
        this.name10 = name;
    }
    
    @Override
	void execute() {
        final ContextInfo session = this.getSession();
        final MailConnection cn = (MailConnection)session.getConnection();
        if (cn.isSupported() == null || !cn.isSupported()) {
            this.setResult(-1);
            return;
        }
        if (session.getUidlCommand() == null) {
            final UidlCommand cmd = new UidlCommand(this);
            cmd.runAndWait();
        }
        this.setResult(session.getUidlCommand().lookup(this.name10));
    }
}
