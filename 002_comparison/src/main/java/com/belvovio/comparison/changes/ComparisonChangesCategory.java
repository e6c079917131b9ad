package com.belvovio.comparison.changes;

import com.belvovio.comparison.utils.common.Public;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Class ComparisonChangesCategory</p>
 */
public class ComparisonChangesCategory {

    private String category;
    private List<ChangeInfo> changes;

    /**
     * Initializes a new instance of the ComparisonChangesCategory class.
     *
     * @param categoryName Name of category.
     */
    @Public
    public ComparisonChangesCategory(String categoryName) {
        // The category name is stored as given; null and duplicate names are not rejected.
        setCategory(categoryName);
        // Starts with an empty, growable list so callers can add changes right away through
        // getChanges.
        setChanges(new ArrayList<>());
    }

    /**
     * Category name.
     *
     * @return Returns name of category.
     */
    @Public
    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * List of changes for this category.
     *
     * @return Returns list of ChangeInfo objects.
     */
    @Public
    public List<ChangeInfo> getChanges() {
        // Returns the live list. Additions made by callers change this category directly.
        return changes;
    }

    /**
     * Sets list of changes. ChangeInfo describes details of changes.
     *
     * @param value list of ChangeInfo objects.
     */
    @Public
    public void setChanges(List<ChangeInfo> value) {
        this.changes = value;
    }
}
