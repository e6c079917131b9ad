/*
 * Reads PCL state values by key: each getter passes a fixed PclCommandKey to resolve, which looks
 * the key up in the provider's command map and has the font source turn the result into a CssNode.
 * Getters then narrow that node by cast, to CssToken, IntParameter, or the CssBox held by a token,
 * so the value registered for each key must be of the matching type. The font source and provider
 * set in the constructor are shared by all getters, and the resource context is taken once, at
 * construction.
 */
package com.belvovio.comparison.internal.c.a.pd.e.pcl;

import com.belvovio.comparison.internal.core.rendering.pd.engine.css.CssBox;
import com.belvovio.comparison.internal.core.rendering.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.rendering.pd.engine.css.CssToken;
import com.belvovio.comparison.internal.core.rendering.pd.engine.css.IntParameter;
import com.belvovio.comparison.internal.core.rendering.pd.engine.commands.keys.PclCommandKey;
import com.belvovio.comparison.internal.core.rendering.pd.engine.resources.ResourceContext;
import com.belvovio.comparison.internal.core.rendering.pd.engine.fontsource.FontSource;
import com.belvovio.comparison.internal.core.rendering.pd.engine.provider.ResourceProvider;

public class PclStateAccessor {

    private FontSource context;
    private ResourceContext settings;
    private ResourceProvider resolver;

    /**
     * fontSource must not be null, because its resource context is requested here, with a null
     * argument, before any getter runs.
     */
    public PclStateAccessor(FontSource fontSource, ResourceProvider resolver) {
        this.context = fontSource;
        this.resolver = resolver;
        this.settings = fontSource.getResourceContext(null);
    }

    // Looks up the value registered for the key and resolves it to a node.
    private CssNode resolve(PclCommandKey key) {
        // Nothing is cached: every getter call repeats both the map lookup and the resolution.
        return this.context.resolveNode(null, this.resolver.getCommandMap().lookup(key));
    }

    public CssNode getDefaultCommand() {
        return resolve(PclCommandKey.DEFAULT_COMMAND);
    }

    public CssBox getLeftOffset() {
        // The resolved node must be a CssToken. A node of another type throws ClassCastException,
        // and a null node throws NullPointerException when getBox is called.
        return ((CssToken) resolve(PclCommandKey.LEFT_OFFSET)).getBox();
    }

    public CssBox getTopOffset() {
        return ((CssToken) resolve(PclCommandKey.TOP_OFFSET)).getBox();
    }

    public CssToken getAuxiliaryHandle() {
        // A null node is returned as null, because a cast accepts null. A node of another type
        // throws ClassCastException at this cast, not later in the caller.
        return (CssToken) resolve(PclCommandKey.AUXILIARY_HANDLE);
    }

    public IntParameter getWidthParameter() {
        return (IntParameter) resolve(PclCommandKey.WIDTH_PARAMETER);
    }

    public CssToken getHeightSettings() {
        return (CssToken) resolve(PclCommandKey.HEIGHT_SETTINGS);
    }

    public IntParameter getSecondaryWidth() {
        return (IntParameter) resolve(PclCommandKey.SECONDARY_WIDTH);
    }

    public CssToken getStartPosition() {
        return (CssToken) resolve(PclCommandKey.START_POSITION);
    }

    public CssToken getEndPosition() {
        return (CssToken) resolve(PclCommandKey.END_POSITION);
    }

    public CssBox getLineSpacing() {
        return ((CssToken) resolve(PclCommandKey.LINE_SPACING)).getBox();
    }

    public CssBox getCharSpacing() {
        return ((CssToken) resolve(PclCommandKey.CHAR_SPACING)).getBox();
    }

    public CssBox getRowSpacing() {
        return ((CssToken) resolve(PclCommandKey.ROW_SPACING)).getBox();
    }

    public CssBox getColumnSpacing() {
        return ((CssToken) resolve(PclCommandKey.COLUMN_SPACING)).getBox();
    }

    public CssToken getFontTable() {
        return (CssToken) resolve(PclCommandKey.FONT_TABLE);
    }

    public CssToken getMarkerTable() {
        return (CssToken) resolve(PclCommandKey.MARKER_TABLE);
    }

    public CssToken getStyleTable() {
        return (CssToken) resolve(PclCommandKey.STYLE_TABLE);
    }

    public CssToken getBorderTable() {
        return (CssToken) resolve(PclCommandKey.BORDER_TABLE);
    }

    public CssToken getFillTable() {
        return (CssToken) resolve(PclCommandKey.FILL_TABLE);
    }
}
