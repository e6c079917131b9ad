package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.oh;
import com.belvovio.comparison.internal.c.a.s.rh;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTextFrameBase;

import java.util.List;

/**
 * A representation of a text frame.
 */
@Deprecated
public class ComparisonTextFrame extends ComparisonTextFrameBase {
    // fields
    private final rh frame;
    /**
     * Starts as null. loadParagraphs builds wrappers on first use, while this field is null.
     */
    private n<ComparisonParagraphBase> paragraphs = null;

    /**
     * Initializes a new instance of the textFrame class.
     *
     * @throws Exception
     */
    @Public
    public ComparisonTextFrame()
            throws Exception {
        ComparisonLogger.info("creating textFrame.");
        // Logging brackets the frame creation, so a failure leaves only the first message.
        this.frame = new vy().dXU().HS(0).dOq()
                .c(5, 0.0f, 0.0f, 10.0f, 10.0f).dNe();
        ComparisonLogger.info("textFramewas created.");
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    @Override
    @Public
    public String getText() {
        // Any exception while reading is logged and not rethrown, and the caller gets an empty
        // string instead.
        try {
            return this.frame.getText();
        } catch (Exception e) {
            ComparisonLogger.error(e.getMessage(), e);
        }
        return "";
    }

    /**
     * Sets the text.
     *
     * @param value The text.
     */
    @Override
    @Public
    public void setText(String value) {
        this.frame.setText(value);
    }

    /**
     * Gets paragraphs.
     *
     * @return The paragraph list.
     */
    @Override
    @Public
    public List<ComparisonParagraphBase> getParagraphs() {

        return n.e(this.loadParagraphs());

    }

    /**
     * Gets paragraphs.
     *
     * @return The paragraph list.
     */
    @Override
    public n<ComparisonParagraphBase> loadParagraphs() {
        // A RuntimeException here is logged and null is returned, so callers of loadParagraphs and
        // getParagraphs must allow for null.
        try {
            if (this.paragraphs == null) {

                this.paragraphs = new n<ComparisonParagraphBase>();
                for (oh paragraph : this.frame
                        .dYJ()) {
                    // convert paragraphs to ComparisonParagraph list
                    this.paragraphs
                            .addItem(new ComparisonParagraph(paragraph));
                }

            }

            return this.paragraphs;
        } catch (RuntimeException ex) {
            ComparisonLogger.error(ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Gets the underlying Aspose object.
     *
     * @return The aspose object.
     */
    @Override
    @Public
    public rh getAsposeObject() {
        return this.frame;
    }

    /**
     * Wraps an existing frame. Unlike the no-argument constructor, it logs nothing.
     */
    public ComparisonTextFrame(rh frame) {
        this.frame = frame;
    }
}
