package com.belvovio.comparison.internal.c.a.i.progressmanagement;

/**
 Type of events being raised by the imaging library.
 
*/
public enum EventType
{
	/**
	 The relative progress - events raised to provide current progress.
	 
	*/
	RelativeProgress,
	/**
	 The stage change - events raised to provide information for stage transitions.
	 
	*/
	StageChange,
	/**
	 The load event - events raised to provide information for image loading.
	 
	*/
	Initialization,
	/**
	 The pre processing event - events raised to provide information for various pre processing operations required before rendering.
	 
	*/
	PreProcessing,
	/**
	 The processing event - events raised to provide information for image rendering.
	 
	*/
	Processing,
	/**
	 The save event - events raised to provide information for image saving.
	 
	*/
	Finalization
}
