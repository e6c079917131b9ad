/*
 * Compiles a stylesheet once, then runs any number of transforms with it. Every load entry point
 * turns its input into a Navigator and ends in loadStylesheetInto, which compiles through a
 * ContextHost and keeps three compiled parts. Each render call checks that a stylesheet was loaded
 * and builds a fresh TransformProcessor from those parts. Loading must therefore come before
 * rendering, and a later load changes what every subsequent render uses.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shared.components.defaults.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.shared.components.extensions.Extensions;
import com.belvovio.comparison.internal.core.engine.shared.components.navigation.Navigable;
import com.belvovio.comparison.internal.core.engine.shared.components.navigation.NavigableDocument;
import com.belvovio.comparison.internal.core.engine.shared.components.navigation.Navigator;
import com.belvovio.comparison.internal.core.engine.shared.components.stylesheets.ContextHost;
import com.belvovio.comparison.internal.core.engine.shared.components.stylesheets.FileNameHelper;
import com.belvovio.comparison.internal.core.engine.shared.components.stylesheets.KeyKind;
import com.belvovio.comparison.internal.core.engine.shared.components.stylesheets.StylesheetSettings;
import com.belvovio.comparison.internal.core.engine.shared.components.stylesheets.TransformProcessor;
import com.belvovio.comparison.internal.core.engine.shared.components.stylesheets.WriteContext2;
import com.belvovio.comparison.internal.core.engine.shared.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.shared.exceptions.LineReader;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.Messages;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.OutputWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.ResourceResolver;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.ResourceResolvers;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

public final class Styler {
    /**
     * Null until a load succeeds; ensureLoaded tests only this field.
     */
    private FileNameHelper stylesheet;
    private ItemList<WriteContext2> styles;
    private StylesheetSettings settings;
    private ResourceResolver defaultStyle = null;
    private boolean useDefault = false;

    /**
     * Returns defaultStyle only when useDefault is true; with the initial field values it returns
     * LayoutRenderer.getDefault().
     */
    private ResourceResolver currentStyle() {
        if (useDefault)
            return defaultStyle;
        return LayoutRenderer.getDefault();
    }

    public final void apply(XmlReader reader, ResourceResolver predefined) {
        applyStylesheet(new NavigableDocument(reader, 2), predefined);
    }

    public final void applyStylesheet(Navigable stylesheet, ResourceResolver predefined) {
        if (stylesheet == null)
            throw new ArgumentNullException("stylesheet");
        loadStylesheet(stylesheet.getNavigator(), predefined);
    }

    public final void loadStylesheet(Navigator context, ResourceResolver predefined) {
        if (context == null)
            throw new ArgumentNullException("stylesheet");
        // Passes null extensions, so the compile runs without any.
        loadStylesheetInto(context, predefined, null);
    }

    private void ensureLoaded() {
        if (stylesheet == null)
            throw new LineReader(Messages.get("No stylesheet was loaded."));
    }

    public final void render(Navigator presentation, Registry variableTypes, OutputWriter stylesheet, ResourceResolver predefined) {
        ensureLoaded();
        // Here the parameter named stylesheet is the output writer, while the compiled stylesheet
        // is this.stylesheet; each call gets its own processor built from the same compiled parts.
        new TransformProcessor(presentation, variableTypes, predefined, this.stylesheet, styles, settings).run(stylesheet);
    }

    public final void renderStyled(Navigable structure, Registry variableTypes, OutputWriter stylesheet) {
        if (structure == null)
            throw new ArgumentNullException("input");
        // Throws on null input before render's loaded check runs.
        render(structure.getNavigator(), variableTypes, stylesheet, currentStyle());
    }

    // Compiles the stylesheet and keeps its compiled parts for later transforms.
    private void loadStylesheetInto(Navigator presentation, ResourceResolver predefined, Extensions variableTypes) {
        ContextHost host = new ContextHost();
        // A null resolver is replaced by ResourceResolvers.DEFAULT.
        host.compile(new KeyKind(presentation), predefined == null ? ResourceResolvers.DEFAULT : predefined, variableTypes);
        // The fields are assigned only after compile returns, so if compile throws, any previously
        // compiled stylesheet stays in place.
        stylesheet = host.getStylesheet();
        styles = host.getStyles();
        settings = host.getSettings();
    }
}
