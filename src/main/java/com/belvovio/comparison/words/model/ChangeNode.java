/*
 * Holds the comparison data for one document node: change type, children, author, keywords, level,
 * format options, style changes and a FloatRectangle of attributes, while text and kind are read
 * straight from the wrapped Node on each call. Subclasses such as HyperlinkRun and TextRun reuse
 * this storage and override only what they derive differently.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.iR;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Base node over one Node. The field names do not match what they hold: docx is the change type,
 * author the children, keywords the author, tags the keywords, mode the level, level the format
 * options and changeType the attributes.
 */
public class ChangeNode extends AbstractChangeNode
{

    private final Node node;
    private StyleChangeInfo[] styleChanges;
    private FloatRectangle changeType;
    private ChangeType docx;
    private List<com.belvovio.comparison.words.api.nodes.ChangeNode> author;
    private String keywords;
    private List<String> tags;
    private int mode;
    private FormatOptions level;

    /**
     * Every node starts as ChangeType.NONE with a mutable empty ArrayList of children and a
     * zero-length style-change array, so getChildren and getStyleChanges return non-null until a
     * setter stores null.
     */
    public ChangeNode(Node docNode) {
        docx = ChangeType.NONE;
        node = docNode;
        setChildren(new ArrayList<com.belvovio.comparison.words.api.nodes.ChangeNode>());
        setStyleChanges(new StyleChangeInfo[0]);
    }

    @Override
    public final StyleChangeInfo[] getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(StyleChangeInfo[] value) {
        styleChanges = value;
    }

    @Override
    public String getNodeKind() {
        return iR.getName(node.getNodeType());
    }

    @Override
    public String getText() {
        return node.getText();
    }

    @Override
    public FloatRectangle getAttributes() {
        // Created on first read, so a node never given attributes returns a default-constructed
        // FloatRectangle rather than null; callers get a clone, not the stored instance.
        if (changeType == null) {
            changeType = new FloatRectangle();
        }
        return (FloatRectangle) changeType.clone();
    }

    @Override
    public void setAttributes(FloatRectangle source) {
        // The argument is cloned before storing, so a null source ends in a NullPointerException
        // here.
        changeType = (FloatRectangle) source.clone();
    }

    @Override
    public ChangeType getChangeType() {
        return docx;
    }

    @Override
    public void setChangeType(ChangeType value) {
        docx = value;
    }

    @Override
    public Object getTag() {
        // The tag is the wrapped Node itself, which is null for a HyperlinkRun built from a child
        // list.
        return node;
    }

    @Override
    public final List<com.belvovio.comparison.words.api.nodes.ChangeNode> getChildren() {
        return author;
    }

    @Override
    public final void setChildren(List<com.belvovio.comparison.words.api.nodes.ChangeNode> value) {
        author = value;
    }

    @Override
    public void setOriginalChildren(List<com.belvovio.comparison.words.api.nodes.ChangeNode> value) {
        // Here the original children simply replace the current list; HyperlinkRun overrides this
        // to also drop its parsed text.
        setChildren(value);
    }

    @Override
    public String getAuthor() {
        return keywords;
    }

    @Override
    public void setAuthor(String value) {
        keywords = value;
    }

    @Override
    public List<String> getKeywords() {
        return tags;
    }

    @Override
    public void setKeywords(List<String> value) {
        tags = value;
    }

    @Override
    public int getLevel() {
        return mode;
    }

    @Override
    public void setLevel(int value) {
        mode = value;
    }

    @Override
    public FormatOptions getWrappedNode() {
        // Returns the options stored by setStyle, not the Node given to the constructor; getTag
        // returns that Node.
        return level;
    }

    public void setStyle(FormatOptions value) {
        level = value;
    }
}
