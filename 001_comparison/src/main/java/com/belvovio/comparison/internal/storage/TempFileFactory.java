/*
 * Creates output files on disk in one folder, naming them from the factory name when it is set and
 * otherwise from the name given to each call. Both create methods open the file with
 * FileOperations.createReadWrite at the path joined by LayoutItem.combine. releaseFile disposes
 * the stream, and dispose does nothing, so created files are left in place.
 */
package com.belvovio.comparison.internal.storage;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.Directory;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.FileOperations;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.io.LayoutItem;

public class TempFileFactory implements FileFactory {
    private String folder;
    private String name;

    public TempFileFactory() {
        // No factory name, and the current directory as the folder.
        this((String) null);
    }

    public TempFileFactory(String name) {
        this(Directory.getCurrentDirectory(), name);
    }

    public TempFileFactory(String folder, String name) {
        this.setFolder(folder);
        this.setName(name);
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String value) {
        folder = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BinaryWriter createFile(String name, String ext) {
        // A non-null factory name replaces the requested name, and the extension is appended as
        // given, so it must include its own dot; e.g. factory name null, name report and ext .html
        // give report.html inside the folder.
        String result = this.getName();
        if (result == null) {
            result = name;
        }
        result = StringUtils.format("{0}{1}", new Object[]{result, ext});
        return FileOperations.createReadWrite(LayoutItem.combine(this.getFolder(), result));
    }

    public BinaryWriter createNumberedFile(String name, String ext, int fileIndex) {
        String result = this.getName();
        if (result == null) {
            result = name;
        }
        // The index goes between name and extension after an underscore: report, 3 and .html give
        // report_3.html, and with factory name out the result is out_3.html.
        result = StringUtils.format("{0}_{1}{2}", result, Integer.valueOf(fileIndex), ext);
        return FileOperations.createReadWrite(LayoutItem.combine(this.getFolder(), result));
    }

    public void releaseFile(BinaryWriter file) {
        // A null file is ignored.
        if (file != null) {
            file.dispose();
        }

    }

    public void dispose() {
    }
}
