/*
 * Keeps a private static KeyIndex of the four names cyan, magenta, yellow and black.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class ProcessColorNames
{
    private static final KeyIndex names =
            new KeyIndex("cyan", "magenta", "yellow", "black");
}
