package com.belvovio.comparison.internal.layout5;

/**
 * Loads twelve bit-mask patterns from a record map, each under its own numeric id. Every setter
 * stores a copy, and the getters for body, footer and header return copies, so no caller can
 * change the stored patterns.
 */
final class ViewSettings {
    private BitMaskPattern prefix = new BitMaskPattern();

    private void setPrefix(BitMaskPattern value) {
        prefix = value.copy();
    }

    private BitMaskPattern suffix = new BitMaskPattern();

    private void setSuffix(BitMaskPattern value) {
        suffix = value.copy();
    }

    private BitMaskPattern body = new BitMaskPattern();

    public final BitMaskPattern getBody() {
        return body.copy();
    }

    private void setBody(BitMaskPattern value) {
        body = value.copy();
    }

    private BitMaskPattern border = new BitMaskPattern();

    private void setBorder(BitMaskPattern value) {
        border = value.copy();
    }

    private BitMaskPattern shadow = new BitMaskPattern();

    private void setShadow(BitMaskPattern value) {
        shadow = value.copy();
    }

    private BitMaskPattern outline = new BitMaskPattern();

    private void setOutline(BitMaskPattern value) {
        outline = value.copy();
    }

    private BitMaskPattern spacing = new BitMaskPattern();

    private void setSpacing(BitMaskPattern value) {
        spacing = value.copy();
    }

    private BitMaskPattern fill = new BitMaskPattern();

    private void setFill(BitMaskPattern value) {
        fill = value.copy();
    }

    private BitMaskPattern footer = new BitMaskPattern();

    public final BitMaskPattern getFooter() {
        return footer.copy();
    }

    private void setFooter(BitMaskPattern value) {
        footer = value.copy();
    }

    private BitMaskPattern header = new BitMaskPattern();

    public final BitMaskPattern getHeader() {
        return header.copy();
    }

    private void setHeader(BitMaskPattern value) {
        header = value.copy();
    }

    private BitMaskPattern margin = new BitMaskPattern();

    private void setMargin(BitMaskPattern value) {
        margin = value.copy();
    }

    private BitMaskPattern padding = new BitMaskPattern();

    private void setPadding(BitMaskPattern value) {
        padding = value.copy();
    }

    /**
     * The default patterns set in the field initializers are all replaced here. Each value comes
     * through getEntryChecked with a fixed id and is copied by its setter.
     */
    public ViewSettings(IndexedRecordMap recordMap) {

        setShadow(recordMap.getEntryChecked(255852593));
        setSuffix(recordMap.getEntryChecked(255852594));
        setSpacing(recordMap.getEntryChecked(255852595));
        setPrefix(recordMap.getEntryChecked(255852688));

        setFill(recordMap.getEntryChecked(255852631));
        setMargin(recordMap.getEntryChecked(255852701));
        setBorder(recordMap.getEntryChecked(255852694));
        setOutline(recordMap.getEntryChecked(255852615));
        setPadding(recordMap.getEntryChecked(255852614));

        setHeader(recordMap.getEntryChecked(255852585));
        setFooter(recordMap.getEntryChecked(255852586));
        setBody(recordMap.getEntryChecked(255852584));
    }
}
