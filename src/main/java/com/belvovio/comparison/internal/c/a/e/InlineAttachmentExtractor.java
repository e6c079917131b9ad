/*
 * A public class that declares no fields, constructors or methods.
 */
package com.belvovio.comparison.internal.c.a.e;

public class InlineAttachmentExtractor {
}
