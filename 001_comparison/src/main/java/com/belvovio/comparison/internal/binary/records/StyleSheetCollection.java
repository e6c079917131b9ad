package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.shared.lang.StringUtil;

/**
 * Style sheet collection.
 *
 */
public class StyleSheetCollection extends Collection<StyleSheet> {

    private ElementContainer owner;

    /**
     * Initializes a new instance of the StyleSheetCollection class.
     *
     * @param parent Parent container.
     */
    StyleSheetCollection(ElementContainer parent) {
        // getDocument later casts this parent to VisioDocument.DocumentNode.
        owner = new SheetCollectionNode(this, parent);
    }

    /**
     * Gets Element container.
     *
     * @return Container.
     */
    ElementContainer getContainer() {
        return owner;
    }

    /**
     * Gets Type name.
     *
     * @return Type name.
     */
    String getTypeName() {
        return "StyleSheets";
    }

    /**
     * Adds style sheet.
     *
     * @param item Style sheet Added.
     * @return Added style sheet sequence index.
     */
    @Override
    public int add(StyleSheet item) {
        // The sheet's node is attached under this collection before the sheet is stored, which
        // lets StyleSheet.getDocument reach the document. Returns the new index: adding to a list
        // of two gives 2. Duplicates are not checked.
        item.getContainer().attachTo(getContainer());
        getInnerList().add(item);
        return getInnerList().size() - 1;
    }

    /**
     * Removes the specified item.
     *
     * @param item The item.
     */
    public void remove(StyleSheet item) {
        getInnerList().remove(item);
    }

    /**
     * Gets the specified shape style.
     *
     * @param id ID of the shape style.
     * @return Shape style.
     */
    public StyleSheet getStyleSheet(int id) {
        StyleSheet result = null;

        // -1 always yields null. Among sheets sharing an ID, the first in list order wins.
        if (id != -1) {
            for (StyleSheet sheet : getInnerList()) {
                if (sheet.getID() == id) {
                    result = sheet;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Finds the style sheet with the specified name.
     *
     * @param name Style sheet name.
     * @return Style sheet.
     */
    StyleSheet findByName(String name) {
        StyleSheet output = null;
        // A null or empty name returns null without scanning the list.
        if (name == null || name.length() == 0) {
            return null;
        }

        for (StyleSheet t : getInnerList()) {
            // Matches either the name or the universal name. The first sheet in list order that
            // matches is returned.
            if (t.getName() != null && StringUtil.areEqual(t.getName(), name) || t.getNameU() != null && StringUtil.areEqual(t.getNameU(), name)) {
                output = t;
                break;
            }
        }

        return output;
    }

    /**
     * Determines whether collection contains the specified sheet.
     *
     * @param sheet Sheet.
     * @return Result.
     */
    boolean containsSheet(StyleSheet sheet) {
        return getInnerList().contains(sheet);
    }

    /**
     * Determines whether collection contains style sheet with the specified ID.
     *
     * @param id Sheet id.
     * @return Result.
     */
    boolean containsId(int id) {
        boolean output = false;

        for (StyleSheet sheet : getInnerList()) {
            if (sheet.getID() == id) {
                output = true;
                break;
            }
        }
        return output;
    }

    /**
     * Determines whether collection contains style sheet with the specified name.
     *
     * @param name Sheet name.
     * @return Result.
     */
    boolean containsName(String name) {
        boolean output = false;
        // A null or empty name reports false without scanning the list.
        if (name == null || StringUtil.areEqual(name, "")) {
            return output;
        }

        for (StyleSheet sheet : getInnerList()) {
            if (StringUtil.areEqual(sheet.getName(), name)) {
                output = true;
                break;
            }
        }

        return output;
    }

    /**
     * Determines whether collection contains style sheet with the specified universal name.
     *
     * @param name Sheet universal name.
     * @return Result.
     */
    boolean containsNameU(String name) {
        // Same rules as containsName, but compared against the universal name.
        boolean output = false;
        if (name == null || StringUtil.areEqual(name, "")) {
            return output;
        }

        for (StyleSheet sheet : getInnerList()) {
            if (StringUtil.areEqual(sheet.getNameU(), name)) {
                output = true;
                break;
            }
        }

        return output;
    }

    /**
     * Looks for style sheet id.
     *
     * @param sheet Sheet.
     * @return ID or -1 if not found.
     */
    int findMatchingId(StyleSheet sheet) {
        int output = -1;
        if (sheet == null) {
            return output;
        }

        for (StyleSheet sh : getInnerList()) {
            // A match needs ID, name and universal name to be equal; an equal ID alone is not
            // enough.
            if (sh.getID() == sheet.getID()) {
                if (StringUtil.areEqual(sh.getName(), sheet.getName()) && StringUtil.areEqual(sh.getNameU(), sheet.getNameU())) {
                    output = sh.getID();
                    break;
                }
            }
        }

        return output;
    }

    /**
     * Resolves the font names.
     */
    void resolveFontNames() {
        VisioDocument document = getDocument();
        if (document != null) {
            // Skipped when getDocument returns null. A char whose font is not in the font table
            // keeps its current font name.
            for (StyleSheet sheet : getInnerList()) {
                for (Char ch : sheet.getChars()) {
                    if (document.getFonts().getFont(ch.getFont().getValue()) != null) {
                        ch.getFontName()
                                .setValue(document.getFonts().getFont(ch.getFont().getValue()).getName());
                    }
                }
            }
        }
    }

    /**
     * Gets associated document.
     *
     * @return Document.
     */
    VisioDocument getDocument() {
        // The cast throws ClassCastException unless this collection's parent is a document node.
        return ((VisioDocument.DocumentNode) getContainer().getParent()).getOwner();
    }

    /**
     * Links the styles.
     */
    void linkStyles() {
        // Run after all sheets are added, because each lookup scans the current list. IDs of -1,
        // or IDs with no matching sheet, set the reference to null.
        for (StyleSheet sheet : getInnerList()) {
            sheet.setFillStyle(getStyleSheet(sheet.getFillStyleId()));
            sheet.setLineStyle(getStyleSheet(sheet.getLineStyleId()));
            sheet.setTextStyle(getStyleSheet(sheet.getTextStyleId()));
        }
    }

    /**
     * Sheet Collection node.
     */
    class SheetCollectionNode extends ElementContainer {
        private StyleSheetCollection collection;

        /**
         * Initializes a new instance of the SheetCollectionNode class.
         *
         * @param collection Style sheets.
         * @param parent     Parent container.
         */
        SheetCollectionNode(StyleSheetCollection collection, ElementContainer parent) {
            super(collection.getTypeName(), parent);
            this.collection = collection;
        }

        /**
         * Gets whether local item is active.
         *
         * @return Item active.
         */
        @Override
        boolean isActive() {
            // Returns the collection's isDefault result.
            return collection.isDefault();
        }
    }
}
