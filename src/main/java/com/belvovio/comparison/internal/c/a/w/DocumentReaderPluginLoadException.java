/*
 * Raised with no message or cause, since only the implicit no-argument constructor exists.
 */
package com.belvovio.comparison.internal.c.a.w;

public class DocumentReaderPluginLoadException extends Exception {
}
