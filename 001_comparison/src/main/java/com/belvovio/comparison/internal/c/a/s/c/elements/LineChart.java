/*
 * Models a line chart element: an integer grouping, optional flags and line or bar children, a
 * list of series, two axis ids and an optional extension list. The reading constructor fills
 * fields from child elements matched by local name against childNames, appending series and axis
 * ids in document order. The no-argument constructor instead seeds grouping and exactly two empty
 * axis ids, which write needs. write emits children in a fixed order regardless of input order.
 * The interface methods split into getters that return fields and creators that add a single child
 * once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class LineChart extends ElementNode implements ModelSource, ParagraphContainer2, ElementWithProperties, ShapeStyleProvider {

   private IntegerValue grouping;
   private BooleanValue5 varyColors;
   private ItemList<ChartSeries5> series;
   private DataLabels2 dataLabels;
   private ShapePropertiesContainer dropLines;
   private ShapePropertiesContainer hiLowLines;
   private UpDownBars upDownBars;
   private BooleanValue5 marker;
   private BooleanValue5 smooth;
   /**
    * write reads only positions 0 and 1, so the list needs at least two entries; entries past the
    * second are kept but never written.
    */
   private ItemList<ValueElement11> axIds;
   private ExtensionListElement extLst;

   public LineChart( XmlReader reader )
   {
      // The lists must exist before parsing because the handler appends to them; grouping has no
      // default here and write uses it without a null check.
      this.initLists();
      this.parseChildren( reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement( XmlReader element )
            {
               // Only the local name is matched, so the namespace prefix of each child is ignored;
               // a repeated single-value child overwrites the earlier one, while "ser" and "axId"
               // accumulate.
               switch(LineChart.childNames.indexOf( reader.getLocalName() ))
               {
                  case 0:
                     LineChart.this.grouping = new IntegerValue( reader );
                     break;
                  case 1:
                     LineChart.this.varyColors = new BooleanValue5( reader );
                     break;
                  case 2:
                     ChartSeries5 chartSeries = new ChartSeries5( reader );
                     LineChart.this.series.addItem( chartSeries );
                     break;
                  case 3:
                     LineChart.this.dataLabels = new DataLabels2( reader );
                     break;
                  case 4:
                     LineChart.this.dropLines = new ShapePropertiesContainer( reader );
                     break;
                  case 5:
                     LineChart.this.hiLowLines = new ShapePropertiesContainer( reader );
                     break;
                  case 6:
                     LineChart.this.upDownBars = new UpDownBars( reader );
                     break;
                  case 7:
                     LineChart.this.marker = new BooleanValue5( reader );
                     break;
                  case 8:
                     LineChart.this.smooth = new BooleanValue5( reader );
                     break;
                  case 9:
                     ValueElement11 axId = new ValueElement11( reader );
                     LineChart.this.axIds.addItem( axId );
                     break;
                  case 10:
                     LineChart.this.extLst = new ExtensionListElement( reader );
                     break;
                  default:
                     return false;
               }

               return true;
            }
         } );
   }

   /**
    * Builds a minimal writable chart with a default grouping and the two axis ids that write
    * reads; everything else stays null or empty.
    */
   public LineChart()
   {
      this.initLists();
      this.grouping = new IntegerValue();
      this.axIds.addItem( new ValueElement11() );
      this.axIds.addItem( new ValueElement11() );
   }

   private void initLists()
   {
      this.series = new ItemList<>();
      this.axIds = new ItemList<>();
   }

   @Override
   public void write( String prefix, XmlWriter writer, String localName )
   {
      writer.writeStartElement( prefix, localName, null );
      // Output order is fixed: grouping, varyColors, series, dLbls, dropLines, hiLowLines,
      // upDownBars, marker, smooth, both axIds, then extLst, each optional child being skipped
      // when null.
      this.grouping.write( "c", writer, "grouping" );
      if(this.varyColors != null)
      {
         this.varyColors.write( "c", writer, "varyColors" );
      }

      // Series are written in list order as "ser"; the finally block disposes the iterator if it
      // implements Disposable, even when a series write throws.
      Iterator iterator = this.series.iterator();

      try
      {
         while(iterator.hasNext())
         {
            ChartSeries5 item = (ChartSeries5)iterator.next();
            item.write( "c", writer, "ser" );
         }
      }
      finally
      {
         if(TypeChecks.isInstance( iterator, Disposable.class ))
         {
            ((Disposable)iterator).dispose();
         }

      }

      if(this.dataLabels != null)
      {
         this.dataLabels.write( "c", writer, "dLbls" );
      }

      if(this.dropLines != null)
      {
         this.dropLines.write( "c", writer, "dropLines" );
      }

      if(this.hiLowLines != null)
      {
         this.hiLowLines.write( "c", writer, "hiLowLines" );
      }

      if(this.upDownBars != null)
      {
         this.upDownBars.write( "c", writer, "upDownBars" );
      }

      if(this.marker != null)
      {
         this.marker.write( "c", writer, "marker" );
      }

      if(this.smooth != null)
      {
         this.smooth.write( "c", writer, "smooth" );
      }

      // Exactly two axId elements are always written, taken from list positions 0 and 1.
      this.getFirstPart().write( "c", writer, "axId" );
      this.getSecondPart().write( "c", writer, "axId" );
      if(this.extLst != null)
      {
         this.extLst.write( "c", writer, "extLst" );
      }

      writer.writeEndElement();
   }

   /**
    * Creates varyColors rather than returning an existing one; once varyColors is set, from
    * reading or an earlier call, this throws DuplicateElementException.
    */
   @Override
   public final BooleanValue5 getProperties()
   {
      if(this.varyColors != null)
      {
         throw new DuplicateElementException( "Only one <varyColors> element can be added." );
      }
      else
      {
         this.varyColors = new BooleanValue5();
         return this.varyColors;
      }
   }

   /**
    * Each call appends a new empty series and returns it, so repeated calls grow the list with no
    * duplicate check.
    */
   @Override
   public ChartElementBase getChild()
   {
      ChartSeries5 child = new ChartSeries5();
      this.series.addItem( child );
      return child;
   }

   /**
    * Creates dLbls once under the same rule as varyColors; getCharStyle returns the field without
    * creating it.
    */
   @Override
   public final DataLabels2 getContentRoot()
   {
      if(this.dataLabels != null)
      {
         throw new DuplicateElementException( "Only one <dLbls> element can be added." );
      }
      else
      {
         this.dataLabels = new DataLabels2();
         return this.dataLabels;
      }
   }

   /**
    * Creates dropLines once; getBottomBorder reads it back without creating.
    */
   @Override
   public final ShapePropertiesContainer getSectionProperties()
   {
      if(this.dropLines != null)
      {
         throw new DuplicateElementException( "Only one <dropLines> element can be added." );
      }
      else
      {
         this.dropLines = new ShapePropertiesContainer();
         return this.dropLines;
      }
   }

   /**
    * Creates hiLowLines once; getFillColor reads it back.
    */
   @Override
   public final ShapePropertiesContainer addHiLowLines()
   {
      if(this.hiLowLines != null)
      {
         throw new DuplicateElementException( "Only one <hiLowLines> element can be added." );
      }
      else
      {
         this.hiLowLines = new ShapePropertiesContainer();
         return this.hiLowLines;
      }
   }

   /**
    * Creates upDownBars once; getParagraphStyle reads it back.
    */
   @Override
   public final UpDownBars addUpDownBars()
   {
      if(this.upDownBars != null)
      {
         throw new DuplicateElementException( "Only one <upDownBars> element can be added." );
      }
      else
      {
         this.upDownBars = new UpDownBars();
         return this.upDownBars;
      }
   }

   /**
    * The argument must be an ExtensionListElement or the cast throws ClassCastException; null
    * clears extLst, so write then omits it.
    */
   @Override
   public void setAttributes( ChildContainerElement oc )
   {
      this.extLst = (ExtensionListElement)oc;
   }

   public final IntegerValue getGrouping()
   {
      return this.grouping;
   }

   /**
    * The getters from here on return fields unchanged and yield null when the child is absent,
    * except the two axis-id getters, which index the list.
    */
   @Override
   public BooleanValue5 getFrameStyle()
   {
      return this.varyColors;
   }

   @Override
   public ChartElementBase[] getChildren()
   {
      return this.series.toArray( new ChartSeries5[0] );
   }

   @Override
   public DataLabels2 getCharStyle()
   {
      return this.dataLabels;
   }

   @Override
   public ShapePropertiesContainer getBottomBorder()
   {
      return this.dropLines;
   }

   @Override
   public ShapePropertiesContainer getFillColor()
   {
      return this.hiLowLines;
   }

   @Override
   public UpDownBars getParagraphStyle()
   {
      return this.upDownBars;
   }

   @Override
   public BooleanValue5 getSpacing()
   {
      return this.marker;
   }

   @Override
   public BooleanValue5 getMargin()
   {
      return this.smooth;
   }

   /**
    * Position 0 holds the first axId read or seeded, and position 1 the second.
    */
   @Override
   public ValueElement11 getFirstPart()
   {
      return this.axIds.getItem( 0 );
   }

   @Override
   public ValueElement11 getSecondPart()
   {
      return this.axIds.getItem( 1 );
   }

   @Override
   public ChildContainerElement getAttributes()
   {
      return this.extLst;
   }

   /**
    * Entry order sets the switch cases in the reading constructor, from grouping at 0 to extLst at
    * 10.
    */
   private static final NameIndex childNames = new NameIndex( "grouping", "varyColors", "ser", "dLbls", "dropLines", "hiLowLines", "upDownBars", "marker", "smooth", "axId", "extLst" );
}
