/*
 * Adapts a ResourceAccessor to the FileLookup interface: getFile opens a file through the accessor
 * and returns it as a NamedStream, and close is passed on to the accessor.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.external.library.pdf.internal.diagnostics.ExceptionHelper;
import com.belvovio.comparison.internal.external.library.pdf.internal.io.FileLookup;
import com.belvovio.comparison.internal.external.library.pdf.internal.io.NamedStream;
import com.belvovio.comparison.internal.external.library.pdf.resources.ResourceAccessor;

import java.io.IOException;
import java.io.InputStream;

class FileResourceProvider implements FileLookup {
    private ResourceAccessor accessor;

    FileResourceProvider(ResourceAccessor accessor) {
        this.accessor = accessor;
    }

    @Override
    public final NamedStream getFile(String fileName, boolean searchSubdirectories) {
        // One-element out-parameter that accessor.open fills with the name of the file it actually
        // opened.
        String[] currentFileName = new String[1];
        try {
            InputStream stream = accessor.open(fileName, currentFileName, searchSubdirectories);

            NamedStream namedStream = (NamedStream) ((stream instanceof NamedStream) ? stream : null);
            // A stream that is already a NamedStream is returned as is, a null stream gives null,
            // and any other stream is wrapped with the reported name.
            return namedStream == null ? (stream == null ? null : new NamedStream(stream, currentFileName[0])) : namedStream;
        } catch (IOException e) {
            ExceptionHelper.logError(e);
            // The IOException is logged, then rethrown unchecked because getFile declares no
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void close() throws IOException {
        accessor.close();
    }
}
