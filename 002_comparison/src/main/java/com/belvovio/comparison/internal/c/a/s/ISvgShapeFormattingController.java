package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Controls writing of an <c>ISvgShape</c>'s metadata to the SVG.</p>
 <p>The customization is based on passed <c>shape</c> and metadata is added to the passed <c>svg</c>.</p>
*/
public interface ISvgShapeFormattingController {

    /** 
     <p>Customizes the SVG.</p>
     @param svg The SVG metadata which is the source of data that can be added to the SVG output.
     @param shape The shape that is currently rendered.
    */
    void formatShape(ISvgShape svg, IShape shape);

}
