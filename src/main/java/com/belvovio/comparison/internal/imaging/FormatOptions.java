/*
 * Empty options type that extends FormatOptionsBase and adds no members.
 */
package com.belvovio.comparison.internal.imaging;

public interface FormatOptions extends FormatOptionsBase {
}
