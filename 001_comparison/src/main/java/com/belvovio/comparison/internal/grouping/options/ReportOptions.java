/*
 * Final subclass of BaseOptions that adds nothing to the inherited setting value.
 */
package com.belvovio.comparison.internal.grouping.options;

public final class ReportOptions extends BaseOptions {
}
