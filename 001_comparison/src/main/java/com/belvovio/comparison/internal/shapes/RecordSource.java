/*
 * Declares one accessor returning a MappingTable over StrokeFormat and AxisManager.
 */
package com.belvovio.comparison.internal.shapes;

interface RecordSource
{
    /**
     * Gets the mappings.
     */
    MappingTable<StrokeFormat, AxisManager> getMappings();
}
