/*
 * Runs an ImapListParser for this task, blocks until it finishes, and keeps its result.
 */
package com.belvovio.comparison.internal.mail;

class ImapListCommand extends BaseCopyTask
{
    @Override
    void execute()
    {
        ImapListParser op = new ImapListParser(this);
        op.runAndWait();
        setResult(op.getResult());
    }
}
