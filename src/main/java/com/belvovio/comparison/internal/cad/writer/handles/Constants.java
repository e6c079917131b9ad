/*
 * Final class that declares no members; nothing here uses it.
 */
package com.belvovio.comparison.internal.cad.writer.handles;

public final class Constants {
}
