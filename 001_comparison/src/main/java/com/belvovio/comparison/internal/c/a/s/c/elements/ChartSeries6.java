/*
 * Models one chart series with fourteen kinds of child element, each under the "c" prefix. The
 * reader constructor matches each child's local name against a name table. It stores the child
 * either in a single field or, for dPt, trendline and errBars, appends it to a list. The
 * no-argument constructor creates only idx and order. The methods that create the other
 * single-valued children refuse a second instance with DuplicateElementException, while the list
 * methods append without limit. writeXml then emits whatever is present in one fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ChartSeries6 extends ChartElementBase implements Options, ElementProvider2, DeleteElementProvider {
	private LongValue index;
	private LongValue order;
	private SeriesText tx;
	private ShapeProperties5 spPr;
	private BooleanValue5 invertIfNegative;
	private ItemList<ChartSeries2> dataPoints;
	private DataLabels2 dataLabels;
	private ItemList<TrendlineElement> trendlines;
	private ItemList<ErrorBars> errorBars;
	private AxisDataSource xValues;
	private NumericDataSource yValues;
	private NumericDataSource bubbleSizes;
	private BooleanValue5 bubble3D;
	private ExtensionListElement extLst;

	/**
	 * Positions 0 to 13 in this table are the case labels used by the reader constructor, so
	 * inserting or reordering a name shifts every later case.
	 */
	private static final NameIndex attributeNames = new NameIndex("idx", "order", "tx", "spPr", "invertIfNegative",
			"dPt", "dLbls", "trendline", "errBars", "xVal", "yVal", "bubbleSize", "bubble3D", "extLst");

	public ChartSeries6(XmlReader r) {
		// Lists are created before parsing because the dPt, trendline and errBars cases append to
		// them.
		initLists();
		parseChildren(r, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				switch (attributeNames.indexOfName(r.getLocalName())) {
				default:
					return false;
				case 0:
					// A repeated single-valued child simply replaces the earlier one here; the
					// duplicate check applies only to the creating methods below.
					ChartSeries6.this.index = new LongValue(r);
					break;
				case 1:
					ChartSeries6.this.order = new LongValue(r);
					break;
				case 2:
					ChartSeries6.this.tx = new SeriesText(r);
					break;
				case 3:
					ChartSeries6.this.spPr = new ShapeProperties5(r);
					break;
				case 4:
					ChartSeries6.this.invertIfNegative = new BooleanValue5(r);
					break;
				// Each dPt, trendline or errBars child is added to the end of its list, so any
				// number of them are kept.
				case 5:
					ChartSeries2 item = new ChartSeries2(r);
					ChartSeries6.this.dataPoints.addItem(item);
					break;
				case 6:
					ChartSeries6.this.dataLabels = new DataLabels2(r);
					break;
				case 7:
					TrendlineElement tritem = new TrendlineElement(r);
					ChartSeries6.this.trendlines.addItem(tritem);
					break;
				case 8:
					ErrorBars errItem = new ErrorBars(r);
					ChartSeries6.this.errorBars.addItem(errItem);
					break;
				case 9:
					ChartSeries6.this.xValues = new AxisDataSource(r);
					break;
				case 10:
					ChartSeries6.this.yValues = new NumericDataSource(r);
					break;
				case 11:
					ChartSeries6.this.bubbleSizes = new NumericDataSource(r);
					break;
				case 12:
					ChartSeries6.this.bubble3D = new BooleanValue5(r);
					break;
				case 13:
					ChartSeries6.this.extLst = new ExtensionListElement(r);
				}
				return true;
			}
		});
	}

	/**
	 * Only idx and order are created here. writeXml writes those two without a null check, so they
	 * must be set before it is called.
	 */
	public ChartSeries6() {
		this.initLists();
		index = new LongValue();
		order = new LongValue();
	}

	private void initLists() {
		dataPoints = new ItemList<>();
		this.trendlines = new ItemList<>();
		this.errorBars = new ItemList<>();
	}

	@Override
	public void writeXml(String prefix, XmlWriter w, String localName) {
		// Children are written in the fixed order idx, order, tx, spPr, invertIfNegative, dPt,
		// dLbls, trendline, errBars, xVal, yVal, bubbleSize, bubble3D, extLst. Every child except
		// idx and order is written only if present.
		w.writeStartElement(prefix, localName, null);
		this.index.writeXml("c", w, "idx");
		this.order.writeXml("c", w, "order");
		if (this.tx != null) {
			this.tx.writeXml("c", w, "tx");
		}

		if (this.spPr != null) {
			this.spPr.writeXml("c", w, "spPr");
		}

		if (this.invertIfNegative != null) {
			this.invertIfNegative.writeXml("c", w, "invertIfNegative");
		}

		// Each list walk disposes its iterator in finally when the iterator implements Disposable,
		// so it is released even if writing an item throws.
		Iterator enumerator = this.dataPoints.createIterator();
		try {
			while (enumerator.hasNext()) {
				ChartSeries2 item = (ChartSeries2) enumerator.next();
				item.writeXml("c", w, "dPt");
			}
		} finally {
			if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}

		if (this.dataLabels != null) {
			this.dataLabels.writeXml("c", w, "dLbls");
		}

		// Trendlines go between dLbls and errBars, one trendline element per list entry; an empty
		// list writes nothing.
		enumerator = this.trendlines.createIterator();
		try {
			while (enumerator.hasNext()) {
				TrendlineElement item = (TrendlineElement) enumerator.next();
				item.writeXml("c", w, "trendline");
			}
		} finally {
			if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}

		enumerator = this.errorBars.createIterator();
		try {
			while (enumerator.hasNext()) {
				ErrorBars item = (ErrorBars) enumerator.next();
				item.writeXml("c", w, "errBars");
			}
		} finally {
			if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}

		if (this.xValues != null) {
			this.xValues.writeXml("c", w, "xVal");
		}

		if (this.yValues != null) {
			this.yValues.writeXml("c", w, "yVal");
		}

		if (this.bubbleSizes != null) {
			this.bubbleSizes.writeXml("c", w, "bubbleSize");
		}

		if (this.bubble3D != null) {
			this.bubble3D.writeXml("c", w, "bubble3D");
		}

		if (this.extLst != null) {
			this.extLst.writeXml("c", w, "extLst");
		}

		w.writeEndElement();
	}

	@Override
	public SeriesText getSecondaryEffect() {
		if (this.tx != null) {
			throw new DuplicateElementException("Only one <tx> element can be added.");
		} else {
			this.tx = new SeriesText();
			return this.tx;
		}
	}

	@Override
	public ShapeProperties5 getSecondaryLine() {
		if (this.spPr != null) {
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		} else {
			this.spPr = new ShapeProperties5();
			return this.spPr;
		}
	}

	@Override
	public final BooleanValue5 getDeleteElement() {
		if (this.invertIfNegative != null) {
			throw new DuplicateElementException("Only one <invertIfNegative> element can be added.");
		} else {
			this.invertIfNegative = new BooleanValue5();
			return this.invertIfNegative;
		}
	}

	@Override
	public ChartSeries2 getSeries() {
		ChartSeries2 item = new ChartSeries2();
		this.dataPoints.addItem(item);
		return item;
	}

	@Override
	public DataLabels2 getTextBodyB() {
		if (this.dataLabels != null) {
			throw new DuplicateElementException("Only one <dLbls> element can be added.");
		} else {
			this.dataLabels = new DataLabels2();
			return this.dataLabels;
		}
	}

	@Override
	public TrendlineElement getPoint() {
		TrendlineElement item = new TrendlineElement();
		this.trendlines.addItem(item);
		return item;
	}

	@Override
	public ErrorBars getAxisY() {
		ErrorBars item = new ErrorBars();
		this.errorBars.addItem(item);
		return item;
	}

	@Override
	public final AxisDataSource resolveElement() {
		if (this.xValues != null) {
			throw new DuplicateElementException("Only one <xVal> element can be added.");
		} else {
			this.xValues = new AxisDataSource();
			return this.xValues;
		}
	}

	@Override
	public final NumericDataSource getBody() {
		if (this.yValues != null) {
			throw new DuplicateElementException("Only one <yVal> element can be added.");
		} else {
			this.yValues = new NumericDataSource();
			return this.yValues;
		}
	}

	/**
	 * Creates bubbleSize once; a later call throws, as it does for the other single-valued
	 * children.
	 */
	public final NumericDataSource createBubbleSizes() {
		if (this.bubbleSizes != null) {
			throw new DuplicateElementException("Only one <bubbleSize> element can be added.");
		} else {
			this.bubbleSizes = new NumericDataSource();
			return this.bubbleSizes;
		}
	}

	@Override
	public BooleanValue5 getSceneFrame() {
		if (this.bubble3D != null) {
			throw new DuplicateElementException("Only one <bubble3D> element can be added.");
		} else {
			this.bubble3D = new BooleanValue5();
			return this.bubble3D;
		}
	}

	@Override
	public ChildContainerElement getSecondaryTransform() {
		if (this.extLst != null) {
			throw new DuplicateElementException("Only one <extLst> element can be added.");
		} else {
			this.extLst = new ExtensionListElement();
			return this.extLst;
		}
	}

	@Override
	public void setTransform(ChildContainerElement value) {
		this.extLst = (ExtensionListElement) value;
	}

	/**
	 * The getters from here on return the stored children as they are and create nothing, so an
	 * absent single-valued child comes back as null.
	 */
	@Override
	public LongValue getPrimaryFill() {
		return this.index;
	}

	@Override
	public LongValue getSecondaryFill() {
		return this.order;
	}

	@Override
	public SeriesText getPrimaryEffect() {
		return this.tx;
	}

	@Override
	public ShapeProperties5 getPrimaryLine() {
		return this.spPr;
	}

	@Override
	public BooleanValue5 getBackground() {
		return this.invertIfNegative;
	}

	@Override
	public ChartSeries2[] getSeriesArray() {
		return this.dataPoints.toArray(new ChartSeries2[0]);
	}

	@Override
	public DataLabels2 getTextBodyA() {
		return this.dataLabels;
	}

	@Override
	public TrendlineElement[] getPointArray() {
		return this.trendlines.toArray(new TrendlineElement[0]);
	}

	@Override
	public ErrorBars[] getAxes() {
		return this.errorBars.toArray(new ErrorBars[0]);
	}

	@Override
	public AxisDataSource getTitle() {
		return this.xValues;
	}

	@Override
	public NumericDataSource getPlotArea() {
		return this.yValues;
	}

	@Override
	public NumericDataSource getLegendLayout() {
		return this.bubbleSizes;
	}

	@Override
	public BooleanValue5 getOutline() {
		return this.bubble3D;
	}

	@Override
	public ChildContainerElement getPrimaryTransform() {
		return this.extLst;
	}
}
