/*
 * Empty class that implements ComparisonOptions without adding any members.
 */
package com.belvovio.comparison.internal.shapes;

public class ComparisonOptionsBase implements ComparisonOptions {
}
