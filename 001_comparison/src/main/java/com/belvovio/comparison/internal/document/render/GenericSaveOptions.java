/*
 * Options base holding one save-options object whose type the subclasses choose; only subclasses
 * can set it.
 */
package com.belvovio.comparison.internal.document.render;

public abstract class GenericSaveOptions<TDocumentSaveOptions extends ImageSaveOptions> extends OptionsBase {
    private TDocumentSaveOptions options;
    
    protected void setOptions(TDocumentSaveOptions value) {
        this.options = value;
    }
}
