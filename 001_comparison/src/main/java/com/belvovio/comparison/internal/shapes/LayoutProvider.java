/*
 * Adds a typed layout getter to the ByteMapFactory contract.
 */
package com.belvovio.comparison.internal.shapes;

interface LayoutProvider<TLayout> extends ByteMapFactory {
    TLayout getLayout();
}
