/*
 * Service contract exposing one readiness flag through isReady.
 */
package com.belvovio.comparison.internal.jsmap;

public interface FlagProvider extends ServiceMarker {
    boolean isReady();
}
