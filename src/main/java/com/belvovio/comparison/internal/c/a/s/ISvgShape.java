package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a shape that can be customized with generated SVG code.</p>
*/
public interface ISvgShape {

    /** 
     <p>Sets an interactivity JavaScript event handler.</p>
     @param eventType JavaScript event type.
     @param eventHandler JavaScript event handler.
    */
    void setEventHandler(int eventType, String eventHandler);

}
