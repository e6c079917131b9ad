/*
 * A type that can report a name through getName.
 */
package com.belvovio.comparison.internal.layout5;

interface Named {
    String getName();
}
