/*
 * Keeps a chart element's settings in a ComputedStyle property bag, read and written by integer
 * key through typed getters and setters, and holds a few plain fields such as the title, type,
 * owner group and cached text. Helper objects are built on first use and then reused: the series
 * format, layout, WeightSet calculator, font, font metrics, counterpart element and line spacing.
 * Placement methods combine the element's stored position and angle with its counterpart's
 * orientation, layout position and font metrics to choose positions and label offsets. Counterpart
 * lookup needs the chart model set first, and font and metrics work needs the axis context set.
 * copyElement makes a copy whose helpers are rebuilt against the new object.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.ItemList;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.FontInfo;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TextFontMetrics;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

public class ChartElement implements TitleSource, FormatSource, ShapeDescriptor, ContentListHolder, Cloneable
{
      /**
       * Created on first call to getSeriesFormat; copyElement clears it so a copy builds its own.
       */
      private ChartSeriesFormat seriesFormat;
      /**
       * Element looked up from the chart model by group key on first use and kept until
       * setCounterpart replaces it.
       */
      private ChartElement counterpart;
      private int type;
      /**
       * Filled by setOwnerAndElements with the owner's series; a copy starts with a new empty
       * list.
       */
      private ArrayList<ChartSeries> elementList;
      private ChartSeriesGroup owner;
      /**
       * Property bag holding most settings; every typed accessor reads or writes one integer key
       * here.
       */
      private ComputedStyle properties;
      private DiagramSheet chartModel;
      private ByteSource formatting;
      private AxisContext context;
      private boolean autoTitle;
      private AxisTitle title;
      /**
       * NaN until getCachedLineSpacing first computes it from the font metrics.
       */
      private float cachedLineSpacing;
      private LayoutPosition layoutPosition;
      private LoadOptions2 lineFormat;
      /**
       * Result of getDisplayText, kept until setCachedText replaces it; setPaint does not clear
       * it.
       */
      private String cachedText;
      private FontInfo font;
      private TextFontMetrics fontMetrics;
      /**
       * Created by getCalculator with this element as its argument; copyElement resets it so a
       * copy gets its own instance.
       */
      private WeightSet calculator;
      private boolean flagB;
      private boolean flagC;
      private boolean flagD;
      private boolean flagE;
      private int groupIndex;
      private ItemList<DiagramHandle> eventHandlers;
      
      /**
       * NaN marks the line spacing as not yet measured, and the title starts in automatic mode.
       */
      ChartElement(final int type, final ChartSeriesGroup owner, final Document3 document3, final boolean flag) {
            this.cachedLineSpacing = Float.NaN;
            this.autoTitle = true;
            this.elementList = new ArrayList<ChartSeries>();
            this.type = type;
            this.owner = owner;
            this.properties = new ComputedStyle(document3, flag);
      }
      
      public int getType() {
            return this.type;
      }
      
      /**
       * Key 1 is tested before key 2, so key 1 set gives 0 whatever key 2 holds, key 2 alone gives
       * 2, and neither gives 1.
       */
      public int getLabelPosition() {
            if ((boolean)this.properties.getValue(1)) {
                  return 0;
            }
            if ((boolean)this.properties.getValue(2)) {
                  return 2;
            }
            return 1;
      }
      
      /**
       * Position 0 sets only key 1 and leaves key 2 unchanged, which getLabelPosition ignores
       * because it checks key 1 first; 1 clears both keys, 2 clears key 1 and sets key 2, and any
       * other value throws IllegalArgumentException with the value in the message.
       */
      public void setLabelPosition(final int position) {
            switch (position) {
                  case 0: {
                        this.properties.setValue(1, true);
                        break;
                  }
                  case 1: {
                        this.properties.setValue(1, false);
                        this.properties.setValue(2, false);
                        break;
                  }
                  case 2: {
                        this.properties.setValue(1, false);
                        this.properties.setValue(2, true);
                        break;
                  }
                  default: {
                        throw new IllegalArgumentException(StringFormatter.format("Wrong value is specified: {0}.", Integer.valueOf(position)));
                  }
            }
      }
      
      public int getAngle() {
            return (int)this.properties.getValue(5);
      }
      
      public void setAngle(final int angle) {
            this.properties.setValue(5, angle);
      }
      
      public double getScale() {
            return (double)this.properties.getValue(6);
      }
      
      public void setScale(final double scale) {
            this.properties.setValue(6, scale);
      }
      
      /**
       * Reports orientation 0 on the scale settings under key 22, the same value
       * setMarkerVisible(true) writes.
       */
      public boolean isNone() {
            return this.getStyle3().getOrientation()==0;
      }
      
      /**
       * Visible maps to orientation 0 and hidden to 1, so after setMarkerVisible(true) isNone
       * returns true.
       */
      public void setMarkerVisible(final boolean visible) {
            this.getStyle3().setOrientation(visible?0:1);
      }
      
      public int getMarkerX() {
            return (int)this.properties.getValue(16);
      }
      
      public void setMarkerX(final int markerX) {
            this.properties.setValue(16, markerX);
      }
      
      public int getMarkerY() {
            return (int)this.properties.getValue(17);
      }
      
      public void setMarkerY(final int markerY) {
            this.properties.setValue(17, markerY);
      }
      
      /**
       * The value, set flag and specified state all come from the DimensionValue under key 12.
       */
      public double getValueLength() {
            return this.getLineSpacingFormat().getValue();
      }
      
      public boolean isValueFlag() {
            return this.getLineSpacingFormat().isSet();
      }
      
      public void setValueFlag(final boolean specified) {
            this.getLineSpacingFormat().setSpecified(specified);
      }
      
      public int getShapeKind() {
            return (int)this.properties.getValue(13);
      }
      
      public void setShapeKind(final int shapeKind) {
            this.properties.setValue(13, shapeKind);
      }
      
      public double getSpacing() {
            return this.getSpacingFormat().getValue();
      }
      
      /**
       * The value goes through TypeCast.checkDouble before it reaches the DimensionValue under key
       * 14.
       */
      public void setSpacing(final double valueWithCheck) {
            TypeCast.checkDouble(valueWithCheck, "value");
            this.getSpacingFormat().setValue(valueWithCheck);
      }
      
      public boolean isSpacingFlag() {
            return this.getSpacingFormat().isSet();
      }
      
      public int getFillKind() {
            return (int)this.properties.getValue(15);
      }
      
      public void setFillKind(final int fillKind) {
            this.properties.setValue(15, fillKind);
      }
      
      public int getBorderKind() {
            return (int)this.properties.getValue(4);
      }
      
      public void setBorderKind(final int borderKind) {
            this.properties.setValue(4, borderKind);
      }
      
      public ChartSeriesFormat getSeriesFormat() {
            if (this.seriesFormat==null) {
                  this.seriesFormat = new ChartSeriesFormat(this, this.owner);
            }
            return this.seriesFormat;
      }
      
      /**
       * Creates a DocumentStyles on first call, links it back to this element and stores it under
       * key 9, so later calls return the same instance.
       */
      public DocumentStyles getDataPoints() {
            DocumentStyles styles;
            if ((styles = (DocumentStyles)this.properties.getValue(9))==null) {
                  (styles = new DocumentStyles()).setChart(this);
                  this.properties.setValue(9, styles);
            }
            return styles;
      }
      
      public boolean isZeroOrder() {
            return this.getOrder()==0;
      }
      
      public ScaleSettings getStyle3() {
            return (ScaleSettings)this.properties.getValue(22);
      }
      
      public int getTextAlign() {
            return (int)this.properties.getValue(28);
      }
      
      /**
       * The value goes through TypeCast.checkInt before it is written to key 28.
       */
      public void setTextAlign(final int valueWithCheck) {
            TypeCast.checkInt(valueWithCheck, "value");
            this.properties.setValue(28, valueWithCheck);
      }
      
      public boolean isSelected() {
            return (boolean)this.properties.getValue(32);
      }
      
      /**
       * The selection manager is told only when the flag changes from true to false, and that path
       * needs the chart model set. Setting the same value again or selecting does not touch the
       * manager.
       */
      public void setSelected(final boolean selected) {
            final boolean changed = this.isSelected()!=selected;
            this.setSelectedFlag(selected);
            if (changed && !selected) {
                  this.chartModel.getContext().getSelectionManager().unselect(this);
            }
      }
      
      /**
       * A label counts as present when a fill format is stored under key 18.
       */
      public boolean hasLabel() {
            return this.getFillFormat()!=null;
      }
      
      /**
       * Returns early when the state already matches. Turning the label on stores a new format
       * from createFillFormat(1), and turning it off stores null under key 18.
       */
      public void setHasLabel(final boolean hasLabel) {
            if (this.hasLabel()==hasLabel) {
                  return;
            }
            ShapeFormat fillFormat;
            if (hasLabel) {
                  fillFormat = createFillFormat(1);
            }
            else {
                  fillFormat = null;
            }
            this.setFillFormat(fillFormat);
      }
      
      public LayoutPosition getLayout() {
            if (this.layoutPosition==null) {
                  this.layoutPosition = new LayoutPosition(this);
            }
            return this.layoutPosition;
      }
      
      /**
       * True only for series-type elements (type 0) whose key 2 is set.
       */
      final boolean hasLayoutFlag() {
            return this.isSeriesType() && (boolean)this.properties.getValue(2);
      }
      
      /**
       * Checks this element's own flag, then asks the calculator's first element the same
       * question, so the result depends on that element's state.
       */
      final boolean isLabelPositionFirst() throws Exception {
            return this.hasLayoutFlag() && this.getCalculator().hasElements() && this.getCalculator().getElements()[0].isLabelPositionFirst();
      }
      
      /**
       * True when the element is not hidden and the calculator's first element has placement 3.
       */
      final boolean isLabelPositionLast() throws Exception {
            return !this.isHiddenFlag() && this.getCalculator().hasElements() && this.getCalculator().getElements()[0].getPlacement()==3;
      }
      
      final ComputedStyle getProperties() {
            return this.properties;
      }
      
      final int getPointIndex() {
            return (int)this.properties.getValue(10);
      }
      
      final void setPointIndex(final int pointIndex) {
            this.properties.setValue(10, pointIndex);
      }
      
      final int getSeriesIndex() {
            return (int)this.properties.getValue(0);
      }
      
      final void setSeriesIndex(final int seriesIndex) {
            this.properties.setValue(0, seriesIndex);
      }
      
      final int getPosition6() {
            return (int)this.properties.getValue(3);
      }
      
      final void setPosition5(final int position) {
            this.properties.setValue(3, position);
      }
      
      final int getGroupKey() {
            return (int)this.properties.getValue(7);
      }
      
      final void setGroupKey(final int groupKey) {
            this.properties.setValue(7, groupKey);
      }
      
      final int getOrder() {
            return (int)this.properties.getValue(8);
      }
      
      final void setOrder(final int order) {
            this.properties.setValue(8, order);
      }
      
      /**
       * Casts only a non-null value, so an empty key 18 gives null.
       */
      final ShapeFormat getFillFormat() {
            final Object value;
            if ((value = this.properties.getValue(18))!=null) {
                  return (ShapeFormat)value;
            }
            return null;
      }
      
      final void setFillFormat(final ShapeFormat format) {
            this.properties.setValue(18, format);
      }
      
      final ShapeFormat getBorderFormat() {
            final Object value;
            if ((value = this.properties.getValue(19))!=null) {
                  return (ShapeFormat)value;
            }
            return null;
      }
      
      final void setBorderFormat(final ShapeFormat format) {
            this.properties.setValue(19, format);
      }
      
      final boolean isHiddenFlag() {
            return (boolean)this.properties.getValue(20);
      }
      
      final void setHiddenFlag(final boolean hidden) {
            this.properties.setValue(20, hidden);
      }
      
      final AxisTick getTextFormat() {
            return (AxisTick)this.properties.getValue(23);
      }
      
      final DimensionValue getLineSpacingFormat() {
            return (DimensionValue)this.properties.getValue(12);
      }
      
      final DimensionValue getSpacingFormat() {
            return (DimensionValue)this.properties.getValue(14);
      }
      
      /**
       * Uses peekValue, which makes the result depend on key 28 holding null rather than on what
       * getValue would return.
       */
      final boolean isUnset() {
            return this.properties.peekValue(28)==null;
      }
      
      final NamedSetting getPaint() {
            final Object value;
            if ((value = this.properties.getValue(21))!=null) {
                  return (NamedSetting)value;
            }
            return null;
      }
      
      final void setPaint(final NamedSetting setting) {
            this.properties.setValue(21, setting);
      }
      
      /**
       * With no paint the text is the empty string, and once cached it stays until setCachedText,
       * for example setCachedText(null) to force a new read of the paint key.
       */
      final String getDisplayText() {
            if (this.cachedText==null) {
                  this.cachedText = ((this.getPaint()!=null) ? this.getPaint().getKey() : "");
            }
            return this.cachedText;
      }
      
      final void setCachedText(final String cachedText) {
            this.cachedText = cachedText;
      }
      
      final ChartData getChartData() {
            return (ChartData)this.properties.getValue(31);
      }
      
      /**
       * Layout position 3 means hidden here, and setLayoutVisible writes 2 for visible and 3 for
       * hidden.
       */
      final boolean isLayoutNotHidden() {
            return this.getLayout().getPosition()!=3;
      }
      
      final void setLayoutVisible(final boolean visible) {
            this.getLayout().setPosition(visible?2:3);
      }
      
      final ItemList<DiagramHandle> getListeners() {
            return (ItemList<DiagramHandle>)this.properties.getValue(27);
      }
      
      final void setListeners(final ItemList<DiagramHandle> listeners) {
            this.properties.setValue(27, listeners);
      }
      
      final ItemList<DiagramHandle> getHandlers1() {
            return (ItemList<DiagramHandle>)this.properties.getValue(29);
      }
      
      final ItemList<DiagramHandle> getHandlers2() {
            return (ItemList<DiagramHandle>)this.properties.getValue(30);
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public TextContent getOutline() {
            // Returns null when there is no title, and a new "Axis Title" text when the title has
            // no text of its own.
            TextContent text = null;
            if (this.title!=null) {
                  text = ((this.title.getText() == null) ? TextLayoutHelper.createText("Axis Title") : this.title.getText());
            }
            return text;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public int convertIndex(final int index) {
            return index;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public AxisTitle getFill() {
            return this.title;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public void setFill(final AxisTitle title) {
            this.title = title;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public int getIndex() {
            // Maps the normalized position 0→1, 1→2, 2→3 and 3→0, and any other value to 0.
            switch (this.getNormalizedPosition()) {
                  case 0: {
                        return 1;
                  }
                  case 1: {
                        return 2;
                  }
                  case 2: {
                        return 3;
                  }
                  case 3: {
                        return 0;
                  }
                  default: {
                        return 0;
                  }
            }
      }
      
      /**
       * Delegates to the primary element of the owner's data model, so it needs a non-null owner.
       */
      public Document3 getChartRoot() {
            return this.owner.getDataModel().getPrimaryElement().getChartRoot();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public boolean isLocked() {
            // Locked when automatic titling is off or there is no title; isVisible returns the
            // opposite.
            return !this.autoTitle || this.title==null;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public String getLabel() {
            return TitleDefaults.getTitle();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public double getY() {
            return this.getDefaultSize();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public double getX() {
            return this.getDefaultSize();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public int getRotation() {
            return 0;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public DiagramView getStyle() {
            return this.owner.getDataModel();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public boolean isVisible() {
            return !this.isLocked();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public NamedSetting getNamedSetting() {
            return this.getPaint();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public void setNamedSetting(final NamedSetting paint) {
            this.setPaint(paint);
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public boolean hasOverride() {
            return false;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public void ensureTextFormat() {
            // Creates an AxisTick only when key 23 is not already flagged, so an existing text
            // format is kept.
            if (this.properties.isFlagSet(23)) {
                  return;
            }
            this.properties.setValue(23, new AxisTick());
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public boolean isFullMode() {
            // XOR with true negates the compact-mode flag.
            return this.owner.getDataModel().isCompactMode() ^ true;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public BorderNode getBorder() {
            // The border and stroke accessors use the AxisTick under key 23 directly, which
            // ensureTextFormat creates when it is missing.
            return this.getTextFormat().getBorder();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public void setBorder(final BorderNode border) {
            this.getTextFormat().setBorder(border);
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public StrokeFormat getStroke() {
            return this.getTextFormat().getStroke();
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public int getTextDirection() {
            return 0;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public ShapeAttributeSource getShapeAttributes() {
            return this.getChartRoot().getShapeAttributes();
      }
      
      final AxisTitle getTitle() {
            return this.title;
      }
      
      final void setTitle(final AxisTitle title) {
            this.title = title;
      }
      
      // Shallow clone; the property bag and title get their own copies, cached helpers are reset.
      final ChartElement copyElement() {
            // Resetting the calculator before getCalculator makes the copy create its own
            // WeightSet, which then receives the source's state through copyTo. Without the reset
            // both objects would share one calculator.
            final ChartElement chartElement;
            (chartElement = (ChartElement)this.memberwiseClone()).calculator = null;
            this.getCalculator().copyTo(chartElement.getCalculator());
            if (this.properties != null) {
                  chartElement.properties = this.properties.copy();
                  final DocumentStyles styles;
                  // The copied styles still point at the source element, so they are linked to the
                  // copy.
                  if ((styles = (DocumentStyles)chartElement.properties.peekValue(9))!=null) {
                        styles.setChart(chartElement);
                  }
            }
            // The title is deep-copied and reparented so edits to the copy's title leave the
            // source untouched.
            if (this.title!=null) {
                  (chartElement.title = this.title.deepCopy()).setParent(chartElement);
            }
            // The axis context is shared by reference, not copied.
            if (this.context!=null) {
                  chartElement.context = this.context;
            }
            // Counterpart, series format, layout and line format are cleared so they are looked up
            // or built again for the copy. Font, metrics, cached text and line spacing keep the
            // source's values.
            chartElement.counterpart = null;
            chartElement.seriesFormat = null;
            chartElement.layoutPosition = null;
            chartElement.lineFormat = null;
            chartElement.elementList = new ArrayList<ChartSeries>();
            if (this.eventHandlers != null) {
                  chartElement.eventHandlers = CollectionHelper.copyList(this.eventHandlers);
            }
            return chartElement;
      }
      
      final void setType(final int type) {
            this.type = type;
      }
      
      /**
       * Links a non-null DocumentStyles back to this element before storing it; null is stored as
       * is.
       */
      final void setDataPoints(final DocumentStyles docStyles) {
            if (docStyles!=null) {
                  docStyles.setChart(this);
            }
            this.properties.setValue(9, docStyles);
      }
      
      /**
       * Appends the owner's series to the current list without clearing it, so calling it again
       * with the same owner adds those series a second time.
       */
      final void setOwnerAndElements(final ChartSeriesGroup owner) {
            this.owner = owner;
            for (final ChartSeries series : owner.getSeriesCollection()) {
                  this.elementList.add(series);
            }
      }
      
      final void setSelectedFlag(final boolean selected) {
            this.properties.setValue(32, selected);
      }
      
      // Thin gradient outline; kind 1 uses wider margins for the gradient stops.
      private static ShapeFormat createFillFormat(final int kind) {
            // Stroke width 9525.0, line style 2, dash style 0 and no automatic color are set
            // before the gradient is attached.
            final StrokeFormat stroke;
            (stroke = new StrokeFormat()).setWidth(9525.0);
            stroke.setLineStyle(2);
            stroke.setDashStyle(0);
            stroke.setAutoColor(false);
            // Raw list holding the two stops in order, leading stop first, then trailing.
            final ArrayList collection = new ArrayList();
            final LeadingStop startStop;
            (startStop = new LeadingStop()).setPosition((kind == 1) ? 0.15 : 0.05);
            ListUtil.add(collection, startStop);
            final TrailingStop endStop;
            (endStop = new TrailingStop()).setPosition((kind == 1) ? 0.85 : 0.95);
            ListUtil.add(collection, endStop);
            // The gradient is built with 12 and gets the stop list, then is wrapped in fill
            // properties on the stroke.
            final GradientFill gradient;
            (gradient = new GradientFill(12)).setStops(collection);
            final FillProperties fill;
            (fill = new FillProperties()).setGradient(gradient);
            stroke.setFill(fill);
            // The finished stroke goes into the line properties of a new ShapeFormat.
            final ShapeFormat format;
            (format = new ShapeFormat()).getLineProperties().setStroke(stroke);
            return format;
      }
      
      /**
       * Gives 9 in compact mode and 10 otherwise, used as both getX and getY.
       */
      final int getDefaultSize() {
            return this.owner.getDataModel().isCompactMode() ? 9 : 10;
      }
      
      final DiagramSheet getChartModel() {
            return this.chartModel;
      }
      
      final void setChartModel(final DiagramSheet chartModel) {
            this.chartModel = chartModel;
      }
      
      final ByteSource getFormatting() {
            return this.formatting;
      }
      
      final void setFormatting(final ByteSource formatting) {
            this.formatting = formatting;
      }
      
      final AxisContext getContext() {
            return this.context;
      }
      
      final void setContext(final AxisContext context) {
            this.context = context;
      }
      
      /**
       * Measures with a new ChartData rather than the one stored under key 31.
       */
      final float measureTitleHeight() throws Exception {
            return TextLayoutHelper.measureHeight(new ChartData(), this.context);
      }
      
      final WeightSet getCalculator() {
            if (this.calculator==null) {
                  this.calculator = WeightSet.create(this);
            }
            return this.calculator;
      }
      
      final void setCalculator(final WeightSet calculator) {
            this.calculator = calculator;
      }
      
      /**
       * True for stored positions 1 or 2, or for a non-series element in a trend-line owner whose
       * series kind is not 42.
       */
      final boolean hasLayoutText() {
            return this.getPosition6()==1 || this.getPosition6()==2 || (this.owner!=null && this.owner.isTrendLine() && !this.isSeriesType() && this.owner.getSeriesKind()!=42);
      }
      
      final boolean isSeriesType() {
            return this.getType()==0;
      }
      
      /**
       * A null result from the chart model is not cached, so the lookup runs again on the next
       * call.
       */
      final ChartElement getCounterpart() {
            if (this.counterpart==null) {
                  this.counterpart = this.chartModel.getNode(this.getGroupKey());
            }
            return this.counterpart;
      }
      
      final void setCounterpart(final ChartElement counterpart) {
            this.counterpart = counterpart;
      }
      
      /**
       * Needs a series-type element whose counterpart has order 0, or whose own label position
       * check passes.
       */
      final boolean isCounterpartEligible() throws Exception {
            return (this.getCounterpart().isZeroOrder() || this.isLabelPositionLast()) && this.isSeriesType();
      }
      
      /**
       * Outer means normalized position 0 or 1. The layout positions for opposite and same swap
       * with the counterpart's orientation. Example: counterpart orientation 0 (isNone),
       * normalized position 1, layout position 2 gives outer true and opposite false, so the
       * result is true.
       */
      final boolean needsOffsetAdjust() {
            final boolean outer = this.getNormalizedPosition()==1 || this.getNormalizedPosition()==0;
            final boolean opposite = this.getCounterpart().isNone()?this.getLayout().getPosition()==1:this.getLayout().getPosition()==0;
            final boolean same = this.getCounterpart().isNone()?this.getLayout().getPosition()==0:this.getLayout().getPosition()==1;
            return (outer && !opposite) || same;
      }
      
      /**
       * True only at normalized position 0 when the counterpart's calculator is on its last entry
       * with orientation 1, or on its first entry with orientation 0.
       */
      final boolean isStackedAxisBoundary() throws Exception {
            final boolean atLast = this.getCounterpart().getCalculator().getCurrent() == this.getCounterpart().getCalculator().getLast() && this.getCounterpart().getStyle3().getOrientation()==1;
            final boolean atFirst = this.getCounterpart().getCalculator().getCurrent() == this.getCounterpart().getCalculator().getFirst() && this.getCounterpart().getStyle3().getOrientation() ==0;

            return this.getNormalizedPosition() == 0 && (atLast || atFirst);
      }
      
      // Maps the stored position to one that accounts for the counterpart's orientation.
      final int getNormalizedPosition() {
            // Non-series elements in a trend-line owner always report 1.
            if (this.owner!=null && this.owner.isTrendLine() && !this.isSeriesType()) {
                  return 1;
            }
            // Angle 1 with counterpart orientation 1, or angle 2 with orientation 0, turns stored
            // position 1 into 2 and 0 into 3. Example: angle 1, orientation 1, position 1 gives 2.
            if ((this.getAngle()==1 && this.getCounterpart().getStyle3().getOrientation()==1) || (this.getAngle()==2 && this.getCounterpart().getStyle3().getOrientation()==0)) {
                  if (this.getPosition6()==1) {
                        return 2;
                  }
                  if (this.getPosition6()==0) {
                        return 3;
                  }
            }
            // The mirror case turns stored 2 into 1 and 3 into 0.
            if ((this.getAngle()==2 && this.getCounterpart().getStyle3().getOrientation()==1) || (this.getAngle()==1 && this.getCounterpart().getStyle3().getOrientation() ==0)) {
                  if (this.getPosition6()==2) {
                        return 1;
                  }
                  if (this.getPosition6()==3) {
                        return 0;
                  }
            }


              // With angle 0 and counterpart orientation 1, stored position 2 also becomes 1. Any
              // case not matched above returns the stored position.
              if (this.getAngle() ==0 && this.getPosition6()==2 && this.getCounterpart().getStyle3().getOrientation()==1) {
                  return 1;
            }

            return this.getPosition6();
      }
      
      final boolean isTrendLine() {
            final Object value;

            // A missing key gives false before the int cast, which would throw on null unboxing.
            if ((value= this.properties.peekValue(24))!=null && (int)value ==2) {
                  return true;
            }
            return false;
      }
      
      final boolean isFlagB() {
            return this.flagB;
      }
      
      final void setFlagB(final boolean flagB) {
            this.flagB = flagB;
      }
      
      final boolean isFlagD() {
            return this.flagD;
      }
      
      final void setFlagD(final boolean flagD) {
            this.flagD = flagD;
      }
      
      final boolean isFlagE() {
            return this.flagE;
      }
      
      final void setFlagE(final boolean flagE) {
            this.flagE = flagE;
      }
      
      /**
       * NaN is the not-yet-computed marker from the constructor, so metrics are read once and the
       * value is kept after that.
       */
      final float getCachedLineSpacing() throws Exception {
            if (Float.isNaN(this.cachedLineSpacing)) {
                  this.cachedLineSpacing = this.getFontMetrics().getLineSpacingPoints();
            }
            return this.cachedLineSpacing;
      }
      
      /**
       * A third of line spacing minus descent. Example: spacing 14 and descent 2 give (14 - 2) / 3
       * = 4.
       */
      final float getLineHeight() throws Exception {
            return (this.getFontMetrics().getLineSpacingPoints() - this.getFontMetrics().getDescentPoints()) / 3.0f;
      }
      
      /**
       * The base is the line height when the element has layout text outside a trend-line owner,
       * or when the owner is not a ShapeGroup with a missing source while an offset adjustment is
       * needed; otherwise the base is 0. Example with a ShapeGroup owner: base 4, line spacing 14
       * and layout offset 50 give 4 + 14 × 50 / 200 = 7.5.
       */
      final float measureLabelOffset() throws Exception {
            final ShapeGroup shapeGroup = TypeCast.safeCast(this.owner, ShapeGroup.class);
            final boolean useLineHeight = (this.hasLayoutText() && !this.owner.isTrendLine()) || !((shapeGroup == null || shapeGroup.getSource() == null) && this.needsOffsetAdjust());
            final float base = useLineHeight ? this.getLineHeight() : 0.0f;
            if (shapeGroup==null) {
                  if (this.hasLayoutText() && !this.isSeriesType() && !this.owner.isTrendLine()) {
                        return base + this.getCachedLineSpacing() * (this.getLayout().getOffset() / 200.0f);
                  }
                  // Without a ShapeGroup, the offset comes from font metrics. It uses the smaller
                  // ascent, and the shift applies only when the metrics allow it. The centre term
                  // halves ascent plus leading minus shift and takes off half of descent plus
                  // shift, with a floor. The scaled term multiplies the height, raised to a
                  // minimum, by the layout offset × 0.003.
                  final float ascent = Math.min(this.getFontMetrics().getAscentPoints(), this.getFontMetrics().getSecondaryAscentPoints());
                  final float descent = this.getFontMetrics().getDescentPoints();
                  final float leading = this.getFontMetrics().getLeadingPoints();
                  final float shift = this.getFontMetrics().isOffsetEnabled() && this.getFontMetrics().isOffsetApplicable() ? this.getFontMetrics().getOffsetPoints() : 0.0f;
                  final float minHeight = TypeCast.toFloat(10);
                  final float max = Math.max((descent + shift) / 2.0f, TypeCast.toFloat(2));
                  final float center = (ascent + leading - shift) / 2.0f - max;
                  final float height;
                  final float scaled = Math.max(height = ascent + leading - shift, minHeight) * (this.getLayout().getOffset() * 0.003f);
                  return base + (center + scaled);
            }
            return base + this.getCachedLineSpacing() * (this.getLayout().getOffset() / 200.0f);
      }
      
      /**
       * The font is built once from the text format and the context's font settings, then reused,
       * so later changes to key 23 do not reach it.
       */
      final FontInfo getFontData() throws Exception {
            AxisTick textFormat = this.getTextFormat();
            if (this.font==null) {
                  // Needs a context, which setContext must supply before the first call.
                  final StyleEntry entry;
                  // In compact mode the first style entry replaces a missing or default text format.
                  if (this.context.getDiagramView().isCompactMode() && (entry = this.context.getDiagramView().getStyleTable().getEntry(1)).getTextStyle() != null && (this.getTextFormat() == null || this.getTextFormat().isDefault())) {
                        textFormat = entry.getTextStyle().toTextFormat();
                  }
                  this.font = TextLayoutHelper.createFont(textFormat, this.context.getStyleSource().getFontSettings(), 0);
            }
            return this.font;
      }
      
      final double getTimeoutMinutes() {
            // Converts milliseconds to minutes. Example: 90000 ms gives 1.5.
            return this.getChartData().getOptions().getDuration().getMilliseconds() / 60000.0;
      }
      
      /**
       * Built once from the ChartData under key 31 and the context, then reused by every
       * measurement method.
       */
      final TextFontMetrics getFontMetrics() throws Exception {
            if (this.fontMetrics==null) {
                  this.fontMetrics = TextLayoutHelper.createFontMetrics(this.getChartData(), this.context);
            }
            return this.fontMetrics;
      }
      
      final boolean isTypeOne() {
            return this.getStyle3().getType()==1;
      }
      
      final boolean isFlagC() {
            return this.flagC;
      }
      
      final void setFlagC(final boolean flagC) {
            this.flagC = flagC;
      }
      
      final ChartSeriesGroup getOwner() {
            return this.owner;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public ItemList<DiagramHandle> getItems() {
            return this.eventHandlers;
      }
      
      @Override
      @RuntimeAnnotation
      @Deprecated
      public void setItems(final ItemList<DiagramHandle> eventHandlers) {
            this.eventHandlers = eventHandlers;
      }
      
      final ArrayList<ChartSeries> getElementList() {
            return this.elementList;
      }
      
      final int getGroupIndex() {
            return this.groupIndex;
      }
      
      final void setGroupIndex(final int groupIndex) {
            this.groupIndex = groupIndex;
      }
      
      /**
       * Works because the class implements Cloneable; the checked exception is rethrown as
       * IllegalStateException.
       */
      protected Object memberwiseClone() {
            try {
                  return this.clone();
            }
            catch (CloneNotSupportedException cause) {
                  throw new IllegalStateException(cause);
            }
      }
}
