/*
 * Holds engine-wide defaults and shared services that every LoadOptions2 created from it reads
 * through its factory reference. The constructor builds the document loader, image resolver,
 * stream factory, resource tracker and settings objects. resolveResource forwards URIs to the
 * image resolver and turns runtime failures into a logged warning and a null result. Render DPI is
 * the one value written from outside, by LoadOptions2.setDpi, so all options made from one
 * instance share it. dispose releases the resource tracker once.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.collections.ItemDictionary;
import com.belvovio.comparison.internal.common.ContentSource;
import com.belvovio.comparison.internal.common.ResourceTracker;
import com.belvovio.comparison.internal.errors.ArgumentNullException;
import com.belvovio.comparison.internal.layout.Placeholder;
import com.belvovio.comparison.internal.resources.ImageResource;
import com.belvovio.comparison.internal.settings.CssSettings;
import com.belvovio.comparison.internal.settings.FallbackSettings;
import com.belvovio.comparison.internal.settings.MediaSettings;
import com.belvovio.comparison.internal.settings.ResourceSettings;
import com.belvovio.comparison.internal.streams.StreamFactory;
import com.belvovio.comparison.internal.system.array.CellRange;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.visitors.DocumentLoader;
import com.belvovio.comparison.internal.visitors.LoadEventHandler;

/**
 * Configuration for the engine and the objects it creates, such as load options
 * and resource loaders.
 */
public class EngineSettings implements Configurable, Disposable {
	private CssSettings cssSettings;
	private MediaSettings mediaSettings;
	private ResourceSettings resourceSettings;
	private DocumentLoader documentLoader;
	private ResourceTracker resourceTracker;
	private StreamFactory streamFactory;
	private String userAgent = null;
	private boolean accessibilityEnabled = false;
	private String defaultFont = null;
	private ItemDictionary<String, String> requestHeaders = null;

	// region Constructor

	/**
	 * Creates the engine settings with default values
	 */
	protected EngineSettings() {
		// DocumentLoader receives this before the settings objects below are assigned, so their
		// getters return null during that constructor call.
		this.documentLoader = new DocumentLoader(this);
		// Field initializers run before this body, so externalResources is already true here and
		// the resolver is constructed with that flag.
		this.imageResolver = new ImageResolver(this.isExternalResources());
		this.streamFactory = new EngineSettings.DefaultStreamFactory();
		this.resourceTracker = new ResourceTracker(this);
		this.cssSettings = new CssSettings();
		this.mediaSettings = new MediaSettings();
		this.resourceSettings = new ResourceSettings();
	}

	// endregion
	// region Static

	/**
	 * Returns new default engine settings
	 *
	 * @return engine settings
	 */
	public static EngineSettings create() {
		// Each call returns an independent instance with its own loader, tracker and resolver.
		return new EngineSettings();
	}

	// endregion
	// region Methods

	/**
	 * Creates a instance of the LoadOptions2
	 *
	 * @return loading options
	 */
	public final LoadOptions2 createOptions() {
		// The options keep a reference to this instance and copy its user agent, default DPI and
		// accessibility flag when they are constructed.
		return new LoadOptions2(this);
	}

	// region Properties

	/**
	 * True if accessibility mode is enabled, False otherwise.
	 */
	public final boolean isAccessibilityEnabled() {
		return accessibilityEnabled;
	}

	private boolean autoResize = true;

	/**
	 * Returned True if Auto-Resize functionality is enabled, False otherwise.
	 */
	public final boolean isAutoResizeEnabled() {
		return this.autoResize;
	}

	/**
	 * Creates a resource loader.
	 *
	 * @param baseUri     Base path of the document
	 * @param options     The options to pass on; must not be null
	 * @param uriResolver The source resource
	 * @return The resource loader
	 */
	public final ResourceHandle createLoader(String baseUri, LoadOptions2 options, ImageResource uriResolver) {
		// Throws when options is null, so ResourceHandle's own default for null options is never
		// reached through this method.
		if (options == null) {
			throw new ArgumentNullException("The userAgent parameter must not be null!");
		}
		return new ResourceHandle(baseUri, options, uriResolver);
	}

	/**
	 * Returns the CSS settings
	 */
	public final CssSettings getCssSettings() {
		return cssSettings;
	}

	/**
	 * Returns the document loader
	 */
	public final DocumentLoader getDocumentLoader() {
		return documentLoader;
	}

	/**
	 * Returns the rendering resource tracker of the engine
	 */
	public final ResourceTracker getResourceTracker() {
		return resourceTracker;
	}

	public final void addEventHandler(LoadEventHandler handler) {
		// Handlers are registered on the loader built in the constructor.
		this.documentLoader.addHandler(handler);
	}

	private Placeholder pdfOptions = null;

	/**
	 * The configuration settings to work with Pdf. Meant for internal use.
	 */
	public final Placeholder getPdfOptions() {
		return pdfOptions;
	}

	/**
	 * User agent string.
	 */
	public final String getUserAgent() {
		return userAgent;
	}

	/**
	 * Settings relating to image collecting and handling
	 */
	private ImageResolver imageResolver;

	public final ImageResolver getImageResolver() {
		return imageResolver;
	}

	/**
	 * Sets the image loader
	 */
	public final void setImageLoader(ContentSource value) {
		// Once a loader is set, the resolver hands every URI that is not an inline base64 image to
		// it instead of to its own resolver chain.
		imageResolver.setImageLoader(value);
	}

	/**
	 * True if fonts are to be embedded.
	 */
	private boolean embedFonts = true;

	public final boolean isEmbedFonts() {
		return this.embedFonts;
	}

	/**
	 * True if any error are to be ignored, false otherwise.
	 */
	private boolean ignoreErrors = false;

	public final boolean isIgnoreErrors() {
		return this.ignoreErrors;
	}

	/**
	 * The DPI for rendering images.
	 */
	private float renderDpi = 96;

	/**
	 * Every LoadOptions2.setDpi call writes this field, so the last options object to set DPI
	 * decides the value seen by all of them.
	 */
	public final void setRenderDpi(float value) {
		renderDpi = value;
	}

	/**
	 * The DPI for rendering images.
	 */
	public final float getRenderDpi() {
		return renderDpi;
	}

	/**
	 * The default DPI.
	 */
	private float defaultDpi = 96;

	/**
	 * The LoadOptions2 constructor reads this as its starting DPI.
	 */
	public final float getDefaultDpi() {
		return this.defaultDpi;
	}

	/**
	 * The default width to use if unknown.
	 */
	private String defaultPageWidth = "11in";

	public final String getDefaultPageWidth() {
		return defaultPageWidth;
	}

	/**
	 * The default height to use if unknown.
	 */
	private String defaultPageHeight = "8.26in";

	public final String getDefaultPageHeight() {
		return defaultPageHeight;
	}

	/**
	 * Returns the fallback settings; always null
	 */
	public final FallbackSettings getFallbackSettings() {
		return null;
	}

	/**
	 * Returns true if external resources are enabled, false otherwise
	 */
	private boolean externalResources = true;

	public final boolean isExternalResources()
	{
		return externalResources;
	}

	/**
	 * Gets the stream provider factory
	 */
	public final StreamFactory getStreamFactory() {
		return streamFactory;
	}

	public final boolean isSupportedUri(String uri) {
		return false;
	}

	/**
	 * Fetches the given Uri and returns it as stream provider. Can return null,
	 * if the given object cannot be resolved
	 *
	 * @param uri Uri to resolve
	 * @return Image data
	 */
	public final ImageResource resolveResource(String uri, String baseUri, String fallbackBaseUri) {
		ImageResource data = null;
		try {
			// Runtime exceptions from resolution are caught and reported as a warning naming the
			// URI. The method then returns null, as it also does when the resolver itself returns
			// null.
			data = imageResolver.resolveUri(uri, baseUri, fallbackBaseUri);
		} catch (RuntimeException ex) {
			CellRange.getInstance().warn(StringUtil.concat("Attempt to resolve URI '", uri, "' failed: "));
		}
		return data;
	}

	// endregion

	@Override
	public final void dispose() {
		// The null check makes repeated calls do nothing; after the first call, getResourceTracker
		// returns null.
		if (resourceTracker != null) {
			resourceTracker.dispose();
			resourceTracker = null;
		}
	}
	// endregion

	private static class DefaultStreamFactory extends StreamFactory {
	}
}
