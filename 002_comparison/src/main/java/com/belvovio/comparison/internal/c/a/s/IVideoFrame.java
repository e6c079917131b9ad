package com.belvovio.comparison.internal.c.a.s;

/**
  Represents video frame in the presentation.
 
*/
public interface IVideoFrame extends IPictureFrame  {
	/**
	  Specify if video should be rewinded after playing 
	*/
	boolean getRewindVideo();
	
	/**
	  Specify if video should be rewinded after playing 
	*/
	void setRewindVideo(boolean value);

	/**
	  Video play mode. If set to true then video will be playing in loop 
	*/
	boolean getPlayLoopMode();
	
	/**
	  Video play mode. If set to true then video will be playing in loop 
	*/
	void setPlayLoopMode(boolean value);

	/**
	  This value specifies if video or Shape should be hidden before executing animation sequence they belong to. 
	*/
	boolean getHideAtShowing();
	
	/**
	  This value specifies if video or Shape should be hidden before executing animation sequence they belong to. 
	*/
	void setHideAtShowing(boolean value);

	/**
	  The volume of video sound while playing. 
	*/
	int getVolume();
	
	/**
	  The volume of video sound while playing. 
	*/
	void setVolume(int value);

	/**
	  Value indicating full screen mode during video playing. 
	*/
	boolean getFullScreenMode();
	
	/**
	  Value indicating full screen mode during video playing. 
	*/
	void setFullScreenMode(boolean value);

	/**
	  Sets full path to linked video file
	*/
	void setLinkPathLong(String bolsheeChem255simvolov);

	/**
	  Gets embedded video object
	*/
	IVideo getEmbeddedVideo();

}
