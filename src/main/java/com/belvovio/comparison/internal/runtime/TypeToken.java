/*
 * Class with no members whose instances are handed to TypeCallback.invoke.
 */
package com.belvovio.comparison.internal.runtime;

public class TypeToken {
}
