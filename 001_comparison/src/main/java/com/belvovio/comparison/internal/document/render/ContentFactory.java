/*
 * Builds content for rows, page text, images and text paragraphs, with limits and labels read from
 * an EvaluationPageTemplate. Two fields carry state between calls: a paragraph counter and a flag
 * that flips for each image. createPageText resets both, so every page starts with a fresh
 * paragraph count and the same image alternation.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.document.render.platform.lang.StringHelper;

class ContentFactory extends CacheBackedFactory {
    private final EvaluationPageTemplate config;

    @Override
    public ContentBuilder<LayoutDocument> createRow(LayoutItem element,
                                                    ImageSaveOptions options) {
        return new ItemLayoutProcessor(element, this, PageRange.create(options,
                this.config.getPageDepth(), this.config.getNotebookDepth()));
    }

    @Override
    public ContentBuilder<Shape2> createPageText(Frame page, boolean isEven) {
        reset();
        return new AttachmentSection(page, this, this.config.getCopyright(),
                this.config.getContentNotice(), isEven);
    }

    @Override
    public ContentBuilder<PictureNode> createTextBox(ImageElement element) {
        // The flag flips before it is used. After a reset sets it to true, the first image gets
        // false, the second true, and so on.
        this.alternate = !this.alternate;
        return new ImageContent(this.config.getTableLimit(),
                this.config.getTitle(), element, this, this.alternate);
    }

    @Override
    public ContentBuilder<ParagraphProperties2> createArrow(TextParagraph element) {
        // The counter goes up before the empty or evaluation-text check, so skipped paragraphs
        // still move the cycle forward. Every getTableMaxRows()-th call gets getTextLimit() with
        // 0. With a value of 3, calls 3, 6 and 9 take that branch and the rest take the
        // page-restriction branch. A value of 0 would make the modulo throw ArithmeticException.
        this.counter += 1;
        if (StringHelper.isNullOrEmpty(element.getText()) || this.config.isEvaluationText(element.getText())) {
            return super.createArrow(element);
        }
        else if (this.counter % config.getTableMaxRows() == 0) {
            return new TruncatedTextPortion(element, this, this.config.getTextLimit(), 0);
        }
        else {
            return new TruncatedTextPortion(element, this, this.config.getPageRestriction(),
                    this.config.getTextMaxLength());
        }
    }

    private int counter;
    private boolean alternate;

    public ContentFactory(EvaluationPageTemplate config) {
        this.config = config;
        reset();
    }

    /**
     * Called by the constructor and by createPageText, which puts the per-page counters back to
     * their starting values.
     */
    private void reset() {
        this.counter = 0;
        this.alternate = true;
    }
}
