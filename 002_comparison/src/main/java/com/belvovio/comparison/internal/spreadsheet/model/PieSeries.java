/*
 * Reads, builds and writes one series element with the children idx, order, tx, spPr, explosion,
 * dPt, dLbls, cat, val and extLst. readContent walks the child nodes of the current element,
 * stores each recognised child in its field, appends each dPt to a list and skips unknown children
 * whole. initChildren wires anonymous factories and setters that call back into the private create
 * and set methods; every create method except createDataPoint throws if its child already exists.
 * write always emits idx and order, then any other children that are present, in the same order as
 * the name table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.ooxml.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.ElementBase;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.InvalidElementException;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.ooxml.spreadsheet.common.core.xml.XmlWriter;

public class PieSeries extends SeriesBase {

    /**
     * idx and order are the only children that write emits without a null check, which is why
     * initDefaults assigns both.
     */
    private IntElement idx;
    private IntElement order;
    private SeriesText text;
    private ShapeProperties2 shapeProperties;
    private IntElement explosion;
    /**
     * Every dPt child in document or creation order, and the only repeatable child of a series; it
     * must be created by resetDefaults before readContent or createDataPoint append to it.
     */
    private ItemList<DataLabelElement> dataPoints;
    private DataLabels dataLabels;
    private CategoryData categories;
    private NumericRefHolder values;
    private ExtensionList4 extensionList;

    private SeriesText.SeriesTextFactory textCreator;
    private SeriesText.SeriesTextSetter textSetter;
    private ShapeProperties2.ShapePropertiesFactory shapePropertiesCreator;
    private ShapeProperties2.ShapePropertiesSetter shapePropertiesSetter;
    private IntElement.IntElementFactory explosionCreator;
    private IntElement.IntElementSetter explosionSetter;
    private DataLabelElement.DataLabelElementFactory dataPointCreator;
    private DataLabelElement.DataLabelElementSetter dataPointSetter;
    private DataLabels.DataLabelsFactory dataLabelsCreator;
    private DataLabels.DataLabelsSetter dataLabelsSetter;
    private CategoryData.CategoryDataFactory categoriesCreator;
    private CategoryData.CategoryDataSetter categoriesSetter;
    private NumericRefHolder.NumericRefHolderFactory valuesCreator;
    private NumericRefHolder.NumericRefHolderSetter valuesSetter;
    private EffectContainer.EffectContainerFactory extensionCreator;
    private EffectContainer.EffectContainerBase extensionSetter;

    /**
     * Position in this list is the case label in readContent, so reordering names moves children
     * into the wrong fields; this order also matches the order in which write emits them.
     */
    private static final NameIndex childNames = new NameIndex("idx", "order", "tx", "spPr", "explosion", "dPt", "dLbls", "cat", "val", "extLst");

    @Override
    public IntElement getIdx() {
        return this.idx;
    }

    @Override
    public IntElement getOrder() {
        return this.order;
    }

    @Override
    public SeriesText getText() {
        return this.text;
    }

    @Override
    public ShapeProperties2 getShapeProperties() {
        return this.shapeProperties;
    }

    @Override
    public IntElement getExplosion() {
        return this.explosion;
    }

    @Override
    public DataLabelElement[] getDataPoints() {
        // Each call builds the array from the current list, so points added later through the
        // factory do not show up in an array that was already returned.
        return this.dataPoints.toArray(new DataLabelElement[0]);
    }

    @Override
    public DataLabels getDataLabels() {
        return this.dataLabels;
    }

    @Override
    public CategoryData getCategories() {
        return this.categories;
    }

    @Override
    public NumericRefHolder getValues() {
        return this.values;
    }

    @Override
    public EffectContainer getExtensionList() {
        return this.extensionList;
    }

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // The element name is captured before the loop so it can recognise this series' own end
        // tag rather than the end tag of a nested child.
        final String name = xmlReader.getName();
        this.readAttributes(xmlReader);
        // A self-closing series has no children and no end tag, so the loop must not run; any
        // fields not set by reading stay as they were.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // read child elements until the end tag (node type 15) that closes this element
        for (boolean flag = false; (flag && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name)); ) {
            // flag is true only right after skipElement, which already leaves the reader on the
            // next node; on that pass the condition checks isEof instead of reading again, so no
            // node is dropped.
            flag = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (PieSeries.childNames.indexOf(xmlReader.getName())) {
                case 0: {
                    // Reading assigns fields directly and skips the create guards, so a repeated
                    // single-valued child raises no error and the last one wins; for example, idx
                    // then idx again keeps only the second value.
                    this.idx = new IntElement(xmlReader);
                    continue;
                }
                case 1: {
                    this.order = new IntElement(xmlReader);
                    continue;
                }
                case 2: {
                    this.text = new SeriesText(xmlReader);
                    continue;
                }
                case 3: {
                    this.shapeProperties = new ShapeProperties2(xmlReader);
                    continue;
                }
                case 4: {
                    this.explosion = new IntElement(xmlReader);
                    continue;
                }
                case 5: {
                    final DataLabelElement item = new DataLabelElement(xmlReader);
                    // Data points keep document order, which write preserves.
                    this.dataPoints.addItem(item);
                    continue;
                }
                case 6: {
                    this.dataLabels = new DataLabels(xmlReader);
                    continue;
                }
                case 7: {
                    this.categories = new CategoryData(xmlReader);
                    continue;
                }
                case 8: {
                    this.values = new NumericRefHolder(xmlReader);
                    continue;
                }
                case 9: {
                    this.extensionList = new ExtensionList4(xmlReader);
                    continue;
                }
                default: {
                    // An unrecognised child is skipped with its whole subtree and is not written
                    // back out.
                    xmlReader.skipElement();
                    flag = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
    }

    public PieSeries(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public PieSeries() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.dataPoints = new ItemList<DataLabelElement>();
    }

    @Override
    protected void initChildren() {
        // The factories and setters are bound to this instance, so whoever holds one can add or
        // replace children of this series without touching its fields.
        this.textCreator = new SeriesText.SeriesTextFactory() {
            @Override
            public SeriesText create() {
                return PieSeries.this.createText();
            }
        };
        this.textSetter = new SeriesText.SeriesTextSetter() {
        };
        this.shapePropertiesCreator = new ShapeProperties2.ShapePropertiesFactory() {
            @Override
            public ShapeProperties2 create() {
                return PieSeries.this.createShapeProperties();
            }
        };
        this.shapePropertiesSetter = new ShapeProperties2.ShapePropertiesSetter() {
            @Override
            public void set(final ShapeProperties2 shapeProperties) {
                PieSeries.this.setShapeProperties(shapeProperties);
            }
        };
        this.explosionCreator = new IntElement.IntElementFactory() {
            @Override
            public IntElement create() {
                return PieSeries.this.createExplosion();
            }
        };
        this.explosionSetter = new IntElement.IntElementSetter() {
        };
        this.dataPointCreator = new DataLabelElement.DataLabelElementFactory() {
            @Override
            public DataLabelElement create() {
                return PieSeries.this.createDataPoint();
            }
        };
        this.dataPointSetter = new DataLabelElement.DataLabelElementSetter() {
        };
        this.dataLabelsCreator = new DataLabels.DataLabelsFactory() {
            @Override
            public DataLabels create() {
                return PieSeries.this.createDataLabels();
            }
        };
        this.dataLabelsSetter = new DataLabels.DataLabelsSetter() {
        };
        this.categoriesCreator = new CategoryData.CategoryDataFactory() {
            @Override
            public CategoryData create() {
                return PieSeries.this.createCategories();
            }
        };
        this.categoriesSetter = new CategoryData.CategoryDataSetter() {
        };
        this.valuesCreator = new NumericRefHolder.NumericRefHolderFactory() {
            @Override
            public NumericRefHolder create() {
                return PieSeries.this.createValues();
            }
        };
        this.valuesSetter = new NumericRefHolder.NumericRefHolderSetter() {
        };
        this.extensionCreator = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return PieSeries.this.createExtension();
            }
        };
        this.extensionSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(final EffectContainer effectContainer) {
                PieSeries.this.setExtension(effectContainer);
            }
        };
    }

    @Override
    protected void initDefaults() {
        // idx and order get fresh IntElements so that write has objects for the two children it
        // emits without a null check.
        this.idx = new IntElement();
        this.order = new IntElement();
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        // Children are written in table order whatever order they were read in: a series read as
        // val, then idx, then order is written with idx, order, val.
        xmlWriter.writeStartElement(s, s2, null);
        this.idx.write("c", xmlWriter, "idx");
        this.order.write("c", xmlWriter, "order");
        if (this.text != null) this.text.write("c", xmlWriter, "tx");
        if (this.shapeProperties != null) this.shapeProperties.write("c", xmlWriter, "spPr");
        if (this.explosion != null) this.explosion.write("c", xmlWriter, "explosion");
        // Data points come out in list order, between explosion and dLbls.
        for (final DataLabelElement dataLabelElement : this.dataPoints)
            dataLabelElement.write("c", xmlWriter, "dPt");
        if (this.dataLabels != null) this.dataLabels.write("c", xmlWriter, "dLbls");
        if (this.categories != null) this.categories.write("c", xmlWriter, "cat");
        if (this.values != null) this.values.write("c", xmlWriter, "val");
        if (this.extensionList != null) this.extensionList.write("c", xmlWriter, "extLst");
        xmlWriter.writeEndElement();
    }

    @Override
    public SeriesText.SeriesTextFactory getTextCreator() {
        return this.textCreator;
    }

    private SeriesText createText() {
        // A second create call throws InvalidElementException instead of replacing the existing
        // text.
        if (this.text != null) {
            throw new InvalidElementException("Only one <tx> element can be added.");
        }
        this.text = new SeriesText();
        return this.text;
    }

    @Override
    public ShapeProperties2.ShapePropertiesFactory getShapePropertiesCreator() {
        return this.shapePropertiesCreator;
    }

    private ShapeProperties2 createShapeProperties() {
        // A second create call throws; setShapeProperties is the way to replace existing shape
        // properties.
        if (this.shapeProperties != null) {
            throw new InvalidElementException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties2();
        return this.shapeProperties;
    }

    private void setShapeProperties(final ShapeProperties2 shapeProperties) {
        // No guard here: this overwrites any existing value, and null removes spPr from the
        // output.
        this.shapeProperties = shapeProperties;
    }

    @Override
    public IntElement.IntElementFactory getExplosionCreator() {
        return this.explosionCreator;
    }

    private IntElement createExplosion() {
        // A second create call throws rather than replacing the existing explosion.
        if (this.explosion != null) {
            throw new InvalidElementException("Only one <explosion> element can be added.");
        }
        this.explosion = new IntElement();
        return this.explosion;
    }

    @Override
    public DataLabelElement.DataLabelElementFactory getDataPointCreator() {
        return this.dataPointCreator;
    }

    private DataLabelElement createDataPoint() {
        // There is no limit on data points, so each call appends a new point and returns it for
        // the caller to fill in.
        final DataLabelElement dataLabelElement = new DataLabelElement();
        this.dataPoints.addItem(dataLabelElement);
        return dataLabelElement;
    }

    @Override
    public DataLabels.DataLabelsFactory getDataLabelsCreator() {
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
    public CategoryData.CategoryDataFactory getCategoriesCreator() {
        return this.categoriesCreator;
    }

    private CategoryData createCategories() {
        // A second create call throws rather than replacing the existing categories.
        if (this.categories != null) {
            throw new InvalidElementException("Only one <cat> element can be added.");
        }
        this.categories = new CategoryData();
        return this.categories;
    }

    @Override
    public NumericRefHolder.NumericRefHolderFactory getValuesCreator() {
        return this.valuesCreator;
    }

    private NumericRefHolder createValues() {
        // A second create call throws rather than replacing the existing values.
        if (this.values != null) {
            throw new InvalidElementException("Only one <val> element can be added.");
        }
        this.values = new NumericRefHolder();
        return this.values;
    }

    @Override
    public EffectContainer.EffectContainerBase getExtensionSetter() {
        return this.extensionSetter;
    }

    private EffectContainer createExtension() {
        // A second create call throws; setExtension is the way to replace an existing list.
        if (this.extensionList != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionList4();
        return this.extensionList;
    }

    private void setExtension(final EffectContainer effectContainer) {
        // Only an ExtensionList4 passes this cast; any other EffectContainer throws
        // ClassCastException, and null clears the field.
        this.extensionList = (ExtensionList4) effectContainer;
    }

    /**
     * An empty abstract base; PieChart2 holds an anonymous subclass of it.
     */
    public static abstract class Creator extends ElementBase {
    }
}
