/*
 * When run, forwards the stored value and key kind to the owner's dispatch method; the three
 * fields must be assigned before the task runs.
 */
package com.belvovio.comparison.internal.mail.collections;

import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.KeyKind;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class FontFolderOptions$1 extends AsyncTask
{
    FontFolderOptions owner;
    java.lang.Object value$1;
    KeyKind kind$2;

    @Override
    public void run() {
        this.owner.dispatch(this.value$1, this.kind$2);
    }
}
