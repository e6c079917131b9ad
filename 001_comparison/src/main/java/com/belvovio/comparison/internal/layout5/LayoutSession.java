/*
 * A render container with one SourceRenderer child that draws a data source. The constructor
 * copies the given settings into the session's own RenderSettings, gives the renderer converted
 * metrics, and adds it as a child. The entries and options are read from that owned settings
 * object. setSource and setLayer pass changes on to the same renderer.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.render.RenderComponent;
import com.belvovio.comparison.internal.core.engine.layout.runtime.render.RenderContainer;
import com.belvovio.comparison.internal.core.engine.layout.runtime.render.RenderConverters;
import com.belvovio.comparison.internal.core.engine.layout.runtime.render.SourceRenderer;
import com.belvovio.comparison.internal.core.engine.layout.runtime.settings.EntryList;
import com.belvovio.comparison.internal.core.engine.layout.runtime.settings.OptionSet;
import com.belvovio.comparison.internal.core.engine.layout.runtime.settings.RenderSettings;
import com.belvovio.comparison.internal.core.engine.layout.runtime.sources.DataSource;
import com.belvovio.comparison.internal.core.engine.layout.runtime.sources.Layer;

final class LayoutSession extends RenderContainer {
    private final SourceRenderer component;
    private DataSource source;
    private final RenderSettings settings = new RenderSettings();

    public LayoutSession(RenderSettings config, DataSource dataFile) {
        this.source = dataFile;
        // The renderer is created from the initial source before any settings are applied.
        this.component = new SourceRenderer(this.source);
        config.copyTo(this.settings);
        // Metrics are taken from config itself rather than from the session's copy.
        this.component.setMetrics(RenderConverters.convert(config.getMetrics()));
        this.add((RenderComponent)this.component);
    }

    public final EntryList getEntries() {
        return this.settings.getEntries();
    }

    public final void setSource(DataSource value) {
        // The field and the renderer are updated together so both point at the same source;
        // setting only the field would leave the renderer drawing the old source.
        this.source = value;
        this.component.setSource(this.source);
    }

    public final OptionSet getOptions() {
        return this.settings.getOptions();
    }

    final void setLayer(Layer layer) {
        this.component.setLayer(layer);
    }
}
