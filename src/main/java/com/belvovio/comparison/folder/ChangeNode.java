/*
 * Holds one folder's comparison result as a tree of folder nodes and file entries, and writes that
 * tree to a file as indented text or as nested HTML. FolderSnapshot builds the tree by adding to
 * the lists returned by getChildren and getFiles and by setting the change type. save then picks
 * the output format from the options and walks the tree recursively from this node. In both
 * formats a node's child folders are written before its files.
 */
package com.belvovio.comparison.folder;

import com.belvovio.comparison.internal.io.StreamWriter;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The ChangeNode class stores the comparison result of a Folder.
 */
public class ChangeNode {
    /**
     * Returned directly by getChildren, so callers fill the tree by adding to this list; order
     * here is the output order.
     */
    private List<ChangeNode> children = new ArrayList<>();
    private List<FileChange> files = new ArrayList<>();
    private String name;
    /**
     * Chooses the "[TYPE]" suffix in text output and the summary colour in HTML output.
     */
    private ChangeType changeType;

    public ChangeNode(String name, ChangeType changeType) {
        this.name = name;
        this.changeType = changeType;
    }

    /**
     * Gets the children
     *
     * @return children
     */
    public List<ChangeNode> getChildren() {
        return children;
    }

    /**
     * Gets the files
     *
     * @return files
     */
    public List<FileChange> getFiles() {
        return files;
    }

    /**
     * Gets the changeType
     *
     * @return changeType
     */
    public ChangeType getChangeType() {
        return changeType;
    }

    /**
     * Sets the changeType
     */
    public void setChangeType(ChangeType value) {
        changeType = value;
    }

    /**
     * Save
     *
     * @param outPath
     * @param options
     */
    public void save(String outPath, CompareOptions options) {
        save(Paths.get(outPath), options);
    }

    public void save(Path outPath, CompareOptions options) {
        // Only HTML and TXT produce a file; any other extension value creates and writes nothing.
        switch (options.getFolderComparisonExtension()) {
            case HTML:
                // The writer is closed in the finally block, so the file is released even when
                // writing the tree throws.
                StreamWriter writer = new StreamWriter(outPath.toString());
                try {
                    StringBuilder css = new StringBuilder();
                    css.append("<!DOCTYPE html>");
                    css.append("<style>\r\n");
                    css.append("details {\r\n");
                    css.append("   padding-left: 20px;\r\n");
                    css.append("}\r\n");
                    css.append("details details {\r\n");
                    css.append("   padding-left: calc(100 % -20px);\r\n");
                    css.append("}\r\n");
                    css.append("details summary {\r\n");
                    css.append("    padding-left: 20px;\r\n");
                    css.append("    cursor: pointer;\r\n");
                    css.append("}\r\n");
                    css.append("details details summary {\r\n");
                    css.append("   padding-left: calc(100 % -20px);\r\n");
                    css.append("}\r\n");
                    css.append("details p {\r\n");
                    css.append("    padding-left: 37px;\r\n");
                    css.append("    cursor: pointer;\r\n");
                    css.append("}\r\n");
                    css.append("details details p {\r\n");
                    css.append("   padding-left: calc(100 % -20px);\r\n");
                    css.append("}\r\n");
                    css.append("</style>");
                    writer.writeLine(css.toString());
                    // The tree starts at this node, so its own name becomes the outermost summary,
                    // for example "Result" for a tree built by FolderSnapshot.compare.
                    writeHtmlTree(writer, this);
                } finally {
                    writer.close();
                }
                break;
            case TXT:
                writer = new StreamWriter(outPath.toString());
                try {
                    writer.writeLine("Result:");
                    // In text form the starting node's own name is not written; the "Result:"
                    // header stands in its place and level 0 begins with its children.
                    writeTextTree(writer,0, this);
                } finally {
                    writer.close();
                }
                break;
            default:
                // Ignore this value here
                break;
        }
    }

    /**
     * Writes the tree as indented text.
     *
     * @param writer
     * @param level The nesting depth of the parent
     * @param parent A parent ChangeNode
     */
    public void writeTextTree(StreamWriter writer, int level, ChangeNode parent){
        // Nodes below the top level get a leading bar; top-level entries start flush left.
        String levelLine = level > 0 ? "|" : "";

        for (ChangeNode child : parent.getChildren()) {
            String delimiter = "|-- ";
            // The "`-- " corner is used for the last child only when the parent has no files,
            // because the files are printed after the children and continue the branch.
            if (ArrayUtil.indexOf(parent.getChildren().toArray(), child) == parent.getChildren().size() - 1 && parent.getFiles().isEmpty())
                delimiter = "`-- ";
            writer.write(levelLine);

            // Child folders are indented by four spaces per level, so a level-1 child prints as "|
            // |-- name [INSERTED]".
            for (int i=0; i < (level * 4);i++) writer.write(' ');
            writer.writeLine(delimiter + child.name + " [" + child.changeType.name() + "]");
            // Depth-first: a child's whole subtree is written directly under its own line, before
            // the next sibling.
            writeTextTree(writer, level + 1, child);
        }

        for (FileChange file : parent.getFiles()) {
            String delimiter = "|-- ";
            if (ArrayUtil.indexOf(parent.getFiles().toArray(), file) == parent.getFiles().size() - 1)
                delimiter = "`-- ";
            writer.write(levelLine);
            // File lines repeat the bar and two spaces per level twice, so a last file at level 1
            // prints as "|  |  `-- a.txt [DELETED]".
            for (int i=0; i < (level * 2);i++) writer.write(' ');
            writer.write(levelLine);
            for (int i=0; i < (level * 2);i++) writer.write(' ');
            writer.writeLine(delimiter + file.getFileName() + " [" + file.getChangeType().name() + "]");
        }

    }

    /**
     * WriteHtmlTree
     *
     * @param writer
     * @param parent A parent ChangeNode
     */
    public void writeHtmlTree(StreamWriter writer, ChangeNode parent) {
        String color;

        // INSERTED is blue, DELETED red and MODIFIED green; NONE, NOT_MODIFIED and any other type
        // fall back to black.
        switch (parent.changeType) {
            case INSERTED:
                color = "Blue";
                break;
            case DELETED:
                color = "Red";
                break;
            case MODIFIED:
                color = "Green";
                break;
            default:
                color = "Black";
                break;
        }

        // Only a node that has children or files becomes a collapsible details block; recursing
        // inside it nests the child blocks.
        if (!parent.getChildren().isEmpty() || !parent.getFiles().isEmpty()) {
            writer.writeLine("<details>");
            writer.writeLine("<summary style=\"color:" + color + "; \"> &#128194; " + escapeHtml(parent.name) + "</summary>");


            for (ChangeNode child : parent.getChildren()) {
                writeHtmlTree(writer, child);
            }

            // File colours have no MODIFIED case, so a modified file would be drawn in black.
            for (FileChange file : parent.getFiles()) {
                switch (file.getChangeType()) {
                    case INSERTED:
                        color = "Blue";
                        break;
                    case DELETED:
                        color = "Red";
                        break;
                    default:
                        color = "Black";
                        break;
                }

                writer.writeLine("<p style=\"color:" + color + "; \"> &#128194; " + escapeHtml(file.getFileName()) + "</p>");
            }

            writer.writeLine("</details >");
        } else {
            // An empty folder node is written as a plain paragraph, so it cannot be expanded.
            writer.writeLine("<p style=\"color:" + color + "; \"> &#128194; " + escapeHtml(parent.name) + "</p>");
        }
    }

    /**
     * A null value becomes an empty string. The five characters are escaped so that names stay
     * inside the element text and quoted attributes. For example, "a<b & c" becomes "a&lt;b &amp;
     * c".
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
}
