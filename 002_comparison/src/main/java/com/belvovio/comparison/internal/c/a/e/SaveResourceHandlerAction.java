/*
 * Runs a SaveResourceHandler as an AsyncAction on the stored attachment and resources. After the
 * call, it passes the resources array to pushOutRefParams.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.internal.threading.AsyncAction;

/**
 Class SaveResourceHandlerAction.
 
*/
class SaveResourceHandlerAction extends AsyncAction {
    AttachmentBase attachment;
    String[] resources;
    SaveResourceHandler handler;

    /**
     Runs this instance.
     
    */
    @Override
    public void run() {
        // handler must be set before run; if it is null, this line throws NullPointerException.
        handler.invoke(attachment, resources);

        handler.pushOutRefParams(new Object[] {
            resources
        });
    }
}
