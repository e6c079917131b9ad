package com.belvovio.comparison.internal.c.a.s;

/**
  Video player controller is used when custom HTML formatting for video-player (IVideoFrame) is required 
  
 
 @see IHtmlFormattingController
 @see ILinkEmbedController
 @see ISvgShapeFormattingController
*/
public interface IVideoPlayerHtmlController extends IHtmlFormattingController, ILinkEmbedController, ISvgShapeFormattingController {}
