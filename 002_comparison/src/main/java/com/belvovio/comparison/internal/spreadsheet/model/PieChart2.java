/*
 * Reads, builds and writes an XML element whose children are varyColors, any number of ser series,
 * dLbls, firstSliceAng and extLst. readContent walks the child nodes of the current element and
 * puts each recognised child into its field, appending every ser to the series list and skipping
 * unknown children whole. initChildren wires anonymous factory and setter objects that call back
 * into the private create and set methods, and each create method for a single-valued child throws
 * if that child already exists. write emits the children in a fixed order under the prefix c and
 * leaves out any that are null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.ooxml.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.InvalidElementException;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlWriter;

public class PieChart2 extends ChartGroupBase {

    private VaryColors varyColors;
    /**
     * Ordered list of series and the only child here that may repeat; readContent and createSeries
     * both append to it and write emits it in insertion order, so it has to exist (resetDefaults
     * creates it) before either of them runs.
     */
    private ItemList<PieSeries> series;
    private DataLabels dataLabels;
    private FirstSliceAngle firstSliceAngle;
    private ExtensionList4 extensionList;

    private VaryColors.DeleteFactory varyColorsCreator;
    private VaryColors.DeleteSetter varyColorsSetter;
    private SeriesBase.SeriesBaseFactory seriesCreator;
    private PieSeries.Creator seriesElementCreator;
    private DataLabels.DataLabelsFactory dataLabelsCreator;
    private DataLabels.DataLabelsSetter dataLabelsSetter;
    private FirstSliceAngle.FirstSliceAngleFactory firstSliceAngleCreator;
    private FirstSliceAngle.FirstSliceAngleSetter firstSliceAngleSetter;
    private EffectContainer.EffectContainerFactory extensionCreator;
    private EffectContainer.EffectContainerBase extensionSetter;

    /**
     * Position in this list is the case label used in readContent, so inserting or reordering a
     * name here changes which field each child is stored in.
     */
    private static final NameIndex childNames = new NameIndex("varyColors", "ser", "dLbls", "firstSliceAng", "extLst");

    @Override
    public VaryColors getTextProps() {
        return this.varyColors;
    }

    @Override
    public SeriesBase[] getChildElements() {
        // Callers see the result as SeriesBase[], but every entry is a PieSeries because the array
        // is typed from the list.
        return this.series.toArray(new PieSeries[0]);
    }

    @Override
    public DataLabels getLineProps() {
        return this.dataLabels;
    }

    @Override
    public FirstSliceAngle getPattern() {
        return this.firstSliceAngle;
    }

    @Override
    public EffectContainer getFillProps() {
        return this.extensionList;
    }

    @Override
    protected void readContent(XmlReader xmlReader) {
        // The element's own name is captured before the loop so the end-tag test can tell this
        // element's closing tag apart from the end tags of its children.
        final String name = xmlReader.getName();
        this.readAttributes(xmlReader);
        // A self-closing element has no children and no end tag; entering the loop would read on
        // past the element looking for a closing tag that never comes.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // read child elements until the end tag (node type 15) that closes this element
        for (boolean flag = false; (flag && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name)); ) {
            // flag is true only on the pass right after skipElement, which already leaves the
            // reader on the following node; on that pass the loop condition tests isEof instead of
            // calling read, so the node after a skipped child is not passed over.
            flag = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (PieChart2.childNames.indexOf(xmlReader.getName())) {
                case 0: {
                    // Reading assigns directly and does not go through createVaryColors, so a
                    // repeated child raises no error and the last one wins: two varyColors
                    // children leave only the second. dLbls, firstSliceAng and extLst behave the
                    // same way.
                    this.varyColors = new VaryColors(xmlReader);
                    continue;
                }
                case 1: {
                    final PieSeries series = new PieSeries(xmlReader);
                    // Series are appended in document order, and write emits them back in that
                    // order.
                    this.series.addItem(series);
                    continue;
                }
                case 2: {
                    this.dataLabels = new DataLabels(xmlReader);
                    continue;
                }
                case 3: {
                    this.firstSliceAngle = new FirstSliceAngle(xmlReader);
                    continue;
                }
                case 4: {
                    this.extensionList = new ExtensionList4(xmlReader);
                    continue;
                }
                default: {
                    // Any child whose name matches none of the cases is skipped with its whole
                    // subtree, so it is lost when the chart is written again.
                    xmlReader.skipElement();
                    flag = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
    }

    public PieChart2(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public PieChart2() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.series = new ItemList<PieSeries>();
    }

    @Override
    protected void initChildren() {
        // Each factory and setter is an anonymous object bound to this instance, so code that
        // holds one can add or replace a child of this chart without touching its fields.
        this.varyColorsCreator = new VaryColors.DeleteFactory() {
            @Override
            public VaryColors create() {
                return PieChart2.this.createVaryColors();
            }
        };
        this.varyColorsSetter = new VaryColors.DeleteSetter() {
            @Override
            public void set(final VaryColors varyColors) {
                PieChart2.this.setVaryColors(varyColors);
            }
        };
        this.seriesCreator = new SeriesBase.SeriesBaseFactory() {
            @Override
            public SeriesBase create() {
                return PieChart2.this.createSeries();
            }
        };
        this.seriesElementCreator = new PieSeries.Creator() {
        };
        this.dataLabelsCreator = new DataLabels.DataLabelsFactory() {
            @Override
            public DataLabels create() {
                return PieChart2.this.createDataLabels();
            }
        };
        this.dataLabelsSetter = new DataLabels.DataLabelsSetter() {
        };
        this.firstSliceAngleCreator = new FirstSliceAngle.FirstSliceAngleFactory() {
            @Override
            public FirstSliceAngle create() {
                return PieChart2.this.createFirstSliceAngle();
            }
        };
        this.firstSliceAngleSetter = new FirstSliceAngle.FirstSliceAngleSetter() {
        };
        this.extensionCreator = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return PieChart2.this.createExtension();
            }
        };
        this.extensionSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(final EffectContainer effectContainer) {
                PieChart2.this.setExtension(effectContainer);
            }
        };
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        // Output order is fixed and independent of the order in which children were read; for
        // example, an extLst read before dLbls is still written after it.
        xmlWriter.writeStartElement(s, s2, null);
        if (this.varyColors != null) this.varyColors.write("c", xmlWriter, "varyColors");
        for (final PieSeries pieSeries : this.series)
            pieSeries.write("c", xmlWriter, "ser");
        if (this.dataLabels != null) this.dataLabels.write("c", xmlWriter, "dLbls");
        if (this.firstSliceAngle != null) this.firstSliceAngle.write("c", xmlWriter, "firstSliceAng");
        if (this.extensionList != null) this.extensionList.write("c", xmlWriter, "extLst");
        xmlWriter.writeEndElement();
    }

    @Override
    public VaryColors.DeleteFactory getTextPropsFactory() {
        return this.varyColorsCreator;
    }

    private VaryColors createVaryColors() {
        // This guard keeps a single varyColors, so a second create call throws
        // InvalidElementException instead of replacing the first. setVaryColors has no guard and
        // simply overwrites.
        if (this.varyColors != null) {
            throw new InvalidElementException("Only one <varyColors> element can be added.");
        }
        this.varyColors = new VaryColors();
        return this.varyColors;
    }

    private void setVaryColors(final VaryColors varyColors) {
        this.varyColors = varyColors;
    }

    @Override
    public SeriesBase.SeriesBaseFactory getChildFactory() {
        return this.seriesCreator;
    }

    private SeriesBase createSeries() {
        // Series have no limit, so each call appends another PieSeries and returns it so the
        // caller can fill it in.
        final PieSeries pieSeries = new PieSeries();
        this.series.addItem(pieSeries);
        return pieSeries;
    }

    @Override
    public DataLabels.DataLabelsFactory getLineFactory() {
        return this.dataLabelsCreator;
    }

    private DataLabels createDataLabels() {
        // A second create call throws rather than replacing the existing labels.
        if (this.dataLabels != null) {
            throw new InvalidElementException("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels();
        return this.dataLabels;
    }

    @Override
    public FirstSliceAngle.FirstSliceAngleFactory getPatternFactory() {
        return this.firstSliceAngleCreator;
    }

    private FirstSliceAngle createFirstSliceAngle() {
        // A second create call throws rather than replacing the existing angle.
        if (this.firstSliceAngle != null) {
            throw new InvalidElementException("Only one <firstSliceAng> element can be added.");
        }
        this.firstSliceAngle = new FirstSliceAngle();
        return this.firstSliceAngle;
    }

    @Override
    public EffectContainer.EffectContainerBase getFillFactory() {
        return this.extensionSetter;
    }

    private EffectContainer createExtension() {
        // A second create call throws; use setExtension to replace an existing list.
        if (this.extensionList != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionList4();
        return this.extensionList;
    }

    private void setExtension(final EffectContainer effectContainer) {
        // The cast limits the argument to an ExtensionList4: any other EffectContainer fails with
        // ClassCastException, while null passes the cast and clears the field.
        this.extensionList = (ExtensionList4) effectContainer;
    }
}
