/*
 * Caches decoded images for the writer, keyed by a normalized URL, so each distinct source is
 * loaded and decoded at most once. getImage reads bytes from an image element's current request,
 * while getImageByName asks the WriteContext2 to load them by name. Both fall back to a
 * placeholder built from embedded base64 PNG data when loading or decoding fails. populateImage
 * attaches the decoded ImageData together with an ImageSize computed from the context resolution.
 * dispose releases every cached image and drops the map, so a later dispose returns early.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.vendor.lib.html.LoadOptions2;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.collections.generic.Pair;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.ImageData;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.RasterImage;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.io.MemoryStream;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.util.TypeUtils;

import java.util.Iterator;

import javax.xml.bind.DatatypeConverter;

public class ImageCache implements Disposable {
  private static final String BLANK_PNG_DATA_URI = StringUtils.concat("data:image/png;base64,", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNgYAAAAAMAASsJTYQAAAAASUVORK5CYII=");
  /**
   * Failed lookups are cached as placeholders as well, so a URL that did not load is not retried
   * and keeps returning the same placeholder instance.
   */
  private ItemMap<String, LabeledItem> cache = new ItemMap<String, LabeledItem>();

  /**
   * A null element is served by name lookup on urlOfBlank. Otherwise the element's current request
   * URL is the cache key, so repeated calls for the same URL return the same LabeledItem instance.
   */
  public LabeledItem getImage(HtmlImageElement imgElement, String urlOfBlank, WriteContext2 context) {
    if (imgElement == null) {
      return getImageByName(urlOfBlank, context);
    }
    HtmlImageElement.ImageRequest ir = imgElement.getCurrentRequest();
    String urlKey = StringUtils.normalizeKey(ir.getUrl());
    if (this.cache.containsKey(urlKey)) {
      return this.cache.get_Item(urlKey);
    }
    LabeledItem result;
    // Only a request whose state has 2 in its low byte is decoded; for example, a state of 0x102
    // passes because the mask keeps 0x02. Any other state gets a placeholder.
    if ((ir.getState() & 0xFF) != 2) {
      result = createPlaceholder(context);
    } else {
      // The item is named with urlOfBlank rather than the request URL; its load options come from
      // the request's source.
      result = new LabeledItem(urlOfBlank, LoadOptions2.fromSource(ir.getSource()));
      ImageData image = new ImageData(new ByteArrayStream(ir.getData()));
      populateImage(image, result, context);
    }
    this.cache.addItem(urlKey, result);
    return result;
  }

  public LabeledItem getImageByName(String urlOfBlank, WriteContext2 context) {
    String urlKey = StringUtils.normalizeKey(urlOfBlank);
    if (this.cache.containsKey(urlKey)) {
      return this.cache.get_Item(urlKey);
    }
    LabeledItem result;
    // A null stream from the context means the image is unavailable. A decode that throws
    // UnsupportedTypeException is also replaced by a placeholder, which is cached under the same
    // key.
    MemoryStream stream = context.loadImage(urlOfBlank);
    if (stream == null) {
      result = createPlaceholder(context);
    } else {
      try {
        result = new LabeledItem(urlOfBlank, "image/png");
        ImageData image = new ImageData(stream);
        populateImage(image, result, context);
      } catch (UnsupportedTypeException ex) {
        result = createPlaceholder(context);
      }
    }
    this.cache.addItem(urlKey, result);
    return result;
  }

  private LabeledItem createPlaceholder(WriteContext2 context) {
    // The embedded data is decoded again on every call, but caching under the failing key means
    // this happens at most once per key.
    byte[] data = DatatypeConverter.parseBase64Binary("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNgYAAAAAMAASsJTYQAAAAASUVORK5CYII=");
    ByteArrayStream stream = new ByteArrayStream(data);
    try {
      return populateImage(new ImageData(stream), new LabeledItem(BLANK_PNG_DATA_URI, "image/png"), context);
    } finally {
      if (stream != null) {
        stream.dispose();
      }
    }
  }

  /**
   * The size combines the image's pixel dimensions and DPI with the context resolution. Returning
   * the passed item lets callers assign and populate it in one expression.
   */
  private LabeledItem populateImage(ImageData image, LabeledItem result, WriteContext2 context) {
    ImageSize size = new ImageSize(image.getWidth(), image.getHeight(), image.getHorizontalResolution(), image.getVerticalResolution(), context.getResolution());
    result.setSize(size);
    result.setImage(image);
    return result;
  }

  /**
   * The context is not used; the method returns the image stored on the item by populateImage.
   */
  public RasterImage getImageData(LabeledItem img, WriteContext2 context) {
    return img.getImage();
  }

  @Override
  public void dispose() {
    if (this.cache == null) {
      return;
    }
    // Entries whose value is null are skipped. The iterator itself is disposed in the finally
    // block when it implements Disposable, even if disposing an image throws.
    Iterator<Pair<String, LabeledItem>> iterator = this.cache.entries();
    try {
      while (iterator.hasNext()) {
        Pair<String, LabeledItem> p = iterator.next();
        LabeledItem image = (LabeledItem) p.getValue();
        if (image != null) {
          image.getImage().dispose();
        }
      }
    } finally {
      if (TypeUtils.isAssignable(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
    this.cache.clear();
    // Nulling the map makes a second dispose return at the null check instead of disposing the
    // images twice.
    this.cache = null;
  }
}
