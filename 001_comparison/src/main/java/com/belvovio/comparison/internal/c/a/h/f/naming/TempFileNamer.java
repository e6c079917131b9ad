/*
 * Creates output files in the directory of a given file name, reusing that name's base name and
 * extension. The two string arguments of the create methods only fill in a part that came back
 * null. For example, base name report, extension part .html and number 3 give report_3.html in
 * that directory. releaseFile disposes the writer it is given and ignores null.
 */
package com.belvovio.comparison.internal.c.a.h.f.naming;

import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.FileOperations;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.LayoutItem;
import com.belvovio.comparison.internal.storage.FileFactory;

public class TempFileNamer implements FileFactory {
    private final String directory;
    private final String prefix;
    private final String suffix;

    public TempFileNamer(String fileName) {
        directory = LayoutItem.getDirectoryName(fileName);
        prefix = LayoutItem.getFileNameWithoutExtension(fileName);
        suffix = LayoutItem.getExtension(fileName);
    }

    @Override
    public BinaryWriter createFile(String extension, String usage) {
        // The extension argument becomes the base name only when the stored file name yielded
        // none.
        String baseName = prefix != null ? prefix : extension;
        String fileExtension = suffix != null ? suffix : usage;

        return FileOperations.create(LayoutItem.combine(directory, StringUtils.format("{0}{1}", baseName, fileExtension)));
    }

    @Override
    public BinaryWriter createNumberedFile(String extension, String usage, int number) {
        String baseName = prefix != null ? prefix : extension;
        String fileExtension = suffix != null ? suffix : usage;

        return FileOperations.create(LayoutItem.combine(directory, StringUtils.format("{0}_{1}{2}", baseName, number, fileExtension)));
    }

    @Override
    public void releaseFile(BinaryWriter file) {
        if (file == null) {
            return;
        }

        file.dispose();
    }

    /**
     * The object holds only strings, so there is nothing to release here.
     */
    @Override
    public void dispose() {
    }
}
