/*
 * Subclass of FontStrategy that adds nothing and declares no members.
 */
package com.belvovio.comparison.internal.font;

class FontStrategy$1 extends FontStrategy {
}
