/*
 * Contract for objects that build a DataStream from one int argument, looked up by an integer key.
 */
package com.belvovio.comparison.internal.core.lib.shapes.imaging.handlers;

import com.belvovio.comparison.internal.core.lib.shapes.imaging.io.DataStream;

public interface RecordHandler {
    DataStream createRecord(int arg);
}
