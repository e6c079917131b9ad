/*
 * Flags a pipe reads for completion, fault and stop, plus wake.
 */
package com.belvovio.comparison.internal.pipeline2;

interface FlagHolder<T> extends Wakeable<T>
{
    boolean isCompleted();

    boolean isFaulted();

    void setFaulted(boolean value);

    boolean isStopped();

    void setStopped(boolean value);
}
