/*
 * Models a picture shape as a raster image plus an optional link path and a group of overlay shape
 * items, and turns them into a cached LazyImage for layout. getPicture decodes the image, can cap
 * its pixel area, and draws the items over it. getFittedPicture takes that result and shrinks it
 * in sqrt(2) steps, or re-renders it larger, to suit the target size and scale. Both store results
 * in the LayoutContext under string keys. Setters and copy methods bump a private counter, and
 * getVersion folds it with the image id and the items' version into a mod-10 digest.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi2.EmptyRecord;
import com.belvovio.comparison.internal.bidi2.ImageUtils;
import com.belvovio.comparison.internal.shapes.bidi2.TransformUtils;
import com.belvovio.comparison.internal.shapes.rendering.crop.CropRect;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.metafile.parser.Metafile;
import com.belvovio.comparison.internal.shapes.runtime.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.core.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.shapes.runtime.core.layout.ImageSize;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.runtime.interop.BitOps;

import java.awt.Toolkit;
import java.util.Iterator;

class Picture implements IPictureShape, Versioned {
   /**
    * Null rather than empty, because setLinkPathLong turns an empty string into null.
    */
   private String linkPathLong;
   private RasterImage image;
   private LabelFormatHolder outline;
   private ShapeGroup items;
   /**
    * Resolved lazily by getOwnerGroup and then reused; getPresentation goes through it.
    */
   private FontHost ownerGroup;
   private Nestable container;
   /**
    * Raw change counter bumped by markChanged; callers only see it through the digest from
    * getVersion.
    */
   private long version;
   /**
    * Default instance built by the private constructor; initialize copies its null link path into
    * every other instance.
    */
   static final Picture EMPTY;

   Picture(Nestable parent, ShapeGroup shapes, LabelFormatHolder properties) {
      this.initialize(parent, shapes, properties);
   }

   /**
    * Takes the template's image and adds its shape items to the given group as they are, without
    * copying them.
    */
   Picture(Nestable parent, PictureTemplate emptyItem, ShapeGroup shapes, LabelFormatHolder properties) {
      this.initialize(parent, shapes, properties);
      this.image = (RasterImage)emptyItem.getImage();

      for (ShapeItem shape : emptyItem.getItems()) {
         this.items.addShapeItem(shape);
      }
   }

   /**
    * Unlike the template constructor, each child is copied for this picture's item group through
    * copyFor before it is added.
    */
   Picture(Nestable parent, ImageFrame shapeEmpty, ShapeGroup shapes, LabelFormatHolder properties) {
      this.initialize(parent, shapes, properties);
      this.image = shapeEmpty.imageData;

      Iterator iterator = shapeEmpty.getChildren().iterator();
      while (iterator.hasNext()) {
         ShapeElement shape = (ShapeElement)iterator.next();
         this.items.addShapeItem((ShapeItem)shape.copyFor(this.items));
      }
   }

   /**
    * Used only for EMPTY. It creates an item group and label holder owned by this instance, and
    * leaves container, owner group and counter unset.
    */
   private Picture() {
      this.image = null;
      this.linkPathLong = null;
      this.items = new ShapeGroup(this);
      this.outline = new LabelFormatHolder(this);
   }

   /**
    * Shared by the public constructors. The item group and label holder come from the caller
    * rather than being created here.
    */
   private void initialize(Nestable parent, ShapeGroup shapes, LabelFormatHolder properties) {
      this.container = parent;
      this.items = shapes;
      this.outline = properties;
      this.linkPathLong = EMPTY.getLinkPathLong();
   }

   @Override
   public final NodeBase getImage() {
      return this.image;
   }

   @Override
   public final void setImage(NodeBase value) {
      // Clearing the image first replaces the counter with the current digest, which still
      // includes the outgoing image's id; markChanged then increments it.
      if (value == null) {
         this.version = this.getVersion();
      }

      RasterImage newImage = (RasterImage)value;
      // An image may only be assigned within its own presentation; the check is skipped when
      // either side has no presentation yet.
      if (newImage != null
         && newImage.getOwnerPresentation() != null
         && this.getPresentation() != null
         && newImage.getOwnerPresentation() != this.getPresentation()) {
         throw new UnsupportedFormatException("Can't assign an image from the other presentation.");
      }

      this.markChanged();
      this.image = newImage;
   }

   @Override
   public final String getLinkPathLong() {
      return this.linkPathLong;
   }

   @Override
   public final void setLinkPathLong(String value) {
      this.linkPathLong = value;
      // An empty string is stored as null, so both mean no link.
      if (value != null && value.length() == 0) {
         this.linkPathLong = null;
      }

      this.markChanged();
   }

   @Override
   public final ShapeItemList getItems() {
      return this.items;
   }

   @Override
   public final PresentationBase getPresentation() {
      // Null until getOwnerGroup resolves an owner group.
      return this.getOwnerGroup() != null ? this.getOwnerGroup().getPresentation() : null;
   }

   @Override
   public final Nestable getParent() {
      return this.container;
   }

   /**
    * Replaces the link path, image and items with the source's. The items are cleared first, so
    * afterwards only the source's items remain, each cast to VersionedShape.
    */
   final void copyFrom(IPictureShape srcImage) {
      this.linkPathLong = srcImage.getLinkPathLong();
      this.image = BitOps.asType(srcImage.getImage(), RasterImage.class);
      this.items.clear();

      for (ShapeItem item : srcImage.getItems()) {
         this.items.addShapeItem((VersionedShape)item);
      }

      this.markChanged();
   }

   /**
    * A null source leaves the picture and its counter untouched; the items are never changed here.
    */
   final void copyFromSource(PictureSnapshot source) {
      if (source != null) {
         this.linkPathLong = source.getLinkPathLong();
         this.image = (RasterImage)source.getImage();
         this.markChanged();
      }
   }

   /**
    * Rescales crop percentages so that a picture wider than the screen keeps a matching visible
    * area. EMF images get srcRect back unchanged. Otherwise the crop is rescaled only when srcRect
    * is not empty and the metafile's pixel width, times the horizontal DPI over 96, exceeds the
    * screen width. Toolkit.getScreenSize throws HeadlessException in headless mode.
    */
   final CropRect fitCropToScreen(FillTarget rect, CropRect srcRect) {
      Metafile mf = new Metafile(this.getImage().getBinaryData());
      if ("image/x-emf".equals(this.getImage().getContentType())) {
         return srcRect;
      } else {
         if (BitOps.roundDigits(
               mf.getPixelSize().getWidth() * ((RasterImage)this.getImage()).getResolution().getHorizontalDpi() / 96.0F,
               13
            )
            > Toolkit.getDefaultToolkit().getScreenSize().width) {
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
            rect.getPictureFormat().getImage();
            if (!srcRect.isEmpty()) {
               double gridWidthRatio1 = 0.98;
               double croppedTop = 0.0;
               double croppedBottom = 0.0;
               double croppedLeft = 0.0;
               double croppedRight = 0.0;
               double gridWidthRatio = (float)Toolkit.getDefaultToolkit().getScreenSize().width / rect.getPictureFormat().getImage().getWidth();
               double gridHeightRatio = (float)Toolkit.getDefaultToolkit().getScreenSize().height / rect.getPictureFormat().getImage().getHeight();
               // A width ratio below 0.98 is required for any change. The top and bottom crops
               // change only if the height ratio is also below 0.98, and then they are scaled by
               // an extra 0.98.
               if (gridWidthRatio < 0.98) {
                  croppedLeft = rect.getCropLeft() * gridWidthRatio;
                  // The left crop scales by the ratio, and the visible width shrinks by it too.
                  // For example, screen 1920 over image 3840 gives ratio 0.5; with crops of 10 and
                  // 10, left becomes 5 and right becomes 100 - 5 - 80*0.5 = 55.
                  croppedRight = 100.0 - croppedLeft - (100.0 - rect.getCropLeft() - rect.getCropRight()) * gridWidthRatio;
                  if (gridHeightRatio < 0.98) {
                     double heightScale = gridHeightRatio * gridWidthRatio1;
                     croppedTop = rect.getCropTop() * heightScale;
                     croppedBottom = 100.0 - croppedTop - (100.0 - rect.getCropTop() - rect.getCropBottom()) * heightScale;
                  }

                  // Crops are held as percentages while CropRect takes fractions, hence the
                  // division by 100.
                  srcRect = new CropRect(croppedLeft / 100.0, croppedRight / 100.0, croppedTop / 100.0, croppedBottom / 100.0);
               }
            }
         }

         return srcRect;
      }
   }

   /**
    * Returns the picture sized for the target. It either divides the source by powers of sqrt(2)
    * when it is larger than needed, or re-renders a compressed source that is smaller.
    * getPicture's result comes back unchanged when there is no context, the scale is not positive,
    * or a multi-frame source is requested in cached-only mode.
    */
   final LazyImage getFittedPicture(StyleOptions shapeTransform, SizeF size, LayoutContext context, IStyleSheet slide, EmptyRecord numId, boolean reserved) {
      LazyImage source = this.getPicture(context, slide, numId);
      if (context != null && !BoundsChecker.isNonPositive(context.getScale()) && (!context.isCachedOnly() || !source.hasMultipleFrames())) {
         float scale = Float.POSITIVE_INFINITY;
         float xScale = Float.POSITIVE_INFINITY;
         if (shapeTransform != null) {
            // Transforms the unit vectors (1,0) and (0,1), whose lengths are the transform's
            // stretch on each axis. Dividing the context scale by them cancels that stretch; for
            // example, a transform that doubles the width halves xScale.
            FloatPoint[] pnts = (FloatPoint[])ArrayHelper.castArray(ArrayHelper.newArray(BitOps.classOf(FloatPoint.class), 2));
            pnts[0] = new FloatPoint(1.0F, 0.0F);
            pnts[1] = new FloatPoint(0.0F, 1.0F);
            TransformUtils.transform(shapeTransform, pnts);
            xScale = (float)(context.getScale() / MathHelper.sqrt(pnts[0].getX() * pnts[0].getX() + pnts[0].getY() * pnts[0].getY()));
            scale = (float)(context.getScale() / MathHelper.sqrt(pnts[1].getX() * pnts[1].getX() + pnts[1].getY() * pnts[1].getY()));
         } else {
            xScale = scale = context.getScale();
         }

         double sqrt2 = MathHelper.sqrt(2.0);
         // The target is size times scale over 72, plus a sqrt(2) margin. As a result, the chosen
         // divisor leaves the image between the needed size and sqrt(2) times it, never below.
         double canvasWidth = (double)(size.getWidth() * xScale / 72.0F) * sqrt2;
         double canvasHeight = (double)(size.getHeight() * scale / 72.0F) * sqrt2;

         // divide the source size by powers of sqrt(2) until it fits the target canvas
         double imageWidthPx;
         // For example, 4000 px against a 1000 px canvas tries divisors 1, 1.41, 2 and 2.83, and
         // stops at 4, since 4000/4 is not greater than 1000.
         for (imageWidthPx = 1.0; (float)source.getPixelWidth() / (float)imageWidthPx > canvasWidth; imageWidthPx *= sqrt2) {
         }

         double imageHeightPx = 1.0;

         while ((float)source.getPixelHeight() / (float)imageHeightPx > canvasHeight) {
            imageHeightPx *= sqrt2;
         }

         // When the two divisors are one step apart, both take the smaller one so the aspect ratio
         // is kept. Both come from the same repeated multiplication, so the equality test is
         // exact.
         if (imageWidthPx == sqrt2 * imageHeightPx) {
            imageWidthPx = imageHeightPx;
         } else if (imageHeightPx == sqrt2 * imageWidthPx) {
            imageHeightPx = imageWidthPx;
         }

         // Any shrinking produces a copy cached under a key made from the source name and both
         // divisors.
         if (imageWidthPx != 1.0 || imageHeightPx != 1.0) {
            String cacheKey = StringUtil.format("{0}_shrink{1}_{2}", source.getSourceName(), imageWidthPx, imageHeightPx);
            LazyImage fittedImage = context.getCachedImage(cacheKey);
            if (fittedImage == null) {
               Bitmap sourceImage = source.loadSource();
               ImageSize resultSize = new ImageSize(
                  BitOps.roundDigits(MathHelper.round((float)sourceImage.getWidth() / (float)imageWidthPx), 14),
                  BitOps.roundDigits(MathHelper.round((float)sourceImage.getHeight() / (float)imageHeightPx), 14)
               );
               // Compressed sources are re-rendered at the reduced size; other sources are wrapped
               // in an Anchor at that size.
               if (source.isCompressed()) {
                  CropRect cropRect = null;
                  int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
                  int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
                  Metafile metafile = new Metafile(this.getImage().getBinaryData());
                  // A WMF wider than the screen whose bounds start at the origin is cropped on the
                  // right and bottom to the screen's share. For example, screen 1920x1080 over
                  // 3840x2160 gives crops of 0.5 and 0.5. The bottom crop is 0 when the image is
                  // no taller than the screen.
                  if ("image/x-wmf".equals(this.getImage().getContentType())) {
                     if (metafile.getPixelSize().getWidth() > Toolkit.getDefaultToolkit().getScreenSize().width
                        && metafile.getBounds().getTop() == 0.0F
                        && metafile.getBounds().getLeft() == 0.0F) {
                        cropRect = new CropRect(
                           0.0,
                           1.0 - (double)screenWidth / sourceImage.getWidth(),
                           0.0,
                           (double)screenHeight / sourceImage.getHeight() > 1.0 ? 0.0 : 1.0 - (double)screenHeight / sourceImage.getHeight()
                        );
                     }
                  }

                  fittedImage = new LazyImage(ImageUtils.renderToImage(source.loadSource(), ImageSize.copyOf(resultSize).copy(), cropRect, null, false), cacheKey);
               } else {
                  Anchor bmp = new Anchor(sourceImage, resultSize.toSizeF());
                  fittedImage = new LazyImage(bmp, cacheKey);
               }

               context.cacheImage(cacheKey, fittedImage);
            }

            return fittedImage;
         } else {
            // With no shrinking needed, a compressed source smaller than the target in either
            // dimension is re-rendered at the target size under an _extend key. Anything else is
            // returned as it is.
            if (source.isCompressed() && (size.getWidth() > source.getPixelWidth() || size.getHeight() > source.getPixelHeight())) {
               String cacheKey = StringUtil.format("{0}_extend{1}_{2}", source.getSourceName(), size.getWidth(), size.getHeight());
               LazyImage fittedImage = context.getCachedImage(cacheKey);
               if (fittedImage == null) {
                  fittedImage = new LazyImage(ImageUtils.renderToImage(source.loadSource(), size.copy(), null, null, false), cacheKey);
                  context.cacheImage(cacheKey, fittedImage);
               }

               return fittedImage;
            } else {
               return source;
            }
         }
      } else {
         return source;
      }
   }

   /**
    * Decodes the image and, when there are items or lossy handling is allowed, draws the items
    * over a bitmap of it. The key is built by replaceChar from the image name, ':' and the items'
    * shape text for this slide and record. A cached entry under that key is returned without
    * decoding.
    */
   final LazyImage getPicture(LayoutContext context, IStyleSheet slide, EmptyRecord binary) {
      LazyImage cachedImage = null;
      String cacheKey = StringUtil.replaceChar(this.image.getName().toString(), ':', this.items.getShapeText(slide, binary));
      // Limit on width times height for compressed sources: 3,000,000 without a context, otherwise
      // the context's limit.
      float maxDimension = 3000000.0F;
      if (context != null) {
         cachedImage = context.getCachedImage(cacheKey);
         maxDimension = context.getMaxPixels();
      }

      if (cachedImage != null) {
         return cachedImage;
      } else {
         LazyImage imageSource = new LazyImage(this.getImage().getBinaryData(), cacheKey);
         boolean allowLossy = false;
         if (context != null) {
            // Lossy handling requires resizing to be allowed, is refused for a multi-frame source
            // in cached-only mode, and for compressed sources also requires extending to be
            // allowed.
            allowLossy = context.isResizeAllowed() && (!context.isCachedOnly() || !imageSource.hasMultipleFrames());
            if (allowLossy && imageSource.isCompressed()) {
               allowLossy &= context.isExtendAllowed();
            }
         }

         if (this.items.size() != 0 || allowLossy) {
            ImageSize resultSize = imageSource.loadSource().getInfo().toSizeF();
            boolean downscaled = false;
            // Both sides scale by sqrt(limit/area) to keep the aspect ratio. For example,
            // 4000x3000 (12,000,000) with a 3,000,000 limit gives factor 0.5 and 2000x1500; each
            // side is then clamped to at least 1.
            if (imageSource.isCompressed() && (float)resultSize.getWidth() * resultSize.getHeight() > maxDimension) {
               downscaled = true;
               float invertScale = (float)MathHelper.sqrt(maxDimension / resultSize.getWidth() / resultSize.getHeight());
               resultSize = new ImageSize(
                  BitOps.roundDigits(MathHelper.round(resultSize.getWidth() * invertScale), 14),
                  BitOps.roundDigits(MathHelper.round(resultSize.getHeight() * invertScale), 14)
               );
               if (resultSize.getWidth() < 1) {
                  resultSize.setWidth(1);
               }

               if (resultSize.getHeight() < 1) {
                  resultSize.setHeight(1);
               }
            }

            Anchor bmp = new Anchor(imageSource.loadSource(), resultSize.getWidth(), resultSize.getHeight());
            // DPI scales with the pixel size so the physical size stays the same; for example, 96
            // dpi at 4000 px becomes 48 dpi at 2000 px.
            if (downscaled) {
               bmp.setScale(
                  imageSource.loadSource().getDpiX() * bmp.getWidth() / imageSource.loadSource().getWidth(),
                  imageSource.loadSource().getDpiY() * bmp.getHeight() / imageSource.loadSource().getHeight()
               );
            }

            // The undecoded source is released once the bitmap exists, and the rendered items take
            // its place under the same key.
            imageSource.dispose();
            imageSource = new LazyImage(this.items.render(slide, binary, bmp, allowLossy), cacheKey);
         }

         // Without a context nothing is cached, so each call decodes again.
         if (context != null) {
            context.cacheImage(cacheKey, imageSource);
         }

         return imageSource;
      }
   }

   final FontHost getOwnerGroup() {
      if (this.ownerGroup == null) {
         // The one-element array acts as an out parameter for RelationshipLoader. A null result is
         // not remembered, so the lookup is retried on the next call.
         FontHost[] groupRef = new FontHost[]{this.ownerGroup};
         RelationshipLoader.load(this.container, groupRef);
         this.ownerGroup = groupRef[0];
      }

      return this.ownerGroup;
   }

   @Override
   public final long getVersion() {
      // Keeps the last decimal digit of each part. For example, counter 13, image id 27 and items
      // version 5 give (3 + 7) mod 10 = 0, then (0 + 5) mod 10 = 5. Without an image, the id
      // counts as 0.
      return BitOps.mod(
         BitOps.mod(BitOps.mod(this.version, 10) + BitOps.mod(this.image != null ? this.image.getImageId() : 0L, 10), 10)
            + BitOps.mod(this.items.getVersion(), 10),
         10
      );
   }

   /**
    * Called by setImage, setLinkPathLong, copyFrom and copyFromSource; the raw value matters only
    * through getVersion.
    */
   private void markChanged() {
      ++this.version;
   }

   @Override
   public String toString() {
      return "Picture";
   }

   static {
      // Built when the class initializes; initialize reads its null link path for every other
      // instance.
      EMPTY = new Picture();
   }
}
