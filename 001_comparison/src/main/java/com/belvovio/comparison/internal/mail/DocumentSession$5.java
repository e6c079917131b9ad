/*
 * Stream callback that opens the accepted source through the session's openFile and returns the
 * node in result[0], so result needs one slot.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.callbacks.StreamCallback;

class DocumentSession$5 extends StreamCallback
{
    TreeNode2[] result;
    String name;
    DocumentSession session;

    @Override
    public void accept(com.belvovio.comparison.internal.io.RandomAccessSource f)
    {
        result[0] = session.openFile(name, f);
    }
    
}
