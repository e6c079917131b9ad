/*
 * Models a pie chart element: it reads its children from XML into fields, lets callers build the
 * same children through factory objects, and writes them back. readChildren and the private create
 * methods fill the same fields. Single children (varyColors, dLbls, gapWidth, splitType, splitPos,
 * custSplit, secondPieSize, extLst) live in plain fields, while ser and serLines accumulate in
 * GenericLists. Each create method for a single child throws InvalidElementException if its field
 * is already set, and the factories built in initChildren route to those methods. write needs
 * ofPieType to be non-null and both lists to exist, and these are supplied by initLinks and
 * resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.documents.shapes.runtime.helpers.StringSwitchMap;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.StringHelper;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.documents.shapes.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.InvalidElementException;

public class PieChart extends ElementBase
{
    /**
     * Names of all recognised child elements; their positions are the case numbers in
     * readChildren, and write emits children in this same order.
     */
    private static final StringSwitchMap ATTRIBUTES = new StringSwitchMap("ofPieType", "varyColors", "ser", "dLbls", "gapWidth", "splitType", "splitPos", "custSplit",
            "secondPieSize", "serLines", "extLst");
    
    private PieStyle ofPieType;
    private VaryColors varyColors;
    /**
     * Repeated ser children in document order; the list may be empty but must not be null.
     */
    private GenericList<PieSeries> series;
    private DataLabels dataLabels;
    private GapWidth2 gapWidth;
    private SplitType splitType;
    private NumericValue2 splitPos;
    private CustomSplit customSplit;
    private SecondPieSize secondPieSize;
    /**
     * Repeated serLines children, under the same rules as series.
     */
    private GenericList<Gridlines> serLines;
    private ExtensionList4 extensions;
    /**
     * Factory and setter objects built in initChildren; each factory calls the matching private
     * create method on this chart.
     */
    private VaryColors.DeleteFactory varyColorsFactory;
    private VaryColors.DeleteSetter varyColorsSetter;
    private SeriesBase.SeriesBaseFactory seriesFactory;
    private PieSeries.Creator seriesSetter;
    private DataLabels.DataLabelsFactory dataLabelsFactory;
    private DataLabels.DataLabelsSetter dataLabelsSetter;
    private GapWidth2.GapWidthFactory gapWidthFactory;
    private GapWidth2.GapWidthSetter gapWidthSetter;
    private SplitType.SplitTypeFactory splitTypeFactory;
    private SplitType.SplitTypeSetter splitTypeSetter;
    private NumericValue2.Factory splitPosFactory;
    private NumericValue2.Callback splitPosSetter;
    private CustomSplit.CustomSplitFactory customSplitFactory;
    private CustomSplit.CustomSplitSetter customSplitSetter;
    private SecondPieSize.SecondPieSizeFactory secondPieSizeFactory;
    private SecondPieSize.SecondPieSizeSetter secondPieSizeSetter;
    private Gridlines.GridlinesFactory serLinesFactory;
    private Gridlines.SerLinesSetter serLinesSetter;
    private EffectContainer.EffectContainerFactory extensionsFactory;
    private EffectContainer.EffectContainerBase extensionsSetter;
    
    @Override
    protected void readChildren(final XmlReader reader) {
        final String elementName = reader.getLocalName();
        // PieChart reads no attributes, so readAttributes is empty and the reader stays on the
        // element for the isEmptyElement check.
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Records that skip() already moved the reader to the next node, so the loop must not call
        // read() again and lose that node.
        boolean skipped = false;
        // 1 = element start, 15 = element end
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (PieChart.ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 0: {
                    // While reading, a repeated single child replaces the earlier one instead of
                    // throwing as the create methods do; for example, two varyColors children
                    // leave only the second.
                    this.ofPieType = new PieStyle(reader);
                    continue;
                }
                case 1: {
                    this.varyColors = new VaryColors(reader);
                    continue;
                }
                case 2: {
                    // ser and serLines are the only children that are appended rather than
                    // assigned.
                    final PieSeries pieSeries = new PieSeries(reader);
                    this.series.addItem(pieSeries);
                    continue;
                }
                case 3: {
                    this.dataLabels = new DataLabels(reader);
                    continue;
                }
                case 4: {
                    this.gapWidth = new GapWidth2(reader);
                    continue;
                }
                case 5: {
                    this.splitType = new SplitType(reader);
                    continue;
                }
                case 6: {
                    this.splitPos = new NumericValue2(reader);
                    continue;
                }
                case 7: {
                    this.customSplit = new CustomSplit(reader);
                    continue;
                }
                case 8: {
                    this.secondPieSize = new SecondPieSize(reader);
                    continue;
                }
                case 9: {
                    final Gridlines gridlines = new Gridlines(reader);
                    this.serLines.addItem(gridlines);
                    continue;
                }
                case 10: {
                    this.extensions = new ExtensionList4(reader);
                    continue;
                }
                default: {
                    // Unrecognised children are passed over rather than rejected.
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(final XmlReader reader) {
    }
    
    /**
     * Builds the chart straight from the reader through the inherited readElement.
     */
    public PieChart(final XmlReader reader) {
        this.readElement(reader);
    }
    
    /**
     * Builds an empty chart through the inherited init.
     */
    public PieChart() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
        // The lists are created here so that readChildren, createSeries and createSerLines can
        // append, and write can iterate without a null check.
        this.series = new GenericList<PieSeries>();
        this.serLines = new GenericList<Gridlines>();
    }

    @Override
    protected void initChildren() {
        // Each factory forwards to a private create method, so a second create call for a single
        // child throws the same InvalidElementException.
        this.varyColorsFactory = new VaryColors.DeleteFactory() {
            @Override
            public VaryColors create() {
                return PieChart.this.createVaryColors();
            }
        };
        this.varyColorsSetter = new VaryColors.DeleteSetter() {
            @Override
            public void set(final VaryColors varyColors) {
                PieChart.this.setVaryColors(varyColors);
            }
        };
        this.seriesFactory = new SeriesBase.SeriesBaseFactory() {
            @Override
            public SeriesBase create() {
                return PieChart.this.createSeries();
            }
        };
        this.seriesSetter = new PieSeries.Creator() {
        };
        this.dataLabelsFactory = new DataLabels.DataLabelsFactory() {
            @Override
            public DataLabels create() {
                return PieChart.this.createDataLabels();
            }
        };
        this.dataLabelsSetter = new DataLabels.DataLabelsSetter() {
        };
        this.gapWidthFactory = new GapWidth2.GapWidthFactory() {
            @Override
            public GapWidth2 create() {
                return PieChart.this.createGapWidth();
            }
        };
        this.gapWidthSetter = new GapWidth2.GapWidthSetter() {
        };
        this.splitTypeFactory = new SplitType.SplitTypeFactory() {
            @Override
            public SplitType create() {
                return PieChart.this.createSplitType();
            }
        };
        this.splitTypeSetter = new SplitType.SplitTypeSetter() {
        };
        this.splitPosFactory = new NumericValue2.Factory() {
            @Override
            public NumericValue2 create() {
                return PieChart.this.createSplitPos();
            }
        };
        this.splitPosSetter = new NumericValue2.Callback() {
        };
        this.customSplitFactory = new CustomSplit.CustomSplitFactory() {
            @Override
            public CustomSplit create() {
                return PieChart.this.createCustomSplit();
            }
        };
        this.customSplitSetter = new CustomSplit.CustomSplitSetter() {
        };
        this.secondPieSizeFactory = new SecondPieSize.SecondPieSizeFactory() {
            @Override
            public SecondPieSize create() {
                return PieChart.this.createSecondPieSize();
            }
        };
        this.secondPieSizeSetter = new SecondPieSize.SecondPieSizeSetter() {
        };
        this.serLinesFactory = new Gridlines.GridlinesFactory() {
            @Override
            public Gridlines create() {
                return PieChart.this.createSerLines();
            }
        };
        this.serLinesSetter = new Gridlines.SerLinesSetter() {
        };
        this.extensionsFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return PieChart.this.createExtensions();
            }
        };
        // copyFrom stores the given container through setExtensions, which needs it to be an
        // ExtensionList4.
        this.extensionsSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(final EffectContainer effectContainer) {
                PieChart.this.setExtensions(effectContainer);
            }
        };
    }

    @Override
    protected void initLinks() {
        // Default ofPieType, because write calls ofPieType.write without a null check and so
        // always needs an element to emit.
        this.ofPieType = new PieStyle();
    }

    @Override
    public void write(final String prefix, final XmlWriter writer, final String localName) {
        // Children go out in the order of the ATTRIBUTES names, starting with ofPieType, which is
        // the only child written with no null guard.
        writer.writeStartElement(prefix, localName, null);
        this.ofPieType.write("c", writer, "ofPieType");
        // Optional single children are emitted only when set; an unset one leaves no element.
        if (this.varyColors != null) {
            this.varyColors.write("c", writer, "varyColors");
        }
        // Every series is written in list order; an empty list writes no ser element.
        for (final PieSeries pieSeries : this.series) {
            pieSeries.write("c", writer, "ser");
        }
        if (this.dataLabels != null) {
            this.dataLabels.write("c", writer, "dLbls");
        }
        if (this.gapWidth != null) {
            this.gapWidth.write("c", writer, "gapWidth");
        }
        if (this.splitType != null) {
            this.splitType.write("c", writer, "splitType");
        }
        if (this.splitPos != null) {
            this.splitPos.write("c", writer, "splitPos");
        }
        if (this.customSplit != null) {
            this.customSplit.write("c", writer, "custSplit");
        }
        if (this.secondPieSize != null) {
            this.secondPieSize.write("c", writer, "secondPieSize");
        }
        // serLines entries are written after secondPieSize and before extLst, no matter when they
        // were added.
        for (final Gridlines gridlines : this.serLines) {
            gridlines.write("c", writer, "serLines");
        }
        if (this.extensions != null) {
            this.extensions.write("c", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    @Override
    public VaryColors.DeleteFactory getTextPropsFactory() {
        return this.varyColorsFactory;
    }
    
    private VaryColors createVaryColors() {
        // Keeps at most one varyColors child: the first call creates and stores it, and a second
        // call throws.
        if (this.varyColors != null) {
            throw new InvalidElementException("Only one <varyColors> element can be added.");
        }
        return this.varyColors = new VaryColors();
    }
    
    private void setVaryColors(final VaryColors varyColors) {
        this.varyColors = varyColors;
    }
    
    @Override
    public SeriesBase.SeriesBaseFactory getChildFactory() {
        return this.seriesFactory;
    }
    
    private SeriesBase createSeries() {
        // There is no limit on series: each call appends a new empty PieSeries, so two calls leave
        // a list of two.
        final PieSeries pieSeries = new PieSeries();
        this.series.addItem(pieSeries);
        return pieSeries;
    }
    
    @Override
    public DataLabels.DataLabelsFactory getLineFactory() {
        return this.dataLabelsFactory;
    }
    
    private DataLabels createDataLabels() {
        if (this.dataLabels != null) {
            throw new InvalidElementException("Only one <dLbls> element can be added.");
        }
        return this.dataLabels = new DataLabels();
    }
    
    @Override
    public GapWidth2.GapWidthFactory getBlipBFactory() {
        return this.gapWidthFactory;
    }
    
    private GapWidth2 createGapWidth() {
        if (this.gapWidth != null) {
            throw new InvalidElementException("Only one <gapWidth> element can be added.");
        }
        return this.gapWidth = new GapWidth2();
    }
    
    @Override
    public SplitType.SplitTypeFactory getTableRowFactory() {
        return this.splitTypeFactory;
    }
    
    private SplitType createSplitType() {
        if (this.splitType != null) {
            throw new InvalidElementException("Only one <splitType> element can be added.");
        }
        return this.splitType = new SplitType();
    }
    
    @Override
    public NumericValue2.Factory getTableCellFactory() {
        return this.splitPosFactory;
    }
    
    private NumericValue2 createSplitPos() {
        if (this.splitPos != null) {
            throw new InvalidElementException("Only one <splitPos> element can be added.");
        }
        return this.splitPos = new NumericValue2();
    }
    
    @Override
    public CustomSplit.CustomSplitFactory getRunStyleFactory() {
        return this.customSplitFactory;
    }
    
    private CustomSplit createCustomSplit() {
        if (this.customSplit != null) {
            throw new InvalidElementException("Only one <custSplit> element can be added.");
        }
        return this.customSplit = new CustomSplit();
    }
    
    @Override
    public SecondPieSize.SecondPieSizeFactory getHyperlinkFactory() {
        return this.secondPieSizeFactory;
    }
    
    private SecondPieSize createSecondPieSize() {
        if (this.secondPieSize != null) {
            throw new InvalidElementException("Only one <secondPieSize> element can be added.");
        }
        return this.secondPieSize = new SecondPieSize();
    }
    
    @Override
    public Gridlines.GridlinesFactory getTabFactory() {
        return this.serLinesFactory;
    }
    
    private Gridlines createSerLines() {
        // Like createSeries, appends with no limit on the count.
        final Gridlines gridlines = new Gridlines();
        this.serLines.addItem(gridlines);
        return gridlines;
    }
    
    @Override
    public EffectContainer.EffectContainerBase getFillFactory() {
        return this.extensionsSetter;
    }
    
    private EffectContainer createExtensions() {
        // Same one-only rule as the other single children: a second extLst create throws.
        if (this.extensions != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        return this.extensions = new ExtensionList4();
    }
    
    private void setExtensions(final EffectContainer effectContainer) {
        // Because of the cast, only an ExtensionList4 can be stored; any other EffectContainer
        // subtype throws ClassCastException here.
        this.extensions = (ExtensionList4)effectContainer;
    }
    
    @Override
    public PieStyle getScene() {
        return this.ofPieType;
    }
    
    @Override
    public VaryColors getTextProps() {
        return this.varyColors;
    }
    
    @Override
    public SeriesBase[] getChildElements() {
        return this.series.toArray(new PieSeries[0]);
    }
    
    @Override
    public DataLabels getLineProps() {
        return this.dataLabels;
    }
    
    @Override
    public GapWidth2 getBlipB() {
        return this.gapWidth;
    }
    
    @Override
    public SplitType getTableRow() {
        return this.splitType;
    }
    
    @Override
    public NumericValue2 getTableCell() {
        return this.splitPos;
    }
    
    @Override
    public CustomSplit getRunStyle() {
        return this.customSplit;
    }
    
    @Override
    public SecondPieSize getHyperlink() {
        return this.secondPieSize;
    }
    
    @Override
    public Gridlines[] getTabList() {
        return this.serLines.toArray(new Gridlines[0]);
    }
    
    @Override
    public EffectContainer getFillProps() {
        return this.extensions;
    }
}
