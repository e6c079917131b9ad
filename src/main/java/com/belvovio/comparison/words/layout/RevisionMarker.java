package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.css.E;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.aU;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.internal.css.fU;
import com.belvovio.comparison.internal.css.fV;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.je;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.lS;
import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.internal.css.ml;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;

import java.util.List;

public class RevisionMarker {
    private final CompareOptions options;
    private final WordDocument document;

    public RevisionMarker(CompareOptions options, WordDocument document) {
        this.options = options;
        this.document = document;
    }

    // Joins the sources; without sources but with an author, flags that the author is to be used instead.
    private static void appendSourceList(boolean[] hasHyperlinkHolder, StringBuilder builder, List<String> sources, String fallbackAuthor) {
        boolean first = true;
        if (sources != null) {
            for (String source : sources) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(source);
                first = false;
            }
        } else if (fallbackAuthor != null) {
            hasHyperlinkHolder[0] = true;
        }
    }

    private static void markDeletedRun(Node childNode, aU changesNode, boolean[] hasHyperlinkHolder, boolean[] markerHolder3, String fallbackAuthor, StringBuilder builder) {
        if ((childNode instanceof RunNode) && (StringHelper.cL(childNode.getText(), "\r") || StringHelper.cL(childNode.getText(), "\u000b"))) {
            changesNode.bqQ("Line break was deleted.");
        } else if ((childNode instanceof RunNode)) {
            if (StringHelper.cL(childNode.getText(), "HYPERLINK")) {
                hasHyperlinkHolder[0] = true;
            } else if (markerHolder3[0]) {
                changesNode.bqQ(StringHelper.ae("Run was deleted by (", fallbackAuthor, ")"));
            } else {
                changesNode.bqQ(StringHelper.v("Run was deleted by (", builder, ")"));
            }
        }
    }

    private static void markInsertedRun(Node childNode, aU changesNode, boolean[] hasHyperlinkHolder, String fallbackAuthor) {
        if ((childNode instanceof RunNode) && (StringHelper.cL(childNode.getText(), "\r") || StringHelper.cL(childNode.getText(), "\u000b"))) {
            changesNode.bqQ("Line break was inserted.");
        } else if ((childNode instanceof RunNode)) {
            if (StringHelper.cL(childNode.getText(), "HYPERLINK")) {
                hasHyperlinkHolder[0] = true;
            } else {
                changesNode.bqQ(StringHelper.ae("Run was inserted by (", fallbackAuthor, ")"));
            }
        }
    }

    private static jE findParentParagraph(Node childNode) {
        while (!(childNode instanceof WordDocument)) {
            if (childNode.vQa() instanceof jE) {
                return (jE) childNode.vQa();
            } else {
                childNode = childNode.vQa();
            }
        }
        return null;
    }

    private static jE resolveParagraph(Node childNode1) {
        if (com.belvovio.comparison.internal.c.a.b.d.e.k(childNode1, WordDocument.class)) {
            return null;
        }
        Node runContainer = findRunContainer(childNode1);
        if (null != runContainer) {
            return findParentParagraph(runContainer);
        } else {
            return (jE) childNode1;
        }
    }

    // Returns the ancestor (or the node itself) whose parent is a group shape or a shape.
    private static Node findRunContainer(Node childNode) {
        while (!(childNode instanceof WordDocument)) {
            if (childNode.vQa() instanceof fU || childNode.vQa() instanceof lt) {
                return childNode;
            } else {
                childNode = childNode.vQa();
            }
        }
        return null;
    }

    public final void markChange(Node node, ChangeType changeType, StyleSettings style, List<String> sources, String fallbackAuthor) {
        if (this.options.getDetalisationLevel() == DetalisationLevel.HIGH) {
            markInlineNode(node, changeType, style, sources, fallbackAuthor);
            if (node instanceof kU) {
                this.markRow(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof ml) {
                this.markTable(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof ll) {
                this.markSection(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof jE) {
                this.markParagraph(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof lt) {
                this.markShape(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof lS) {
                this.markStructuredDocumentTag(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof fV) {
                this.markHeaderFooter(node, changeType, style, sources, fallbackAuthor);
            }
            if (node instanceof fU) {
                this.markGroupShape(node, changeType, style, sources, fallbackAuthor);
            }
        }
    }

    private void markInlineNode(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        if (node instanceof aU || node instanceof je) {
            this.markCommentOrMath(node, changeType, styleSettings, sources, fallbackAuthor);
        }
        if (node instanceof RunNode) {
            this.markRun(node, changeType, styleSettings, sources, fallbackAuthor);
        }
        if (node instanceof X) {
            this.markCell(node, changeType, styleSettings, sources, fallbackAuthor);
        }
    }

    private aU createChangeNode(ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor, String elementType) {
        final ChangeStyler styler = new ChangeStyler(this.options);
        aU modifNode = new aU(this.document);
        if (changeType == ChangeType.INSERTED) {
            modifNode.bqQ(StringHelper.ae(elementType, " was inserted by (", fallbackAuthor, ")"));
        } else if (changeType == ChangeType.DELETED || changeType == ChangeType.MODIFIED) {
            StringBuilder sourceBuilder = new StringBuilder();
            boolean firstValue = true;
            for (String source : sources) {
                if (!firstValue) {
                    sourceBuilder.append(", ");
                }
                sourceBuilder.append(source);
                firstValue = false;
            }
            modifNode.bqQ(StringHelper.v(elementType, " was deleted by (", sourceBuilder, ")"));
        }
        styler.applyStyle(modifNode, styleSettings, changeType);
        return modifNode;
    }

    private void markSection(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "Section");
        if (((ll) node).vup() == null) {
            ((ll) node).c(new E(this.document));
            ((E) ((ll) node).vup()).c(new jE(this.document));
            ((E) ((ll) node).vup()).vmL().c(modifNode);
        } else if (((E) ((ll) node).vup()).vmL() == null) {
            ((E) ((ll) node).vup()).c(new jE(this.document));
            ((E) ((ll) node).vup()).vmL().c(modifNode);
        } else if (((E) ((ll) node).vup()).vmL().vup() == null) {
            ((E) ((ll) node).vup()).vmL().c(modifNode);
        } else {
            ((E) ((ll) node).vup()).vmL().b(modifNode, ((E) ((ll) node).vup()).vmL().vup());
        }
    }

    private void markCell(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "Cell");
        if (((X) node).vmL() == null) {
            ((X) node).c(new jE(this.document));
        }
        if (((X) node).vmL().vup() != null) {
            ((X) node).vmL().b(modifNode, ((X) node).vmL().vup());
        } else {
            ((X) node).vmL().c(modifNode);
        }
    }

    private void markRow(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "Row");
        if (((kU) node).vWE().vmL() != null) {
            ((kU) node).vWE().vmL().c(modifNode);
        } else {
            ((kU) node).vWE().c(new jE(this.document));
            ((kU) node).vWE().vmL().c(modifNode);
        }
    }

    private void markTable(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "Table");
        if (null != findRunContainer(node)) {
            jE parent = resolveParagraph(node);
            if (null == parent) {
                throw new IllegalStateException("parentParagraph must not be null!");
            }
            parent.c(modifNode);
        } else {
            if (((ml) node).wgi().vWE().vmL() != null) {
                ((ml) node).wgi().vWE().vmL().c(modifNode);
            } else {
                ((ml) node).wgi().vWE().c(new jE(this.document));
                ((ml) node).wgi().vWE().vmL().c(modifNode);
            }
        }
    }

    private void markGroupShape(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "GroupShape");
        jE parent = findParentParagraph(node);
        if (null == parent) {
            throw new IllegalStateException("b1ac6b77aad3 - parentParagraph is null");
        }
        parent.b(modifNode, parent.vup());
    }

    private void markHeaderFooter(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "HeaderFooter");
        if (((fV) node).vmL() == null) {
            ((fV) node).c(new jE(this.document));
        }
        if (((fV) node).vmL().vup() != null) {
            ((fV) node).vmL().b(modifNode, ((fV) node).vmL().vup());
        } else {
            ((fV) node).vmL().c(modifNode);
        }
    }

    private void markRun(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final ChangeStyler styler = new ChangeStyler(this.options);
        // Set when the run is a HYPERLINK field code; such runs get no change node.
        boolean markerFlag = false;
        aU changesNode = new aU(this.document);
        if (changeType == ChangeType.INSERTED) {
            boolean[] hasHyperlinkHolder = new boolean[]{false};
            markInsertedRun(node, changesNode, hasHyperlinkHolder, fallbackAuthor);
            markerFlag = hasHyperlinkHolder[0];
        } else if (changeType == ChangeType.DELETED || changeType == ChangeType.MODIFIED) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            boolean[] hasHyperlinkHolder = new boolean[]{false};
            appendSourceList(hasHyperlinkHolder, builder, sources, fallbackAuthor);
            boolean markerHolder2 = hasHyperlinkHolder[0];
            boolean[] markerHolder3 = new boolean[]{false};
            hasHyperlinkHolder[0] = markerHolder2;
            markDeletedRun(node, changesNode, markerHolder3, hasHyperlinkHolder, fallbackAuthor, builder);
            markerFlag = markerHolder3[0];
        }
        if (!markerFlag) {
            styler.applyStyle(changesNode, styleSettings, changeType);
            attachChangeNode(node, changesNode);
        }
    }

    private void attachChangeNode(Node node, aU changesNode) {
        if (null != findRunContainer(node)) {
            jE parent = resolveParagraph(node);
            if (null == parent) {
                throw new IllegalStateException("1efd0a9962eb - parentParagraph is null");
            }
            parent.c(changesNode);
        } else {
            node.vQa().b(changesNode, node);
        }
    }

    private void markCommentOrMath(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final ChangeStyler styler = new ChangeStyler(this.options);
        aU modifNode = new aU(this.document);
        if (changeType == ChangeType.INSERTED) {
            if (node instanceof aU) {
                modifNode.bqQ(StringHelper.ae("Comment was inserted by (", fallbackAuthor, ")"));
            } else if (node instanceof je) {
                modifNode.bqQ(StringHelper.ae("OfficeMath was inserted by (", fallbackAuthor, ")"));
            }
        } else if (changeType == ChangeType.DELETED || changeType == ChangeType.MODIFIED) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String source : sources) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(source);
                first = false;
            }
            if (node instanceof aU) {
                modifNode.bqQ(StringHelper.v("Comment was deleted by (", builder, ")"));
            } else if (node instanceof je) {
                modifNode.bqQ(StringHelper.v("OfficeMath was deleted by (", builder, ")"));
            }
        }
        styler.applyStyle(modifNode, styleSettings, changeType);
        node.vQa().b(modifNode, node);
    }

    private void markStructuredDocumentTag(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final ChangeStyler styler = new ChangeStyler(this.options);
        aU modifNode = new aU(this.document);
        bh iNode = node.vQa();
        this.attachToBlocks(iNode, modifNode);
        this.attachToRows(iNode, modifNode);
        this.attachToContainers(iNode, modifNode);
        if (changeType == ChangeType.INSERTED) {
            modifNode.bqQ(StringHelper.ae("StructuredDocumentTag was inserted by (", fallbackAuthor, ")"));
        } else if (changeType == ChangeType.DELETED || changeType == ChangeType.MODIFIED) {
            StringBuilder sourceBuilder = new StringBuilder();
            boolean firstValue = true;
            for (String source : sources) {
                if (!firstValue) {
                    sourceBuilder.append(", ");
                }
                sourceBuilder.append(StringHelper.ae(source, " "));
                firstValue = false;
            }
            modifNode.bqQ(StringHelper.v("StructuredDocumentTag was deleted by (", sourceBuilder, ")"));
        }
        styler.applyStyle(modifNode, styleSettings, changeType);
    }

    private void attachToContainers(Node iNode, aU modifNode) {
        if (iNode instanceof X) {
            if (((X) iNode).vmL() == null) {
                ((X) iNode).c(new jE(this.document));
            }
            ((X) iNode).vmL().c(modifNode);
        }
        if (iNode instanceof aU) {
            if (((aU) iNode).vmL() == null) {
                ((aU) iNode).c(new jE(this.document));
            }
            ((aU) iNode).vmL().c(modifNode);
        }
        if (iNode instanceof lt) {
            if (((lt) iNode).vYv() == null) {
                ((lt) iNode).c(new jE(this.document));
            }
            ((lt) iNode).vYv().c(modifNode);
        }
        jE parentParagraph = findParentParagraph(iNode);
        if (iNode instanceof je && parentParagraph != null) {
            parentParagraph.c(modifNode);
        }
    }

    private void attachToRows(Node iNode, aU modifNode) {
        if (iNode instanceof ml) {
            if (((ml) iNode).wgi() == null) {
                ((ml) iNode).c(new kU(this.document));
            }
            if (((ml) iNode).wgi().vWE() == null) {
                ((ml) iNode).wgi().c(new X(this.document));
            }
            if (((ml) iNode).wgi().vWE().vmL() == null) {
                ((ml) iNode).wgi().vWE().c(new jE(this.document));
            }
            ((ml) iNode).wgi().vWE().vmL().c(modifNode);
        }
        if (iNode instanceof kU) {
            if (((kU) iNode).vWE() == null) {
                ((kU) iNode).c(new X(this.document));
            }
            if (((kU) iNode).vWE().vmL() == null) {
                ((kU) iNode).vWE().c(new jE(this.document));
            }
            ((kU) iNode).vWE().vmL().c(modifNode);
        }
    }

    private void attachToBlocks(Node iNode, aU modifNode) {
        if (iNode instanceof ll) {
            if (((ll) iNode).vXF().vmL() == null) {
                ((ll) iNode).vXF().c(new jE(this.document));
            }
            ((ll) iNode).vXF().vmL().c(modifNode);
        }
        if (iNode instanceof E) {
            if (((E) iNode).vmL() == null) {
                ((E) iNode).c(new jE(this.document));
            }
            ((E) iNode).vmL().c(modifNode);
        }
        if (iNode instanceof fV) {
            if (((fV) iNode).vmL() == null) {
                ((fV) iNode).c(new jE(this.document));
            }
            ((fV) iNode).vmL().c(modifNode);
        }
        if (iNode instanceof jE) {
            ((jE) iNode).c(modifNode);
        }
    }

    private void markParagraph(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final ChangeStyler styler = new ChangeStyler(this.options);
        aU modifNode = new aU(this.document);
        switch (changeType) {
            case INSERTED:
                markInsertedParagraph(node, changeType, modifNode, styler, styleSettings, fallbackAuthor);
                break;

            case DELETED:
            case MODIFIED: {
                this.markDeletedParagraph(node, changeType, modifNode, styler, styleSettings, sources);
                break;
            }
            default:
                ComparisonLogger.trace("Change type {} was skipped", changeType);
                break;
        }
    }

    private void markDeletedParagraph(Node node, ChangeType changeType, aU modifNode, ChangeStyler styler, StyleSettings styleSettings, List<String> usersList) {
        if ((node instanceof jE && ("".equals(node.getText()) || ((jE) node).vTt().getCount() == 0))) {
            modifNode.bqQ("Line break was deleted.");
            ((jE) node).c(modifNode);
        } else if (node instanceof jE) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String user : usersList) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(StringHelper.ae(user, " "));
                first = false;
            }
            modifNode.bqQ(StringHelper.v("Paragraph was deleted by (", builder, ")"));
            styler.applyStyle(modifNode, styleSettings, changeType);
            if (null != findRunContainer(node)) {
                jE parent = resolveParagraph(node);
                if (null == parent) {
                    throw new IllegalStateException("aee39b6f8129 - parentParagraph is null");
                }
                parent.c(modifNode);
            } else {
                if (((jE) node).vup() != null) {
                    ((jE) node).b(modifNode, ((jE) node).vup());
                } else {
                    ((jE) node).c(modifNode);
                }
            }
        }
    }

    private void markInsertedParagraph(Node node, ChangeType changeType, aU modifNode, ChangeStyler styler, StyleSettings styleSettings, String fallbackAuthor) {
        if ((BoolUtils.anyTrue(node instanceof jE && "".equals(node.getText()) && ((jE) node).bL(0, false).getCount() == 0,
                node instanceof jE && ((jE) node).vTt().getCount() == 0 && ((jE) node).bL(0, false).getCount() == 0))) {
            modifNode.bqQ("Line break was inserted.");
            styler.applyStyle(modifNode, styleSettings, changeType);
            ((jE) node).c(modifNode);
        } else if (node instanceof jE) {
            modifNode.bqQ(StringHelper.ae("Paragraph was inserted by (", fallbackAuthor, ")"));
            styler.applyStyle(modifNode, styleSettings, changeType);
            if (null != findRunContainer(node)) {
                jE parent = resolveParagraph(node);
                if (null == parent) {
                    throw new IllegalStateException("46e5cb566d6d - parentParagraph is null");
                }
                parent.c(modifNode);
            } else {
                if (((jE) node).vup() != null) {
                    ((jE) node).b(modifNode, ((jE) node).vup());
                } else {
                    ((jE) node).c(modifNode);
                }
            }
        }
    }

    private void markShape(Node node, ChangeType changeType, StyleSettings styleSettings, List<String> sources, String fallbackAuthor) {
        final aU modifNode = createChangeNode(changeType, styleSettings, sources, fallbackAuthor, "Shape");
        jE parent = findParentParagraph(node);
        if (null == parent) {
            throw new IllegalStateException("37af8f3e5174 - parentParagraph is null");
        }
        parent.c(modifNode);
    }
}
