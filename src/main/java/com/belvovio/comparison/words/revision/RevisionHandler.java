/*
 * Loads a document from a file path or a caller's stream into a WordDocument, lists its revisions
 * as RevisionInfo items, and accepts or rejects them before saving. Every constructor runs
 * loadDocument, which fills the stream, save format and document fields that later calls share.
 * getRevisions reads the entries of document.vxe(). The applyRevisionChanges overloads all lead to
 * the OutputStream one, which applies either one common action or per-change actions matched by
 * revision object, then saves. A null target falls back to the source path, which only the path
 * constructors set, and close() releases the stream and drops the document.
 */
package com.belvovio.comparison.words.revision;

import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.DocumentNotFoundException;
import com.belvovio.comparison.internal.io.l;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.LoadOptions;
import com.belvovio.comparison.internal.css.kL;
import com.belvovio.comparison.internal.css.kM;
import com.belvovio.comparison.internal.css.kO;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.utils.ByteArrayBuffer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RevisionHandler implements Closeable {
    /**
     * Format code from Utils.getWordsSaveFormat for the loaded type, reused when saving; the value
     * 255 makes the save use document.vwA() instead.
     */
    private int saveFormat;
    private WordDocument document;
    /**
     * Set only by the path constructors; while null, every save needs an explicit stream or file
     * target.
     */
    private java.nio.file.Path sourcePath = null;
    private InputStream inputStream = null;
    /**
     * True once a path constructor has opened the stream itself, so close() closes it whatever
     * leaveOpen says.
     */
    private boolean ownsStream = false;
    private boolean leaveOpen = false;

    /**
     * Initializes a new instance of the RevisionHandler class.
     *
     * @param filePath document path.
     */
    public RevisionHandler(String filePath) {
        sourcePath = Paths.get(filePath);

        loadDocument(openFile(filePath), FileType.fromFileNameOrExtension(filePath));
        ownsStream = true;
    }

    /**
     * Initializes a new instance of the RevisionHandler class.
     *
     * @param filePath document path.
     */
    public RevisionHandler(java.nio.file.Path filePath) {
        sourcePath = filePath;

        // The absolute path is opened, while only the file name part is given to
        // FileType.fromFileNameOrExtension to pick the type.
        loadDocument(openFile(filePath.toAbsolutePath().toString()),
                FileType.fromFileNameOrExtension(filePath.getFileName().toString()));
        ownsStream = true;
    }

    /**
     * Initializes a new instance of the RevisionHandler class.
     *
     * @param file     stream with document.
     * @param fileType type of document.
     */
    public RevisionHandler(InputStream file, FileType fileType) {
        this(file, fileType, false);
    }

    /**
     * Initializes a new instance of the RevisionHandler class.
     *
     * @param file      stream with document.
     * @param fileType  type of document.
     * @param leaveOpen True to leave docStream open.
     */
    public RevisionHandler(InputStream file, FileType fileType, boolean leaveOpen) {
        // Stream constructors leave sourcePath null, so the no-target applyRevisionChanges
        // overload throws for them; leaveOpen only decides whether close() closes this caller's
        // stream.
        this.leaveOpen = leaveOpen;
        loadDocument(file, fileType);
    }

    private static InputStream openFile(String filePath) {
        // The l.QB check runs first, so a failing check reports DocumentNotFoundException with the
        // path, while a FileNotFoundException from opening is wrapped in ComparisonException
        // instead.
        if (!l.QB(filePath)) {
            throw new DocumentNotFoundException(filePath);

        }
        //open document using stream
        try {
            return new FileInputStream(filePath);
        } catch (FileNotFoundException ex) {
            ComparisonLogger.error(ex, "8c60158b6923");
            throw new ComparisonException(ex);
        }
    }

    private void loadDocument(InputStream inputStream, FileType type) {
        // The stream is stored before parsing so that close() can release it; any failure while
        // building LoadOptions or the document is logged and rethrown as ComparisonException.
        this.inputStream = inputStream;
        try {
            LoadOptions contentSource = new LoadOptions();
            saveFormat = Utils.getWordsSaveFormat(type);
            contentSource.crJ(saveFormat);
            document = new WordDocument(inputStream, contentSource);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "210a76bb952b");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Get collection of all revisions inside document.
     *
     * @return revision collection
     */
    public List<RevisionInfo> getRevisions() {
        List<RevisionInfo> collection = new ArrayList<>();
        List<kO> revisionsGroups = new ArrayList<>();

        if (document == null) {
            return collection;
        }

        // Entries are de-duplicated by their vVH() object using equals: for four entries whose
        // groups are A, A, null, B the result holds three items, for A, the null-group entry and
        // B. Null groups never enter revisionsGroups, so each such entry yields its own item, with
        // null text and the author and type read from the entry itself.
        for (int i = 0; i < document.vxe().getCount(); i++) {
            if (revisionsGroups.contains(document.vxe().cvf(i).vVH()) == false) {
                if (document.vxe().cvf(i).vVH() != null) {
                    revisionsGroups.add(document.vxe().cvf(i).vVH());
                    RevisionInfo revInfo = new RevisionInfo();
                    revInfo.setText(document.vxe().cvf(i).vVH().getText());
                    revInfo.setAuthor(document.vxe().cvf(i).vVH().getAuthor());
                    revInfo.setRevision(document.vxe().cvf(i).vVH());
                    revInfo.setType(Utils.getRevisionType(document.vxe().cvf(i).vVH().vVE()));
                    revInfo.setAction(ComparisonAction.NONE);
                    collection.add(revInfo);
                } else {
                    RevisionInfo revInfo = new RevisionInfo();
                    collection.add(revInfo);
                    revInfo.setText(null);
                    revInfo.setAuthor(document.vxe().cvf(i).getAuthor());
                    revInfo.setRevision(null);
                    revInfo.setType(Utils.getRevisionType(document.vxe().cvf(i).vVE()));
                    revInfo.setAction(ComparisonAction.NONE);
                }
            }
        }
        return collection;
    }

    /**
     * Apply rules from ApplyRevisionOptions to current document
     *
     * @param options ApplyRevisionOptions rules.
     */
    public void applyRevisionChanges(ApplyRevisionOptions options) {
        if (sourcePath == null) {
            throw new IllegalStateException("In Java it is impossible to apply changes saving to source document when RevisionHandler was created without document path.");
        }
        // The result is first written into memory, and the file is opened, which truncates it,
        // only after that succeeds, so a failure while applying or saving leaves the source file
        // as it was.
        try (ByteArrayBuffer buffer = new ByteArrayBuffer()) {
            applyRevisionChanges(buffer, options);
            try (FileOutputStream docStream = new FileOutputStream(sourcePath.toFile())) {
                buffer.writeTo(docStream);
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "e0707589aa96");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Apply rules from ApplyRevisionOptions to current document and save on path.
     *
     * @param filePath Path to file where to apply changes
     * @param options  ApplyRevisionOptions rules.
     */
    public void applyRevisionChanges(java.nio.file.Path filePath, ApplyRevisionOptions options) {
        if (sourcePath == null && filePath == null) {
            throw new IllegalStateException("In Java it is impossible to apply changes saving to source document when RevisionHandler was created without document path.");
        }

        // A null path is passed on as null so that the String overload falls back to the source
        // file.
        applyRevisionChanges(filePath == null ? null : filePath.toAbsolutePath().toString(), options);
    }

    /**
     * Apply rules from ApplyRevisionOptions to current document and save on path.
     *
     * @param filePath Path to file where to apply changes
     * @param options  ApplyRevisionOptions rules.
     */
    public void applyRevisionChanges(String filePath, ApplyRevisionOptions options) {
        if (sourcePath == null && filePath == null) {
            throw new IllegalStateException("In Java it is impossible to apply changes saving to source document when RevisionHandler was created without document path.");
        }

        // A null target falls back to the source file, which is only rewritten once the result is whole.
        if (filePath == null) {
            applyRevisionChanges(options);
            return;
        }
        // Opening FileOutputStream creates or truncates the target before anything is applied;
        // only IOException is wrapped here because the inner call already throws
        // ComparisonException.
        try (OutputStream docStream = new FileOutputStream(filePath)) {
            applyRevisionChanges(docStream, options);
        } catch (IOException ex) {
            ComparisonLogger.error(ex, "4689c4866941");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Apply rules from ApplyRevisionOptions to current document and write on stream.
     *
     * @param stream  Stream to write the document to; when null, the source document file is used
     * @param options ApplyRevisionOptions rules.
     */
    public void applyRevisionChanges(OutputStream stream, ApplyRevisionOptions options) {
        if (sourcePath == null && stream == null) {
            throw new IllegalStateException("In Java it is impossible to apply changes saving to source document when RevisionHandler was created without document path.");
        }

        // A null target falls back to the source file, which is only rewritten once the result is whole.
        if (stream == null) {
            applyRevisionChanges(options);
            return;
        }

        try {
            // A common handler other than NONE takes precedence and the changes list is then
            // ignored; with NONE and a null list, the document is saved unaltered.
            if (options.getCommonHandler() != ComparisonAction.NONE) {
                applyCommonAction(options.getCommonHandler());
            } else if (!(options.getChanges() == null)) {
                // A one-element array, so that applyRevisionAtIndex can advance the index in
                // place.
                int[] i = {0}; //index in document
                // The index advances only when no change matches or the matched action is NONE;
                // after an accept, a reject or applyMatchingRevisions, the same index is checked
                // again and getCount() is re-read.
                while (i[0] < document.vxe().getCount()) {
                    RevisionInfo info = findMatchingChange(document.vxe().cvf(i[0]), options);
                    if (info != null) {
                        // Entries whose vVE() is 4 with a real action go to
                        // applyMatchingRevisions, which handles every such entry that shares this
                        // revision object, not just this index.
                        if (document.vxe().cvf(i[0]).vVE() == 4 && info.getAction() != ComparisonAction.NONE) {
                            applyMatchingRevisions(document.vxe(), info);
                        } else {
                            applyRevisionAtIndex(i, info);
                        }
                    } else {
                        i[0]++;
                    }
                }
            }
            // Saves in the loaded format unless that code is 255, in which case vwA() supplies it;
            // any exception, including one caused by null options, is logged and rethrown as
            // ComparisonException.
            document.b(stream, saveFormat == 255 ? document.vwA() : saveFormat);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "6d2e9f4b446a");
            throw new ComparisonException(ex);
        }
    }

    /**
     * ACCEPT calls vVC and REJECT calls htU on the entry at i[0] without moving the index; NONE
     * steps i[0] forward so that the caller's loop moves on.
     */
    private void applyRevisionAtIndex(int[] i, RevisionInfo info) {
        try {
            switch (info.getAction()) {
                case ACCEPT:
                    document.vxe().cvf(i[0]).vVC();
                    break;
                case REJECT:
                    document.vxe().cvf(i[0]).htU();
                    break;
                default:
                    i[0]++;
                    break;
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "c0744bdb5f6e");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Any action other than ACCEPT, REJECT included, goes to vVK; applyRevisionChanges never calls
     * this with NONE.
     */
    void applyCommonAction(ComparisonAction action) {
        try {
            if (action == ComparisonAction.ACCEPT) {
                document.vxe().vVJ();
            } else {

                document.vxe().vVK();
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "20a3442abe12");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Returns the first change whose revision equals the entry's vVH() by Objects.equals; two
     * nulls count as equal, so every entry without a group maps to the first change with a null
     * revision, such as the items getRevisions built for those entries.
     */
    private RevisionInfo findMatchingChange(kL documentRevision, ApplyRevisionOptions options) {
        for (RevisionInfo revision : options.getChanges()) {
            if (Objects.equals(documentRevision.vVH(), revision.getRevision()))
                return revision;
        }

        return null;
    }

    private void applyMatchingRevisions(kM collection, RevisionInfo revision) {
        // Walks from the last index down to 0, skipping entries with a null group and acting on
        // each entry whose group equals the change's revision and whose vVE() in collection is 4.
        int i = document.vxe().getCount() - 1;
        while (i >= 0) {
            if (document.vxe().cvf(i).vVH() == null) {
                i--;
                continue;
            }

            if (Objects.equals(document.vxe().cvf(i).vVH(), revision.getRevision())
                    && collection.cvf(i).vVE() == 4) {
                try {
                    // after an accepted or rejected revision the walk moves to the next lower index
                    switch (revision.getAction()) {
                        case REJECT:
                            document.vxe().cvf(i).htU();
                            break;
                        case ACCEPT:
                            document.vxe().cvf(i).vVC();
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    ComparisonLogger.error(ex, "415bbf79dc3c");
                    throw new ComparisonException(ex);
                }
            }
            i--;
        }
    }

    @Override
    public void close() throws IOException {
        // The stream is closed when this handler opened it or the caller did not ask for it to
        // stay open; a failure to close is only traced, never thrown.
        if (this.inputStream != null && (this.ownsStream || !this.leaveOpen)) {
            try {
                this.inputStream.close();
            } catch (IOException ex) {
                ComparisonLogger.trace(ex, "5f1c0a7d2b84");
            }
        }

        // Dropping both references makes getRevisions return an empty list after close.
        this.inputStream = null;
        this.document = null;
    }
}
