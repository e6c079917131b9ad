/*
 * Class with no members whose instances are handed to ObjectCallback.invoke.
 */
package com.belvovio.comparison.internal.runtime;

public class UriPathSegment {
}
