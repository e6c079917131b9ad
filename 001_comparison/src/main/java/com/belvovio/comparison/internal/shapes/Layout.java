/*
 * Declares Layout as a LoadFormatLoader subtype with no added members.
 */
package com.belvovio.comparison.internal.shapes;

public interface Layout extends LoadFormatLoader
{
}
