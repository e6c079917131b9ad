/*
 * Concrete subclass that adds nothing, so it keeps every default and behaviour of
 * ProcessingOptions.
 */
package com.belvovio.comparison.internal.mail;

public class DefaultProcessingOptions extends ProcessingOptions {
}
