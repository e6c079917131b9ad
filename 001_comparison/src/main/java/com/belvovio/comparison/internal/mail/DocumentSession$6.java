/*
 * Change handler that forwards every text-run change to the session's onChanged.
 */
package com.belvovio.comparison.internal.mail;

class DocumentSession$6 extends TextRunChangedHandler
{
    DocumentSession session;

    @Override
    public void invoke(Object sender, TextRun2 toRun)
    {
        session.onChanged(sender, toRun);
    }
    
}
