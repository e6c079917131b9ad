/*
 * Event holder for a DjvuImage's property changes; constructing it installs a
 * PropertyChangedDispatcher built on this event as the owner's handler, which raisePropertyChanged
 * then invokes.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.fileformats.djvu;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Event;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.PropertyChangedEventHandler;

class PropertyChangedEvent extends Event<PropertyChangedEventHandler>
{
    final DjvuImage owner;

    PropertyChangedEvent(final DjvuImage owner)
    {
        super();
        this.owner = owner;
        owner.propertyChangedHandler = new PropertyChangedDispatcher(this);
    }
}
