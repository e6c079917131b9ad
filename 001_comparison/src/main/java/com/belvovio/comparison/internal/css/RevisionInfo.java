/*
 * Describes one grouped revision for display: its nodes, a copy of its revision data, and for
 * style revisions the style link it came from. Each constructor matches one kind of revision data
 * (edit, format, style link or list), and getType and getText branch on which kind is held.
 * getText builds a display string: a fixed word for a single table node, a formatted summary for
 * style links, a format description for format changes, and otherwise the text of the visible
 * nodes.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.core.model.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

public class RevisionInfo {
    private String label;
    private ParentLink styleRevision;
    private RevisionData properties;
    private ArrayList<DocNode> nodes;
    private ArrayList<DocNode> visibleNodes;
    /**
     * Attribute keys whose presence in the run format change makes isStyleChange true.
     */
    private static int[] styleAttributeKeys = new int[]{230, 270, 235, 240};

    RevisionInfo(ArrayList<DocNode> nodes, EditRevisionData paragraphProps) {
        this.properties = new EditRevisionData(paragraphProps.getRevisionType(), paragraphProps.getAuthor(), paragraphProps.getDate());
        this.nodes = nodes;
    }

    RevisionInfo(ArrayList<DocNode> nodes, FormatRevisionData runProps) {
        AttrStore attributes;
        // The attributes are deep-cloned, so later edits to the source revision do not change this
        // description.
        this.properties = new FormatRevisionData((AttrStore) (attributes = runProps.getAttributes()).deepClone(), runProps.getAuthor(), runProps.getDate());
        this.nodes = nodes;
    }

    RevisionInfo(ParentLink docRevision) {
        // Takes author and date from the run format revision if there is one, else from the
        // paragraph one. The stored attribute set is a new empty ChangeEvent, and the document is
        // the only node.
        FormatRevisionData source = docRevision.getRunAttributes().hasAnyFormatRevision() ? docRevision.getRunAttributes().getFormatRevision() : docRevision.getParagraphAttributes().getFormatRevision();
        this.properties = new FormatRevisionData(new ChangeEvent(), source.getAuthor(), source.getDate());
        this.styleRevision = docRevision;
        this.nodes = new ArrayList<>();
        this.nodes.add(docRevision.getDocument());
    }

    RevisionInfo(ArrayList<DocNode> nodes, BorderStyle listProps, String listLabel) {
        this.properties = new BorderStyle(listProps.getOriginalValue(), listProps.getAuthor(), listProps.getDate());
        this.nodes = nodes;
        this.label = listLabel;
    }

    /**
     * The table check comes first, then the style link, then run format data; edit and list
     * revisions fall through to the node text.
     */
    public String getText() {
        if (this.nodes.size() == 1 && this.nodes.get(0).getNodeType() == 5) {
            return "Table";
        } else if (this.styleRevision != null) {
            String runText = "";
            if (this.styleRevision.getRunAttributes().hasAnyFormatRevision()) {
                runText = FormatDescriber.describe(this.styleRevision.getRunAttributes().getFormatRevision(), this.styleRevision.getDocument());
            }

            String paragraphText = "";
            if (this.styleRevision.getParagraphAttributes().hasAnyFormatRevision()) {
                paragraphText = FormatDescriber.describe(this.styleRevision.getParagraphAttributes().getFormatRevision(), this.styleRevision.getDocument());
            }

            // For a style link of type 1 with run text "A" and paragraph text "B", this gives
            // "Name: A, B". The comma appears only when the paragraph text is not empty.
            if (this.styleRevision.getType() == 1) {
                return StringFormatter.format("{0}: {1}{2}{3}", this.styleRevision.getName(), runText, StringFormatter.isNullOrEmpty(paragraphText) ? "" : ", ", paragraphText);
            } else if (this.styleRevision.getType() == 2) {
                return StringFormatter.format("{0}: {1}", this.styleRevision.getName(), runText);
            } else {
                return "";
            }
        } else if (this.getRunProperties() != null) {
            return FormatDescriber.describe(this.getRunProperties(), this.getFirstNode().getDocument());
        } else {
            return this.buildText();
        }
    }

    public String getAuthor() {
        RevisionData v = this.properties;
        return v.getAuthor();
    }

    /**
     * Style links map to 3, edit revisions to 0 or 1 (any other edit type counts as 0), format
     * data to 2, list data to 4, and anything else to 2.
     */
    public int getType() {
        if (this.styleRevision != null) {
            return 3;
        } else if (this.properties instanceof EditRevisionData) {
            switch (((EditRevisionData) this.properties).getRevisionType()) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                default:
                    return 0;
            }
        } else {
            return (this.properties instanceof FormatRevisionData) ? 2 : ((
                    (this.properties instanceof BorderStyle) ? 4 : 2));
        }
    }

    final DocNode getFirstNode() {
        return this.nodes.get(0);
    }

    /**
     * Built once and cached. Scanning stops at the first type-8 node that is last in its
     * container, and that node is kept only if it is also the first node. Type-28 nodes are
     * skipped. For nodes [x, last type-8, y] the result is [x].
     */
    final ArrayList<DocNode> getVisibleNodes() {
        if (this.visibleNodes == null) {
            this.visibleNodes = new ArrayList<>();
            for (DocNode node : this.nodes) {
                if (node.getNodeType() == 8 && ((BlockNode2) node).isLastInContainer()) {
                    if (this.nodes.get(0) == node) {
                        ListUtil.add(this.visibleNodes, node);
                    }
                    break;
                }

                if (node.getNodeType() != 28) {
                    ListUtil.add(this.visibleNodes, node);
                }
            }
        }

        return this.visibleNodes;
    }

    private String buildText() {
        StringBuilder sb = new StringBuilder();

        for (DocNode node : this.getVisibleNodes()) {
            // Composite nodes give all their text and other nodes give their own text, joined with
            // no separator.
            TypeCast.append(sb, node.isComposite() ? ((CompositeNode) node).getAllText() : node.getText());
        }

        return sb.toString();
    }

    final EditRevisionData getParagraphProperties() {
        return TypeCast.as(this.properties, EditRevisionData.class);
    }

    final BorderStyle getListProperties() {
        return TypeCast.as(this.properties, BorderStyle.class);
    }

    final FormatRevisionData getRunProperties() {
        return TypeCast.as(this.properties, FormatRevisionData.class);
    }

    final ArrayList<DocNode> getNodes() {
        return this.nodes;
    }

    final String getLabel() {
        return this.label;
    }

    final boolean isStyleChange() {
        return this.getRunProperties() != null && this.getRunProperties().getAttributes().containsAnyKey(styleAttributeKeys);
    }

    // One bit per thousand-range of the changed attribute keys, below 5000.
    final int computeKindFlags() {
        int flags = 0;
        if (this.getRunProperties() != null) {
            int[] keys;
            int length = (keys = this.getRunProperties().getAttributes().getKeys()).length;

            for (int index = 0; index < length; ++index) {
                int key = keys[index];
                if (flags == 31) {
                    return flags;
                }

                if (key < 1000) {
                    flags |= 1;
                } else if (key < 2000) {
                    flags |= 2;
                } else if (key < 3000) {
                    flags |= 4;
                } else if (key < 4000) {
                    flags |= 8;
                } else if (key < 5000) {
                    flags |= 16;
                }
            }
        }

        return flags;
    }
}
