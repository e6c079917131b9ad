/*
 * Holds a shared zero-length String array as a private constant.
 */
package com.belvovio.comparison.internal.layout5;

class EmptyStrings {
    private static final String[] EMPTY = {};
}
