/*
 * Directs each kind of output options to a file on disk. Document, HTML and HTML-save outputs go
 * into a resources folder beside the main output, and page outputs go into the output folder
 * itself. The constructor derives both folder paths once from the document path. The first apply
 * call that needs a folder creates it, and a flag stops it from being created again. Each apply
 * opens a new FileOutputStream and hands it to the options, which then hold it for flushOrClose.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.runtime.ObjectHelper;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.helpers.ColorFormatter;
import com.belvovio.comparison.internal.c.a.n.b.io.TempFiles;
import com.belvovio.comparison.internal.c.a.n.b.streams.StreamBytes;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileOutputWriter implements OptionsVisitor, SaveVisitor, ConfigVisitor, ResourceVisitor {
    private String outputPath;
    private String resourcesPath;
    private String resourcesDir;
    private boolean resourcesReady;
    private boolean outputReady;
    /**
     * Affects only HTML-save output: when true its base name is the path joined under the
     * resources folder, and when false it is the options' own file name.
     */
    private boolean useOriginalNames;

    public FileOutputWriter(String documentPath, boolean useOriginalNames) {
        String baseName = TempFiles.getFullPath(documentPath);
        this.useOriginalNames = useOriginalNames;
        this.outputPath = TempFiles.getDirectoryName(baseName);
        // resourcesDir is the document's name without extension followed by _files, so report
        // becomes report_files; resourcesPath joins that folder name under the output folder.
        this.resourcesDir = StringHelper.format("{0}_files", new Object[]{TempFiles.getFileNameWithoutExtension(baseName)});
        this.resourcesPath = TempFiles.combine(this.outputPath, this.resourcesDir);
    }

    @Override
    public final void apply(DocumentOptions documentOptions) {
        // Location's directory field holds the full path of the file that is opened. Its fileName
        // field holds resourcesDir joined with the name, such as report_files joined with a.css,
        // and that value becomes the base name.
        Location location = resolveResource(TempFiles.getFileName(documentOptions.getFileName())).copy();
        documentOptions.setStream(openFile(location.getDirectory()));
        documentOptions.setBaseName(location.getFileName());
    }

    @Override
    public final void apply(HtmlOptions htmlOptions) {
        Location location = resolveResource(TempFiles.getFileName(htmlOptions.getFileName())).copy();
        htmlOptions.setStream(openFile(location.getDirectory()));
        htmlOptions.setBaseName(location.getFileName());
    }

    @Override
    public final void apply(HtmlSaveOptions htmlSaveOptions) {
        Location location = resolveResource(TempFiles.getFileName(htmlSaveOptions.getFileName())).copy();
        htmlSaveOptions.setStream(openFile(location.getDirectory()));
        // Unlike the other resource outputs, this base name depends on useOriginalNames.
        htmlSaveOptions.setBaseName(this.useOriginalNames ? location.getFileName() : htmlSaveOptions.getFileName());
    }

    @Override
    public final void apply(PageOptions pageOptions) {
        // Page output goes to the output folder, not the resources folder. A stream already set on
        // the options is kept rather than replaced, and the base name is the full joined output
        // path rather than a relative one.
        Location location = resolveOutput(TempFiles.getFileName(pageOptions.getFileName())).copy();
        if (pageOptions.getStream() == null) {
            pageOptions.setStream(openFile(location.getDirectory()));
        }
        pageOptions.setBaseName(location.getFileName());
    }

    // The resources folder lies inside the output folder, so creating it also creates the output folder.
    private void ensureResourcesDir() {
        // Both flags are set before the folder is created, so if creation fails it is not tried
        // again on a later call.
        if (!this.resourcesReady) {
            this.outputReady = true;
            this.resourcesReady = true;
            // Joining a placeholder child name makes the folder itself the parent that is passed
            // to createParentDirectory.
            ColorFormatter.createParentDirectory(TempFiles.combine(this.resourcesPath, "x"));
        }
    }

    private void ensureOutputDir() {
        if (!this.outputReady) {
            this.outputReady = true;
            ColorFormatter.createParentDirectory(TempFiles.combine(this.outputPath, "x"));
        }
    }

    private Location resolveResource(String fileName) {
        ensureResourcesDir();
        String combine = TempFiles.combine(this.resourcesPath, fileName);
        fileName = TempFiles.combine(this.resourcesDir, fileName);
        Location location = new Location();
        location.setDirectory(TempFiles.getFullPath(combine));
        location.setFileName(fileName);
        return location;
    }

    private Location resolveOutput(String fileName) {
        ensureOutputDir();
        String combine = TempFiles.combine(this.outputPath, fileName);
        Location location = new Location();
        location.setDirectory(TempFiles.getFullPath(combine));
        location.setFileName(combine);
        return location;
    }

    /**
     * Pairs the path to open with the name to report; copy and clone return a new Location with
     * both fields copied.
     */
    private static class Location {
        private String directory;
        private String fileName;

        public Location() {
        }

        public final String getDirectory() {
            return this.directory;
        }

        public final void setDirectory(String directory) {
            this.directory = directory;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void copyTo(Location target) {
            target.directory = this.directory;
            target.fileName = this.fileName;
        }

        public Location copy() {
            Location location = new Location();
            copyTo(location);
            return location;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (obj instanceof Location) {
                return matches((Location) obj);
            }
            return false;
        }

        private boolean matches(Location other) {
            return true;
        }
    }

    private FileOutputStream openFile(final String fileName) {
        // Opening the file is wrapped in an IoAction whose call delegates to open, so
        // StreamBytes.execute decides how an IOException is surfaced; its result is cast back to
        // FileOutputStream.
        return (FileOutputStream) StreamBytes.execute(new StreamBytes.IoAction() {
            public FileOutputStream open() throws IOException {
                return new FileOutputStream(fileName);
            }

            @Override
            public Object call() throws IOException {
                return open();
            }
        });
    }
}
