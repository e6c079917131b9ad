/*
 * Holds four int parser settings; two setters store only listed values and leave the field
 * untouched otherwise, while the other two store any int.
 */
package com.belvovio.comparison.internal.engine.core.html.options;

public class ParserSettings {
    private int javaScript;
    private int default_;
    private int handlingFlags;
    private int maxHandlingDepth;

    public int getJavaScript() {
        return this.javaScript;
    }

    // unsupported values are ignored
    public void setJavaScript(int value) {
        // Example: after setJavaScript(1), a call to setJavaScript(5) matches no case, so
        // getJavaScript still returns 1.
        switch (value) {
            case 2:
            case 1:
            case 0:
                this.javaScript = value;
                break;
        }
    }

    public int getDefaultMode() {
        return this.default_;
    }

    // unsupported values are ignored
    public void setDefaultMode(int value) {
        // Only 0 and 1 are stored, so setDefaultMode(2) keeps the current value.
        switch (value) {
            case 0:
            case 1:
                this.default_ = value;
                break;
        }
    }

    public int getHandlingFlags() {
        return this.handlingFlags;
    }

    public void setHandlingFlags(int value) {
        this.handlingFlags = value;
    }

    public int getMaxHandlingDepth() {
        return this.maxHandlingDepth;
    }

    public void setMaxHandlingDepth(int value) {
        this.maxHandlingDepth = value;
    }

    public ParserSettings() {
        this.setJavaScript(0);
        this.setDefaultMode(0);
        this.setHandlingFlags((0));
        // The depth starts at 3 and the other three settings at 0.
        this.setMaxHandlingDepth(3);
    }
}
