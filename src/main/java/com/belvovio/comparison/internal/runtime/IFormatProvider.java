/*
 * Single lookup that returns an Object for a given RuntimeType. The parse and format helpers here
 * take one as an argument.
 */
package com.belvovio.comparison.internal.runtime;

public interface IFormatProvider {
    Object getFormat(RuntimeType type);
}
