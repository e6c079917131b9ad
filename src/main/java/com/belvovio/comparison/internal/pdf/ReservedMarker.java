/*
 * Empty package-private class that declares no fields, methods or supertype.
 */
package com.belvovio.comparison.internal.pdf;

class ReservedMarker {
}
