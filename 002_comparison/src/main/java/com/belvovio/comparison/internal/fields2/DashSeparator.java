/*
 * A CharSeparator fixed to the hyphen character, adding no behavior of its own.
 */
package com.belvovio.comparison.internal.fields2;

final class DashSeparator extends CharSeparator
{
    DashSeparator() {
        super('-');
    }
}
