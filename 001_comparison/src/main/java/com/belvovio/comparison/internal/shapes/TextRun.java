/*
 * Declares TextRun as a ContentBlock subtype that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

public interface TextRun extends ContentBlock
{
}
