/*
 * Relays each bind callback it receives as a listener to the owner resource item, which must be
 * set beforehand.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.events.ListenerBase;
import com.belvovio.comparison.internal.shapes.core.imaging.ImageResource;

class BindingAdapter extends ListenerBase {
    ResourceItemBase owner;

    @Override
    public void bind(ImageResource image) {
        owner.bind(image);
    }
}
