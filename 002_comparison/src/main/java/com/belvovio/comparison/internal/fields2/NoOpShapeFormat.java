/*
 * A TextAutofit with no members, which setFitShapeToText(false) installs on text bodies.
 */
package com.belvovio.comparison.internal.fields2;

final class NoOpShapeFormat extends TextAutofit
{
}
