/*
 * Reads gradient stop rows into a stop collection. A Row element selects or creates the stop with
 * its IX, and the color, color transparency and position elements that follow load cells of that
 * stop. The selected stop lives in a field between elements, so cell elements depend on a
 * preceding Row.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.visio.records.platform.collections.lookup.NameIndexMap;

/**
 * 读取颜色渐变信息
 */
class GradientStopSectionReader extends SectionElementReader {
    private GradientStopCollection gradientStops;
    private GradientStop currentStop;

    public GradientStopSectionReader(ElementContainer pContentParser, GradientStopCollection pGradientStops,
                                     LoadContext pContext) {
        super(
                pContentParser, pContext);
        this.gradientStops = pGradientStops;
    }
    /**
     * Array position gives the case number used in readElements.
     */
    private final static NameIndexMap stopKeys = new NameIndexMap(new String[]{
        "Row", "GradientStopColor", "GradientStopColorTrans", "GradientStopPosition"});

    @Override
    protected void readElements() throws Exception {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.setName("");
        // Loops over elements inside Section; names that match no case are ignored.
        while (reader.readNextElement(attributeReader, "Section")) {
            switch (stopKeys.indexOf(attributeReader.getName())) {
                case 0:
                    readGradientStop();
                    break;
                case 1:
                    loadColor();
                    break;
                case 2:
                    loadColorTrans();
                    break;
                case 3:
                    loadPosition();
                    break;
            }
        }
    }

    @Override
    protected void registerLoaders() throws Exception {
        getAttributeHandlers().register("Row", new AttributeLoader[]{
                new AttributeLoader(this, "NewGradientStop") });
        getAttributeHandlers().register("GradientStopColor", new AttributeLoader[]{
                new AttributeLoader(this, "LoadGradientStopColor") });
        getAttributeHandlers().register("GradientStopColorTrans", new AttributeLoader[]{
                new AttributeLoader(this, "LoadGradientStopColorTrans") });
        getAttributeHandlers().register("GradientStopPosition", new AttributeLoader[]{
                new AttributeLoader(this, "LoadGradientStopPosition") });
    }

    public void readGradientStop() {
        // Without an IX attribute the index is Integer.MIN_VALUE, and that value is looked up and
        // stored like any other index.
        int stopIndex = this.getAttributes().getInt("IX", Integer.MIN_VALUE);
        // A repeated IX reuses the existing stop, so a later row's cells overwrite the earlier
        // ones instead of adding a second stop.
        if (this.gradientStops.isExist(stopIndex)) {
            currentStop = this.gradientStops.getByIndex(stopIndex);
        } else {
            currentStop = new GradientStop(this.getTargetDocument());
            currentStop.setIndex(stopIndex);

            gradientStops.add(currentStop);
        }
    }

    public void loadColor() {
        loadColorCell( currentStop.getColor());
    }

    public void loadColorTrans() {
        loadDoubleCell( currentStop.getColorTrans());
    }

    public void loadPosition() {
        loadDoubleCell( currentStop.getPosition());
    }
}
