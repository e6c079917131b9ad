/*
 * An empty final class with no members, state or behavior.
 */
package com.belvovio.comparison.internal.mail;

public final class PlaceholderMarker2 {

}
