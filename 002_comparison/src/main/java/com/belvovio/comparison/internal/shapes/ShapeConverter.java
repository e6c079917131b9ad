/*
 * Converts shape data to and from a table of numbered drawing properties. applyShapeFlags and
 * applyAdjustments read from a property container into the shape: the render-mode byte and scaled
 * adjustment values. applyShapeTypeInfo and writeShapeGeometry fill a frame and a property table
 * from an ImageShape, with type codes translated by mapShapeTypeCode. When that mapping returns 0
 * there is no stored preset, so writeShapeGeometry builds a custom path as a vertex array plus an
 * instruction array. Property 772 holds the render mode on both sides, so the byte applyShapeFlags
 * reads is the one writeShapeGeometry writes back.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.shapes.core.drawing.PointF;
import com.belvovio.comparison.internal.shapes.core.util.ObjectCast;
import com.belvovio.comparison.internal.shapes.core.geometry.PathBuilder;
import com.belvovio.comparison.internal.shapes.core.officeart.ComplexProperty;
import com.belvovio.comparison.internal.shapes.core.officeart.FrameOptions;
import com.belvovio.comparison.internal.shapes.core.officeart.NumericProperty;
import com.belvovio.comparison.internal.shapes.core.officeart.OfficeArtProperty;
import com.belvovio.comparison.internal.shapes.core.officeart.PathPoint;
import com.belvovio.comparison.internal.shapes.core.officeart.PathSegment;
import com.belvovio.comparison.internal.shapes.core.officeart.PathSegmentType;
import com.belvovio.comparison.internal.shapes.core.officeart.PropertyContainer;
import com.belvovio.comparison.internal.shapes.core.officeart.ShapeDescriptor;
import com.belvovio.comparison.internal.shapes.system.lang.IntUtil;
import com.belvovio.comparison.internal.shapes.system.lang.MathUtil;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;

/**
 * Holds only static helpers and no fields, so calls share no state beyond the context objects
 * passed in.
 */
class ShapeConverter extends ShapeBase
{
    
	/**
	 * Copies the render-mode byte from property 772 onto an image shape, after the base flags have
	 * been applied.
	 */
	static void applyShapeFlags(ShapeContext ctx)
	{
		// Base flags are applied first, so they are set even when the shape is not an image or has
		// no property container.
		applyBaseFlags(ctx);
	
		// tryCast yields null for any source shape that is not an ImageShape, and the copy below
		// is then skipped.
		ImageShape ims = ObjectCast.tryCast(ctx.getShape().getSourceShape(), ImageShape.class); 
	
		PropertyContainer propsContainer = ctx.getProperties().getPropertyContainer();
		if (propsContainer != null)
		{
			// Null when property 772 is absent or is not an OfficeArtProperty; either case leaves
			// the render mode untouched.
			OfficeArtProperty pidProp = ObjectCast.tryCast(propsContainer.getPropertyTable().getProperty(772), OfficeArtProperty.class); 
			// The value is narrowed to a byte, which keeps only its low 8 bits; for example 0x1FF
			// becomes 0xFF.
			if (pidProp != null && ims != null)
				ims.setRenderMode((byte)pidProp.getValue());
		}
	}

	
	/**
	 * Copies adjustment values into the target's adjustment slots, naming them adj0, adj1 and so
	 * on in order.
	 */
	static void applyAdjustments(ShapeTarget ctx, ShapeAdjustments2 adjustments, ShapeDescriptor props)
	{
		new AdjustmentWriter(ctx, adjustments, props.getPropertyContainer());
	
		// A null values array leaves every target slot as it was.
		if (adjustments.getValues() != null)
		{
			for (int i = 0; i < adjustments.getValues().length; i++)
			{
				// Each value is scaled by 1000/216, so 10800 becomes 50000. The target's
				// adjustment array must be at least as long as the values array, or indexing
				// fails.
				ctx.getAdjustments()[i] = new AdjustmentProperty(StringUtil.concat("adj", IntUtil.toString(i)),
					ObjectCast.castNumber((adjustments.getValues()[i] * 1000 / 216.0), 14));
			}
		}
	}

	/**
	 * Writes an ImageShape's geometry, adjustment values, render mode and property 383 into the
	 * shape's property table. Any other shape kind returns at once with nothing written.
	 */
	static void writeShapeGeometry(ShapeWriteContext ctx)
	{
		ImageShape imageShape = ObjectCast.tryCast(ctx.getAutoShape(), ImageShape.class);
		if (imageShape == null)
			return;
	
		PropertyContainer props = ctx.getShapeProperties();
	
		// The stored property 383 must be a NumericProperty or absent, otherwise this cast throws.
		NumericProperty shapeBooleanProperties = (NumericProperty)props.getPropertyTable().getProperty(383); 
		// A blank entry is added so that the zero test near the end has an object to read; it is
		// removed again there if its value is still zero.
		if (shapeBooleanProperties == null)
		{
			shapeBooleanProperties = new NumericProperty();
			props.getPropertyTable().addProperty(shapeBooleanProperties);
		}
	
		// isFill is passed as false, so shape type 5 maps to 1 here and is never written as a
		// custom path.
		int shapeTypeCode = ShapeConverter.mapShapeTypeCode(imageShape.getShapeType(), false);	
		// A code of 0 means no stored type exists, so the path is rebuilt from the geometry as
		// custom vertices and instructions.
		if (shapeTypeCode == 0)
		{
			OfficeArtProperty officeArtProperty;
			
			// Properties 320 to 324 get fixed starting values; 322 and 323 start at 21600 and may
			// be replaced below by computed extents.
			officeArtProperty = new OfficeArtProperty(320, 0L);
			
			props.getPropertyTable().setProperty(officeArtProperty);
			
			officeArtProperty = new OfficeArtProperty(321, 0L);
			
			props.getPropertyTable().setProperty(officeArtProperty);
			
			officeArtProperty = new OfficeArtProperty(322, 21600L);
			
			props.getPropertyTable().setProperty(officeArtProperty);
			
			officeArtProperty = new OfficeArtProperty(323, 21600L);
			
			props.getPropertyTable().setProperty(officeArtProperty);
	
			officeArtProperty = new OfficeArtProperty(324, 4L);
			
			props.getPropertyTable().setProperty(officeArtProperty);
	
			byte[] outtype = null; double[] outval = null;
			// Single-element arrays act as out parameters; evaluatePath fills slot 0 of each, and
			// the results are read back just after.
			byte[][] outtypeRef = { outtype }; double[][] outvalRef = { outval };
			// Bounds are scaled by 21600, so a width of 0.5 is evaluated as 10800.
			imageShape.getGeometry().evaluatePath(imageShape.getBounds().getWidth() * 21600.0F, imageShape.getBounds().getHeight() * 21600.0F, outtypeRef, outvalRef);
			
			outtype = outtypeRef[0]; outval = outvalRef[0];
	
			PathGeometry pathGeometry = imageShape.getGeometry().getPathGeometry();
			// Geometry whose kind is not 0 is converted first, so the loop below always reads
			// paths from a custom geometry.
			if (pathGeometry.getGeometryKind() != 0)
				pathGeometry = pathGeometry.toCustomGeometry();
		
			PathData[] pathData = pathGeometry.getPaths();
	
			// xRight and yBottom track the largest declared path size and every path end point;
			// pathRight and pathBottom track only declared path sizes.
			int xRight = 0, yBottom = 0;
			int pathRight = 0, pathBottom = 0;
	
			// Two parallel outputs: vertices gets the points and instructions gets one entry per
			// segment that consumes them.
			ObjectList<PathPoint> vertices = new ObjectList<PathPoint>();
			ObjectList<PathSegmentType> instructions = new ObjectList<PathSegmentType>();
	
			if (pathData != null)
			{					
				// last starts at the origin, so an arc before any move or line is placed relative
				// to (0,0).
				PathPoint last = new PathPoint(0, 0);
				
				for (int i = 0; i < pathData.length; i++)
				{
					PathData pd = pathData[i];
					
					//:Find the extents of the path
					if (pd.getWidth() > xRight)
						xRight = (int)(pd).getWidth();
					if (pd.getHeight() > yBottom)
						yBottom = (int)(pd).getHeight();
					
					// All arguments for a path sit in one flat array. Each command consumes a
					// fixed count from it: none for 0x00, two for 0x01 and 0x02, four for 0x03 and
					// 0x04, six for 0x05.
					long[] points = pd.getArguments();
	
					// Both flags reset for each path, so each marker below is emitted at most once
					// per path.
					boolean inserted = false;
					boolean closed = false;
										
					//:Convert each path command into segments and vertices
					for (int index1 = 0, index2 = 0; index2 < pd.getCommands().length; ++index2)
					{
						// index2 walks the commands while index1 walks the arguments. A command
						// byte not in the switch consumes nothing and adds nothing.
						byte ins = pd.getCommands()[index2];
		
						// Before the first command other than 0x00 or 0x01, a (5,10) marker is
						// added if the path's fill mode is 0.
						if (!inserted && pd.getFillMode() == 0 && ins != 0x01 && ins != 0x00)
						{
							instructions.addItem(new PathSegment(5, 10, (byte)0));
												
							inserted = true;
						}
	
						// Before that same first command, a (5,11) marker is added if the path is
						// not stroked.
						if (!closed && !pd.isStroked() && ins != 0x01 && ins != 0x00)
	                    {
	                        instructions.addItem(new PathSegment(5, 11, (byte)0));
	                        
	                        closed = true;
	                    }
	
	                    switch (ins)
	                    {
	                        // Command 0x00 adds a type 3 instruction with no vertex.
	                        case 0x00:
	                            instructions.addItem(new PathSegmentType(3, (byte) 0x01));
	                            break;
	                        // Command 0x01 adds a type 2 instruction and one vertex, which becomes
	                        // the current point.
	                        case 0x01:
	                        {
	                            int xdiff = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int ydiff = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            instructions.addItem(new PathSegmentType(2, (byte) 0x00));
	
	                            last = new PathPoint(xdiff, ydiff); 
								
	                            vertices.addItem(last);
	                            
	                            if (last.getX() > xRight)
	                            	xRight = last.getX();
	                            if (last.getY() > yBottom)
	                            	yBottom = last.getY();
	                            break;
	                        }
	                        // Command 0x02 adds a type 0 instruction and one vertex.
	                        case 0x02:
	                        {
	                        	int x2Diff = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int y2Diff = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            instructions.addItem(new PathSegmentType(0, (byte) 0x01));
	                            last = new PathPoint(x2Diff, y2Diff); 
								
	                            vertices.addItem(last);
	                            
	                            if (last.getX() > xRight)
	                            	xRight = last.getX();
	                            if (last.getY() > yBottom)
	                            	yBottom = last.getY();
	                            break;
	                        }
	                        // Command 0x03 turns an arc given by radii and angles into cubic
	                        // segments that start at the current point.
	                        case 0x03:
	                        {
	                            float wr = pathGeometry.resolveValue(outval, outtype, points[index1++]);
	                            float hr = pathGeometry.resolveValue(outval, outtype, points[index1++]);
	
	                            // Angles are divided by 60000 to get degrees, so 5400000 becomes
	                            // 90.
	                            float startAngle = (float) pathGeometry.resolveValue(outval, outtype, points[index1++]) / 60000f;
	                            float sweepAngle = (float) pathGeometry.resolveValue(outval, outtype, points[index1++]) / 60000f;
	                            
	                            float bearingAngle = startAngle + sweepAngle;
	
	                            // Zero radii are replaced by a tiny value so the divisions in the
	                            // radius formula below stay finite.
	                            if (wr == 0)
	                                wr = 0.00001f;
	                            if (hr == 0)
	                                hr = 0.00001f;
	
	                            //:Calculate the origin of the arc's ellipse bounds
	                            double cosAngle = MathUtil.cos(startAngle * Math.PI / 180D);
	                            double sinAngle = MathUtil.sin(startAngle * Math.PI / 180D);
	
	                            // div is the squared distance from the ellipse centre to its edge
	                            // at startAngle: 1 / (cos²/wr² + sin²/hr²).
	                            double div = 1.0 / ((cosAngle * cosAngle) / wr / wr + (sinAngle * sinAngle) / hr / hr);
	                            double divsqrt = MathUtil.sqrt(div);
	
	                            // The ellipse's top-left corner is the current point minus the
	                            // centre offset minus the radii. For example, wr = hr = 100, start
	                            // 0 and last (200,100) give a distance of 100 and a corner of
	                            // (0,0), so the arc starts at (200,100).
	                            float eccentricWidth = (float)(last.getX() - cosAngle * divsqrt - wr);
	                            float eccentricHeight = (float)(last.getY() - sinAngle * divsqrt - hr);
	
	                            // A zero sweep adds nothing and keeps the current point, even
	                            // though the corner was already computed.
	                            if (sweepAngle == 0)
	                                break;
	
	                            PathBuilder arc = new PathBuilder();
	                            arc.addArc(eccentricWidth, eccentricHeight, 2 * wr, 2 * hr, startAngle, sweepAngle);
	
	                            PointF[] pathPoint = arc.getPoints();
	
	                            // The builder's first point is the start and each following triple
	                            // is one cubic segment, so 4 points give mul3 = 1. Any leftover
	                            // points beyond whole triples are ignored.
	                            int mul3 = (pathPoint.length - 1) / 3;
	
	                            for (int pti = 0; pti < mul3 * 3; pti += 3)
	                            {
	                                instructions.addItem(new PathSegmentType(1, (byte)0x01));
	
	                                // Each control point and end point is rounded before being
	                                // stored as an integer vertex.
	                                vertices.addItem(new PathPoint(ObjectCast.castToInt(MathUtil.round((pathPoint[1 + pti]).getX()), 14), ObjectCast.castToInt(MathUtil.round((pathPoint[1 + pti]).getY()), 14)));
	                                
	                                vertices.addItem(new PathPoint(ObjectCast.castToInt(MathUtil.round((pathPoint[2 + pti]).getX()), 14), ObjectCast.castToInt(MathUtil.round((pathPoint[2 + pti]).getY()), 14)));
	
	                                last = new PathPoint(ObjectCast.castToInt(MathUtil.round((pathPoint[3 + pti]).getX()), 14), ObjectCast.castToInt(MathUtil.round((pathPoint[3 + pti]).getY()), 14));
	                                
	                                vertices.addItem(last);
	                            }
	                          
	                            // Only the arc's final end point updates the extents, not its
	                            // control points.
	                            if (last.getX() > xRight)
	                            	xRight = last.getX();
	                            if (last.getY() > yBottom) yBottom = last.getY();
	                            break;
	                        }
	                        // Command 0x04 adds a (5,9) segment carrying one control vertex, then
	                        // a type 0 instruction for the end vertex: two instructions and two
	                        // vertices in all.
	                        case 0x04:
	                        {
	                            int cx1 = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int cy1 = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            int cx2 = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int cy2 = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            instructions.addItem(new PathSegment(5, 9, (byte)1));
	                            
	                            vertices.addItem(new PathPoint(cx1, cy1));
	
	                            instructions.addItem(new PathSegmentType(0, (byte) 0x01));
	                            
	                            last = new PathPoint(cx2, cy2);
	                            vertices.addItem(last);
	                            
	                            if (last.getX() > xRight)
	                            	xRight = last.getX();
	                            if (last.getY() > yBottom)
	                            	yBottom = last.getY();
	                            break;
	                        }
	                        // Command 0x05 adds one type 1 instruction followed by its two control
	                        // vertices and its end vertex.
	                        case 0x05:
	                        {
	                            int c1x = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int c1y = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            int c2x = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int c2y = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            int endx = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	                            int endy = ObjectCast.castToInt(pathGeometry.resolveValue(outval, outtype, points[index1++]), 13);
	
	                            instructions.addItem(new PathSegmentType(1, (byte) 0x01));
	
	                            vertices.addItem(new PathPoint(c1x, c1y));
	                            
	                            vertices.addItem(new PathPoint(c2x, c2y));
	                            
	                            last = new PathPoint(endx, endy);
	                            vertices.addItem(last);
	                            
	                            if (last.getX() > xRight)
	                            	xRight = last.getX();
	                            if (last.getY() > yBottom)
	                            	yBottom = last.getY();
	                            break;
	                        }
	                    }
	                }
	
	                //:End the path now
	                instructions.addItem(new PathSegmentType(4, (byte) 0x00));
	
	                // Only declared path sizes feed these extents; points inside the path do not.
	                if (pd.getWidth() > pathRight)
	                	pathRight = (int)pd.getWidth();
	                if (pd.getHeight() > pathBottom)
	                	pathBottom = (int)pd.getHeight();
	            }
	        }
	
	        // The geometry kind is checked again here to choose which extents go into 322 and 323.
	        if (imageShape.getGeometry().getPathGeometry().getGeometryKind() != 0)
	        {
	            // Masking with 0xFFFFFFFFL stores the int as an unsigned 32-bit value, so -1 would
	            // become 4294967295.
	            if (pathRight > 0)
	                props.getPropertyTable().setProperty(new OfficeArtProperty(322, false, pathRight & 0xFFFFFFFFL));
	            else
	                props.getPropertyTable().setProperty(new OfficeArtProperty(322, false, (long)ObjectCast.castToLong((imageShape.getWidth() * 21600.0F), 13)));
	
	            if (pathBottom > 0)
	                props.getPropertyTable().setProperty(new OfficeArtProperty(323, false, pathBottom & 0xFFFFFFFFL));
	            else
	                props.getPropertyTable().setProperty(new OfficeArtProperty(323, false, (long)ObjectCast.castToLong((imageShape.getHeight() * 21600.0F), 13)));
	        }
	        else
	        {
	            // A zero extent leaves the 21600 value set earlier in place.
	            if (xRight != 0)
	                props.getPropertyTable().setProperty(new OfficeArtProperty(322, false, xRight & 0xFFFFFFFFL));
	            if (yBottom != 0)
	            {
	                // For shape type 89 the bottom extent is doubled before it is stored.
	                if (imageShape.getShapeType() == 89)
	                	yBottom *= 2;
	
	                props.getPropertyTable().setProperty(new OfficeArtProperty(323, false, yBottom & 0xFFFFFFFFL));
	            }
	        }
	
	        if (vertices.size() > 0)
	        {
	            // The vertex count is masked to 16 bits and each element takes 8 bytes; each
	            // element holds one packed point.
	            ComplexProperty cp = new ComplexProperty(325, vertices.size() & 0xFFFF, 8);
	            
	            props.getPropertyTable().setProperty(cp);
	            
	            for (int i = 0; i < vertices.size(); i++)
	            {
	                cp.setElement(i, ((PathPoint)vertices.get_Item(i)).toPackedValue());
	            }
	        }
	
	        //:Finally, define the path
	        if (instructions.size() > 0)
	        {
	            // Makes sure the instruction list ends with a type 4 entry.
	            if (instructions.get_Item(instructions.size() - 1).getType() != 4)
	                instructions.addItem(new PathSegmentType(4, (byte) 0x00));
	
	            // The instruction count is masked to 16 bits and each element is 2 bytes, holding
	            // the encoded value as an unsigned 16-bit number.
	            ComplexProperty cp = new ComplexProperty(326, instructions.size() & 0xFFFF, 2);
	            
	            props.getPropertyTable().setProperty(cp);
	            
	            for (int i = 0; i < instructions.size(); i++)
	            {
	                cp.setElement(i, ObjectCast.castFromUInt16(instructions.get_Item(i).getEncodedValue(), 8));
	            }
	        }
	    }
	
	    // This and the steps below run for every ImageShape, whether or not a custom path was
	    // written; the shape must have a parent.
	    PageSize ps = imageShape.getParent().getPageSize(); 
	    // Adjustment values are worked out from the geometry's adjustments and guides at the
	    // parent's page size.
	    int[] adjustvals = ShapeAdjustments.calculateAdjustValues(imageShape.getGeometry().getAdjustments(), imageShape.getGeometry().getGuides(), (float)ps.width, (float)ps.height);
	
	    for (int i = 0; i < adjustvals.length; i++)
	    {
	        // The values go to consecutive property numbers starting at 327.
	        OfficeArtProperty adjustProp = new OfficeArtProperty(327 + i, adjustvals[i] & 0xFFFFFFFFL);
	        
	        props.getPropertyTable().setProperty(adjustProp);
	    }
	
	    // Property 383 is dropped when its value is zero, which includes the blank entry added
	    // near the start.
	    if ((shapeBooleanProperties.getValue() & 0xFFFFFFFFL) == 0)
	    	props.getPropertyTable().removeProperty(383);
	
	    byte pidVal = imageShape.getRenderMode();
	    // 0xFF means no render mode to write, so property 772 is only set for other values.
	    if (pidVal != (byte)0xFF)
	    {
	        OfficeArtProperty pidProp = new OfficeArtProperty(772, pidVal & 0xFFFFFFFFL);
	        
	        props.getPropertyTable().setProperty(pidProp);
	    }	
	}		

	/**
	 * Sets the frame's shape type code and its has-shape-type flag from the shape kind and type.
	 */
	static void applyShapeTypeInfo(ShapeWriteContext ctx)
	{
		AutoShape shape = ctx.getAutoShape();	
		FrameOptions f = ctx.getFrameOptions();
	
		// Group, connector, group-holder and OLE shapes all get code 75 with the flag set, and
		// nothing else is checked for them.
		if ((ObjectCast.tryCast(shape, GroupShape2.class) != null) |
			(ObjectCast.tryCast(shape, ConnectorShape2.class) != null) |
			(ObjectCast.tryCast(shape, GroupShapeHolder.class) != null) |
			(ObjectCast.tryCast(shape, OleShape.class) != null))
		{
			f.setShapeType(75);
			f.setHasShapeType(true);
			return;
		}
	
		ImageShape imageShape = ObjectCast.tryCast(shape, ImageShape.class);
		// Other non-image shapes leave the frame unchanged.
		if (imageShape == null)
			return;
	
		// A shape of type -1 that still has an imported original frame reuses that frame's stored
		// type and stored flag.
		boolean hasOPTLine = (imageShape.getShapeType() == -1) && (shape.getImportInfo().getOriginalFrame() != null);
		if (hasOPTLine)
		{
			f.setShapeType(shape.getImportInfo().getOriginalFrame().getStoredShapeType());
			f.setHasShapeType(shape.getImportInfo().getOriginalFrame().isShapeTypeStored());
		}
		else
		{
			// The fill setting only matters for shape type 5, which maps to 0xCA when filled and
			// to 1 otherwise.
			ShapeOptions shapeOpts = ObjectCast.tryCast(imageShape, ShapeOptions.class);
	
			int exportShapeType = mapShapeTypeCode(imageShape.getShapeType(), (shapeOpts != null) && shapeOpts.isFill());
			if (exportShapeType != 0)
			{
				f.setShapeType(exportShapeType);
				// Type -1 maps to code 1, but the flag stays false for it.
				f.setHasShapeType(imageShape.getShapeType() != -1);
			}
			else
			{
				// With no mapped code the flag is cleared and the frame's type is left as it was.
				f.setHasShapeType(false);
			}
		}
	} 	
		
	/**
	 * Looks up a shape type in a fixed table and returns the stored code, or 0 for any type not
	 * listed, such as 2 or 89.
	 */
	private static int mapShapeTypeCode(int shapeType, boolean isFill)
	{
		//:Map the shape type to the stored shape type code (0 when there is none)
	    int msospt = 0;
	    switch(shapeType)
	    {
	        case -1: msospt = 1; break;
	        case 1: msospt = 20; break;
	        case 3: msospt = 5; break;
	        case 4: msospt = 6; break;
	        // The only entry that depends on isFill.
	        case 5: msospt = isFill ? 0xCA : 1; break;
	        case 6: msospt = 4; break;
	        case 7: msospt = 7; break;
	        case 10: msospt = 0x38; break;
	        case 11: msospt = 0x09; break;
	        case 13: msospt = 0xA; break;
	        case 16: msospt = 0xBB; break;
	        case 17: msospt = 0xC; break;
	        case 20: msospt = 0x3A; break;
	        case 23: msospt = 0x3B; break;
	        case 24: msospt = 0x5C; break;
	        case 25: msospt = 0x3C; break;
	        case 26: msospt = 0x2; break;
	        case 34: msospt = 0x15; break;
	        case 35: msospt = 0x3; break;
	        case 37: msospt = 0xF; break;
	        case 38: msospt = 0x37; break;
	        case 44: msospt = 0xD; break;
	        case 45: msospt = 0x42; break;
	        case 46: msospt = 0x44; break;
	        case 47: msospt = 0x43; break;
	        case 49: msospt = 0x5E; break;
	        case 51: msospt = 0x45; break;
	        case 52: msospt = 0x46; break;
	        case 56: msospt = 0x4D; break;
	        case 57: msospt = 0x4E; break;
	        case 58: msospt = 0x4F; break;
	        case 59: msospt = 0x50; break;
	        case 60: msospt = 0x51; break;
	        case 61: msospt = 0x52; break;
	        case 68: msospt = 0x66; break;
	        case 69: msospt = 0x67; break;
	        case 70: msospt = 0x68; break;
	        case 71: msospt = 0x69; break;
	        case 73: msospt = 0x10; break;
	        case 74: msospt = 0x16; break;
	        case 75: msospt = 0x49; break;
	        case 77: msospt = 0xB7; break;
	        case 78: msospt = 0xB8; break;
	        case 79: msospt = 0x60; break;
	        case 80: msospt = 0x47; break;
	        case 81: msospt = 0x48; break;
	        case 82: msospt = 0x41; break;
	        case 83: msospt = 0x54; break;
	        case 90: msospt = 0x55; break;
	        case 91: msospt = 0x56; break;
	        case 92: msospt = 0x57; break;
	        case 93: msospt = 0x58; break;
	        case 94: msospt = 0xB9; break;
	        case 95: msospt = 0xBA; break;
	        case 96: msospt = 0x20; break;
	        case 97: msospt = 0x21; break;
	        case 98: msospt = 0x22; break;
	        case 99: msospt = 0x23; break;
	        case 100: msospt = 0x24; break;
	        case 101: msospt = 0x25; break;
	        case 102: msospt = 0x26; break;
	        case 103: msospt = 0x27; break;
	        case 104: msospt = 0x28; break;
	        case 105: msospt = 0x29; break;
	        case 106: msospt = 0x2A; break;
	        case 107: msospt = 0x2B; break;
	        case 108: msospt = 0x2C; break;
	        case 109: msospt = 0x2D; break;
	        case 110: msospt = 0x34; break;
	        case 111: msospt = 0x2F; break;
	        case 112: msospt = 0x30; break;
	        case 113: msospt = 0x31; break;
	        case 114: msospt = 0x32; break;
	        case 115: msospt = 0x33; break;
	        case 116: msospt = 0x34; break;
	        case 117: msospt = 0x3D; break;
	        case 118: msospt = 0x3E; break;
	        case 119: msospt = 0x3F; break;
	        case 120: msospt = 0x6A; break;
	        case 122: msospt = 0x35; break;
	        case 123: msospt = 0x36; break;
	        case 124: msospt = 0x6B; break;
	        case 125: msospt = 0x6C; break;
	        case 127: msospt = 0x61; break;
	        case 128: msospt = 0x62; break;
	        case 129: msospt = 0x40; break;
	        case 130: msospt = 0xBC; break;
	        case 131: msospt = 0x0B; break;
	        case 132: msospt = 0x6D; break;
	        case 133: msospt = 0x6E; break;
	        case 134: msospt = 0x6F; break;
	        case 135: msospt = 0x70; break;
	        case 136: msospt = 0x71; break;
	        case 137: msospt = 0x72; break;
	        case 138: msospt = 0x73; break;
	        case 139: msospt = 0x74; break;
	        case 140: msospt = 0x75; break;
	        case 141: msospt = 0x76; break;
	        case 142: msospt = 0x77; break;
	        case 144: msospt = 0x79; break;
	        case 145: msospt = 0x7A; break;
	        case 146: msospt = 0x7B; break;
	        case 147: msospt = 0x7C; break;
	        case 149: msospt = 0x7E; break;
	        case 150: msospt = 0x7F; break;
	        case 151: msospt = 0x80; break;
	        case 152: msospt = 0x81; break;
	        case 153: msospt = 0x82; break;
	        case 154: msospt = 0x83; break;
	        case 155: msospt = 0x84; break;
	        case 156: msospt = 0x85; break;
	        case 157: msospt = 0x86; break;
	        case 158: msospt = 0x87; break;
	        case 159: msospt = 0xB0; break;
	        case 160: msospt = 0xB1; break;
	        case 161: msospt = 0xBD; break;
	        case 162: msospt = 0xBE; break;
	        case 163: msospt = 0xBF; break;
	        case 164: msospt = 0xC0; break;
	        case 165: msospt = 0xC1; break;
	        case 166: msospt = 0xC2; break;
	        case 167: msospt = 0xC3; break;
	        case 168: msospt = 0xC4; break;
	        case 169: msospt = 0xC5; break;
	        case 170: msospt = 0xC6; break;
	        case 171: msospt = 0xC7; break;
	        case 172: msospt = 0xC8; break;
	    }
	    
	    // A result of 0 makes writeShapeGeometry write a custom path and makes applyShapeTypeInfo
	    // clear the has-shape-type flag.
	    return msospt;
	}
}
