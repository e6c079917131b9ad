package com.belvovio.comparison.internal.c.a.s.c.drawing;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;
import com.belvovio.comparison.internal.c.a.s.c.geometry.RectangleF;
import com.belvovio.comparison.internal.c.a.s.c.geometry.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.transform.MatrixTransform2;
import com.belvovio.comparison.internal.system.array.MathUtil;

/** 
 A collection of common routines for line-oriented shape geometry.
*/
public class PointGeometry
	{
		/** 
		 Converts a collection of points to EMU coordinates.
		 
		 @param source The original points
		 @param shapeBox The coordinate system
		 @param coordMatrix The coordinate system transformation matrix.
		 @return A collection of EMU coordinates.
		*/
		public static ItemList<Long> toEmuCoordinates(PointF[] source, RectangleF shapeBox, MatrixTransform2 coordMatrix)
		{
			ItemList destination = new ItemList<>();
			coordMatrix.transformPoints(source);
			
			for (int i = 0; i < source.length; i++)
			{
				// The caller's points are overwritten: each one is shifted so that the box's
				// top-left corner becomes the origin.
				source[i].setX(source[i].getX() - shapeBox.getLeft());
				source[i].setY(source[i].getY() - shapeBox.getTop());
				
				// Scales by 12700 EMU per point, so x = 2.5 gives 31750. X and Y are added in
				// turn, so the list holds two entries per point.
				destination.addItem(TypeChecks.convertTo(source[i].getX() * 12700.0F, 13));
				destination.addItem(TypeChecks.convertTo(source[i].getY() * 12700.0F, 13));
			}
			
			return destination;
		}
		
		/** 
		 Finds the distance between two points.
		 
		 @param p1 The first point.
		 @param p2 The second point.
		 @return The distance between the two points.
		*/
		public static float distance(PointF p1, PointF p2)
		{
			return (float)MathUtil.sqrt(((p2.getX() - p1.getX()) * (p2.getX() - p1.getX())) + (((p2.getY() - p1.getY()) * (p2.getY() - p1.getY()))));
		}
		
		/** 
		 Finds the angle between two points.
		 
		 @param p1 The first point.
		 @param p2 The second point.
		 @return The angle between two points.
		*/
		public static float angleBetween(PointF p1, PointF p2)
		{
			// The Y difference comes first, matching the atan2 argument order. The result is in
			// radians.
			return (float)MathUtil.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX());
		}
		
		/** 
		 Finds offset from between to points in the direction perpendicular to the line that connects them.
		 
		 @param p1 The first point.
		 @param p2 The second point.
		 @param width The width of the offset.
		 @return The offset perpendicular to the line between two points.
		*/
		public static SizeF perpendicularOffset(PointF p1, PointF p2, float width)
		{
			float a = angleBetween(p1.copy(), p2.copy());
			// Turns the direction a quarter turn (π/2). For example, p1 = (0,0), p2 = (1,0) and
			// width 2 give about (0, 2).
			return new SizeF((float)(width * MathUtil.cos(a + 1.5707963267948966)), (float)(width * MathUtil.sin(a + 1.5707963267948966)));
		}
	}
