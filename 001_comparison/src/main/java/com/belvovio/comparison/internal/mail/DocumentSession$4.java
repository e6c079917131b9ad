/*
 * Stream callback that hands each accepted source to the session's addFile under name; set name
 * and session before accept runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.callbacks.StreamCallback;

class DocumentSession$4 extends StreamCallback
{
    String name;
    DocumentSession session;

    @Override
    public void accept(com.belvovio.comparison.internal.io.RandomAccessSource f)
    {
        session.addFile(name, f);
    }
    
}
