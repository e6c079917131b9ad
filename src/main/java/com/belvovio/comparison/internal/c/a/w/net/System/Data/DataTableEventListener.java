/*
 * Interface with no methods; DataTable implements it and keeps a list of listeners.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public interface DataTableEventListener {
}
