/*
 * Empty class; one static instance serves as every DisplayNode's defaults.
 */
package com.belvovio.comparison.internal.pdf;

class DisplayDefaults
{
}
