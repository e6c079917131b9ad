/*
 * Holds a display style entry made of visibility, a color spec, a display name, a line style, an
 * order and a collection of child styles, and iterates over those children. The color spec and
 * line style pass through copy() on every get and set. The string constructor first applies the
 * defaults, then fills the entry by running an ExportJob over a file stream opened for the given
 * string.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.runtime.core.ExtendedGuid;
import com.belvovio.comparison.internal.document.render.runtime.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.runtime.io.ByteSource;
import com.belvovio.comparison.internal.document.render.runtime.io.FileHelper;
import com.belvovio.comparison.internal.document.render.runtime.io.FileStream;
import com.belvovio.comparison.internal.document.render.runtime.io.TempFiles;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerator;

import java.awt.Color;

public class StyleEntry implements DisplayStyle, IGenericEnumerable<DisplayStyle> {
    private boolean visible;
    
    private ColorValue2 colorSpec = new ColorValue2();
    
    private String displayName;
    
    private ExtendedGuid lineStyle = new ExtendedGuid();
    
    public boolean isVisible() {
        return this.visible;
    }
    public void setVisible(boolean value) {
        this.visible = value;
    }
    
    // Gets an element color specification
    @Override
    public Color getColor() {
        return ColorValue2.toColor(this.getColorSpec());
    }
    
    ColorValue2 getColorSpec() {
        return this.colorSpec.copy();
    }
    void setColorSpec(ColorValue2 value) {
        this.colorSpec = value.copy();
    }
    
    // Gets/sets element display/presentation name
    @Override
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String value) {
        this.displayName = value;
    }
    
    /**
     * Gets a copy of the line style.
     */
    @Override
    public ExtendedGuid getRenderer() {
        return this.lineStyle.copy();
    }
    void setLineStyle(ExtendedGuid value) {
        this.lineStyle = value.copy();
    }
    
    private int order;
    void setOrder(int value) {
        this.order = value;
    }
    
    private FileItemCollection children;
    FileItemCollection getChildren() {
        return this.children;
    }
    void setChildren(FileItemCollection value) {
        this.children = value;
    }
    
    @Override
    public IGenericEnumerator<DisplayStyle> iterator() {
        // Iteration delegates to the child collection, which the default constructor creates.
        // Passing null to setChildren makes this call throw a NullPointerException.
        return getChildren().iterator();
    }
    public StyleEntry() {
        this.setLineStyle(ExtendedGuid.defaultValue());
        this.setOrder(2);
        this.setColorSpec(ColorValue2.defaultValue());
        this.setChildren(new FileItemCollection());
    }
    
    void loadFromString(String _dependency, ComparisonOptions _options) {
        FileStream _fileStream;
        // The stream comes from FileHelper.open on whatever TempFiles.create returns for the
        // string, and it is disposed after parsing even when the job throws.
        _fileStream = FileHelper.open(TempFiles.create(_dependency), 3, 1);
        try {
            this.loadFromParser(_dependency, _fileStream, _options);
        } finally {
            if (_fileStream != null) _fileStream.dispose();
        }
    }
    void loadFromParser(String _defaultFont, ByteSource _defaultStylesStream, ComparisonOptions _settings) {
        // A null options argument is replaced by a new ComparisonOptions, so ExportJob always
        // receives options along with this entry itself.
        new ExportJob(TempFiles.create(_defaultFont), _defaultStylesStream, this, (_settings != null
                    ? _settings
                    : new ComparisonOptions())).run();
    }
    public StyleEntry(String _layout, ComparisonOptions _context) {
        // Calling this() first puts the default line style, order 2, the default color and an
        // empty child collection in place before loading runs.
        this();
        loadFromString(_layout, _context);
    }
}
