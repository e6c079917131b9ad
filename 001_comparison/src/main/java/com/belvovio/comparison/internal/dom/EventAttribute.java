/*
 * Ties a named value owned by a Node2 to an optional event. When eventName is non-empty, a change
 * handler is installed that builds a new event and dispatches it on the node's owner document each
 * time the value changes.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.ButtonRecordData;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.StringUtils;
import com.belvovio.comparison.internal.common.engine.html.runtime.xml.Callbacks;
import com.belvovio.comparison.internal.c.a.h.f.xml.OwnedValue;

public class EventAttribute<T> extends OwnedValue<T, Node2>
{
    public EventAttribute(Node2 node, String name, final String eventName)
    {
        super(node, name, true);
        // A null or empty eventName installs no change handler, so later changes to the value
        // raise nothing.
        if (!StringUtils.isNullOrEmpty(eventName))
        {
            // Each change dispatches the named event on the owner document
            setChangeHandler(Callbacks.wrap(new ButtonRecordData<T>()
                                  {
                                      @Override
                                      public void invoke(T item)
                                      {
                                          // A fresh event is created on every change, so listeners
                                          // never share one event object between dispatches.
                                          DomEvent event = node.ownerDocument.createXPathNSResolver("EVENT");
                                          // The two false arguments follow the DOM initEvent order
                                          // of bubbles, then cancelable.
                                          event.initEvent(eventName, false, false);
                                          node.ownerDocument.dispatchEvent(event);
                                      }

                                  }
            ));
        }
    }
}
