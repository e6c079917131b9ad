/*
 * An AsyncAction that calls handler.invoke with sender and args when it runs. All three fields
 * must be set before run.
 */
package com.belvovio.comparison.internal.c.a.e;

class DomainValidatingEventHandler$1 extends com.belvovio.comparison.internal.c.a.e.internal.threading.AsyncAction {
    DomainValidatingEventArgs args;
    Object sender;
    DomainValidatingEventHandler handler;

    @Override
    public void run() {
        handler.invoke(sender, args);
    }


}
