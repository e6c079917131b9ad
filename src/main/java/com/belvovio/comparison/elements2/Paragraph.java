/*
 * Wraps a slide paragraph as a paragraph node and splits it into one Portion per text run. The
 * constructor fills the inherited element list through loadPortions, while getPortions lazily
 * builds and caches its own list of Portion objects over the same runs, so each run ends up with a
 * separate wrapper in each list. Every Portion is given the paragraph-level format context taken
 * from the source, to be used when its properties are built.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.properties.ParagraphProperties;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.Iterator;
import java.util.List;

public class Paragraph extends com.belvovio.comparison.elements2.model.nodes.ParagraphNode {
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> replies;
    private final SlideParagraph source;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeItem> portions;

    public Paragraph(SlideParagraph paragraph) {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        this.source = paragraph;
        setChangeType(ChangeType.NONE);
        setProperties(new ParagraphProperties(paragraph));
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
        // Must run after source is assigned, because loadPortions reads the runs from it.
        loadPortions();
    }

    @Override
    public String getTypeName() {
        return "Paragraph";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public List<com.belvovio.comparison.elements2.model.nodes.ChangeItem> getPortions() {
        // Built once on the first call and cached; later calls return the same list, so runs added
        // to the source afterwards are not included.
        if (this.portions == null) {
            this.portions = new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeItem>();
            Iterator runIter = this.source.mlK().lMX();
            while (runIter.hasNext()) {
                SlidePortion run = (SlidePortion) runIter.next();
                // Each run is cast to SlidePortion and paired with the format context read from
                // the source paragraph.
                this.portions.add(new Portion(run, this.source.mlL().mlQ()));
            }
        }
        return this.portions;
    }

    @Override
    public String getParagraphText() {
        // Text is read from the source paragraph on each call rather than joined from the
        // portions.
        return this.source.getText();
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return this.replies;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        this.replies = value;
    }

    /**
     * Each call appends one Portion per run to the inherited elements; the constructor calls it
     * once, and a further call would add every run again.
     */
    public final void loadPortions() {
        Iterator runIter = this.source.mlK().lMX();
        while (runIter.hasNext()) {
            SlidePortion run = (SlidePortion) runIter.next();
            this.elements.add(new Portion(run, this.source.mlL().mlQ()));
        }
    }

    @Override
    public Object getSource() {
        return this.source;
    }

    @Override
    public String getDisplayName() {
        return getParagraphText();
    }
}
