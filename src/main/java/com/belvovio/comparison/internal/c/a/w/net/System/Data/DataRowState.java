package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * Represents the state of a DataRow in a DataRowCollection. <br/>
 */
public class DataRowState {
}
