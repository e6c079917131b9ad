/*
 * Places resources exported alongside an HTML document on disk. The constructor derives the
 * document path and a "_files" folder inside it. Each visit call picks one of the two locations,
 * opens a FileOutputStream for the resource and stores a link string on it. Folders are prepared
 * lazily, at most once each, on the first resource that needs them, and the flags let later visits
 * skip the directory call.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.files.ColorFormatter;
import com.belvovio.comparison.internal.document.render.base.io.TempFiles;
import com.belvovio.comparison.internal.document.render.base.lang.Equality;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.util.StreamBytes;

import java.io.FileOutputStream;
import java.io.IOException;

class HtmlResourceWriter implements ExtType, CadFormat, LineReader, ResourceVisitor {
    private String resourceFolderName;
    private String resourceFolderPath;
    private String documentPath;
    private boolean relativeLinks;
    private boolean folderPrepared;
    private boolean documentPrepared;

    /**
     * If stripping the extension and taking the file name yields "report", the folder name becomes
     * "report_files", combined under the resolved documentPath.
     */
    public HtmlResourceWriter(String path, boolean relativeLinks) {
        path = TempFiles.stripExtension(path);
        this.relativeLinks = relativeLinks;
        this.documentPath = TempFiles.resolvePath(path);
        this.resourceFolderName = StringHelper.format("{0}_files", new Object[]{TempFiles.getFileName(path)});
        this.resourceFolderPath = TempFiles.combine(documentPath, resourceFolderName);
    }

    @Override
    public final void visit(TextRecordData tr) {
        // TextRecordData, ComparisonSection and ArchiveEntry all go into the resource folder. The
        // stream is opened at the full path, while the value given to setEncoding is the
        // folder-relative link.
        ResourceLocation resource = resolveFolderEntry(TempFiles.normalizeExtension(tr.getFormatName())).copy();
        tr.setOutput(openOutput(resource.getPath()));
        tr.setEncoding(resource.getFolder());
    }

    @Override
    public final void visit(ComparisonSection ie) {
        ResourceLocation resource = resolveFolderEntry(TempFiles.normalizeExtension(ie.getFormatName())).copy();
        ie.setOutput(openOutput(resource.getPath()));
        ie.setEncoding(resource.getFolder());
    }

    @Override
    public final void visit(ArchiveEntry r) {
        ResourceLocation resource = resolveFolderEntry(TempFiles.normalizeExtension(r.getFormatName())).copy();
        r.setOutput(openOutput(resource.getPath()));
        // With relative links off, the archive entry keeps its own unnormalized format name rather
        // than the folder-relative link.
        r.setEncoding(relativeLinks ? resource.getFolder() : r.getFormatName());
    }

    @Override
    public final void visit(IndexedItem fse) {
        // Document entries go directly under documentPath. An output stream already set on the
        // item is kept rather than replaced, so no second file is opened for it.
        ResourceLocation resource = resolveDocumentEntry(TempFiles.normalizeExtension(fse.getFormatName())).copy();
        if (fse.getOutput() == null) {
            fse.setOutput(openOutput(resource.getPath()));
        }
        // Here the value passed is the full path, since resolveDocumentEntry sets path and folder
        // alike.
        fse.setEncoding(resource.getFolder());
    }

    private void prepareFolder() {
        if (!folderPrepared) {
            // documentPrepared is also set because the resource folder lies under documentPath, so
            // a later document entry skips its own directory call.
            folderPrepared = true;
            documentPrepared = true;
            ColorFormatter.createDirectory(TempFiles.combine(resourceFolderPath, "x"));
        }
    }

    private void prepareDocument() {
        if (!documentPrepared) {
            documentPrepared = true;
            ColorFormatter.createDirectory(TempFiles.combine(documentPath, "x"));
        }
    }

    /**
     * The stream path keeps the full file name, while the link keeps the folder name joined with
     * the normalized file name.
     */
    private ResourceLocation resolveFolderEntry(String fileName) {
        prepareFolder();

        String fullPath = TempFiles.combine(resourceFolderPath, fileName);
        String folder = TempFiles.combine(resourceFolderName, fileName);
        ResourceLocation resource = new ResourceLocation();
        resource.setPath(fullPath);
        resource.setFolder(folder);
        return resource;
    }

    private ResourceLocation resolveDocumentEntry(String fileName) {
        prepareDocument();

        String fullPath = TempFiles.combine(documentPath, fileName);
        ResourceLocation resource = new ResourceLocation();
        resource.setPath(fullPath);
        resource.setFolder(fullPath);
        return resource;
    }

    /**
     * Each call opens a new FileOutputStream at path through StreamBytes.execute, whose factory's
     * create delegates to openStream. FileOutputStream creates the file or truncates an existing
     * one.
     */
    private FileOutputStream openOutput(final String path) {
        return (FileOutputStream) StreamBytes.execute(new StreamBytes.Factory() {
            public FileOutputStream openStream() throws IOException {
                return new FileOutputStream(path);
            }

            @Override
            public Object create() throws IOException {
                return openStream();
            }
        });
    }

    /**
     * Mutable pair of an absolute output path and the link text handed back to the resource.
     */
    private static class ResourceLocation {
        private String path;
        private String folder;

        public ResourceLocation() {
        }

        public final String getPath() {
            return path;
        }

        public final void setPath(String value) {
            path = value;
        }

        public final String getFolder() {
            return folder;
        }

        public final void setFolder(String value) {
            folder = value;
        }

        public void copyTo(ResourceLocation target) {
            target.path = path;
            target.folder = folder;
        }

        /**
         * copy and clone both return a new instance with the same path and folder.
         */
        public ResourceLocation copy() {
            ResourceLocation result = new ResourceLocation();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object other) {
            if (Equality.isSame(null, other)) {
                return false;
            }
            if (Equality.isSame(this, other)) {
                return true;
            }
            if (!(other instanceof ResourceLocation)) {
                return false;
            }
            return isSameLocation((ResourceLocation) other);
        }

        private boolean isSameLocation(ResourceLocation other) {
            return true;
        }
    }
}
