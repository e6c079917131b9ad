package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.words.adapters.FontAdapter;
import com.belvovio.comparison.words.api.styles.FormatOptions;

public class TextRun extends ChangeNode implements com.belvovio.comparison.words.api.nodes.TextRun
{

    private final RunNode shape;
    private FormatOptions style;

    public TextRun(RunNode textRun) {
        super(textRun);
        shape = textRun;
        setStyle(new FontAdapter(textRun));
    }

    /**
     * Builds a run on a fresh RunNode over a new WordDocument, attached to no paragraph. DocumentChanges uses it
     * for text-only runs.
     */
    public TextRun() throws Exception {
        this(new RunNode(new WordDocument()));
    }

    @Override
    @ComparisonAttribute("Text")
    public final String getText() {
        return shape.getText();
    }

    @Override
    @ComparisonAttribute(value = "Text", enabled = false)
    public final void setText(String value) {
        // getText reads the same RunNode, so the value shows at once. Text cached by an enclosing
        // DocumentChanges is not cleared by this.
        shape.cq(value);
    }

    @Override
    @ComparisonAttribute("Style")
    public final FormatOptions getWrappedNode() {
        return style;
    }

    @Override
    @ComparisonAttribute(value = "Style", enabled = false)
    public final void setStyle(FormatOptions value) {
        style = value;
    }

    /**
     * Each call creates a new TextRun, with its own FontAdapter, over the result of cloneContent.
     */
    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final com.belvovio.comparison.words.api.nodes.TextRun getChildRun() {
        return new TextRun(cloneContent(shape));
    }

    /**
     * After agx(true), the font values are copied one by one from the source's vyg(): bold, color,
     * italic, name and three values read through other accessors.
     */
    private static RunNode cloneContent(RunNode source) {
        RunNode run = (RunNode) source.agx(true);
        run.vyg().v(source.vyg().getBold());
        run.vyg().setColor(source.vyg().getColor());
        run.vyg().w(source.vyg().getItalic());
        run.vyg().setName(source.vyg().getName());
        run.vyg().ei(source.vyg().vD());
        run.vyg().Z(source.vyg().vGx());
        run.vyg().ac(source.vyg().in());
        return run;
    }
}
