/*
 * Keeps three StyleDefinition slots (deleted, inserted and moved) and moves them between a
 * BaseState store, an ApiContext property map and a ContainerReader item list. When a source is
 * attached, each slot is bound to it by a fixed number through attach, and setSource rebinds any
 * slot already set. The ApiContext constructor copies city, address, country and related fields
 * per slot and marks one slot as default from an int property. The reader constructor parses items
 * into definitions and places them by type flags or by the first free slot. addItems reverses
 * this, writing each non-empty slot back as a pair of items.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Holds the deleted, inserted and moved style definitions.
 */
public final class StyleChanges extends StyleBase {

    /**
     * When attached to a source, each slot uses a fixed number: inserted 1, deleted 2, moved 3.
     * The BaseState constructor, the setters and setSource all use this numbering.
     */
    private StyleDefinition deletedStyle;
    private StyleDefinition insertedStyle;
    private StyleDefinition movedStyle;

    /**
     * The reader constructor uses indexOf on this table to classify each item type: 0 marks
     * default, 1 deleted and 2 inserted, and any other result is ignored.
     */
    private static final com.belvovio.comparison.internal.vendor.api.mail.system.collections.EncodingSelector STYLE_PARSER =
            new com.belvovio.comparison.internal.vendor.api.mail.system.collections.EncodingSelector(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));

    /**
     * Creates style changes with default definitions.
     */
    public StyleChanges() {
        // The setters run here while source is still null, so no attach happens and each slot
        // simply gets a fresh definition.
        this.setInsertedStyle(new StyleDefinition());
        this.setDeletedStyle(new StyleDefinition());
        this.setMovedStyle(new StyleDefinition());
    }

    /**
     * A null source is rejected before it is stored. Each definition is built over the same source
     * with its slot number, so its reads and writes go through that source.
     */
    StyleChanges(BaseState source) {
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}));
        this.source = source;
        this.insertedStyle = new StyleDefinition(source, 1);
        this.deletedStyle = new StyleDefinition(source, 2);
        this.movedStyle = new StyleDefinition(source, 3);
    }

    /**
     * Reads the style definitions from the given context.
     */
    public StyleChanges(ApiContext context) {

        // Each field is set only when its property ID is present. Absent IDs leave whatever the
        // StyleDefinition default constructor gave. Fields are assigned directly because no source
        // exists here.
        deletedStyle = new StyleDefinition();
        if (context.containsId(0x8046001EL)) {
            deletedStyle.setCity(context.get(0x8046001EL).toString());
        }
        if (context.containsId(0x801B001EL)) {
            deletedStyle.setAddress(context.get(0x801B001EL).toString());
        }
        if (context.containsId(0x8049001EL)) {
            deletedStyle.setCountry(context.get(0x8049001EL).toString());
        }
        if (context.containsId(0x80DB001EL)) {
            deletedStyle.setCountryCode(context.get(0x80DB001EL).toString());
        }
        if (context.containsId(0x8048001EL)) {
            deletedStyle.setPostalCode(context.get(0x8048001EL).toString());
        }
        if (context.containsId(0x8047001EL)) {
            deletedStyle.setStateOrProvince(context.get(0x8047001EL).toString());
        }
        if (context.containsId(0x8045001EL)) {
            deletedStyle.setStreet(context.get(0x8045001EL).toString());
        }

        insertedStyle = new StyleDefinition();
        if (context.containsId(0x3A59001EL)) {
            insertedStyle.setCity(context.get(0x3A59001EL).toString());
        }
        if (context.containsId(0x801A001EL)) {
            insertedStyle.setAddress(context.get(0x801A001EL).toString());
        }
        if (context.containsId(0x3A5A001EL)) {
            insertedStyle.setCountry(context.get(0x3A5A001EL).toString());
        }
        if (context.containsId(0x80DA001EL)) {
            insertedStyle.setCountryCode(context.get(0x80DA001EL).toString());
        }
        if (context.containsId(0x3A5B001EL)) {
            insertedStyle.setPostalCode(context.get(0x3A5B001EL).toString());
        }
        if (context.containsId(0x3A5C001EL)) {
            insertedStyle.setStateOrProvince(context.get(0x3A5C001EL).toString());
        }
        if (context.containsId(0x3A5D001EL)) {
            insertedStyle.setStreet(context.get(0x3A5D001EL).toString());
        }

        movedStyle = new StyleDefinition();
        if (context.containsId(0x3A5F001EL)) {
            movedStyle.setCity(context.get(0x3A5F001EL).toString());
        }
        if (context.containsId(0x801C001EL)) {
            movedStyle.setAddress(context.get(0x801C001EL).toString());
        }
        if (context.containsId(0x3A60001EL)) {
            movedStyle.setCountry(context.get(0x3A60001EL).toString());
        }
        if (context.containsId(0x80DC001EL)) {
            movedStyle.setCountryCode(context.get(0x80DC001EL).toString());
        }
        if (context.containsId(0x3A61001EL)) {
            movedStyle.setPostalCode(context.get(0x3A61001EL).toString());
        }
        if (context.containsId(0x3A62001EL)) {
            movedStyle.setStateOrProvince(context.get(0x3A62001EL).toString());
        }
        if (context.containsId(0x3A63001EL)) {
            movedStyle.setStreet(context.get(0x3A63001EL).toString());
        }
        // The stored int names the default slot using the attach numbering: 1 inserted, 2 deleted,
        // 3 moved. Any other value marks no slot.
        if (context.containsId(0x80220003L)) {
            switch (context.get(0x80220003L).getInt32()) {
                case 1:
                    insertedStyle.setDefault(true);
                    break;
                case 2:
                    deletedStyle.setDefault(true);
                    break;
                case 3:
                    movedStyle.setDefault(true);
                    break;
            }
        }

    }

    /**
     * All three fields start null and are filled in slot order below. With no items the
     * constructor returns at once and all three stay null.
     */
    StyleChanges(ContainerReader reader) {

        Cookie[] items = reader.getItems(StringDecoder.decode(new byte[]{}));

        if (items == null || items.length == 0) {
            return;
        }

        // theme starts at 0, so when the item is absent the per-entry rules below pick the
        // default.
        int theme = 0;
        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            int[] buffer = new int[]{0};
            com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter.tryParse(reader.getItem(
                    StringDecoder.decode(new byte[]{})).getEncodedValue(),
                    buffer);
            theme = buffer[0];
        }

        // For each item, its type flags are gathered, the item is parsed into a definition, its
        // default flag is settled, and the definition is placed into a slot.
        for (int i = 0; i < items.length; i++) {

            boolean isDefault = false;
            boolean isDeleted = false;
            boolean isInserted = false;

            for (String s : RecordListReader.getTypes(items[i])) {
                switch (STYLE_PARSER.indexOf(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.normalize(s))) {
                    case 0:
                        isDefault = true;
                        break;
                    case 1:
                        isDeleted = true;
                        break;
                    case 2:
                        isInserted = true;
                        break;
                }
            }

            StyleDefinition template = StyleDefinition.parse(items[i].getEncodedForm());

            // Worked example: theme 2 with three items marks only items[1] as default and leaves
            // the other two as parsed. Theme 0 with three items uses each item's own type flag. A
            // single item is default whatever theme holds.
            if (theme > 0 && items.length > 1) {
                //a stored index picks the default entry
                if (theme - 1 == i) {
                    template.setDefault(true);
                }
            } else if (items.length == 1) {
                //a single entry is always the default
                template.setDefault(true);
            } else {
                //otherwise each entry keeps its own flag
                template.setDefault(isDefault);
            }

            // An unflagged entry fills the first empty slot in the order deleted, inserted, moved.
            // Once all three are filled, further unflagged entries are dropped.
            if (!isDeleted && !isInserted) {

                if (getDeletedStyle() == null) {
                    setDeletedStyle(template);
                } else if (getInsertedStyle() == null) {
                    setInsertedStyle(template);
                } else if (getMovedStyle() == null) {
                    setMovedStyle(template);
                }

            } else {

                // The deleted flag wins when both flags are set. A flagged entry replaces whatever
                // the slot already held, even an entry placed there earlier by the unflagged rule.
                // No flag routes an entry to the moved slot.
                if (isDeleted) {
                    setDeletedStyle(template);
                } else if (isInserted) {
                    setInsertedStyle(template);
                }

            }
        }
    }

    public final StyleDefinition getDeletedStyle() {
        return deletedStyle;
    }

    /**
     * value must not be null while a source is attached, because attach is called on it with the
     * deleted slot number.
     */
    public final void setDeletedStyle(StyleDefinition value) {
        deletedStyle = value;
        if (source != null) {
            deletedStyle.attach(source, 2);
        }
    }

    public final StyleDefinition getInsertedStyle() {
        return insertedStyle;
    }

    /**
     * value must not be null while a source is attached, because attach is called on it with the
     * inserted slot number.
     */
    public final void setInsertedStyle(StyleDefinition value) {
        insertedStyle = value;
        if (source != null) {
            insertedStyle.attach(source, 1);
        }
    }

    public final StyleDefinition getMovedStyle() {
        return movedStyle;
    }

    /**
     * value must not be null while a source is attached, because attach is called on it with the
     * moved slot number.
     */
    public final void setMovedStyle(StyleDefinition value) {
        movedStyle = value;
        if (source != null) {
            movedStyle.attach(source, 3);
        }
    }

    /**
     * Builds one output item. isText chooses between two item names, format is 0, and property
     * becomes the attributes. For a default entry a marker is appended to the attributes, or used
     * alone when the attributes are empty. Text values pass through StringUtils.trim before being
     * stored.
     */
    private Cookie createItem(String property, String value, boolean isText, boolean isDefault) {
        Cookie item;
        item = new Cookie();
        item.setName(isText ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
        item.setFormat(0);
        item.setAttributes(property);
        if (isDefault) {
            item.setAttributes(
                    com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(item.getAttributes()) ? StringDecoder.decode(new byte[]{}) :
                            com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new String[]{
                                    item.getAttributes(), StringDecoder.decode(new byte[]{})}));
        }
        item.setEncodedValue(isText
                ? com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.trim(value, new char[]{})
                : value);
        return item;
    }

    /**
     * Adds the style definitions as items to the reader.
     */
    final void addItems(ContainerReader reader, String storeType) {

        // For each non-null slot whose formatted value is non-empty, two items are added. First
        // comes the formatted value as a non-text item, then the slot's text, or the formatted
        // value again when getText is empty. A slot with an empty format adds nothing.
        if (deletedStyle != null) {
            // Only the deleted slot is formatted with storeType; the inserted and moved slots
            // below pass StringUtils.EMPTY.
            String value = deletedStyle.format(storeType);
            if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(value)) {
                reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                        value, false, deletedStyle.isDefault()));
                if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(deletedStyle.getText())) {
                    reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                            deletedStyle.getText(), true, deletedStyle.isDefault()));
                } else {
                    reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                            value, true, deletedStyle.isDefault()));
                }
            }
        }
        if (insertedStyle != null) {
            String value = insertedStyle.format(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY);
            if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(value)) {
                reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                        value, false, insertedStyle.isDefault()));
                if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(insertedStyle.getText())) {
                    reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                            insertedStyle.getText(), true, insertedStyle.isDefault()));
                } else {
                    reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                            value, true, insertedStyle.isDefault()));
                }
            }
        }
        if (movedStyle != null) {
            String value = movedStyle.format(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY);
            if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(value)) {
                reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                        value, false, movedStyle.isDefault()));
                if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(movedStyle.getText())) {
                    reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                            movedStyle.getText(), true, movedStyle.isDefault()));
                } else {
                    reader.addItem(createItem(StringDecoder.decode(new byte[]{}),
                            value, true, movedStyle.isDefault()));
                }
            }
        }
    }

    /**
     * Binds every non-null slot to the new source with its fixed number, so definitions set before
     * the source existed are backed by it from now on.
     */
    @Override
    void setSource(BaseState value) {
        source = value;
        if (insertedStyle != null) {
            insertedStyle.attach(source, 1);
        }
        if (deletedStyle != null) {
            deletedStyle.attach(source, 2);
        }
        if (movedStyle != null) {
            movedStyle.attach(source, 3);
        }
    }

}
