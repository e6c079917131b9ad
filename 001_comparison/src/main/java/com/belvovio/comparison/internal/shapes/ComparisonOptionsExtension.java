/*
 * Empty class that implements ComparisonExtension without adding any members.
 */
package com.belvovio.comparison.internal.shapes;

public class ComparisonOptionsExtension
        implements ComparisonExtension {

}
