/*
 * Per-load options that combine their own fields with values read live from the EngineSettings
 * they were made from. The constructor needs a non-null settings object and then seeds the user
 * agent, DPI and accessibility feature from it. Resource lookups go first to an optional
 * UriResolver and then back to the settings, with the stored base path as the fallback.
 * ResourceProviderAdapter exposes DPI and resource loading to other components, and RenderHandle
 * reads the render context from here.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.collections.ItemDictionary;
import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.common.ResourceProvider;
import com.belvovio.comparison.internal.diagnostics.Issue;
import com.belvovio.comparison.internal.errors.ArgumentNullException;
import com.belvovio.comparison.internal.common.imaging.shapes.core.visitor.Visitable;
import com.belvovio.comparison.internal.geometry.RectangleF;
import com.belvovio.comparison.internal.pagelayout.LayoutSettings;
import com.belvovio.comparison.internal.rendering.RenderContext;
import com.belvovio.comparison.internal.rendering.Renderer;
import com.belvovio.comparison.internal.resources.ImageResource;
import com.belvovio.comparison.internal.settings.CssSettings;
import com.belvovio.comparison.internal.settings.ExceptionHandler;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.visitors.ColorProfile;

/**
 * Options for loading documents with the engine
 */
public class LoadOptions2 {
	private EngineSettings factory;
	private boolean compatible = false;
	private RenderContext renderContext = null;
	private String userAgent = null;
	private UriResolver uriResolver = null;
	/**
	 * The constructor overwrites this with the settings' default DPI, which is 96 for settings
	 * from EngineSettings.create.
	 */
	private float dpi = 72;
	/**
	 * Feature flags keyed by name; accessibility is the only key this class sets.
	 */
	private ItemDictionary<String, Boolean> features = new ItemDictionary<>();
	private ImageResource resource = null;
	private Visitable fontData = null;
	private ExceptionHandler exceptionHandler = null;
	private ColorProfile colorProfile = null;
	private boolean wrapEnabled = true;
	private boolean lazyLoad = false;
	private Renderer renderer = null;
	private LayoutSettings layoutSettings;
	private String title;
	private boolean flatten = false;

	/**
	 * Indicates whether compatible mode is enabled.
	 *
	 * @return true if compatible mode is enabled
	 */
	public final boolean isCompatible() {
		return compatible;
	}

	/**
	 * Gets the rendering context.
	 *
	 * @return Returns renderer context
	 */
	public final RenderContext getRenderContext() {
		return renderContext;
	}

	/**
	 * Sets the rendering context.
	 *
	 * @param value Sets renderer context
	 */
	public final void setRenderContext(RenderContext value) {
		renderContext = value;
	}

	/**
	 * Gets the flatten flag.
	 * <p>
	 * Default is false.
	 *
	 * @return the flatten flag
	 */
	public final boolean isFlatten() {
		return flatten;
	}

	/**
	 * Sets the flatten flag.
	 *
	 * @param value the flatten flag
	 */
	public final void setFlatten(boolean value) {
		flatten = value;
	}

	/**
	 * Gets the value indicates whether document metadata should be ignored.
	 */
	public final boolean isIgnoreMetadata() {
		return ignoreMetadata;
	}

	/**
	 * Sets the value indicates whether document metadata should be ignored.
	 */
	public final void setIgnoreMetadata(boolean value) {
		ignoreMetadata = value;
	}

	/**
	 * Sets the base path used as fallback when resolving resources
	 */
	public final void setBaseUri(String value) {
		baseUri = value;
	}

	/**
	 * Creates a new instance of the <see cref="LoadOptions2"/> class
	 *
	 * @param factory instance of the engine settings
	 */
	public LoadOptions2(EngineSettings factory) {
		// Both objects are built before the null check and receive this before factory is
		// assigned. They only store the reference, so the unassigned factory is not read yet.
		this.renderer = new RenderHandle(this);
		this.resourceProvider = new ResourceProviderAdapter(this);
		if (factory == null) {
			throw new ArgumentNullException("The factory parameter must not be null");
		}
		// factory must be assigned before the calls below, which all go through it.
		this.factory = factory;
		this.setUserAgent(this.factory.getUserAgent());
		// setDpi also writes the settings' render DPI.
		this.setDpi(this.factory.getDefaultDpi());
		this.setAccessibility(this.factory.isAccessibilityEnabled());
	}

	public final EngineSettings getFactory() {
		return factory;
	}

	public final Visitable getFontData() {
		return fontData;
	}

	/**
	 * Sets the exception handler
	 *
	 * @param value the exception handler
	 */
	public final void setExceptionHandler(ExceptionHandler value) {
		exceptionHandler = value;
	}

	public final ExceptionHandler getExceptionHandler() {
		return exceptionHandler;
	}

	public final ColorProfile getColorProfile() {
		return colorProfile;
	}

	public final ItemDictionary<String, Boolean> getFeatures() {
		return features;
	}

	/**
	 * User agent
	 */
	public final void setUserAgent(String value) {
		userAgent = value;
	}

	public final String getUserAgent() {
		return userAgent;
	}

	public final ImageResource loadResource(String uri) {
		return resolveResource(uri, null);
	}

	public final ImageResource resolveResource(String uri, String contentType) {
		ImageResource resource = null;
		// resolve by external provider
		if (!StringUtil.startsWith(uri, "data:") && uriResolver != null) {
			try {
				resource = uriResolver.resolveUri(uri, contentType, null);
			} catch (RuntimeException e) {
				// Exceptions from the resolver reach the caller, unlike the settings path, which
				// turns them into null.
				throw e;
			}
		}
		// The settings are also asked when there is no resolver or when it returned null.
		if (resource == null) {
			resource = factory.resolveResource(uri, contentType, baseUri);
		}
		return resource;
	}

	/**
	 * The resolution (DPI) of the page represented for the visual device
	 * for which the page is being rendered.
	 * Default value is <c>72</c>.
	 */
	public final float getDpi() {
		return dpi;
	}

	public final void setDpi(float value) {
		// Writes the shared render DPI on the settings as well as the local value, so getRenderDpi
		// changes for every options object of the same settings.
		factory.setRenderDpi(value);
		dpi = value;
	}

	public final void setDpiValue(int value) {
		// The int widens to float.
		setDpi(value);
	}

	/**
	 * The resource provider
	 */
	private ResourceProviderAdapter resourceProvider;

	public final ResourceProvider getResourceProvider() {
		return resourceProvider;
	}

	public final float getRenderDpi() {
		// Reads the settings value, which can differ from getDpi once another options object or
		// setFactoryDpi has changed it.
		return this.factory.getRenderDpi();
	}

	public final void setFactoryDpi(float value) {
		// Changes only the shared settings value; getDpi keeps the local one.
		this.factory.setRenderDpi(value);
	}

	public final String getDefaultPageWidth() {
		return this.factory.getDefaultPageWidth();
	}

	public final String getDefaultPageHeight() {
		return this.factory.getDefaultPageHeight();
	}

	public final boolean isEmbedFonts() {
		return this.factory.isEmbedFonts();
	}

	public final boolean isIgnoreErrors() {
		return this.factory.isIgnoreErrors();
	}

	public final CssSettings getCssSettings() {
		return this.factory.getCssSettings();
	}

	public final boolean isWrapEnabled() {
		return wrapEnabled;
	}

	public final Renderer getRenderer() {
		return renderer;
	}

	/**
	 * Gets a boolean value that indicates whether Auto-Resize functionality is enabled.
	 */
	public final boolean isAutoResize() {
		return factory.isAutoResizeEnabled();
	}

	/**
	 * Enables Accessibility mode when the value is true.
	 */
	public final void setAccessibility(boolean value) {
		// false adds nothing, so it never clears an entry already present.
		if (value) {
			features.addItem("accessibility", true);
		}
	}

	/**
	 * Gets a boolean value that indicates whether accessibility mode is enabled.
	 */
	public final boolean isAccessibility() {
		// A missing key reads as false.
		if (features.containsKey("accessibility")) {
			return features.get_Item("accessibility");
		}
		return false;
	}

	public final LayoutSettings getLayoutSettings() {
		return layoutSettings;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	// region Fields
	protected String producerName = "ExampleSoft";
	protected String documentPassword = null;
	protected DateFormats sourceOptions = DateFormats.getCurrent().createDefault();
	protected String language = null;
	protected String defaultTypeface = null;
	protected String fallbackTypeface = null;
	protected String templatePath = null;
	public ItemList<Issue> issues = null;
	private boolean ignoreMetadata = false;
	public ItemDictionary<String, RectangleF> fontCatalog = null;
	/**
	 * Fallback base for resolveResource; it stays null until setBaseUri is called.
	 */
	private String baseUri;

	// endregion
	// region Internal Classes

	/**
	 * Represents the Resource provider adapter implementation
	 */
	private static class ResourceProviderAdapter implements ResourceProvider {
		private LoadOptions2 provider;

		public ResourceProviderAdapter(LoadOptions2 provider) {
			this.provider = provider;
		}

		@Override
		public final float getResolution() {
			// Reads getDpi on each call, so later setDpi calls are seen.
			return provider.getDpi();
		}

		@Override
		public final ImageResource loadResource(String uri) {
			return provider.loadResource(uri);
		}
	}

	// endregion
}
