/*
 * Data holder for a resource: startIndex, offset and length start at 0, mode at "simple", event at
 * "onLoad", and tagName, fileName, data and source start null.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ResourceInfo2
{
    int startIndex;
    ArgbColor source;
    int offset;
    int length;
    byte[] data;
    String fileName;
    String mode;
    String event;
    String tagName;
    
    public ResourceInfo2() {
        this.startIndex = 0;
        this.offset = 0;
        this.length = 0;
        this.mode = "simple";
        this.event = "onLoad";
        this.tagName = null;
    }
}
