/*
 * A polyline reader that consumes and emits no stream data itself. Its polyline gets its
 * properties when a PolylineVertexProperties record visits it. During handle linking, the objects
 * that follow it are claimed as its vertices.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.libs.cad.fileformats.cad.cadobjects.polylines.CadPolyline;

public class MeshPolylineEntity extends PolylineWrapper implements ObjectVisitor {

   public MeshPolylineEntity( CadPolyline polyline,  int offset,  ObjectContext objectContext )
   {
      super( polyline, offset, objectContext);
   }

	/**
	 * Intentionally empty: the polyline's fields come from visit rather than from the stream.
	 */
	@Override
	public void read() 
	{
	}

	@Override
	public void write( CadBitStream os) {
	}
	
	@Override
	public void linkHandles(CadObjectCollection objectCollection)
	{
	   // Base linking runs first. Then each object after this polyline in the collection, up to
	   // and including the end marker, gets the polyline as its owner.
	   super.linkHandles(objectCollection);
	   PolylineVertexProperties.linkPolylineVertices(this, objectCollection);
	}

	@Override
	public final void visit( CadEntity entity)
	{
		// Entities of any other type make TypeUtils.as return null, and they leave the polyline
		// untouched.
		PolylineVertexProperties ppv = TypeUtils.as(entity, PolylineVertexProperties.class );
		if( ppv != null)
		{
			this.polyline.setFlag(ppv.getFlags());
			this.polyline.setStartWidth(ppv.getStartWidth());
			this.polyline.setEndWidth(ppv.getEndWidth());
			
		    // The bytes are masked with 0xFF before they are widened to short, so values above 127
		    // stay positive. Example: byte -56 becomes 200, not -56.
		    this.polyline.setMeshMVertexCount((short)(ppv.getMeshMVertexCount() & 0xFF ));
		    this.polyline.setMeshNVertexCount((short)(ppv.getMeshNVertexCount() & 0xFF) );
		    this.polyline.setSurfaceMDensity((short)(ppv.getSurfaceMDensity() & 0xFF) );
	        this.polyline.setSurfaceNDensity((short)(ppv.getSurfaceNDensity() & 0xFF) );
	        this.polyline.setSurfaceType((short)(ppv.getSurfaceType() & 0xFF ));

            this.polyline.setThickness( ppv.getThickness());
		}
	}
}
