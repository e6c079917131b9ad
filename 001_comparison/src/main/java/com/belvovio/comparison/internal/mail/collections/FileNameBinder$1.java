/*
 * When run, passes the stored value and file name helper to the owner's bind method, so all three
 * fields must be set first.
 */
package com.belvovio.comparison.internal.mail.collections;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class FileNameBinder$1 extends AsyncTask
{
    FileNameBinder owner;
    java.lang.Object value$1;
    FileNameHelper fileName$2;

    @Override
    public void run() {
        this.owner.bind(this.value$1, this.fileName$2);
    }
}
