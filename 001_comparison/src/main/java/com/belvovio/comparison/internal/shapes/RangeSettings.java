package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/// <summary>
/// Notes slide.
/// </summary>
public class RangeSettings extends CadFormatReader implements MasterSlide {
    /**
     * These fields have no initializers. If the superclass constructor reaches the lazy getters,
     * the objects they create are kept, and the null checks below only fill gaps.
     */
    private TextStyles textStyles;
    private SlideRelations relations;
    Slide owner;
    private final RecordReader shapeContext;
    private boolean visible;

    /// <summary>
    /// Creates a new instance of the <see cref="RangeSettings" /> class.
    /// </summary>
    /// <param name="presentation">The presentation.</param>
    RangeSettings(NotesSlideFactory presentation) {
        // The superclass constructor runs first. The fields below are set only after it returns.
        super(presentation);
        if (relations == null) relations = new SlideRelations();
        if (textStyles == null) textStyles = new TextStyles();

        // The relations are owned by this slide before the context and the placeholders are
        // created.
        relations.setOwner(this);

        shapeContext = new RecordReader(this);
        owner = presentation.getPresentation();
        visible = true;

        // Default placeholders are added after the owner and the context are set, and before the
        // notes placeholder.
        NotesPlaceholderHelper.addDefaultPlaceholders(this);

        setSlidePlaceholder(new NotesPlaceholder(this));
    }

    /**
     * Relies on the constructor having set a NotesPlaceholder. Any other type makes the cast
     * throw.
     */
    final NotesPlaceholder getNotesPlaceholder() {
        return (NotesPlaceholder) super.getSlidePlaceholder();
    }

    /// <summary>
    /// Gets the slide style sheet. For internal use.
    /// </summary>
    /// <value>The style sheet.</value>
    @Override
    StyleSheet getStyleSheet() {
        // Lazy creation keeps this getter non-null, even when it is called before the constructor
        // body has run.
        if (textStyles == null) textStyles = new TextStyles();

        return textStyles;
    }

    /// <summary>
    /// Gets the slide relation set. For internal use.
    /// </summary>
    /// <value>The relation set.</value>
    @Override
    RelationSet getRelationSet() {
        if (relations == null) relations = new SlideRelations();
        return relations;
    }

    final TextStyles getTextStylesLazy() {
        if (textStyles == null) textStyles = new TextStyles();
        return textStyles;
    }

    final SlideRelations getRelationsLazy() {
        if (relations == null) relations = new SlideRelations();
        return relations;
    }

    /// <summary>
    /// Gets the notes text.
    /// </summary>
    /// <returns>Text</returns>
    @Override
    public final ITextFrame getNotesText() {
        // Returns the text frame of the first shape that has placeholder type 1 and is a
        // TextShape. Returns null when no shape matches.
        Iterator enumerator = getShapeTree().iterator();
        try {
            while (enumerator.hasNext()) {
                GenericShape shape = (GenericShape) enumerator.next();
                if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == 1 && TypeChecks.isOfType(shape, TextShape.class)) {
                    return ((TextShape) shape).getTextFrame();
                }
            }
        } finally {
            // Disposes the iterator on the early return as well.
            if (TypeChecks.isInstance(enumerator, Disposable.class)) ((Disposable) enumerator).dispose();
        }

        return null;
    }

    /// <summary>
    /// Gets the notes slide context.
    /// </summary>
    /// <value>Context</value>
    @Override
    public final ISlideContext getShapeContext() {
        return shapeContext;
    }

    /// <summary>
    /// Gets the parent slide.
    /// </summary>
    /// <value>Slide</value>
    public final ISlide getParentPresentation() {
        return owner;
    }

    /// <summary>
    /// Gets a value indicating whether this instance is visible.
    /// </summary>
    /// <value><c>true</c> if this instance is visible; otherwise, <c>false</c>.</value>
    @Override
    public boolean isVisible() {
        return visible;
    }

    /// <summary>
    /// Sets a value indicating whether this instance is visible.
    /// </summary>
    /// <value><c>true</c> if this instance is visible; otherwise, <c>false</c>.</value>
    @Override
    public void setVisible(boolean value) {
        visible = value;
    }

    /// <summary>
    /// Finds a shape on the master notes slide by matching condition.
    /// </summary>
    /// <param name="condition">Search condition.</param>
    /// <returns>
    /// Array of shapes that match specified condition
    /// </returns>
    @Override
    GenericShape[] findShapes(ShapeCondition condition) {
        // Searches the master notes slide, not this slide. Returns EMPTY_SHAPES when there is no
        // spreadsheet or no master.
        if (getSpreadsheet() == null || getSpreadsheet().getMasterNotesSlideManager().getMasterNotesSlide() == null) {
            return EMPTY_SHAPES;
        }

        GenericShape result = ((CadFormatReader) getSpreadsheet().getMasterNotesSlideManager().getMasterNotesSlide()).shapeFinder.find(condition, null);

        // At most one shape is returned, because the finder yields a single match.
        return result == null ? EMPTY_SHAPES : new GenericShape[]{result};
    }
}
