/*
 * Wakeable kind held as a pipe's consumer, which signalProducer wakes.
 */
package com.belvovio.comparison.internal.pipeline2;

interface WakeableNode<T> extends Wakeable<T>
{
}
