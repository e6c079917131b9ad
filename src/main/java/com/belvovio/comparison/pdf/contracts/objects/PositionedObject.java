/*
 * Adds nothing to Positioned and gives the same contract a separate name.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface PositionedObject extends Positioned {
}
