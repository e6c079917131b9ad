/*
 * Interface with no methods, implemented by RecordWriter as a type marker.
 */
package com.belvovio.comparison.internal.cad.writer.handles;

public interface RecordSink
{

}
