/*
 * Final settings type that keeps the value and default lookup of BaseSettings unchanged.
 */
package com.belvovio.comparison.internal.grouping.options;

public final class FilterOptions extends BaseSettings {
}
