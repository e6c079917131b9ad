package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Represents Header and Footers information of Slide/Master/Layout
 */
public abstract class BaseSlideHeaderFooterManager extends BaseHeaderFooterManager {

    /**
     * Determines whether the footer placeholder shape is visible.
     */
    public final boolean isFooterVisible() {
        return isPlaceholderVisible((byte) 6);
    }

    /**
     * Determines whether the slide number placeholder shape is visible.
     */
    public final boolean isSlideNumberVisible() {
        return isPlaceholderVisible((byte) 5);
    }

    /**
     * Determines whether the date and time placeholder shape is visible.
     */
    public final boolean isDateTimeVisible() {
        return isPlaceholderVisible((byte) 4);
    }

    /**
     * Sets footer placeholder shape visibility.
     * Set this property true to add new footer placeholder or
     * set it to false to remove existing placeholder off the layout.
     */
    public final void setFooterVisibility(boolean value) {
        setPlaceholderVisible((byte) 6, value);
    }

    /**
     * Sets slide number placeholder shape visibility.
     * Set this property true to add new slide number placeholder or
     * set it to false to remove existing placeholder off the layout.
     */
    public final void setSlideNumberVisibility(boolean value) {
        setPlaceholderVisible((byte) 5, value);
    }

    /**
     * Sets date and time placeholder shape visibility.
     * Set this property true to add new date and time placeholder or
     * set it to false to remove existing placeholder off the layout.
     */
    public final void setDateTimeVisibility(boolean value) {
        setPlaceholderVisible((byte) 4, value);
    }

    /**
     * Sets the text of footer placeholder.
     */
    public final void setFooterText(String value) {
        setPlaceholderText((byte) 6, value, false);
    }

    /**
     * Sets the date time text of specified slide.
     */
    public final void setDateTimeText(String value) {
        setPlaceholderText((byte) 4, value, true);
    }

    // Returns the slide the manager belongs to.
    private final BaseSlide slide;

    /**
     * The slide passed to the constructor. It is never reassigned.
     */
    final BaseSlide getOwnerSlide() {
        return this.slide;
    }

    /**
     * Gets a value indicating whether date and time of Header and Footer is updating automatically.
     */
    final boolean isDateTimeUpdating() {
        // True only when a date-time placeholder exists and hasFirstPortionField is true. A
        // missing placeholder gives false.
        AutoShape dateTimePlaceholder = TypeChecks.castTo(slide.findShapeByPlaceholderType((byte) 4), AutoShape.class);
        return ((dateTimePlaceholder != null) ? (dateTimePlaceholder.hasFirstPortionField()) : (false));
    }

    /**
     * Returns the DateTime text of the slide.
     */
    final String getDateTimeText() {
        return getPlaceholderText((byte) 4);
    }

    /**
     * Returns the Footer text of the slide.
     */
    final String getFooterText() {
        return getPlaceholderText((byte) 6);
    }

    /**
     * Sets the text of slide number placeholders and adds a slide number field to them.
     */
    final void addSlideNumberField(String defaultText) {
        // Only top-level shapes are visited. Every matching placeholder gets the text, and the
        // field is added to the first portion of the first paragraph.
        Iterator<IShape> enumerator_Shapes = getOwnerSlide().getShapes().iterator();
        try {
            while (enumerator_Shapes.hasNext()) {
                AutoShape shape = TypeChecks.castTo((Shape) enumerator_Shapes.next(), AutoShape.class);
                if ((shape != null) && (shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == 5)) {
                    ITextFrame textFrame = shape.addTextFrame(defaultText);
                    textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).addField(FieldType.getSlideNumber());
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator_Shapes, IDisposable.class)) {
                ((IDisposable) enumerator_Shapes).dispose();
            }
        }
    }

    /**
     * Resets placeholders indexes.
     */
    final void resetPlaceholderIndexes() {
        // Gives every placeholder the index 0xFFFFFFFF, which the sync code below skips as having
        // no index.
        for (int index = getOwnerSlide().getShapes().size() - 1; index >= 0; --index) {
            IShape shape = getOwnerSlide().getShapes().get_Item(index);
            if ((shape.getPlaceholder() != null) && ((shape.getPlaceholder().getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL)) {
                ((Placeholder) shape.getPlaceholder()).setIndex(0xFFFFFFFFL);
            }
        }
    }

    /**
     * Synchronize placeholders from the master to slide.
     */
    final void syncPlaceholders(BaseSlide sourceSlide) {
        // Runs in three passes: collect source indexes with their types, pick own placeholders
        // whose index is missing or typed differently, then reassign them.
        Dictionary<Long, Byte> masterPlaceholders = new Dictionary<Long, Byte>();
        List<IPlaceholder> shapesToChange = new List<IPlaceholder>();

        Iterator<IShape> enumerator_Shapes = sourceSlide.getShapes().iterator();
        try {
            while (enumerator_Shapes.hasNext()) {
                IPlaceholder placeholder = ((Shape) enumerator_Shapes.next()).getPlaceholder();
                if ((placeholder != null) && ((placeholder.getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL)) {
                    masterPlaceholders.addItem(Long.valueOf(placeholder.getIndex()), Byte.valueOf(placeholder.getType()));
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator_Shapes, IDisposable.class)) {
                ((IDisposable) enumerator_Shapes).dispose();
            }
        }

        Iterator<IShape> enumerator_Shapes2 = getOwnerSlide().getShapes().iterator();
        try {
            while (enumerator_Shapes2.hasNext()) {
                IPlaceholder placeholder = ((Shape) enumerator_Shapes2.next()).getPlaceholder();
                // Placeholders of type 8 are never changed, even when they do not match.
                if ((placeholder != null) && ((placeholder.getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL) &&
                        (!masterPlaceholders.containsKey(placeholder.getIndex()) || (placeholder.getType() != masterPlaceholders.get_Item(placeholder.getIndex()))) &&
                        (placeholder.getType() != 8)) {
                    shapesToChange.addItem(placeholder);
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator_Shapes2, IDisposable.class)) {
                ((IDisposable) enumerator_Shapes2).dispose();
            }
        }

        // Example: if the source has {1 → t, 3 → u} and two own type-u placeholders need changing,
        // the first takes index 3. The entry is then consumed, so the second gets 0xFFFFFFFF.
        Iterator<IPlaceholder> enumerator_shapesToChange = shapesToChange.iterator();
        try {
            while (enumerator_shapesToChange.hasNext()) {
                Placeholder placeholder = (Placeholder) enumerator_shapesToChange.next();

                boolean matched = false;
                Iterator<KeyValuePair<Long, Byte>> enumerator_masterPlaceholders = masterPlaceholders.iterator();
                try {
                    while (enumerator_masterPlaceholders.hasNext()) {
                        KeyValuePair<Long, Byte> masterPlaceholder = enumerator_masterPlaceholders.next();
                        if (masterPlaceholder.getValue() == placeholder.getType()) {
                            // A header/footer type with index 10 or more keeps its own index, but
                            // it still consumes the source entry and counts as matched.
                            if (!isHeaderFooterType(placeholder.getType()) || ((placeholder.getIndex() & 0xFFFFFFFFL) < 10)) {
                                placeholder.setIndex(masterPlaceholder.getKey());
                            }

                            // The loop must break right after this removal, because the dictionary
                            // is being iterated.
                            masterPlaceholders.removeItemByKey(masterPlaceholder.getKey());
                            matched = true;

                            break;
                        }
                    }
                } finally {
                    if (TypeChecks.isInstance(enumerator_masterPlaceholders, IDisposable.class)) {
                        ((IDisposable) enumerator_masterPlaceholders).dispose();
                    }
                }

                // A placeholder with no same-typed source entry left has its index set to
                // 0xFFFFFFFF.
                if (!matched) {
                    placeholder.setIndex(0xFFFFFFFFL);
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator_shapesToChange, IDisposable.class)) {
                ((IDisposable) enumerator_shapesToChange).dispose();
            }
        }
    }

    /**
     * Checks if type of placeholder determines header, footer, datetime or slide number placeholders.
     */
    static boolean isHeaderFooterType(byte placeholderType) {
        // Types 4 through 7 are treated as header/footer types.
        switch (placeholderType) {
            case 4:
            case 5:
            case 6:
            case 7:
                return true;

            default:
                return false;

        }
    }

    BaseSlideHeaderFooterManager(BaseSlide slide) {
        // The presentation is resolved through the slide, so the slide's parent must already be
        // set.
        super(slide.getPresentationImpl());
        this.slide = slide;
    }

    /**
     * Determines whether the specified placeholder type shape is visible in the slide.
     */
    final boolean isPlaceholderVisible(byte placeholderType) {
        // The lookup includes shapes nested in groups, whereas the text and field setters only
        // visit top-level shapes.
        Shape shape = slide.findShapeByPlaceholderType(placeholderType);
        return shape != null;
    }

    /**
     * Adds the specified type placeholder on Layout.
     */
    abstract void addPlaceholder(byte placeholderType);

    /**
     * Removes all placeholders with type equal to specified.
     */
    final void removePlaceholder(byte placeholderType) {
        removePlaceholders(getOwnerSlide(), placeholderType);
    }

    /**
     * Sets specified type placeholder visibility.
     * Set this property true to add new the specified type placeholder or
     * set it to false to remove existing placeholder off the layout.
     */
    final void setPlaceholderVisible(byte placeholderType, boolean value) {
        if (value) {
            // Adding happens only when no shape of this type exists, so repeated true calls do not
            // duplicate it. False removes every shape of the type.
            if (!isPlaceholderVisible(placeholderType)) {
                addPlaceholder(placeholderType);
            }
        } else {
            removePlaceholder(placeholderType);
        }
    }

    /**
     * Sets the text of specified type placeholder.
     */
    final void setPlaceholderText(byte placeholderType, String value, boolean removeField) {
        Iterator<IShape> enumerator_Shapes = getOwnerSlide().getShapes().iterator();
        try {
            while (enumerator_Shapes.hasNext()) {
                AutoShape shape = TypeChecks.castTo((Shape) enumerator_Shapes.next(), AutoShape.class);
                if ((shape != null) && (shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == placeholderType)) {
                    // Every top-level placeholder of this type gets the text. When removeField is
                    // true, the field is removed only from the first portion of the first
                    // paragraph.
                    ITextFrame textFrame = shape.addTextFrame(value);
                    if (removeField) {
                        textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).removeField();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator_Shapes, IDisposable.class)) {
                ((IDisposable) enumerator_Shapes).dispose();
            }
        }
    }

    // <summary>
    // Returns the text of specified type placeholder.
    // </summary>
    // <param name="placeholderType">The type of placeholder.</param>
    // <returns>Returns string .</returns>
    private String getPlaceholderText(byte placeholderType) {
        // Uses the first match, including nested shapes. Returns null when there is no shape or it
        // has no text frame.
        AutoShape shape = TypeChecks.castTo(slide.findShapeByPlaceholderType(placeholderType), AutoShape.class);
        if ((shape != null) && (shape.getTextFrame() != null)) {
            return shape.getTextFrame().getText();
        }
        return null;
    }
}
