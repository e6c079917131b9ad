/*
 * Decides how a resource stream is obtained: resolveStream branches on a loading type, which
 * defaults to 2, to open one from the default path, hand back a preset stream, or give none;
 * closeStream resets it.
 */
package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.c.a.c.platform.lang.io.ResourceStream;
import com.belvovio.comparison.internal.c.a.c.loading.streams.StreamFactory;

public class StreamProviderOptions {
	
	private int resourceLoadingType = 2;

	public StreamProviderOptions() {
		resourceLoadingType = 2;
	}
	
    public int getResourceLoadingType() {
		return resourceLoadingType;
	}

	public void setResourceLoadingType(int resourceLoadingType) {
		this.resourceLoadingType = resourceLoadingType;
	}

	String defaultPath;
	
    String sourcePath;
    boolean streamOwned;
    ResourceStream stream;

	public String getDefaultPath() {
		return defaultPath;
	}
	
    void closeStream() throws Exception
    {
        if (stream!=null) stream.close();
        stream=null;
    }
    
	/**
	 * Type 0 opens the stream once and caches it; type 2 may return null if no stream was stored;
	 * type 1 and any unknown value return null.
	 */
	ResourceStream resolveStream() throws Exception {
		switch (resourceLoadingType) {
		 
		case 0:
			// opened from the default path on first use
			if (stream==null) stream=StreamFactory.createStream(defaultPath);
			return stream;
		case 2:
			return stream;
		case 1:
			return null;
		}
		return null;
	}

 
	
}
