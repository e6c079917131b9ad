/*
 * Opens files for reading and writing through one DefaultFileProvider. Each open method reports
 * the file's resolved full name through the first element of the array the caller passes, so that
 * array must have at least one element. close passes closing on to the same provider.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.tex.DefaultFileProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.FileStreams;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.InputFile;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.FileProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.OutputFile;
import com.belvovio.comparison.internal.c.a.pd.v.ContentSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LatexResourceProvider implements ContentSource {
    private final FileProvider fileSystem = new DefaultFileProvider();

    /**
     * Open an existing file for read and pass resolved full name to caller
     */
    @Override
    public InputStream openInput(String shortName, String[] fullName, boolean searchInPath) throws IOException {
        // searchInPath is passed through unchanged, so the file provider decides whether the
        // search path is used.
        InputFile file = fileSystem.getFile(shortName, searchInPath);
        // The caller reads the resolved name from fullName[0] after the call returns.
        fullName[0] = file.getFullName();
        return FileStreams.getStream(file);
    }

    /**
     * Create an new file for write and pass resolved full name to caller
     */
    @Override
    public OutputStream openOutput(String shortName, String[] fullName) throws IOException {
        OutputFile file = fileSystem.getOutputFile(shortName);
        // The output file is looked up by its short name alone, with no path search.
        fullName[0] = file.getFullName();
        return file.getStream();
    }


    @Override
    public void close() throws IOException {
        // Both open methods share this provider, so closing here affects every file opened through
        // this instance.
        fileSystem.close();
    }
}
