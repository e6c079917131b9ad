/*
 * Adapts an Outline box to a paragraph node, exposing its position, its size and a flattened list
 * of inline contents. Contents are rebuilt from the box's OutlineElement items on each call, and
 * getText joins their texts, so the text reflects the box's current state. The coordinate setters
 * write straight into the box, so moving the paragraph moves the underlying outline.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.L;
import com.belvovio.comparison.internal.document.render.M;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.NoteTable;
import com.belvovio.comparison.adapters.OffsetAdapter;
import com.belvovio.comparison.changes2.nodes.InlineNode;
import com.belvovio.comparison.changes2.nodes.ParagraphNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents paragraph functionality.
 */
public class Paragraph extends ChangeItemBase implements ParagraphNode {

    private final Outline box;

    /**
     * Creates instance of the Paragraph class.
     *
     * @param source Paragraph source.
     */
    public Paragraph(Outline source) {
        super(source);
        this.box = source;

        // The related style is an OffsetAdapter built over this same box.
        this.setRelatedStyle(new OffsetAdapter(this.box));
    }

    /**
     * Gets source instance of underlying node.
     *
     * @return Source for node.
     */
    @Override
    public Object getSource() {
        return this.box;
    }

    @Override
    public String getText() {
        // Each inline item's text is passed with a single space through StringHelper.cG before it
        // is appended, and the joined result then goes through StringHelper.RZ.
        List<InlineNode> contents = this.getContents();
        StringBuilder builder = new StringBuilder();
        for (InlineNode content : contents) {
            builder.append(StringHelper.cG(" ", content.getText()));
        }
        return StringHelper.RZ(builder.toString());
    }

    @Override
    public final float getY() {
        return box.kuw();
    }

    @Override
    public final void setY(float value) {
        // Writes directly to the outline, so the change is seen by every node that wraps the same
        // box.
        box.iM(value);
    }

    @Override
    public final float getX() {
        return box.kuv();
    }

    @Override
    public final void setX(float value) {
        box.iL(value);
    }

    @Override
    public final float getWidth() {
        return box.kuq();
    }

    @Override
    public final float getHeight() {
        return box.kur();
    }

    /**
     * Only OutlineElement elements contribute content. Inside them, NoteTable, RichText and Image items become Table, TextRun
     * and BinaryItem, and any other item is skipped. A new list is built each time, so changing it
     * leaves the box untouched.
     */
    public final List<InlineNode> getContents() {
        List<InlineNode> contents = new ArrayList<>();
        Iterator elements = box.iterator();
        while (elements.hasNext()) {
            // The casts are unchecked: the box's iterator must yield L instances and each
            // OutlineElement must yield M instances, or a ClassCastException is raised here.
            L elementBase = (L) elements.next();
            if (elementBase instanceof OutlineElement) {
                Iterator items = ((OutlineElement) elementBase).iterator();
                while (items.hasNext()) {
                    M item = (M) items.next();
                    if (item instanceof NoteTable) {
                        NoteTable table = (NoteTable) item;
                        contents.add(new Table(table));
                    } else if (item instanceof RichText) {
                        RichText textParagraph = (RichText) item;
                        contents.add(new TextRun(textParagraph));
                    } else if (item instanceof Image) {
                        Image imageElement = (Image) item;
                        contents.add(new BinaryItem(imageElement));
                    }
                }
            }
        }
        return contents;
    }
}
