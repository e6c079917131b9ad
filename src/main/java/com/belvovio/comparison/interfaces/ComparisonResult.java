package com.belvovio.comparison.interfaces;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The result of a comparison: its changes, which can be accepted or rejected, and the result
 * document, which can be saved or read as a stream.
 */
public interface ComparisonResult extends Closeable {

    ChangeInfo[] getChanges(GetChangeOptions options);

    void applyChanges(SaveOptions saveOptions, ApplyChangeOptions applyChangeOptions);

    void save(OutputStream stream, Document source, Document target, SaveOptions saveOptions);

    InputStream getStream();

    @Override
    void close();
}
