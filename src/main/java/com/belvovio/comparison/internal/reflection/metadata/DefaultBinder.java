/*
 * Empty public class with no fields, methods or declared constructor.
 */
package com.belvovio.comparison.internal.reflection.metadata;

public class DefaultBinder {
}
