package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.shared.lang.DeepCloneable;

/**
 * Document properties block.
 *
 */
public class DocProps implements DeepCloneable {

    private ElementContainer container;
    private int del = 0;
    /**
     * Integer.MIN_VALUE marks each block as unset. isDefault and copyWithDefaults test for this
     * through isUnset and isValid.
     */
    private ChangeTrackingFormat changeTracking = new ChangeTrackingFormat(Integer.MIN_VALUE);
    private AutoGenSetting autoGen1 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting autoGen2 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting autoGen3 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private AutoGenSetting autoGen4 = new AutoGenSetting(0, Integer.MIN_VALUE);
    private IntPropPlain intProp = new IntPropPlain(Integer.MIN_VALUE);
    private LocaleFormat locale = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Initializes a new instance of the DocProps  class.
     *
     * @param parent Parent container.
     */
    DocProps(ElementContainer parent) {
        this.container = new DocPropsNode(this, parent);
    }

    /**
     * Gets Element container.
     *
     * @return Container.
     */
    ElementContainer getContainer() {
        return container;
    }

    /**
     * Gets Type name.
     *
     * @return Type name.
     */
    String getTypeName() {
        return "DocProps";
    }

    /**
     * Check if interface element is default.
     *
     * @return Result.
     */
    boolean isDefault() {
        // Default only while del is 0 and each block still reports unset or valid. Changing any
        // one of them makes the whole node non-default.
        return del == 0 && changeTracking.isUnset() && autoGen1.isValid() && autoGen2.isValid()
                && autoGen3.isValid() && autoGen4.isValid() && intProp.isUnset() && locale.isValid();
    }

    /**
     * Gets Delete.
     *
     * @return Delete.
     */
    public int getDel() {
        return del;
    }

    /**
     * Sets Delete.
     *
     * @param value Delete.
     */
    public void setDel(int value) {
        del = value;
    }

    /**
     * Gets Change tracking format.
     *
     * @return Format.
     */
    public ChangeTrackingFormat getChangeTracking() {
        return changeTracking;
    }

    /**
     * Gets Auto gen setting.
     *
     * @return Setting.
     */
    public AutoGenSetting getAutoGen1() {
        return autoGen1;
    }

    /**
     * Gets Auto gen setting.
     *
     * @return Setting.
     */
    public AutoGenSetting getAutoGen2() {
        return autoGen2;
    }

    /**
     * Gets Auto gen setting.
     *
     * @return Setting.
     */
    public AutoGenSetting getAutoGen3() {
        return autoGen3;
    }

    /**
     * Gets Auto gen setting.
     *
     * @return Setting.
     */
    public AutoGenSetting getAutoGen4() {
        return autoGen4;
    }

    /**
     * Gets Integer properties.
     *
     * @return Properties.
     */
    public IntPropPlain getIntProp() {
        return intProp;
    }

    /**
     * Gets Locale format.
     *
     * @return Format.
     */
    public LocaleFormat getLocale() {
        return locale;
    }

    /**
     * Implements DeepClone.
     *
     * @return Copy.
     * @throws Exception DeepClone error.
     */
    @Override
    public Object deepClone() throws Exception {
        // The copy's node is parented to this object's node, not to this object's parent. Every
        // block is deep cloned, so edits to the copy leave the original unchanged.
        DocProps output = new DocProps(getContainer());
        output.del = del;
        output.changeTracking = (ChangeTrackingFormat) changeTracking.deepClone();
        output.autoGen1 = (AutoGenSetting) autoGen1.deepClone();
        output.autoGen2 = (AutoGenSetting) autoGen2.deepClone();
        output.autoGen3 = (AutoGenSetting) autoGen3.deepClone();
        output.autoGen4 = (AutoGenSetting) autoGen4.deepClone();
        output.intProp = (IntPropPlain) intProp.deepClone();
        output.locale = (LocaleFormat) locale.deepClone();
        return output;
    }

    /**
     * Creates a copy in which unset values are replaced with defaults.
     *
     * @return Copy with default values.
     * @throws Exception Clone error.
     */
    DocProps copyWithDefaults() throws Exception {
        // Only deep clones are modified, so the original keeps its unset values.
        DocProps output = new DocProps(getContainer());
        output.del = del;

        output.changeTracking = (ChangeTrackingFormat) changeTracking.deepClone();
        // Unset change tracking and an unset integer property become 0.
        if (output.changeTracking.isUnset()) {
            output.changeTracking.setValue(0);
        }
        output.autoGen1 = (AutoGenSetting) autoGen1.deepClone();
        // Each auto-gen setting is set to 1, and the locale to 0x0409, whenever isValid() returns
        // true. Otherwise the cloned value is kept.
        if (output.autoGen1.isValid()) {
            output.autoGen1.setValue(1);
        }
        output.autoGen2 = (AutoGenSetting) autoGen2.deepClone();
        if (output.autoGen2.isValid()) {
            output.autoGen2.setValue(1);
        }
        output.autoGen3 = (AutoGenSetting) autoGen3.deepClone();
        if (output.autoGen3.isValid()) {
            output.autoGen3.setValue(1);
        }
        output.autoGen4 = (AutoGenSetting) autoGen4.deepClone();
        if (output.autoGen4.isValid()) {
            output.autoGen4.setValue(1);
        }
        output.intProp = (IntPropPlain) intProp.deepClone();
        if (output.intProp.isUnset()) {
            output.intProp.setValue(0);
        }
        output.locale = (LocaleFormat) locale.deepClone();
        if (output.locale.isValid()) {
            output.locale.setValue(0x0409);
        }
        return output;
    }

    /**
     * Document properties node.
     *
     */
    class DocPropsNode extends ElementContainer {
        private DocProps docProps;

        /**
         * Initializes a new instance of the DocPropsNode class.
         *
         * @param docProps Document properties.
         * @param parent   Parent container.
         */
        DocPropsNode(DocProps docProps, ElementContainer parent) {
            super(docProps.getTypeName(), parent);
            this.docProps = docProps;
        }

        /**
         * Gets whether local item is active.
         *
         * @return Item active.
         */
        @Override
        boolean isActive() {
            // Returns docProps.isDefault().
            return docProps.isDefault();
        }
    }
}
