/*
 * Models a chart series element and serializes it back. The reading constructor copies six
 * attributes into fields and turns the children it recognizes into domain ranges, a mean value, a
 * regression curve, an error indicator and data points. Attribute names and child local names
 * share one name table and are told apart only by their index ranges. The output order is set by
 * writeElement, not by the input: attributes first, then all domains, then the three optional
 * single children, and last all data points.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ChartSeries9 extends OdfElementBase
{
	private String valuesRange;
    private String labelCellAddress;
    private String chartClass;
    private String attachedAxis;
    private String styleName;
    /**
     * Holds three states: -1 when loext:hide-legend was absent, 1 when it is written as "true",
     * and any other value, which is written as "false".
     */
    private byte hideLegend;
    private ItemList<CellRangeElement> domains;
    private ChartStyleReference meanValue;
    private ChartStyle3 regressionCurve;
    private ChartStyle2 errorIndicator;
    private ItemList<ChartStyle> dataPoints;
    /**
     * Indices 0 to 5 are qualified attribute names, handled in the attribute callback. Indices 6
     * to 10 are child local names, handled in the child callback. A new entry must sit at the
     * index its switch expects, or the two callbacks will mix up names.
     */
    private static final NameIndex attributeNames;
    
    public ChartSeries9(final XmlReader reader) {
        // The lists must exist before parsing because the child callback appends to them.
        // hideLegend must start at -1 so that an absent attribute is still absent on output.
        this.initChartSeries();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Only indices 0 to 5 are accepted here. Any other name gives false, including the
                // child names that share the table.
                switch (ChartSeries9.attributeNames.indexOf(name)) {
                    case 0: {
                        ChartSeries9.this.valuesRange = value;
                        return true;
                    }
                    case 1: {
                        ChartSeries9.this.labelCellAddress = value;
                        return true;
                    }
                    case 2: {
                        ChartSeries9.this.chartClass = value;
                        return true;
                    }
                    case 3: {
                        ChartSeries9.this.attachedAxis = value;
                        return true;
                    }
                    case 4: {
                        ChartSeries9.this.styleName = value;
                        return true;
                    }
                    case 5: {
                        ChartSeries9.this.hideLegend = parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Repeated domain and data-point children pile up in the lists. A repeated
                // mean-value, regression-curve or error-indicator replaces the earlier one, so
                // only the last is kept.
                switch (ChartSeries9.attributeNames.indexOf(reader.getLocalName())) {
                    case 6: {
                        final CellRangeElement domain = new CellRangeElement(reader);
                        ChartSeries9.this.domains.addItem(domain);
                        break;
                    }
                    case 7: {
                        ChartSeries9.this.meanValue = new ChartStyleReference(reader);
                        break;
                    }
                    case 8: {
                        ChartSeries9.this.regressionCurve = new ChartStyle3(reader);
                        break;
                    }
                    case 9: {
                        ChartSeries9.this.errorIndicator = new ChartStyle2(reader);
                        break;
                    }
                    case 10: {
                        final ChartStyle point = new ChartStyle(reader);
                        ChartSeries9.this.dataPoints.addItem(point);
                        break;
                    }
                    default:
                        return false;
                }
                // true reports the child as consumed; names outside 6 to 10 return false from the
                // default branch.
                return true;
            }
        });
    }
    
    public ChartSeries9() {
        this.initChartSeries();
    }
    
    private void initChartSeries() {
        this.hideLegend = -1;
        this.domains = new ItemList<CellRangeElement>();
        this.dataPoints = new ItemList<ChartStyle>();
    }
    
    @Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(outerPrefix, elementName, null);
        if (this.valuesRange != null) {
            writer.writeAttribute("chart:values-cell-range-address", this.valuesRange);
        }
        if (this.labelCellAddress != null) {
            writer.writeAttribute("chart:label-cell-address", this.labelCellAddress);
        }
        if (this.chartClass != null) {
            writer.writeAttribute("chart:class", this.chartClass);
        }
        if (this.attachedAxis != null) {
            writer.writeAttribute("chart:attached-axis", this.attachedAxis);
        }
        if (this.styleName != null) {
            writer.writeAttribute("chart:style-name", this.styleName);
        }
        // Only 1 writes "true", and every other value except the -1 default writes "false". An
        // absent flag is therefore never written.
        if (this.hideLegend != -1) {
            writer.writeAttribute("loext:hide-legend", (this.hideLegend == 1) ? "true" : "false");
        }
        final Iterator<CellRangeElement> iterator = this.domains.createIterator();
        try {
            while (iterator.hasNext()) {
                final CellRangeElement domain = iterator.next();
                domain.writeElement("chart", writer, "domain");
            }
        }
        finally {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // makes this happen even if writing a domain throws.
            if (TypeChecks.isInstance((Object)iterator, Disposable.class)) {
                final Disposable disposable = (Disposable)iterator;
                disposable.dispose();
            }
        }
        // Single optional children are written only when present, under the chart prefix with
        // their fixed local names.
        if (this.meanValue != null) {
            this.meanValue.writeElement("chart", writer, "mean-value");
        }
        if (this.regressionCurve != null) {
            this.regressionCurve.writeElement("chart", writer, "regression-curve");
        }
        if (this.errorIndicator != null) {
            this.errorIndicator.writeElement("chart", writer, "error-indicator");
        }
        final Iterator<ChartStyle> iterator2 = this.dataPoints.createIterator();
        try {
            while (iterator2.hasNext()) {
                final ChartStyle point = iterator2.next();
                point.writeElement("chart", writer, "data-point");
            }
        }
        finally {
            if (TypeChecks.isInstance((Object)iterator2, Disposable.class)) {
                final Disposable disposable2 = (Disposable)iterator2;
                disposable2.dispose();
            }
        }
        writer.writeEndElement();
    }

	public final String getValuesRange() {
		return this.valuesRange;
	}

	public final String getLabelCellAddress() {
		return this.labelCellAddress;
	}

	public final String getChartClass() {
		return this.chartClass;
	}

	public final String getAttachedAxis() {
		return this.attachedAxis;
	}

	public final String getStyleName() {
		return this.styleName;
	}

	public final byte getHideLegend() {
		return this.hideLegend;
	}

	/**
	 * Exposes the current domains as an array built by the list's toArray.
	 */
	public final CellRangeElement[] getDomains() {
		return this.domains.toArray(new CellRangeElement[0]);		
	}

	public final ChartStyle[] getDataPoints() {
		return this.dataPoints.toArray(new ChartStyle[0]);		
	}

	static {
        attributeNames = new NameIndex("chart:values-cell-range-address", "chart:label-cell-address", "chart:class", "chart:attached-axis", "chart:style-name", "loext:hide-legend", "domain", "mean-value", "regression-curve", "error-indicator", "data-point");
    }
}
