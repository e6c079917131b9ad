package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.system.MulticastDelegate;

/**
 Class ResourceHtmlRenderingHandler.
 
*/
public abstract class ResourceHtmlRenderingHandler extends MulticastDelegate {

    /**
     Invokes the specified sender.
     
    */
    public abstract void invoke(Object sender, ResourceHtmlRenderingEventArgs resourceHtmlRenderingEventArgs);
}
