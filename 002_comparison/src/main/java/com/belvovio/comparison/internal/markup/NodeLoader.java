/*
 * Base for loaders that fill an object from one markup element. The constructor runs the init hook
 * and then picks the reader or writer helper; load runs loadContent and then readChildren, which
 * hands each child element name to the handlers in keyFunc. The read*Value helpers copy the U, F,
 * E and V attributes of the current element into value holders, keeping each current value as the
 * default when an attribute is absent.
 */
package com.belvovio.comparison.internal.markup;

class NodeLoader
{
    protected KeyFunctionMap keyFunc;
    protected XmlElementInfo node;
    protected XmlHelperReader xmlHelper;
    protected XmlHelperWriter secondaryHelper;
    
    public NodeLoader(final XmlElementInfo node, final XmlHelper helper) throws Exception {
        this.keyFunc = new KeyFunctionMap();
        this.node = node;
        // init runs before assignHelpers, so an override cannot use xmlHelper or secondaryHelper
        // yet.
        this.init();
        this.assignHelpers(helper);
    }
    
    public KeyFunctionMap getKeyFunc() {
        return this.keyFunc;
    }
    
    public void setKeyFunc(final KeyFunctionMap keyFunc) {
        this.keyFunc = keyFunc;
    }
    
    public XmlElementInfo getNode() {
        return this.node;
    }
    
    public XmlHelperReader getXmlHelperR() {
        return this.xmlHelper;
    }
    
    public void load() throws Exception {
        try {
            this.loadContent();
        }
        catch (Exception ex) {
            CellDef.log(TextFrame.format("elemerr2", this.getNode().getName(), this.getNode().getLocation()) + " " + ex.getMessage());
        }
        // Runs even when loadContent failed, since that error is only logged with the element's
        // name and location.
        this.readChildren();
    }
    
    protected void init() throws Exception {
    }
    
    protected void loadContent() throws Exception {
    }
    
    // Dispatches every child element to the handler registered for its name.
    protected void readChildren() throws Exception {
        final StringHolder childName = new StringHolder();
        childName.set("");
        // The loop ends when readChild returns false; a handler error is logged with the child
        // name, and the loop goes on to the next child.
        while (this.xmlHelper.readChild(childName, this.getNode().getName())) {
            try {
                this.keyFunc.invoke(childName.get(), 0, new Object[0]);
            }
            catch (Exception ex) {
                CellDef.log(TextFrame.format("elemerr2", childName.get(), this.getNode().getLocation()) + " " + ex.getMessage());
            }
        }
    }
    
    /**
     * A helper that is both reader and writer fills both fields; one that is neither leaves both
     * null.
     */
    private void assignHelpers(final XmlHelper helper) {
        if (helper instanceof XmlHelperReader) {
            this.xmlHelper = (XmlHelperReader)helper;
        }
        if (helper instanceof XmlHelperWriter) {
            this.secondaryHelper = (XmlHelperWriter)helper;
        }
    }
    
    protected void readDoubleValue(final DoubleValue doubleValue) {
        this.readUnitFormulaErr(doubleValue.getUfe());
        doubleValue.setValue(this.getXmlHelperR().getAttribute("V", doubleValue.getValue()));
    }
    
    protected void readFloatValue(final FloatValue floatValue) {
        this.readUnitFormulaErr(floatValue.getUfe());
        floatValue.setValue(this.getXmlHelperR().getFloatAttribute("V", floatValue.getValue()));
    }
    
    protected void readColorValue(final ColorValue colorValue) {
        this.readUnitFormulaErr(colorValue.getUfe());
        colorValue.setValue(this.getXmlHelperR().getAttribute("V", colorValue.getValue()));
    }
    
    protected void readIntValue(final IntValue intValue) {
        this.readUnitFormulaErr(intValue.getUfe());
        intValue.setValue(this.getXmlHelperR().getAttribute("V", intValue.getValue()));
    }
    
    protected void readStringValue(final StrValue strValue) {
        this.readUnitFormulaErr(strValue.getUfe());
        strValue.setValue(this.getXmlHelperR().getAttribute("V", strValue.getValue()));
    }
    
    protected void readStringPairValue(final Str2Value str2Value) {
        this.readUnitFormulaErr(str2Value.getUfev());
        str2Value.setValue(this.getXmlHelperR().getAttribute("V", str2Value.getValue()));
    }
    
    protected void readUnitFormulaErr(final UnitFormulaErr unitFormulaErr) {
        // Without attributes the holder is left untouched; an empty U keeps the existing unit,
        // while F and E fall back to their current values.
        if (this.getXmlHelperR().hasAttributes()) {
            final String unit = this.getXmlHelperR().getAttribute("U", "");
            if (!"".equals(unit)) {
                unitFormulaErr.setUnit(Units.fromName(unit));
            }
            unitFormulaErr.setF(this.getXmlHelperR().getAttribute("F", unitFormulaErr.getF()));
            unitFormulaErr.setErr(this.getXmlHelperR().getAttribute("E", unitFormulaErr.getErr()));
        }
    }
    
    protected void readUnitFormulaErrV(final UnitFormulaErrV unitFormulaErrV) {
        this.readUnitFormulaErr(unitFormulaErrV);
        // V is read into the same object whose unit, formula and error fields were just filled.
        unitFormulaErrV.setV(this.getXmlHelperR().getAttribute("V", unitFormulaErrV.getV()));
    }
}
