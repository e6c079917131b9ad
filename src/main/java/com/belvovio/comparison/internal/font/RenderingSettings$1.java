/*
 * Final subclass of FontStrategy that declares no members of its own.
 */
package com.belvovio.comparison.internal.font;

final class RenderingSettings$1 extends FontStrategy {
}
