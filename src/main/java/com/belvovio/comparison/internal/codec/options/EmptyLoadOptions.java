/*
 * Load options type with no fields or methods, so it carries no settings.
 */
package com.belvovio.comparison.internal.codec.options;

public class EmptyLoadOptions {
}
