/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.belvovio.comparison.internal.c.a.i.asynctask;

public class AsyncTaskProgress {
}
