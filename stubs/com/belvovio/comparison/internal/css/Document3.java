// Stand-in for the engine's word-processing document (type 1; also named Document2 and WordDocument),
// whose engine stands nowhere in the tree. The node tree is held in memory; files are read and
// written through Apache POI (DOCX family with XWPF, DOC/DOT with HWPF; see WordsFile). Pages come
// from a plain line-count paginator (Pagination), not from a renderer.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.engine.core.css.FieldItem;

import com.belvovio.comparison.internal.words.ImageSaveOptions;
import com.belvovio.comparison.internal.words.WordsDocument;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class Document3<T> extends bh<T> implements WordsDocument, DocumentBase {
    int nextCommentId;
    /** The number of changes made to the node tree, which caches built over it compare. */
    int revision;
    int loadFormat = 20;
    String password;
    final Properties builtIn = new Properties();
    final Properties custom = new Properties();
    final Map<String, String> variables = new LinkedHashMap<>();
    final Lists lists = new Lists();
    final kM revisions = new kM(this);
    /** The bytes the document was loaded from, kept for formats written by patching the original. */
    byte[] sourceBytes;
    Pagination pagination;

    /** A blank document: one section with an empty paragraph. */
    public Document3() {
        super(null);
        document = this;
        ll section = appendChild(new ll(this));
        E body = section.appendChild(new E(this));
        body.appendChild(new jE(this));
    }

    /** Loads the document at path. */
    public Document3(String path, LoadOptions loadOptions) throws Exception {
        super(null);
        document = this;
        try (InputStream in = new java.io.FileInputStream(path)) {
            WordsFile.load(this, in, loadOptions == null ? new LoadOptions() : loadOptions);
        }
    }

    /** Loads the document from stream. */
    public Document3(InputStream stream, LoadOptions loadOptions) throws Exception {
        super(null);
        document = this;
        WordsFile.load(this, stream, loadOptions == null ? new LoadOptions() : loadOptions);
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    @Override
    protected void copyFields(DocNode source) {
        Document3<?> s = (Document3<?>) source;
        loadFormat = s.loadFormat;
        password = s.password;
        builtIn.copyFrom(s.builtIn);
        custom.copyFrom(s.custom);
        variables.putAll(s.variables);
        for (hL list : s.lists.items) {
            lists.addCopy(list);
        }
        sourceBytes = s.sourceBytes;
        nextCommentId = s.nextCommentId;
    }

    @Override
    protected DocNode newInstance(Document3<?> doc) {
        try {
            Document3<?> copy = getClass().getDeclaredConstructor().newInstance();
            copy.removeAllChildren();
            return copy;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    protected DocNode copyTo(Document3<?> doc, boolean deep) {
        Document3<?> copy = (Document3<?>) newInstance(null);
        copy.copyFields(this);
        if (deep) {
            for (DocNode child : children) {
                copy.appendChild(child.copyTo(copy, true));
            }
        }
        return copy;
    }

    /** A copy of this document's settings and properties without its content. */
    public DocNode cloneShallow(boolean unused) {
        return copyTo(this, false);
    }

    @Override
    public Document3<?> getDocument() {
        return this;
    }

    int getRevision() {
        return revision;
    }

    /** The sections of the document. */
    public iN<ll> getSections() {
        return childrenOfType(2);
    }

    public iN<ll> vvZ() {
        return getSections();
    }

    /** A copy of node, from this or another document, owned by this document. */
    public <N extends Node> N importNode(N node, boolean deep) {
        return (N) node.copyTo(this, deep);
    }

    public <N extends Node> N c(N node, boolean deep) {
        return importNode(node, deep);
    }

    public <N extends Node> N a(N node, boolean deep, int importFormatMode) {
        return importNode(node, deep);
    }

    public Section cloneSection(Section section, boolean deep, int importFormatMode) {
        return importNode(section, deep);
    }

    // ---- pages

    Pagination pages() {
        if (pagination == null) {
            pagination = new Pagination(this);
        }
        return pagination;
    }

    /** The number of pages of the document as laid out by the paginator. */
    public int getPageCount() {
        return pages().getPageCount();
    }

    /** Lays the document out again after changes. */
    public void vxh() {
        pagination = null;
    }

    /** The size of the page at pageIndex (0-based). */
    public jv cqN(int pageIndex) {
        return pages().getPageInfo(pageIndex);
    }

    /** The 1-based page on which node starts. */
    public int getPageIndex(DocNode node) {
        return pages().getStartPage(node);
    }

    // ---- content helpers

    /** The range of the whole document. */
    @Override
    public ContentRange vQn() {
        return new ContentRange(this);
    }

    /** The document variables as key/value entries. */
    public Iterable<Map.Entry<String, String>> vww() {
        return new ArrayList<>(variables.entrySet());
    }

    /** The built-in document properties. */
    public Properties vvU() {
        return builtIn;
    }

    /** The custom document properties. */
    public Properties vvW() {
        return custom;
    }

    /** The password the document is saved with. */
    public Protection vwb() {
        return new Protection();
    }

    /** Sets the password that encrypts the saved file. */
    public class Protection {
        public void setPassword(String value) {
            password = value == null || value.isEmpty() ? null : value;
        }
    }

    public kM vxe() {
        return revisions;
    }

    /** The lists of the document. */
    public Lists getLists() {
        return lists;
    }

    public Lists vxA() {
        return lists;
    }

    /** The list definitions of a document. */
    public static class Lists implements Iterable<hL> {
        final List<hL> items = new ArrayList<>();

        /** Adds a copy of list and returns it. */
        public hL addCopy(CssTermNode list) {
            hL copy = new hL();
            copy.copyLevelsFrom(list);
            copy.numberingId = items.size() + 1;
            items.add(copy);
            return copy;
        }

        public hL c(CssTermNode list) {
            return addCopy(list);
        }

        hL add() {
            hL list = new hL();
            list.numberingId = items.size() + 1;
            items.add(list);
            return list;
        }

        @Override
        public Iterator<hL> iterator() {
            return new ArrayList<>(items).iterator();
        }
    }

    /** Brings the PAGE and NUMPAGES fields up to date with the paginator. */
    public void updateFields() {
        for (DocNode node : descendants()) {
            if (node.getNodeType() == 22) {
                FieldItem field = new FieldItem((cS) node);
                if (field.getType() == 33) {
                    field.setResult(Integer.toString(getPageIndex(node)));
                } else if (field.getType() == 26) {
                    field.setResult(Integer.toString(getPageCount()));
                }
            }
        }
    }

    // ---- visitors

    public void addListener(NodeVisitor2 visitor) throws Exception {
        accept(visitor);
    }

    // ---- comparing

    /**
     * Compares this document with other and records the differences in this document as tracked
     * revisions: what only this document has becomes a deletion, what only other has an insertion.
     */
    public void a(Document3<?> other, String author, Date date) {
        TrackedComparison.compare(this, other, author, date);
    }

    // ---- saving

    /** The save format the document was loaded from. */
    public int vwA() {
        return loadFormat;
    }

    /** Saves the document in the given save format (SaveFormat codes: 10 DOC, 20 DOCX ...). */
    public void b(OutputStream stream, int saveFormat) throws Exception {
        WordsFile.save(this, stream, saveFormat);
    }

    public void a(OutputStream stream, gl options) throws Exception {
        hh output = options.configure();
        WordsFile.save(this, output.stream != null ? output.stream : stream, options.saveFormat);
        if (output.stream != null && output.stream != stream) {
            ((java.io.ByteArrayOutputStream) output.stream).writeTo(stream);
        }
    }

    /** Renders the page chosen in options as an image. */
    @Override
    public void save(OutputStream stream, ImageSaveOptions options) throws Exception {
        PageRenderer.render(this, options, stream);
    }
}
