package com.belvovio.comparison.internal.c.a.pd.e.truetype;

/**
 *  Represents object that can listen to notifications sent
 *  by arbitrary object.
 */
interface Listener {
    /**
     * Notifies object about an event.
     *
     * @param arguments Object that should provide additional information about the notification.
     */
    void onEvent(Object arguments);
}
