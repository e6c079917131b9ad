/*
 * Package-private holder of two empty final nested classes. Their private constructors restrict
 * creation to code inside DomMarkers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

final class DomMarkers {
    private DomMarkers() {
    }

    public static final class EndMarker {
        private EndMarker() {
        }
    }

    public static final class StartMarker {
        private StartMarker() {
        }
    }
}
