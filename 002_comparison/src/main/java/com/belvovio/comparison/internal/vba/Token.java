/*
 * Base type for binary records that read themselves from a reader and write themselves to a
 * writer.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamWriter;

public abstract class Token {
    abstract void read(StreamReader reader);

    abstract void write(StreamWriter writer);
}
