/*
 * Eagerly created singleton assembly source that loads named resources through the current
 * thread's context class loader and wraps them as seekable streams.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.RuntimeAnnotation;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.io.Stream2;

import java.io.UncheckedIOException;
import java.io.InputStream;

@RuntimeAnnotation
public class MsRuntimeAssembly implements AssemblySource {
    private static MsRuntimeAssembly instance = new MsRuntimeAssembly();

    private MsRuntimeAssembly() {
    }

    public static MsRuntimeAssembly getInstance() {
        return instance;
    }

    public Stream2 loadAssembly(String assemblyFullName) {
        try {
            // The full name is used unchanged as the resource path; getResourceAsStream returns
            // null when no resource has that name.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(assemblyFullName);

            return SeekableStream.fromInputStream(inputStream);

        } catch (UncheckedIOException exception) {
            // On UncheckedIOException, the error text goes to the debug output and the caller
            // receives null instead of a stream.
            com.belvovio.comparison.internal.core.platform.base.extra.diagnostics.Debug.writeLine(exception.toString());
            return null;
        }
    }

    public String getFullName() {
        // A constant identifier, the same no matter which resources have been loaded.
        return "MS";
    }
}
