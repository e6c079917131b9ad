package com.belvovio.comparison.internal.c.a.s.c.drawing;

public class AngleMath
	{
		/** 
		 Converts degrees to radians.
		 
		 @param degree The degree value.
		 @return The radian value.
		*/
		public static double toRadians(double degree)
		{
			return (Math.PI / 180.0) * degree;
		}
		
		/** 
		 Converts radians to degrees.
		 
		 @param radian The radian value.
		 @return The degree value.
		*/
		public static double toDegrees(double radian)
		{
			return (180.0 / Math.PI) * radian;
		}
		
		/**
		 * Returns high when v is above high and low when v is below low. If low exceeds high, high
		 * wins because it is tested first.
		 */
		public static double clamp(double v, double low, double high)
		{
			return (v > high) ? high : (v < low) ? low : v;
		}
	}
