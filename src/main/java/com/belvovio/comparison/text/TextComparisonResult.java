/*
 * Turns a list of compared nodes, each tagged with a change type, into output: plain text rendered
 * eagerly into a field, or HTML and PDF files when save gets a stream that knows its path.
 * getChanges walks the nodes in order, makes a ChangeInfo for each shown inserted or deleted node,
 * and fills its source and target text from line buffers shared with the private helpers.
 * applyChanges records accept or reject actions, and applyChangeList replays them on a deep copy
 * by matching ids against a fresh getChanges call.
 */
package com.belvovio.comparison.text;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.PathAwareFileOutputStream;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.document.DocumentLoader;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.engine.core.html.options.h;
import com.belvovio.comparison.internal.html.p;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.text.summary.DocumentConverter;
import com.belvovio.comparison.utils.ByteArrayBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the results of comparing  two txt documents.
 */
public class TextComparisonResult extends DisposableObject {
    private final CompareOptions compareOptions;
    /**
     * Null until applyChanges runs; once set, save renders the copy with the recorded actions
     * applied.
     */
    private ApplyChangeOptions applyOptions;
    private String text;
    /**
     * Comparison output; a node's list index is its node path, and only copies of this list are
     * ever edited.
     */
    private List<Node2> nodes;

    /**
     * Initializes a new instance
     */
    public TextComparisonResult(CompareOptions compareOptions, List<Node2> changes) {
        this.nodes = changes;
        this.compareOptions = compareOptions;
        DocumentConverter converter = new DocumentConverter();
        ComparisonLogger.trace("Start converting to document.");
        this.text = converter.convertToText(this.nodes, compareOptions);
        ComparisonLogger.trace("End converting to document.");
    }

    /**
     * Get document stream.
     */
    @Override
    public InputStream getStream() {
        try (ByteArrayBuffer buffer = new ByteArrayBuffer()) {
            buffer.write(this.text.getBytes());
            return buffer.createReadStreamWithAutoClose();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "77dfd145d802");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Save resultant document to stream
     *
     * @param stream  Resulted stream.
     * @param source1 Source file stream.
     * @param source2 Target file stream.
     * @param options Save options.
     */
    @Override
    public void save(OutputStream stream, Document source1, Document source2, SaveOptions options) {
        // Rendered up front because both the .html and the .pdf branches need it.
        final DocumentConverter converter = new DocumentConverter();
        final p htmlDocument = converter.convertToHtml(
                this.applyOptions == null ? this.getNodes() : applyChangeList(applyOptions),
                compareOptions);
        final String path = PathAwareFileOutputStream.pathOf(stream);
        if (path != null) {
            // For "out.txt" pathHtml is "out.html" and the check is false; for "Out.HTML" it
            // becomes "Out.html", which equals the path ignoring case, so the target itself is the
            // HTML file.
            String pathHtml = replaceExtension(path, ".html");
            final boolean streamIsHtml = path.equalsIgnoreCase(pathHtml);
            if (streamIsHtml) {
                // Closed first so the HTML save can write to that same file.
                closeStream(stream);
            }
            // Runs for every known path, so saving to "out.txt" also leaves "out.html" beside it.
            htmlDocument.save(pathHtml);

            if (streamIsHtml) {
                return;
            }

            final String pathLowerCase = path.toLowerCase();
            if (pathLowerCase.endsWith(".pdf")) {
                // Likewise closed before writePdf writes to the same path.
                closeStream(stream);
                writePdf(path, htmlDocument.gKf().gKB());
                return;
            }
        }
        List<Node2> nodes = this.getNodes();
        if (this.applyOptions != null) {
            nodes = applyChangeList(applyOptions);
        }
        // Plain streams and other extensions end here; text is overwritten, so getStream
        // afterwards returns this output.
        this.text = converter.convertToText(nodes, compareOptions);
        try {
            stream.write(this.text.getBytes(StandardCharsets.UTF_8));
            stream.flush();
        } catch (IOException ex) {
            ComparisonLogger.error(ex, "f64ab439f7a5");
            throw new ComparisonException(ex);
        }
    }

    private static void closeStream(OutputStream stream) {
        try {
            stream.close();
        } catch (IOException ex) {
            ComparisonLogger.trace(ex, "f64ab439f7a7");
        }
    }

    private static void writePdf(String path, final String html) {
        // Loads the HTML string through DocumentLoader with "." as its base, then passes the
        // result, a new h instance and the target path on.
        com.belvovio.comparison.internal.c.a.h.b.a.a(DocumentLoader.loadFromPath(html, ".", true), new h(), path);
    }

    private static String replaceExtension(String path, String replacement) {
        // Cuts at the last dot: "out.txt" gives "out.html", while "README" has no dot and gives
        // "README.html".
        int lastIndexOf = path.lastIndexOf('.');
        if (lastIndexOf < 0) {
            return path + replacement;
        } else {
            String result = path.substring(0, lastIndexOf);
            return result + replacement;
        }
    }

    /**
     * Return list of changes  in the document
     * <p>
     * Remarks: Only changes that are selected according to the GetChangeOptions.Filter flag are contained in the list.
     *
     * @param changesOptions Contains information about the change options
     */
    @Override
    public ChangeInfo[] getChanges(GetChangeOptions changesOptions) {
        // infos collects the result; tmp holds Run changes whose source and target text are still
        // being accumulated.
        List<ChangeInfo> infos = new ArrayList<>();
        List<ChangeInfo> tmp = new ArrayList<>();
        // One-element arrays act as mutable string holders shared with the helper methods; null
        // means nothing has been buffered since the last flush.
        String[] sourceText = {null};
        String[] targetText = {null};

        // Ids count only the changes created here, so they run 0, 1, 2 over the selected changes
        // and depend on the filter and show options.
        int id = 0;
        for (int i = 0; i < nodes.size(); i++) {
            if (this.nodes.get(i) != null) {
                ChangeInfo info = null;
                Node2 change = this.nodes.get(i);
                // Only a shown INSERTED or DELETED node that passes the filter gets a ChangeInfo;
                // every node still feeds the text buffers below.
                if (((change.getChangeType() == ChangeType.INSERTED && this.compareOptions.isShowInsertedContent())
                        || (change.getChangeType() == ChangeType.DELETED && this.compareOptions.isShowDeletedContent()))
                        && isFilterMatch(changesOptions, change)) {
                    info = new ChangeInfo();
                    info.setText(change.getText());
                    info.setComponentType(change.getComponentType());
                    info.setType(change.getChangeType());
                    info.setComparisonAction(ComparisonAction.NONE);
                    info.setPageInfo(new PageInfo(1, 0, 0));
                    info.setStyleChanges(new ArrayList<>());
                    info.setId(id++);
                    // The list index, which applyChangeList later parses back to find the node.
                    info.setNodePath(Integer.toString(i));
                }
                // Buffers are updated before this info joins tmp, so no flush caused by this node
                // touches it.
                collectChange(change, info, infos, tmp, sourceText, targetText);
                if (info != null) {
                    // Paragraph changes were already added by appendChange.
                    if (change instanceof Run) {
                        infos.add(info);
                        tmp.add(info);
                    }
                }
            }
        }

        if (!tmp.isEmpty()) {
            flushPending(tmp, sourceText, targetText);
        }

        return infos.toArray(new ChangeInfo[0]);
    }

    private boolean isFilterMatch(GetChangeOptions changesOptions, Node2 change) {
        return changesOptions.getFilter() == ChangeType.NONE || changesOptions.getFilter() == change.getChangeType();
    }

    /**
     * Apply only selected changes.
     * All changes must be marked with the “Reject” or “Accept” flag in the ChangeInfo.ComparisonAction field,
     * which indicates whether the change is rejected or accepted.
     */
    @Override
    public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions applyChangeOptions) {
        final DocumentConverter converter = new DocumentConverter();
        applyOptions = applyChangeOptions;
        this.text = converter.convertToText(this.applyChangeList(applyOptions), compareOptions);
    }

    @Override
    public void close() {
        super.close();
        text = null;
        applyOptions = null;
        nodes = null;
    }

    private List<Node2> copyNodes() {
        // Deep copy, so applying actions never changes this.nodes; any entry that is neither a Run
        // nor a Paragraph, null included, throws IllegalStateException.
        List<Node2> list = new ArrayList<>();
        for (Node2 n : this.getNodes()) {
            if (n instanceof Run) {
                list.add(new Run((Run) n));
            } else if (n instanceof Paragraph) {
                list.add(new Paragraph((Paragraph) n));
            } else {
                throw new IllegalStateException("can't clone object " + n);
            }
        }
        return list;
    }

    private List<Node2> applyChangeList(ApplyChangeOptions applyChangeOptions) {
        List<Node2> nodes = copyNodes();
        ComparisonLogger.trace("Start updating changes.");
        for (ChangeInfo change : this.matchChanges(applyChangeOptions.getChanges())) {
            // nodePath holds the list index from getChanges, so "3" parses and rounds to 3.
            int index = Utils.roundToInt(Double.parseDouble(change.getNodePath()));
            Node2 node = nodes.get(index);
            // Accepting an insertion or rejecting a deletion keeps the node as NOT_MODIFIED text;
            // rejecting an insertion or accepting a deletion drops it; any other action leaves the
            // node as it is.
            if (node.getChangeType() == ChangeType.INSERTED) {
                if (ComparisonAction.ACCEPT == change.getComparisonAction()) {
                    nodes.get(index).setChangeType(ChangeType.NOT_MODIFIED);
                } else if (ComparisonAction.REJECT == change.getComparisonAction()) {
                    // The slot is set to null rather than removed, so later indices still line up
                    // with their node paths.
                    nodes.set(index, null);
                }
            } else if (node.getChangeType() == ChangeType.DELETED) {
                if (ComparisonAction.ACCEPT == change.getComparisonAction()) {
                    nodes.set(index, null);
                } else if (ComparisonAction.REJECT == change.getComparisonAction()) {
                    nodes.get(index).setChangeType(ChangeType.NOT_MODIFIED);
                }
            }
        }
        ComparisonLogger.trace("End updating changes.");
        return nodes;
    }

    private List<ChangeInfo> matchChanges(ChangeInfo[] changes) {
        final List<ChangeInfo> updatedChanges = new ArrayList<>();
        // Ids are matched against a fresh getChanges run with default options; caller changes with
        // no matching id are ignored, and for a duplicate id the first caller entry wins.
        for (ChangeInfo change : this.getChanges(new GetChangeOptions())) {
            for (ChangeInfo fromParam : changes) {
                if (Int32Helper.equals(fromParam.getId(), change.getId())) {
                    //update merged change with new action
                    change.setComparisonAction(fromParam.getComparisonAction());
                    updatedChanges.add(change);
                    break;
                }
            }
        }
        return updatedChanges;
    }

    private List<Node2> getNodes() {
        return nodes;
    }

    private void collectChange(Node2 change, ChangeInfo info, List<ChangeInfo> infos, List<ChangeInfo> tmp, String[] sourceText, String[] targetText) {
        // Run text goes to the target buffer when inserted, to the source buffer when deleted, and
        // to both when unchanged. For Runs "x" NOT_MODIFIED, "b" DELETED, "c" INSERTED and "y\r\n"
        // NOT_MODIFIED, the changes for b and c both end up with source pieces x, b, y and target
        // pieces x, c, y.
        if (change instanceof Run) {
            if (change.getChangeType() == ChangeType.INSERTED) {
                targetText[0] = StringHelper.cG(targetText[0], change.getText());
            } else if (change.getChangeType() == ChangeType.DELETED) {
                sourceText[0] = StringHelper.cG(sourceText[0], change.getText());
            } else if (change.getChangeType() == ChangeType.NOT_MODIFIED) {
                targetText[0] = StringHelper.cG(targetText[0], change.getText());
                sourceText[0] = StringHelper.cG(sourceText[0], change.getText());
            }

            // An unchanged Run containing CRLF ends the current line, so every pending change gets
            // the text buffered so far, this Run's text included.
            if (change.getText().contains("\r\n") && change.getChangeType() == ChangeType.NOT_MODIFIED) {
                flushPending(tmp, sourceText, targetText);
            }

        }
        if (change instanceof Paragraph) {
            appendChange(change, info, infos, tmp, sourceText, targetText);
        }
    }

    /*
     * Appends change to changes array).
     */
    private void appendChange(Node2 change, ChangeInfo info, List<ChangeInfo> infos, List<ChangeInfo> tmp, String[] sourceText, String[] targetText) {
        // A Paragraph closes any open line first, so pending Run changes get only the text
        // gathered before it.
        if (!tmp.isEmpty()) {
            flushPending(tmp, sourceText, targetText);
        }
        final ChangeType changeType = change.getChangeType();
        // A Paragraph change takes just its own text, on the side that matches its type, and goes
        // straight to infos without waiting in tmp.
        if (info != null && changeType != ChangeType.NOT_MODIFIED) {
            switch (changeType) {
                case INSERTED:
                    info.setTargetText(Utils.concat(info.getTargetText(), change.getText()));
                    break;
                case DELETED:
                    info.setSourceText(Utils.concat(info.getSourceText(), change.getText()));
                    break;
                default:
                    ComparisonLogger.trace("Component type {} was skipped", changeType);
                    break;
            }
            infos.add(info);
        }
    }

    private void flushPending(List<ChangeInfo> tmp, String[] sourceText, String[] targetText) {
        for (ChangeInfo node : tmp) {
            node.setTargetText(targetText[0]);
            node.setSourceText(sourceText[0]);
        }
        tmp.clear();
        sourceText[0] = null;
        targetText[0] = null;
    }

}
