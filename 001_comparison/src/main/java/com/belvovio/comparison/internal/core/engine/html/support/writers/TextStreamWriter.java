/*
 * Contract for an object exposing a text writer backed by either a binary stream or a string,
 * whose encoding can still be changed after either is set; it is also disposable.
 */
package com.belvovio.comparison.internal.core.engine.html.support.writers;

import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.io.TextWriter;

public interface TextStreamWriter extends Disposable {
    TextWriter getWriter();

    BinaryWriter getStream();

    void setStream(BinaryWriter outStream);

    void setContent(String outContent);

    void setEncoding(String outEncoding);
}
