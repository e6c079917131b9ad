/*
 * Holds one mutable int field that starts at zero.
 */
package com.belvovio.comparison.internal.sheet.layout;

class IntHolder
{
    int value = 0;
}
