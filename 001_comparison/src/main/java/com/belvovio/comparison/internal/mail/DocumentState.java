/*
 * Keeps one document state. The description, the visible and enabled flags and a settings blob
 * live as PropertyValue attributes from getAttributes(), while the title and page index are kept
 * in plain fields. Each attribute setter looks up its key and updates the PropertyValue it finds
 * in place, adding a new one only when the lookup returns null. applySettings must be given a
 * non-null list, because it appends this state's settings to that list before storing it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.enumsupport.collections.dictionary.TypedDictionary;
import com.belvovio.comparison.internal.enumsupport.AddressList;

public abstract class DocumentState extends PropertyContainer {
    /**
     * State title.
     */
    private String title;

    /**
     * The page index.
     */
    private int pageIndex = 0;

    /**
     * State description.
     */
    final void setDescription(final String value) {
        PropertyValue description_property = getAttributes().get(PropertyKeys.DESCRIPTION);
        if (description_property != null) {
            description_property.setValue(value);
        } else {
            getAttributes().put(new PropertyValue(PropertyKeys.DESCRIPTION, value));
        }
    }

    /**
     * Visible flag for state
     */
    final void setVisible(final boolean value) {
        PropertyValue property = getAttributes().get(PropertyKeys.VISIBLE);
        if (property != null) {
            property.setValue(value);
        } else {
            getAttributes().put(new PropertyValue(PropertyKeys.VISIBLE, value));
        }
    }

    /**
     * State enabled attribute
     */
    final void setEnabled(final boolean value) {
        PropertyValue enabled_property = getAttributes().get(PropertyKeys.ENABLED);
        if (enabled_property != null) {
            enabled_property.setValue(value);
        } else {
            getAttributes().put(new PropertyValue(PropertyKeys.ENABLED, value));
        }
    }

    /**
     * Document page.
     */
    final void setPageIndex(final int value) {
        // Any int is stored as given, negatives included, and pageIndex starts at 0.
        this.pageIndex = value;
    }

    /**
     * Protected constructor used by inheritors.
     */
    protected DocumentState() {
    }

    /**
     * The settings
     */
    private AddressList settings = new AddressList();

    /**
     * Apply settings to state.
     *
     * @param options the AddressList.
     */
    final void applySettings(final AddressList options) {
        // append default settings
        options.addAll(settings);
        // By this point the options list passed in also holds this state's settings, and the
        // caller sees that change; the toBytes() form of the combined list is what gets stored.
        final PropertyValue settings_property = getAttributes().get(PropertyKeys.SETTINGS);
        if (settings_property != null) {
            settings_property.setValue(options.toBytes());
        } else {
            getAttributes().put(new PropertyValue(PropertyKeys.SETTINGS, options.toBytes()));
        }
    }

    /**
     * Created once per instance; getStates returns this same list, so changes made by callers
     * affect this state directly.
     */
    private final ProfileDataList states = new ProfileDataList();

    /**
     * States
     */
    public ProfileDataList getStates() {
        return states;
    }

    /**
     * Also returned by reference, through the package-private getTypedValues, so code in the
     * package edits it in place.
     */
    private final TypedDictionary<ValueType, Object> typedValues = new TypedDictionary<ValueType, Object>();

    /**
     * Typed state values
     */
    final TypedDictionary<ValueType, Object> getTypedValues() {
        return typedValues;
    }

    /**
     * Title
     */
    public String getStateTitle() {
        return title;
    }

    final void setStateTitle(String value) {
        this.title = value;
    }
}
