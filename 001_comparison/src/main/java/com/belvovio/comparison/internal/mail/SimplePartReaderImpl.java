/*
 * Final subclass of StreamWriterBase that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

public final class SimplePartReaderImpl extends StreamWriterBase {

}
