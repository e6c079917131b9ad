/*
 * Reads and writes a chart plot-area element. Parsing sends each child through PLOT_AREA_NAMES by
 * its local name. Layout, dTable, spPr and extLst are kept as single fields, and every chart group
 * and axis is collected, in document order, into one of two lists of NamedObject pairs made of the
 * local name and the parsed element. writeElement later emits these children in a fixed order
 * under prefix "c", and it picks the cast for each list entry from its stored name. The create,
 * add and set methods build the same state in code, and the getters return the live fields and
 * lists, so changes made through them appear in the next write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.bundled.core.shared.common.collections.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class PlotArea extends OdfElementBase {
  private ManualLayoutSection layout;
  /**
   * Chart groups stored as name/element pairs. The name is both the tag that gets written and the
   * key writeElement uses to choose the cast, so each value's class must match the case its name
   * selects there.
   */
  private ItemList<NamedObject> chartTypes;
  /**
   * Axes stored as name/element pairs. They are kept apart from chartTypes so that every axis is
   * written after every chart group.
   */
  private ItemList<NamedObject> axes;
  private ShowOptions dataTable;
  private ShapeProperties5 shapeProperties;
  private ExtensionListElement extensionList;
  
  /**
   * A name's position in this list is the case number used by every switch in the class: 0 is
   * layout, 1 to 16 are chart groups, 17 to 20 are axes, and 21 to 23 are the trailing single
   * children. Inserting or reordering a name shifts all later cases, so all four switches must
   * change with it.
   */
  private static final NameIndex PLOT_AREA_NAMES = new NameIndex(
    "layout",
    "areaChart",
    "area3DChart",
    "lineChart",
    "line3DChart",
    "stockChart",
    "radarChart",
    "scatterChart",
    "pieChart",
    "pie3DChart",
    "doughnutChart",
    "barChart",
    "bar3DChart",
    "ofPieChart",
    "surfaceChart",
    "surface3DChart",
    "bubbleChart",
    "valAx",
    "catAx",
    "dateAx",
    "serAx",
    "dTable",
    "spPr",
    "extLst");
  
  /**
   * Reads the element from the specified reader.
   */
  public PlotArea(XmlReader reader) {
    // The lists must exist before parsing starts, because the handler appends to them as children
    // arrive.
    initLists();
    parseChildren(reader, new OdfElementBase.ElementHandler() {
        
        /**
         * Handles XML element
         */
        @Override
        public boolean handleElement(XmlReader child) {
          // Dispatches on the current element's local name. For example, <c:catAx> gives index 18
          // and is appended to axes, while <c:barChart> gives 11 and is appended to chartTypes.
          switch (PLOT_AREA_NAMES.indexOf(reader.getLocalName())) {
          case 0:
            // A repeated layout child replaces the earlier one here, whereas createLayout throws
            // on a second one.
            layout = new ManualLayoutSection(reader);
            return true;
          
          case 1:
          {
            LineChart2 lineChart2 = new LineChart2(reader);
            // Each chart case stores the tag name it matched. writeElement later uses that stored
            // name both as the cast key and as the output tag, so the tag read in is the tag
            // written out.
            chartTypes.addItem(new NamedObject("areaChart", lineChart2));
            return true;
          }
          
          case 2:
          {
            Area3DChart2 area3DChart2 = new Area3DChart2(reader);
            chartTypes.addItem(new NamedObject("area3DChart", area3DChart2));
            return true;
          }
          
          case 3:
          {
            LineChart lineChart = new LineChart(reader);
            chartTypes.addItem(new NamedObject("lineChart", lineChart));
            return true;
          }
          
          case 4:
          {
            Area3DChart area3DChart = new Area3DChart(reader);
            chartTypes.addItem(new NamedObject("line3DChart", area3DChart));
            return true;
          }
          
          case 5:
          {
            StockChart stockChart = new StockChart(reader);
            chartTypes.addItem(new NamedObject("stockChart", stockChart));
            return true;
          }
          
          case 6:
          {
            RadarChart radarChart = new RadarChart(reader);
            chartTypes.addItem(new NamedObject("radarChart", radarChart));
            return true;
          }
          
          case 7:
          {
            ScatterChart scatterChart = new ScatterChart(reader);
            chartTypes.addItem(new NamedObject("scatterChart", scatterChart));
            return true;
          }
          
          case 8:
          {
            PieChart2 pieChart2 = new PieChart2(reader);
            chartTypes.addItem(new NamedObject("pieChart", pieChart2));
            return true;
          }
          
          case 9:
          {
            PieChart pieChart = new PieChart(reader);
            chartTypes.addItem(new NamedObject("pie3DChart", pieChart));
            return true;
          }
          
          case 10:
          {
            PieChart4 doughnutChart = new PieChart4(reader);
            chartTypes.addItem(new NamedObject("doughnutChart", doughnutChart));
            return true;
          }
          
          case 11:
          {
            BarChart2 barChart2 = new BarChart2(reader);
            chartTypes.addItem(new NamedObject("barChart", barChart2));
            return true;
          }
          
          case 12:
          {
            BarChart barChart = new BarChart(reader);
            chartTypes.addItem(new NamedObject("bar3DChart", barChart));
            return true;
          }
          
          case 13:
          {
            PieChart3 ofPieChart = new PieChart3(reader);
            chartTypes.addItem(new NamedObject("ofPieChart", ofPieChart));
            return true;
          }
          
          case 14:
          {
            SurfaceChart surfaceChart = new SurfaceChart(reader);
            chartTypes.addItem(new NamedObject("surfaceChart", surfaceChart));
            return true;
          }
          
          case 15:
          {
            SurfaceChartGroup surfaceChartGroup = new SurfaceChartGroup(reader);
            chartTypes.addItem(new NamedObject("surface3DChart", surfaceChartGroup));
            return true;
          }
          
          case 16:
          {
            BubbleChart bubbleChart = new BubbleChart(reader);
            chartTypes.addItem(new NamedObject("bubbleChart", bubbleChart));
            return true;
          }
          
          case 17:
          {
            ValueAxis valueAxis = new ValueAxis(reader);
            // Axes go into their own list in document order, and several axes of the same kind are
            // all kept.
            axes.addItem(new NamedObject("valAx", valueAxis));
            return true;
          }
          
          case 18:
          {
            CategoryAxis categoryAxis = new CategoryAxis(reader);
            axes.addItem(new NamedObject("catAx", categoryAxis));
            return true;
          }
          
          case 19:
          {
            ChartAxis chartAxis = new ChartAxis(reader);
            axes.addItem(new NamedObject("dateAx", chartAxis));
            return true;
          }
          
          case 20:
          {
            SeriesAxis seriesAxis = new SeriesAxis(reader);
            axes.addItem(new NamedObject("serAx", seriesAxis));
            return true;
          }
          
          case 21:
          {
            // As with layout, a later dTable, spPr or extLst child overwrites an earlier one.
            dataTable = new ShowOptions(reader);
            return true;
          }
          
          case 22:
          {
            shapeProperties = new ShapeProperties5(reader);
            return true;
          }
          
          case 23:
          {
            extensionList = new ExtensionListElement(reader);
            return true;
          }
          
          // A name outside the index is reported as not handled and is not stored, so it does not
          // appear when the element is written.
          default:
            return false;
          }
        }
    });
  }
  
  /**
   * Initializes a new instance of the
   * {@link PlotArea} class.
   */
  public PlotArea() {
    // Builds an empty plot area with empty lists. All single-child fields stay null until they are
    // created or set.
    initLists();
  }
  
  private void initLists() {
    chartTypes = new ItemList<>();
    axes = new ItemList<>();
  }
  
  /**
   * Writes XML element to stream using specified prefix
   */
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    // Children are written in this fixed order whatever order they were read in. For example, an
    // axis that came before a chart group in the source is still written after it.
    writer.writeStartElement(prefix, localName, null);
    if (layout != null) {
      layout.writeElement("c", writer, "layout");
    }
    
    // The iterator is raw, so each entry is cast to NamedObject.
    Iterator chartTypes$Enm = chartTypes.iterator();
    try {
      while (chartTypes$Enm.hasNext()) {
        NamedObject chart = (NamedObject) chartTypes$Enm.next();
        // The stored name selects the cast and is also passed as the local name. An entry whose
        // name is not a chart-group index, such as "valAx" added through the live list, matches no
        // case and is skipped. A value whose class does not match its name throws
        // ClassCastException.
        switch (PLOT_AREA_NAMES.indexOf(chart.getId())) {
        case 1:
        {
          ((LineChart2) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 2:
        {
          ((Area3DChart2) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 3:
        {
          ((LineChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 4:
        {
          ((Area3DChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 5:
        {
          ((StockChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 6:
        {
          ((RadarChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 7:
        {
          ((ScatterChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 8:
        {
          ((PieChart2) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 9:
        {
          ((PieChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 10:
        {
          ((PieChart4) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 11:
        {
          ((BarChart2) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 12:
        {
          ((BarChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 13:
        {
          ((PieChart3) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 14:
        {
          ((SurfaceChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 15:
        {
          ((SurfaceChartGroup) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        
        case 16:
        {
          ((BubbleChart) chart.getValue()).writeElement("c", writer, chart.getId());
          break;
        }
        }
      }
    }
    finally {
      // Runs even when a write throws, and releases the iterator when it is Disposable.
      if (TypeChecks.isInstanceOf(chartTypes$Enm, Disposable.class)) {
        ((Disposable) chartTypes$Enm).dispose();
      }
    }
    
    // Axes are written after all chart groups and are dispatched the same way, using cases 17 to
    // 20 only. Any other name is skipped.
    Iterator axes$Enm = axes.iterator();
    try {
      while (axes$Enm.hasNext()) {
        NamedObject axis = (NamedObject) axes$Enm.next();
        switch (PLOT_AREA_NAMES.indexOf(axis.getId())) {
        case 17:
        {
          ((ValueAxis) axis.getValue()).writeElement("c", writer, axis.getId());
          break;
        }
        
        case 18:
        {
          ((CategoryAxis) axis.getValue()).writeElement("c", writer, axis.getId());
          break;
        }
        
        case 19:
        {
          ((ChartAxis) axis.getValue()).writeElement("c", writer, axis.getId());
          break;
        }
        
        case 20:
        {
          ((SeriesAxis) axis.getValue()).writeElement("c", writer, axis.getId());
          break;
        }
        }
      }
    }
    finally {
      if (TypeChecks.isInstanceOf(axes$Enm, Disposable.class)) {
        ((Disposable) axes$Enm).dispose();
      }
    }
    
    // The single children are written last, and only when present.
    if (dataTable != null) {
      dataTable.writeElement("c", writer, "dTable");
    }
    
    if (shapeProperties != null) {
      shapeProperties.writeElement("c", writer, "spPr");
    }
    
    if (extensionList != null) {
      extensionList.writeElement("c", writer, "extLst");
    }
    writer.writeEndElement();
  }
  
  /**
   * Creates a &lt;layout&gt; element and adds it to the parent &lt;plotArea&gt; element
   * @return A reference to the newly created &lt;layout&gt; element
   */
  public final ManualLayoutSection createLayout() {
    // Throws DuplicateElementException rather than replacing an existing layout. A layout read
    // from XML counts as existing too.
    if (layout != null) {
      throw new DuplicateElementException("Only one <layout> element can be added.");
    }
    layout = new ManualLayoutSection();
    return layout;
  }
  
  /**
   * Creates a &lt;dTable&gt; element and adds it to the parent &lt;plotArea&gt; element
   * @return A reference to the newly created &lt;dTable&gt; element
   */
  public final ShowOptions createDataTable() {
    if (dataTable != null) {
      throw new DuplicateElementException("Only one <dTable> element can be added.");
    }
    dataTable = new ShowOptions();
    return dataTable;
  }
  
  /**
   * Creates a &lt;spPr&gt; element and adds it to the parent &lt;plotArea&gt; element
   * @return A reference to the newly created &lt;spPr&gt; element
   */
  public final ShapeProperties5 createShapeProperties() {
    if (shapeProperties != null) {
      throw new DuplicateElementException("Only one <spPr> element can be added.");
    }
    shapeProperties = new ShapeProperties5();
    return shapeProperties;
  }
  
  /**
   * Sets the &lt;extLst&gt; element of the &lt;plotArea&gt; element
   */
  public final void setExtensionList(ChildContainerElement element) {
    // The cast requires an ExtensionListElement, so any other ChildContainerElement subtype throws
    // ClassCastException. Passing null clears the field.
    extensionList = (ExtensionListElement) element;
  }
  
  /**
   * Adds a chart axis to the parent &lt;plotArea&gt; element.
   * @param name The local name of the axis to add.
   * @return A reference to the newly created axis element.
   */
  public final NamedObject addAxis(String name) {
    NamedObject axis = null;
    // Only names at indices 17 to 20 are accepted. For example, addAxis("catAx") appends a new
    // CategoryAxis stored under "catAx", while addAxis("lineChart") gives index 3, reaches the
    // default and throws.
    switch (PLOT_AREA_NAMES.indexOf(name)) {
    case 17:
      axis = new NamedObject("valAx", new ValueAxis());
      break;
    
    case 18:
      axis = new NamedObject("catAx", new CategoryAxis());
      break;
    
    case 19:
      axis = new NamedObject("dateAx", new ChartAxis());
      break;
    
    case 20:
      axis = new NamedObject("serAx", new SeriesAxis());
      break;
    
    default:
      throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
    }
    // Appended at the end, so axes are written in the order they were added, after any that were
    // read.
    axes.addItem(axis);
    return axis;
  }
  
  /**
   * Adds a chart to the parent &lt;plotArea&gt; element.
   * @param name The local name of the chart to add.
   * @return A reference to the newly created chart element.
   */
  public final NamedObject addChart(String name) {
    NamedObject chart = null;
    // Only the chart-group names at indices 1 to 16 are accepted. "layout" (index 0) and the axis
    // names fall to the default and throw.
    switch (PLOT_AREA_NAMES.indexOf(name)) {
    case 1:
      chart = new NamedObject("areaChart", new LineChart2());
      break;
    
    case 2:
      chart = new NamedObject("area3DChart", new Area3DChart2());
      break;
    
    case 3:
      chart = new NamedObject("lineChart", new LineChart());
      break;
    
    case 4:
      chart = new NamedObject("line3DChart", new Area3DChart());
      break;
    
    case 5:
      chart = new NamedObject("stockChart", new StockChart());
      break;
    
    case 6:
      chart = new NamedObject("radarChart", new RadarChart());
      break;
    
    case 7:
      chart = new NamedObject("scatterChart", new ScatterChart());
      break;
    
    case 8:
      chart = new NamedObject("pieChart", new PieChart2());
      break;
    
    case 9:
      chart = new NamedObject("pie3DChart", new PieChart());
      break;
    
    case 10:
      chart = new NamedObject("doughnutChart", new PieChart4());
      break;
    
    case 11:
      chart = new NamedObject("barChart", new BarChart2());
      break;
    
    case 12:
      chart = new NamedObject("bar3DChart", new BarChart());
      break;
    
    case 13:
      chart = new NamedObject("ofPieChart", new PieChart3());
      break;
    
    case 14:
      chart = new NamedObject("surfaceChart", new SurfaceChart());
      break;
    
    case 15:
      chart = new NamedObject("surface3DChart", new SurfaceChartGroup());
      break;
    
    case 16:
      chart = new NamedObject("bubbleChart", new BubbleChart());
      break;
    
    default:
      throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
    }
    // The returned pair is the same object held in the list, so the caller configures the new
    // element through it.
    chartTypes.addItem(chart);
    return chart;
  }
  
  /**
   * Gets the &lt;layout&gt; element
   */
  public final ManualLayoutSection getLayout() {
    return layout;
  }
  
  /**
   * Gets the &lt;*Chart&gt; elements
   */
  public final ItemList<NamedObject> getChartTypes() {
    // Returns the live list. Entries added here are written only when their names fall in cases 1
    // to 16.
    return chartTypes;
  }
  
  /**
   * Gets the &lt;*Ax&gt; elements
   */
  public final ItemList<NamedObject> getAxes() {
    // Returns the live list. Entries added here are written only when their names fall in cases 17
    // to 20.
    return axes;
  }
  
  /**
   * Gets the &lt;dTable&gt; element
   */
  public final ShowOptions getDataTable() {
    return dataTable;
  }
  
  /**
   * Gets the &lt;spPr&gt; element
   */
  public final ShapeProperties5 getShapeProperties() {
    return shapeProperties;
  }
  
  /**
   * Gets the &lt;extLst&gt; element
   */
  public final ChildContainerElement getExtensionList() {
    return extensionList;
  }
}
