package com.belvovio.comparison.internal.imaging2;

public interface GraphicsPath3 {
   Curve2 getFirstPoint();

   Curve2 getLastPoint();

   boolean isClosed();
}
