/*
 * Reads and writes the fixed polyline header fields straight into the wrapped CadPolyline: flag,
 * surface type, widths, thickness, elevation, extrusion and a trailing long. After handle linking,
 * each object referenced by a handle info is marked as owned by that polyline. Text goes through
 * the versioned text helpers, and PolylineWithVertices overrides these to use a string table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.libs.cad.fileformats.cad.cadobjects.polylines.CadPolyline;

import java.util.Iterator;

public class PolylineEntity extends CadEntity {
   /**
    * The same object that is passed to the base constructor, kept with its concrete type so its
    * fields can be set without casts.
    */
   protected CadPolyline polyline;
   /**
    * Filled by the last read in readData and written back unchanged by writeData, so it survives a
    * round trip.
    */
   private int dataFlags = 0; 

   public PolylineEntity( CadPolyline polylineEntity,  int offset,  ObjectContext objectContext )
   {
      super( polylineEntity, offset, objectContext );
      this.polyline = polylineEntity;
   }

    @Override
   public boolean readData()
   {
       // The bit stream has no field tags, so this order must match writeData exactly.
       this.polyline.setFlag(readBitShort());
       this.polyline.setSurfaceType(readBitShort());
       this.polyline.setStartWidth(readBitDouble());
       this.polyline.setEndWidth(readBitDouble());
       this.polyline.setThickness(readBitThickness());
       this.polyline.setElevation(readBitDouble());
       readBitExtrusion( polyline.getExtrusionDirection() );
       this.dataFlags = readBitLong();
      return true;
   }

    @Override
   protected boolean writeData( CadBitStream obs )
   {
		Writer.writeBitShort(polyline.getFlag() );
        Writer.writeBitShort(polyline.getSurfaceType() );
		Writer.writeBitDouble(polyline.getStartWidth() );
		Writer.writeBitDouble(polyline.getEndWidth() );
        Writer.writeBitThickness(polyline.getThickness() );
		Writer.writeBitDouble(polyline.getElevation() );
		Writer.writeBitExtrusion(polyline.getExtrusionDirection() );
		Writer.writeBitLong(this.dataFlags );
      return true;
   }

    @Override
   public void linkHandles( CadObjectCollection objectCollection)
   {
      super.linkHandles( objectCollection );

      // Each handle info is resolved to an absolute handle. An object found under that handle is
      // assigned the polyline as owner; a handle with no object is skipped.
      Iterator iterator = getHandleInfos().iterator();
      try
      {
         while(iterator.hasNext())
         {
            CadHandleInfo cadHandleInfo = (CadHandleInfo) iterator.next();
            long handle = 0;
            // codes 6/8/10/12 are offsets relative to this object's handle
            switch(cadHandleInfo.getCode())
            {
               // Codes 6 and 8 step by one and ignore the value. Example: with this handle at 0x40
               // and a value of 3, code 10 gives 0x43 and code 12 gives 0x3D.
               case 6:
                  handle = this.getHandle() + 1L;
                  break;
               case 8:
                  handle = this.getHandle() - 1L;
                  break;
               case 10:
                  handle = this.getHandle() + cadHandleInfo.getValue();
                  break;
               case 12:
                  handle = this.getHandle() - cadHandleInfo.getValue();
                  break;
               default:
                  // Any other code takes the stored value as an absolute handle.
                  handle = cadHandleInfo.getValue();
                  break;

            }

             ObjectReaderBase reader = objectCollection.findByHandle( handle );
            if( reader != null )
            {
               reader.setOwnerEntity( this.polyline );
            }
         }
      }
      finally
      {
         // The dispose runs in finally, so an iterator that implements Disposable is released even
         // if a lookup throws.
         if(TypeUtils.isInstance(iterator, Disposable.class))
         {
            ((Disposable) iterator).dispose();
         }
      }
   }

    @Override
   public String readText()
   {
      return readVersionedText();
   }

    @Override
   public void writeText(String value)
   {
      writeVersionedText(value);
   }
}
