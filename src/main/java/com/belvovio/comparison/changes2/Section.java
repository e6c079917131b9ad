/*
 * Adapts a Page to a section node made of a title container and a list of paragraphs. getText
 * joins the title's text with every paragraph's text, and getParagraphs turns outline elements
 * into paragraphs while wrapping loose images in fresh outline boxes placed at the image's
 * coordinates. Each of these views is built anew on every call from the page's current content.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.N;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.ContainerNode;
import com.belvovio.comparison.changes2.nodes.SectionNode;
import com.belvovio.comparison.converter.ElementFactory;
import com.belvovio.comparison.options.CompareOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Section extends ChangeItemBase implements SectionNode {

    private final Page frame;
    private final ElementFactory elementFactory;

    /**
     * Creates Section instance.
     *
     * @param source Section source.
     */
    public Section(Page source) {
        super(source);
        this.frame = source;
        // One factory with default CompareOptions is created per section and is used here only to
        // clone images for the wrapper boxes.
        elementFactory = new ElementFactory(new CompareOptions());
    }

    @Override
    public Object getSource() {
        return this.frame;
    }

    @Override
    public String getText() {
        StringBuilder textBuilder = new StringBuilder();
        // A null title text is skipped rather than appended, so the result then starts with the
        // first paragraph's contribution.
        String value = this.getTitleContainer().getTextNode().getText();
        if (value != null) {
            textBuilder.append(value);
        }

        for (BlockNode paragraph : this.getParagraphs()) {
            textBuilder.append(StringHelper.cG(" ", paragraph.getText()));
        }
        return StringHelper.RZ(textBuilder.toString());
    }

    public final ContainerNode getTitleContainer() {
        // A new Container is built over the page's title on every call.
        return new Container(this.frame.kwB());
    }

    /**
     * Outline elements become paragraphs, and images are wrapped in a new box. Other elements are
     * dropped. The wrapper boxes are not added to the frame.
     */
    public final List<BlockNode> getParagraphs() {
        List<BlockNode> elements = new ArrayList<>();
        Iterator iterator = this.frame.iterator();
        while (iterator.hasNext()) {
            N element = (N) iterator.next();
            if (element instanceof Outline) {
                Outline boxInfo = (Outline) element;
                elements.add(new Paragraph(boxInfo));
            } else if (element instanceof Image) {
                // Wrap the image into a new paragraph box
                Image imageElement = (Image) element;

                Outline newBoxElement = new Outline();
                OutlineElement textElement = new OutlineElement();
                newBoxElement.c(textElement);
                textElement.c(elementFactory.cloneImage(frame.kvN(), imageElement));
                // The wrapper takes the image's x and y through the same setters that
                // Paragraph.setX and setY call, so the new paragraph sits where the image was.
                newBoxElement.iL(element.kuv());
                newBoxElement.iM(element.kuw());
                elements.add(new Paragraph(newBoxElement));
            }
        }
        return elements;
    }

    @Override
    public final String getAuthorName() {
        if (frame.getAuthor() == null) {
            // A page with no author yields this fixed message instead of null, so callers do not
            // get null from this method.
            return "Authors does not exist.";
        }
        return frame.getAuthor();
    }
}
