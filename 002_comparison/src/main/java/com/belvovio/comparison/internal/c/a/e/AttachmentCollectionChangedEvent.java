/*
 * Event bound to one AttachmentCollection; its constructor installs a ChangeHandler as the owner's
 * changedHandler, which the collection's raiseChanged calls.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.system.Event;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.EventHandler;

class AttachmentCollectionChangedEvent extends Event<EventHandler>
{
    final AttachmentCollection owner;

    AttachmentCollectionChangedEvent(AttachmentCollection owner)
    {
        this.owner = owner;

        this.owner.changedHandler = new ChangeHandler(this);
    }
}
