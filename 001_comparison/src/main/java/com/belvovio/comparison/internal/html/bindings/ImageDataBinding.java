/*
 * Presents a PixelBitmap to scripts as "ImageData", with read-only width, height and data
 * properties. Width and height are boxed and converted on every read. Data is converted once per
 * bitmap and kept in the bitmap's own cache, so later reads return the same script value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.canvas.context.PixelBitmap;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.ast.MutableScriptValue;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.core.collections.generic.ItemMap;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;

public class ImageDataBinding extends ElementBinding<PixelBitmap> {
	public ImageDataBinding(DomDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return "ImageData";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry) {
		registry.defineProperty("width", 1, new ValueGetter() {
			public ScriptValue get(PixelBitmap pixelBitmap) {
				return getWidth(pixelBitmap);
			}

			@Override
			public Object invoke(Object pixelBitmap) {
				return get((PixelBitmap) pixelBitmap);
			}
		}, null);

		registry.defineProperty("height", 1, new ValueGetter() {
			public ScriptValue get(PixelBitmap pixelBitmap) {
				return getHeight(pixelBitmap);
			}

			@Override
			public Object invoke(Object pixelBitmap) {
				return get((PixelBitmap) pixelBitmap);
			}
		}, null);

		registry.defineProperty("data", 1, new ValueGetter() {
			public ScriptValue get(PixelBitmap pixelBitmap) {
				return getData(pixelBitmap);
			}

			@Override
			public Object invoke(Object pixelBitmap) {
				return get((PixelBitmap) pixelBitmap);
			}
		}, null);
	}

	private ScriptValue getWidth(PixelBitmap pixelBitmap) {
		return toScriptValue(TypeUtils.box(pixelBitmap.getWidth()));
	}

	private ScriptValue getHeight(PixelBitmap pixelBitmap) {
		return toScriptValue(TypeUtils.box(pixelBitmap.getHeight()));
	}

	private ScriptValue getData(PixelBitmap pixelBitmap) {
		// The cache map is created on first access; without this step the containsKey check below
		// would be called on null.
		if (pixelBitmap.getCache() == null)
			pixelBitmap.setCache(new ItemMap<String, ScriptValue>());
		// A hit returns the stored wrapper, so repeated reads of data yield one shared ScriptValue
		// instead of a new conversion each time.
		if (pixelBitmap.getCache().containsKey("data"))
			return (ScriptValue) pixelBitmap.getCache().get_Item("data");
		ScriptValue data = toScriptValue(pixelBitmap.getData());
		((MutableScriptValue) data).setValue(pixelBitmap.getData());
		// It is stored under "data", the same key the lookup above checks.
		pixelBitmap.getCache().addItem("data", data);
		return data;
	}
}
