package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.visio.records.platform.collections.lookup.NameIndexMap;

/**
 * Reads a control section element by element. A Row element creates a new Control and adds it to
 * the collection, and each following X, Y, XDyn, YDyn, XCon, YCon, CanGlue or Prompt element loads
 * one cell of that control. The current control is held in a field between elements, so cell
 * elements must come after a Row. registerLoaders records the same element names against loader
 * names as a separate registration.
 */
class ControlSectionReader extends SectionElementReader {
    private ControlCollection controls;
    private Control currentControl;
    /**
     * An element name's position in this array is the case number tested in readElements, so
     * reordering the names means reordering the cases.
     */
    private final static NameIndexMap controlKeys = new NameIndexMap(new String[]{
        "Row",
        "X",
        "Y",
        "XDyn",
        "YDyn",
        "XCon",
        "YCon",
        "CanGlue",
        "Prompt",
    });

    public ControlSectionReader(ElementContainer elementContainer, ControlCollection controlCollection,
                                LoadContext context) {
        super(elementContainer, context);
        controls = controlCollection;
    }


    @Override
    protected void readElements() throws Exception {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.setName("");
        // The loop runs while the reader yields another element inside Section; names that match
        // none of the cases are passed over.
        while (reader.readNextElement(attributeReader, "Section")) {
            switch (controlKeys.indexOf(attributeReader.getName())) {
                case 0:
                    createControl();
                    break;
                case 1:
                    loadX();
                    break;
                case 2:
                    loadY();
                    break;
                case 3:
                    loadXDyn();
                    break;
                case 4:
                    loadYDyn();
                    break;
                case 5:
                    loadXCon();
                    break;
                case 6:
                    loadYCon();
                    break;
                case 7:
                    loadCanGlue();
                    break;
                case 8:
                    loadPrompt();
                    break;
            }
        }
    }

    @Override
    protected void registerLoaders() throws Exception {
        // Each name gets one loader, and the loader names are separate strings from the method
        // names called in readElements.
        getAttributeHandlers().register("Row", new AttributeLoader[]{
                new AttributeLoader(this,"NewControl")
        });
        getAttributeHandlers().register("X", new AttributeLoader[]{
                new AttributeLoader(this,"LoadX")
        });
        getAttributeHandlers().register("Y", new AttributeLoader[]{
                new AttributeLoader(this,"LoadY")
        });
        getAttributeHandlers().register("XDyn", new AttributeLoader[]{
                new AttributeLoader(this,"LoadXDyn")
        });
        getAttributeHandlers().register("YDyn", new AttributeLoader[]{
                new AttributeLoader(this,"LoadYDyn")
        });
        getAttributeHandlers().register("XCon", new AttributeLoader[]{
                new AttributeLoader(this,"LoadXCon")
        });
        getAttributeHandlers().register("YCon", new AttributeLoader[]{
                new AttributeLoader(this,"LoadYCon")
        });
        getAttributeHandlers().register("CanGlue", new AttributeLoader[]{
                new AttributeLoader(this,"LoadCanGlue")
        });
        getAttributeHandlers().register("Prompt", new AttributeLoader[]{
                new AttributeLoader(this,"LoadPrompt")
        });
    }

    public void createControl() {
        currentControl = new Control(this.getTargetDocument());
        // Both Name and NameU come from the N attribute, and each keeps its current value when N
        // is absent.
        currentControl.setName(getAttributes().getString("N", currentControl.getName()));
        currentControl.setNameU(getAttributes().getString("N", currentControl.getNameU()));

        // The ID is the value returned by add plus one, and it is set after the control is already
        // in the collection.
        currentControl.setID(controls.add(currentControl) + 1);
    }

    public void loadX() {
        loadDoubleCell( currentControl.getX());
    }

    public void loadY() {
        loadDoubleCell( currentControl.getY());
    }

    public void loadXDyn() {
        loadDoubleCell( currentControl.getXDyn());
    }

    public void loadYDyn() {
        loadDoubleCell( currentControl.getYDyn());
    }

    public void loadXCon() throws Exception {
        // XCon and YCon load a formula into the cell's formula slot and then set its value from
        // the element's value attribute, unlike the numeric loaders above.
        loadFormula(currentControl.getXCon().getUfe());
        currentControl.getXCon().setValue(getAttributes().getValue());
    }

    public void loadYCon() throws Exception {
        loadFormula(currentControl.getYCon().getUfe());
        currentControl.getYCon().setValue(getAttributes().getValue());
    }

    public void loadCanGlue() {
        loadBoolCell( currentControl.canGlue());
    }

    public void loadPrompt() {
        loadStringCell(currentControl.getPrompt());
    }
}
