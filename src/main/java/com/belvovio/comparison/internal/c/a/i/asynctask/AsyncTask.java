/*
 * Has only a private constructor, so no instance can be created outside it.
 */
package com.belvovio.comparison.internal.c.a.i.asynctask;

public final class AsyncTask {
    private AsyncTask() {
    }
}
