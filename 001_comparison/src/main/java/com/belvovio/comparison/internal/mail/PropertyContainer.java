/*
 * Exposes typed views of the values stored on a JsonElement, each looked up by its ValueBase key
 * through findValue and cast to the expected type. A stored value of a different type makes the
 * getter throw ClassCastException, while a null result passes through the cast unchanged. All
 * constructors pass stringLiteral to JsonElement.
 */
package com.belvovio.comparison.internal.mail;

class PropertyContainer extends JsonElement {
    public MainBlock getMainBlock() {
        return (MainBlock) this.findValue(ValueBase.MAIN_BLOCK);
    }

    public ValueHolder getHeader() {
        return (ValueHolder) this.findValue(ValueBase.HEADER);
    }

    public Footer getFooter() {
        return (Footer) this.findValue(ValueBase.FOOTER);
    }

    public Styles getStyles() {
        return (Styles) this.findValue(ValueBase.STYLES);
    }

    /**
     * Looks up the SETTINGS key, which is distinct from the inherited getSettings collection that
     * the Duration2 constructor adds to.
     */
    public BinaryValueData getSettings2() {
        return (BinaryValueData) this.findValue(ValueBase.SETTINGS);
    }

    public ValueHolder2 getContent() {
        return (ValueHolder2) this.findValue(ValueBase.CONTENT);
    }

    public TextProperty2 getMetadata() {
        return (TextProperty2) this.findValue(ValueBase.METADATA);
    }

    public PropertyContainer() {
        super(stringLiteral);
    }

    public PropertyContainer(ParentElement parent) {
        super(stringLiteral, parent);
    }

    public PropertyContainer(Duration2 duration) {
        this();
        // The duration is wrapped in a ValueHolder and added after the default construction has
        // run.
        this.getSettings().add(new ValueHolder(duration));
    }
}
