package com.belvovio.comparison.internal.c.a.s;

/**
  Factory of IVideoPlayerHtmlController instances.
 
 @see IHtmlFormattingController
 @see ILinkEmbedController
 @see ISvgShapeFormattingController
*/
public interface IVideoPlayerHtmlControllerFactory  {}
