/*
 * Holds one hyperlink's address, sub-address, description, name and comparison state as a plain
 * settable item. Every string except the name starts empty, so getName returns null until setName
 * is called, and the style-change list starts empty. Parent links are split: setOriginal fills
 * what getParent returns, while setParent fills what getOwnerItem returns.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.common.SerializedData;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

@SerializedData(data = {67, 111, 109, 112, 97, 114, 105, 115, 111, 110, 72, 121, 112, 101, 114, 108, 105, 110, 107})
public class HyperlinkItem implements Hyperlink {
    //region --- private fields ---
    private int index;
    private String tag;
    private ComparisonItem original;
    private ComparisonItem revised;
    private String address;
    private String subAddress;
    private String description;
    private String name;
    private ChangeType changeType = ChangeType.NONE;
    private List<StyleChangeInfo> styleChanges;
    //endregion
    //region --- c'tor ---
public HyperlinkItem() {
        // Initialises four string fields to empty; name is not set here and stays null.
        setAddress("");
        setDescription("");
        setSubAddress("");
        setTitle("");
        setStyleChanges(new ArrayList<>(0));
    }
    //endregion

    @Override
    public String getLabel() {
        return "Hyperlink";
    }

    //region --- public fields ---
    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public final String getTitle() {
        return tag;
    }

    @Override
    public final void setTitle(String value) {
        tag = value;
    }

    @Override
    public final ComparisonItem getParent() {
        return original;
    }

    public final void setOriginal(ComparisonItem value) {
        original = value;
    }

    @Override
    public final ComparisonItem getOwnerItem() {
        return revised;
    }

    @Override
    public final void setParent(ComparisonItem value) {
        // Stores the owner reference read by getOwnerItem; the value getParent returns is
        // unaffected.
        revised = value;
    }

    @Override
    public final String getAddress() {
        return address;
    }

    public final void setAddress(String value) {
        address = value;
    }

    @Override
    public final String getTarget() {
        // getTarget exposes the sub-address field, which only setSubAddress writes.
        return subAddress;
    }

    public final void setSubAddress(String value) {
        subAddress = value;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final void setDescription(String value) {
        description = value;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String value) {
        name = value;
    }
    //endregion

    //region --- ITreeViewItem implementation ---
    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> styleChanges) {
        this.styleChanges = styleChanges;
    }

    @Override
    public final ComparisonItem getRoot() {
        // Returns a new blank item with empty strings and default state; no field of this item is
        // copied.
        return new HyperlinkItem();
    }
//endregion
}
