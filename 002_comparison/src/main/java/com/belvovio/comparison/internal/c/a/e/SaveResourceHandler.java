package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.system.MulticastDelegate;

/**
 Class SaveResourceHandler.
 
*/
@Deprecated
public abstract class SaveResourceHandler extends MulticastDelegate {

    /**
     Invokes the handler for the specified attachment.
     
    */
    public abstract void invoke(AttachmentBase attachment, String[] resources);
}
