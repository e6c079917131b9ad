package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 Class ResourceHtmlRenderingEventArgs.
 
*/
public class ResourceHtmlRenderingEventArgs extends EventArgs {
    private String pathToResourceFile;
    private String caption;

    /**
     Gets the path to resource file.
     
    */
    public final String getPathToResourceFile() {
        return pathToResourceFile;
    }

    /**
     Gets the caption.
     
    */
    public final String getCaption() {
        return caption;
    }
}
