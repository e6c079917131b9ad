/*
 * Element type of PipelineGroup's waiter list; it has no members.
 */
package com.belvovio.comparison.internal.pipeline2;

class Waiter<T>
{
}
