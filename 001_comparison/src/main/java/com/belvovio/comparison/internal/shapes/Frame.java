/*
 * Declares Frame as a RecordGroup subtype with no added members.
 */
package com.belvovio.comparison.internal.shapes;

public interface Frame extends RecordGroup
{

}
