/*
 * A mutable holder for one stylesheet request: its type, source, location, content node and any
 * error. Source and location have setters but no getters, so they cannot be read back through this
 * class.
 */
package com.belvovio.comparison.internal.c.a.h.f.stylesheet;

import com.belvovio.comparison.internal.engine.markup.html.core.scripting.ContentNode;

public class StyleSheetRequest {
    private int type;
    private String source;
    private String location;
    private ContentNode content;
    private Exception error;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ContentNode getContent() {
        return content;
    }

    public void setContent(ContentNode content) {
        this.content = content;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
