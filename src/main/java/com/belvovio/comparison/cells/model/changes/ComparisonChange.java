package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class representing a change between two sets of cell data.
 *
 * <p>
 * This class provides common properties and functionality for all types of
 * changes in the Cells Comparison module, such as text, style,
 * or structural changes.
 * </p>
 */
public abstract class ComparisonChange {

    /**
     * Starts as NONE, which is also what saveState records if the type was never set.
     */
    private ChangeType changeType = ChangeType.NONE;

    /**
     * Gets the type of change.
     *
     * @return Change type enumeration.
     * @see ChangeType
     */
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    private List<StyleChangeInfo> styleChanges;

    /**
     * The changes the comparison found inside this one, which the result is built from.
     */
    private List<ComparisonChange> nestedItems = new ArrayList<>();

    private String author;

    private List<String> labels;

    /**
     * Gets a readable description of the change.
     *
     * @return Change description.
     */
    public String getDescription() {
        return getTypeName();
    }

    /**
     * Gets the kind of document part the change stands for, as subclasses name it.
     *
     * @return Type name.
     */
    public String getTypeName() {
        return getKindName();
    }

    public String getKindName() {
        return getClass().getSimpleName();
    }

    /**
     * Gets the kind of component reported for the change.
     *
     * @return Component type.
     */
    public String getComponentType() {
        return getDescription();
    }

    private Rectangle bounds;

    /**
     * Gets the bounding rectangle for the change.
     *
     * @return Bounding rectangle.
     */
    public Rectangle getBounds() {
        // Never returns null: an unset bounds is first replaced with new Rectangle().
        if (this.bounds == null) {
            this.bounds = new Rectangle();
        }
        return new Rectangle(this.bounds);
    }

    /**
     * Sets the bounding rectangle for the change.
     *
     * @param value Bounding rectangle to set.
     */
    public void setBounds(final Rectangle value) {
        this.bounds = new Rectangle(value);
    }

    private int zIndex;

    /**
     * Gets the Z-index value for the change, used for layering comparison
     * sections.
     *
     * @return Z-index value.
     */
    public int getZIndex() {
        return this.zIndex;
    }

    /**
     * Sets the Z-index value for the change.
     *
     * @param value Z-index value to set.
     */
    public void setZIndex(final int value) {
        this.zIndex = value;
    }

    /**
     * Gets the content of the change.
     *
     * @return Change content.
     */
    public Object getContent() {
        return getSource();
    }

    /**
     * Gets the document object the change stands for, as subclasses name it.
     *
     * @return Source object, or null.
     */
    public Object getSource() {
        return getNativeObject();
    }

    public Object getNativeObject() {
        return null;
    }

    /**
     * Gets the 1-based page (sheet) number the change lies on, which the converter sets as its
     * z-index.
     *
     * @return Page number.
     */
    public int getPageNumber() {
        return getZIndex();
    }

    private String text;

    /**
     * Gets the plain text of the change.
     *
     * @return Change text.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets the plain text of the change.
     *
     * @param value Change text to set.
     */
    public void setText(final String value) {
        this.text = value;
    }

    /**
     * Gets the list of style changes for this change.
     *
     * @return List of style change information.
     * @see StyleChangeInfo
     */
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    public final void setStyleChanges(final List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    public List<ComparisonChange> getNestedItems() {
        return this.nestedItems;
    }

    public void setNestedItems(final List<ComparisonChange> value) {
        this.nestedItems = value;
    }

    /**
     * Gets the author of the change.
     *
     * @return Author name.
     */
    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(final String value) {
        this.author = value;
    }

    /**
     * Gets the list of labels associated with the change.
     *
     * @return List of labels.
     */
    public final List<String> getLabels() {
        return this.labels;
    }

    public final void setLabels(final List<String> value) {
        this.labels = value;
    }

    /**
     * Gets the authors reported for the change, which are its labels.
     *
     * @return List of authors.
     */
    public final List<String> getAuthors() {
        return this.labels;
    }

    private CellElement styleInfo;

    /**
     * Gets the style information associated with the change.
     *
     * @return Style information.
     * @see CellElement
     */
    public CellElement getStyleInfo() {
        return this.styleInfo;
    }

    public void setStyleInfo(final CellElement value) {
        this.styleInfo = value;
    }

    // Fields to store original state
    private ChangeType originalChangeType = ChangeType.NONE;
    private boolean stateSaved = false;
    private List<StyleChangeInfo> savedStyleChanges = null;

    /**
     * Saves the current state of the change type.
     * This method can be called multiple times, but only the first call will
     * actually save the state.
     */
    public void saveState() {
        // Only the first call records the change type; later calls keep that value until
        // restoreState clears stateSaved.
        if (!this.stateSaved) {
            this.originalChangeType = this.getChangeType();
            this.stateSaved = true;
        }

        // Save style changes state
        if (this.savedStyleChanges == null) {
            // Stores the same list reference, so edits made to that list after saving also show up
            // on restore. If the list is null, nothing is saved and a later call tries again.
            this.savedStyleChanges = this.getStyleChanges();
        }
    }

    /**
     * Restores the saved state of the change type.
     * Has no effect if the state was not previously saved.
     */
    public void restoreState() {
        // Clearing the flag lets the next saveState record a fresh change type.
        if (this.stateSaved) {
            this.setChangeType(this.originalChangeType);
            this.stateSaved = false;
        }

        if (this.savedStyleChanges != null) {
            this.setStyleChanges(this.savedStyleChanges);

            // Each recorded new value is written back into getStyleInfo() through the setter whose
            // property name matches.
            for (final StyleChangeInfo styleChange : this.getStyleChanges()) {
                try {

                    // Apply the recorded new value to the matching style property
                    Utils.invokeAccessors(false, this.getStyleInfo(), (setter, pName) -> {
                        if (pName.equals(styleChange.getPropertyName())) {
                            setter.invoke(this.getStyleInfo(), styleChange.getNewValue());
                            return false;
                        }
                        return true;
                    });
                } catch (Exception ex) {
                    // A failing setter aborts the loop; savedStyleChanges is then not cleared, so
                    // another restoreState call retries all entries.
                    ComparisonLogger.error(ex, "c0b19f12204b");
                    throw new ComparisonException(ex);
                }
            }
            // Cleared so a later saveState captures whatever list is current at that time.
            this.savedStyleChanges = null;
        }
    }
}
