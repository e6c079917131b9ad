/*
 * Holds seven string style properties, each tied to one property ID, either as cached fields or
 * through an attached BaseState. The constructors fill it in different ways: left empty, backed by
 * a source, copied from an ApiContext by property ID, read from ContainerReader items, or set from
 * explicit values. Getters read through lookupString, so once a source is attached they reflect
 * the source rather than the fields, and setters write to both. addItems turns the non-empty
 * values back into reader items. setSource pushes the cached fields into the newly attached
 * source.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Holds name, family, style, size, color, spacing and shading values.
 */
public final class StyleInfo extends StyleBase {

    /**
     * These cached values serve the getters while no source is attached, and setSource copies them
     * into a source.
     */
    private String name;
    private String family;
    private String style;
    private String size;
    private String color;
    private String spacing;
    private String shading;

    /**
     * Creates empty style information.
     */
    public StyleInfo() {

    }

    /**
     * The fields stay null, and every getter reads from the source instead.
     */
    StyleInfo(BaseState source) {
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}));
        this.source = source;
    }

    /**
     * A field is set only when its ID is in the context, using the same IDs as the getters and
     * setters. Fields are assigned directly because no source exists yet.
     */
    public StyleInfo(ApiContext context) {

        if (context.containsId(0x3A17001EL)) {
            this.name = context.get(0x3A17001EL).toString();
        }
        if (context.containsId(0x3A16001EL)) {
            this.family = context.get(0x3A16001EL).toString();
        }
        if (context.containsId(0x3A18001EL)) {
            this.style = context.get(0x3A18001EL).toString();
        }
        if (context.containsId(0x3A19001EL)) {
            this.size = context.get(0x3A19001EL).toString();
        }
        if (context.containsId(0x3A4E001EL)) {
            this.color = context.get(0x3A4E001EL).toString();
        }
        if (context.containsId(0x3A30001EL)) {
            this.spacing = context.get(0x3A30001EL).toString();
        }
        if (context.containsId(0x3A46001EL)) {
            this.shading = context.get(0x3A46001EL).toString();
        }
    }

    /**
     * The setters run while source is null, so they only fill the cached fields.
     */
    StyleInfo(ContainerReader reader) {

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setName(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedForm());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            // The value is split into trimmed pieces: the first is the family and the second the
            // style. Any further pieces are ignored, and an empty split sets neither.
            String[] items = Cookie.splitTrimmed(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
            if (items.length > 0) {
                this.setFamily(items[0]);
                if (items.length > 1) {
                    this.setStyle(items[1]);
                }
            }
        }

        // Four items feed the color field in turn, so when several are present the last one
        // checked wins.
        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setColor(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setColor(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setColor(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setColor(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }


        // As with color, spacing takes the value of the last of these four items that is present.
        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setSpacing(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setSpacing(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setSpacing(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setSpacing(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        // Shading likewise keeps the later of these two items when both are present.
        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setShading(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }

        if (reader.contains(StringDecoder.decode(new byte[]{}))) {
            this.setShading(reader.getItem(StringDecoder.decode(new byte[]{})).getEncodedValue());
        }
    }

    /**
     * The parameters put family first and name fourth, which differs from the field order, so
     * callers must follow this signature order.
     */
    StyleInfo(String family, String style, String size, String name, String color, String spacing, String shading) {
        this.family = family;
        this.style = style;
        this.size = size;
        this.name = name;
        this.color = color;
        this.spacing = spacing;
        this.shading = shading;
    }

    /**
     * Each getter and setter pair below shares one property ID through StyleBase. With a source,
     * the getter reads the source and the setter writes to it as well; otherwise only the cached
     * field is used.
     */
    public final String getName() {
        return lookupString(0x3A17001EL, this.name);
    }

    public final void setName(String value) {
        // temp brings the stored value back out of storeString, which always places value in
        // temp[0].
        String[] temp = new String[]{name};
        storeString(0x3A17001EL, value, temp);
        this.name = temp[0];
    }

    public final String getFamily() {
        return lookupString(0x3A16001EL, this.family);
    }

    public final void setFamily(String value) {
        String[] temp = new String[]{family};
        storeString(0x3A16001EL, value, temp);
        this.family = temp[0];
    }

    public final String getStyle() {
        return lookupString(0x3A18001EL, this.style);
    }

    public final void setStyle(String value) {
        String[] temp = new String[]{style};
        storeString(0x3A18001EL, value, temp);
        this.style = temp[0];
    }

    public final String getSize() {
        return lookupString(0x3A19001EL, size);
    }

    public final void setSize(String value) {
        String[] temp = new String[]{size};
        storeString(0x3A19001EL, value, temp);
        this.size = temp[0];
    }

    public final String getColor() {
        return lookupString(0x3A4E001EL, this.color);
    }

    public final void setColor(String value) {
        String[] temp = new String[]{color};
        storeString(0x3A4E001EL, value, temp);
        this.color = temp[0];
    }

    public final String getSpacing() {
        return lookupString(0x3A30001EL, spacing);
    }

    public final void setSpacing(String value) {
        String[] temp = new String[]{spacing};
        storeString(0x3A30001EL, value, temp);
        this.spacing = temp[0];
    }

    public final String getShading() {
        return lookupString(0x3A46001EL, this.shading);
    }

    public final void setShading(String value) {
        String[] temp = new String[]{shading};
        storeString(0x3A46001EL, value, temp);
        this.shading = temp[0];
    }

    final void addItems(ContainerReader reader) {

        // Items are added in a fixed order: name, shading, combined family and style, color,
        // spacing. Each is added only when its getter returns a non-empty value, which comes from
        // the source when one is attached.
        if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(this.getName())) {
            Cookie file = new Cookie();
            file.setName(StringDecoder.decode(new byte[]{}));
            file.setEncodedValue(this.getName());
            reader.addItem(file);
        }
        if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(this.getShading())) {
            Cookie file = new Cookie();
            file.setName(StringDecoder.decode(new byte[]{}));
            file.setEncodedValue(this.getShading());
            reader.addItem(file);
        }

        // Family and style are joined by a format pattern, then a regex replacement is applied to
        // the result. The item is added only when what remains is non-empty.
        String tmp = com.belvovio.comparison.internal.vendor.api.mail.system.regex.RegexBuilder.replace(
                com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{this.getFamily(), this.getStyle()}),
                StringDecoder.decode(new byte[]{}),
                com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.EMPTY);
        if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(tmp)) {
            Cookie file = new Cookie();
            file.setName(StringDecoder.decode(new byte[]{}));
            file.setEncodedValue(tmp);
            reader.addItem(file);
        }

        if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(this.getColor())) {
            Cookie file = new Cookie();
            file.setName(StringDecoder.decode(new byte[]{}));
            file.setEncodedValue(this.getColor());
            reader.addItem(file);
        }

        if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(this.getSpacing())) {
            Cookie file = new Cookie();
            file.setName(StringDecoder.decode(new byte[]{}));
            file.setEncodedValue(this.getSpacing());
            reader.addItem(file);
        }
    }

    /**
     * source is assigned before writeToSource reads it. The cached fields then overwrite whatever
     * the new source held under these seven IDs.
     */
    @Override
    void setSource(BaseState value) {
        source = value;
        writeToSource();
    }

    /**
     * Writes all fields to the source.
     */
    private void writeToSource() {
        CodePageUtil.setString(0x3A17001EL, name, source);
        CodePageUtil.setString(0x3A16001EL, family, source);
        CodePageUtil.setString(0x3A18001EL, style, source);
        CodePageUtil.setString(0x3A19001EL, size, source);
        CodePageUtil.setString(0x3A4E001EL, color, source);
        CodePageUtil.setString(0x3A30001EL, spacing, source);
        CodePageUtil.setString(0x3A46001EL, shading, source);
    }
}
