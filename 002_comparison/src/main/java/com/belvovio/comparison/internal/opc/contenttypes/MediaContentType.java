/*
 * Empty abstract layer between ExtensionPartBase and media types such as images.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public abstract class MediaContentType extends ExtensionPartBase {
}
