/*
 * Declares lookup of a service instance by the class of its ServiceMarker subtype.
 */
package com.belvovio.comparison.internal.jsmap;

public interface ServiceLocator {
    <TService extends ServiceMarker> TService getService(java.lang.Class<TService> type);
}
