/*
 * Represents one slide and draws it over its layout slide, which may in turn sit on a master
 * slide. Rendering paints the background, then the master, layout and slide shapes, then their
 * controls in the same order, so later layers cover earlier ones. Each entry point, whether it
 * builds an ImageRenderer sized from the slide dimensions or a RenderTarget over a new EffectInput
 * for thumbnails, ends in renderSlideToFrame. Changing the layout runs a fixed sequence that
 * unhooks the paragraph handler and header/footer from the old layout before hooking them to the
 * new one. The shape tree and slide container are created lazily and shared by the accessors that
 * return them.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.exceptions.OperationCanceledException;
import com.belvovio.comparison.internal.c.a.s.internal.cache.ResourceCache;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RenderSize;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.rendering.CacheKey;
import com.belvovio.comparison.internal.c.a.s.internal.rendering.CachedResource;
import com.belvovio.comparison.internal.c.a.s.internal.utils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Iterator;

public final class Slide extends BaseSlide implements ISlide {
   /**
    * Optional callback, invoked once after each non-empty layer is drawn, so one render calls it
    * exactly getContentCount() times when it is set.
    */
   private SlideChangeHandler changeHandler;
   private ShapeTree shapeTree;
   private SlideContainer slideContainer;
   private LayoutSlide layoutSlide;
   private NotesSlideManager notesSlideManager;
   private SlideHeaderFooterManager headerFooterManager;
   private final SlideThemeManager themeManager;
   /**
    * Holds the inverse of the hidden flag; the constructor never sets it, so getHidden returns
    * true until setHidden(false) is called.
    */
   private boolean visible;
   /**
    * Kept in the order added; getSlideComments returns either all of them or those whose author
    * matches by reference.
    */
   private List<IComment> comments;
   /**
    * Set to true in the constructor; when false, neither the layout nor the master layer is drawn
    * or counted.
    */
   private boolean showMasterShapes;
   /**
    * The value -1 means no override; any other value is returned unchanged by
    * getEffectiveSlideNumber.
    */
   private int slideNumberOverride;
   /**
    * The same instance is added to and removed from the layout's paragraphChanged list, so it must
    * stay the same object for removal to find it.
    */
   private final ParagraphFormat.ParagraphFormatBase paragraphChangedHandler;

   Slide(SlideCollection parentImmediate) {
      super(parentImmediate);
      this.comments = new List<>();
      this.paragraphChangedHandler = new ParagraphFormat.ParagraphFormatBase() {
         @Override
         public String getDelegateId() {
            return "Aspose.Slides.PlaceholderCollection.ParentSlideParagraphChanged(Aspose.Slides.ParagraphFormat)";
         }
      };
      if (this.shapeTree == null) {
         this.shapeTree = new ShapeTree();
      }

      if (this.slideContainer == null) {
         this.slideContainer = new SlideContainer();
      }

      // Links the container back to this slide before the theme and notes managers are built
      // around it.
      this.slideContainer.attachTo(this);
      this.themeManager = new SlideThemeManager(this);
      this.notesSlideManager = new NotesSlideManager(this);
      this.showMasterShapes = true;
      // Starts at -1 so getEffectiveSlideNumber falls back to the computed position until an
      // override is set.
      this.slideNumberOverride = -1;
      this.initSlideShowTransition();
   }

   /**
    * Creates the shape tree on first use; getShapeTreeInternal returns the same object, so both
    * views stay in sync.
    */
   @Override
   SlideData getSlideData() {
      if (this.shapeTree == null) {
         this.shapeTree = new ShapeTree();
      }
      return this.shapeTree;
   }

   /**
    * Lazily creates the slide container; it is the same instance that getSlideContainer returns.
    */
   @Override
   BaseSlideContainer getSlideLayout() {
      if (this.slideContainer == null) {
         this.slideContainer = new SlideContainer();
      }
      return this.slideContainer;
   }

   final ShapeTree getShapeTreeInternal() {
      if (this.shapeTree == null) {
         this.shapeTree = new ShapeTree();
      }
      return this.shapeTree;
   }

   final SlideContainer getSlideContainer() {
      if (this.slideContainer == null) {
         this.slideContainer = new SlideContainer();
      }
      return this.slideContainer;
   }

   final SlideHeaderFooterManager getOrCreateHeaderFooterManager() {
      // Created on first request and reused afterwards, so detach and syncPlaceholders act on the
      // manager that attach configured.
      return this.headerFooterManager == null?(this.headerFooterManager = new SlideHeaderFooterManager(this)):this.headerFooterManager;
   }

   public final ISlideHeaderFooterManager getHeaderFooterManager() {
      return this.getOrCreateHeaderFooterManager();
   }

   @Override
   public final IOverrideThemeManager getThemeManager() {
      return this.themeManager;
   }

   @Override
   public final int getSlideNumber() {
      // Adds the slide's position in the presentation's slide list to the first slide number, e.g.
      // first number 1 and index 2 give 3.
      return this.getPresentation().getFirstSlideNumber() + this.getPresentation().getSlides().indexOf(this);
   }

   @Override
   public final boolean getHidden() {
      return !this.visible;
   }

   public final void setHidden(boolean value) {
      this.visible = !value;
   }

   @Override
   public boolean getShowMasterShapes() {
      return this.showMasterShapes;
   }

   @Override
   public void setShowMasterShapes(boolean value) {
      this.showMasterShapes = value;
   }

   @Override
   void scaleShapes(float scaleX, float scaleY, float scaleFactor) {
      // Scales only when isScaleChanged reports a change on at least one axis; the notes slide,
      // when the manager holds a NotesSlide, gets the same factors so it stays in step.
      if(isScaleChanged(scaleX) || isScaleChanged(scaleY)) {
         super.scaleShapes(scaleX, scaleY, scaleFactor);
         NotesSlide notesSlide;
         if((notesSlide = TypeChecks.asType(this.getNotesSlideManager().getNotesSlide(), NotesSlide.class)) != null) {
            notesSlide.scaleShapes(scaleX, scaleY, scaleFactor);
         }
      }

   }

   final void renderSlide(Graphics2 graphics, ResourceCache<CacheKey, CachedResource> cache, RenderState state, InterruptionToken token) {
      // Passes a null frame, which makes renderSlideToFrame use the slide's own size frame.
      this.renderSlideToFrame(graphics, null, cache, state, token);
   }

   final void renderSlideToFrame(Graphics2 graphics, IShapeFrame frame, ResourceCache<CacheKey, CachedResource> cache, RenderState state, InterruptionToken token) {
      ShapeFrame targetFrame = (ShapeFrame)frame;
      ShapeFrame slideFrame = this.getSlideSizeFrame();
      Matrix2 transform;
      // With no frame the slide frame fixes the transform; otherwise the slide is scaled to fit
      // the target frame and moved to its origin.
      if(frame == null) {
         transform = Shape.fromFrame(slideFrame);
      } else {
         // Example: a 480x270 frame at (10, 20) for a 960x540 slide gives scale 0.5 on both axes
         // and an offset of (10, 20).
         transform = new Matrix2(targetFrame.getWidth() / slideFrame.getWidth(), 0.0F, 0.0F, targetFrame.getHeight() / slideFrame.getHeight(), targetFrame.getX(), targetFrame.getY());
      }

      graphics.setTransform(transform);
      RenderContext context = new RenderContext(this, cache, state);
      graphics.pushContext(context);
      BackgroundRenderer background;
      // When no background renderer can be built, a fill with no colour is used so the background
      // step still runs.
      if((background = createBackgroundRenderer((Background)this.getBackground(), slideFrame, graphics, context)) == null) {
         background = new BackgroundRenderer(Color2.getNone().toArgb());
      }

      // For mode 1 the background is drawn with clipping off, and clipping is turned back on right
      // after so every later shape is clipped.
      if(background.getMode() == 1) {
         graphics.setClipping(false);
      }

      graphics.drawShape(slideFrame.toBounds().getFillFormat(), null, background);
      if(background.getMode() == 1) {
         graphics.setClipping(true);
      }

      // Shapes go before controls, and master before layout before slide, so each later call
      // paints over the earlier ones.
      this.renderMasterShapes(graphics, context, token);
      this.renderLayoutShapes(graphics, context, token);
      this.renderSlideShapes(graphics, context, token);
      this.renderMasterControls(graphics, context);
      this.renderLayoutControls(graphics, context);
      this.renderSlideControls(graphics, context);
      // In black-and-white mode a thin gray border, 0.2 wide, is drawn around the slide bounds
      // after all content.
      if(state.blackAndWhite) {
         graphics.drawShape(slideFrame.toBounds().getFillFormat(), new BorderLine(Color2.getGray().toArgb(), 0.2F), null);
      }

      this.renderTextLines(graphics);
      // Runs last, after every layer and the text lines are drawn.
      graphics.restore();
   }

   private void renderMasterShapes(Graphics2 graphics, RenderContext context, InterruptionToken token) {
      // The cast requires the layout's master to be a MasterSlide; the handler is called only when
      // the master actually has shapes.
      if(this.isShowingMaster()) {
         ((MasterSlide)this.layoutSlide.getMasterSlide()).rootGroup.renderShapes(graphics, context, token);
         if(this.getChangeHandler() != null && this.getMasterSlide().getShapes().size() > 0) {
            this.getChangeHandler().handle();
         }
      }

   }

   private void renderLayoutShapes(Graphics2 graphics, RenderContext context, InterruptionToken token) {
      if(this.isShowingLayout()) {
         this.layoutSlide.rootGroup.renderShapes(graphics, context, token);
         if(this.getChangeHandler() != null && this.getLayoutSlide().getShapes().size() > 0) {
            this.getChangeHandler().handle();
         }
      }

   }

   private void renderSlideShapes(Graphics2 graphics, RenderContext context, InterruptionToken token) {
      // The slide's own shapes are always drawn; unlike the layout and master layers they are not
      // gated by showMasterShapes.
      this.rootGroup.renderShapes(graphics, context, token);
      if(this.getChangeHandler() != null && this.getShapes().size() > 0) {
         this.getChangeHandler().handle();
      }

   }

   /**
    * Controls are drawn one by one in collection order; the change handler fires afterwards only
    * if the master has at least one control.
    */
   private void renderMasterControls(Graphics2 graphics, RenderContext context) {
      if(this.isShowingMaster()) {
         Iterator iterator = this.layoutSlide.getMasterSlide().getControls().iterator();

         try {
            while(iterator.hasNext()) {
               Control control = (Control)iterator.next();
               control.render(graphics, context);
            }
         } finally {
            // Only iterators that implement IDisposable are disposed; the finally block runs even
            // if a control's render throws.
            if(TypeChecks.isInstance(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         if(this.getChangeHandler() != null && this.getMasterSlide().getControls().size() > 0) {
            this.getChangeHandler().handle();
         }
      }

   }

   private void renderLayoutControls(Graphics2 graphics, RenderContext context) {
      if(this.isShowingLayout()) {
         Iterator iterator = this.layoutSlide.getControls().iterator();

         try {
            while(iterator.hasNext()) {
               Control control = (Control)iterator.next();
               control.render(graphics, context);
            }
         } finally {
            if(TypeChecks.isInstance(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         if(this.getChangeHandler() != null && this.getLayoutSlide().getControls().size() > 0) {
            this.getChangeHandler().handle();
         }
      }

   }

   private void renderSlideControls(Graphics2 graphics, RenderContext context) {
      // The slide's own controls are drawn regardless of showMasterShapes.
      Iterator iterator = this.getControls().iterator();

      try {
         while(iterator.hasNext()) {
            Control control = (Control)iterator.next();
            control.render(graphics, context);
         }
      } finally {
         if(TypeChecks.isInstance(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      if(this.getChangeHandler() != null && this.getControls().size() > 0) {
         this.getChangeHandler().handle();
      }

   }

   private boolean isShowingLayout() {
      // Needs both the slide's showMasterShapes flag and a layout slide, so clearing the flag also
      // hides the master layer.
      return this.showMasterShapes && this.layoutSlide != null;
   }

   private boolean isShowingMaster() {
      // Adds two conditions to the layout check: the layout must itself show master shapes and
      // must have a master slide.
      return this.isShowingLayout() && this.layoutSlide.getShowMasterShapes() && this.layoutSlide.getMasterSlide() != null;
   }

   final int getEffectiveSlideNumber() {
      // Example: with an override of 7 this returns 7, while with -1 it returns getSlideNumber().
      return this.slideNumberOverride == -1?this.getSlideNumber():this.slideNumberOverride;
   }

   final void setSlideNumberOverride(int slideNumberOverride) {
      this.slideNumberOverride = slideNumberOverride;
   }

   final ImageRenderer renderToNewFrame(boolean antiAliasing, ResourceCache<CacheKey, CachedResource> cache, RenderState state, InterruptionToken token) {
      // Sizes the renderer from the presentation's slide dimensions at 72 by 72 resolution and
      // passes no filter list, then draws the whole slide into it.
      ImageRenderer renderer = new ImageRenderer(TypeChecks.convert(((SlideSize)this.getPresentation().getSlideSize()).getDimensions().getWidth(), 13), TypeChecks.convert(((SlideSize)this.getPresentation().getSlideSize()).getDimensions().getHeight(), 13), 72.0F, 72.0F, antiAliasing, state.dpi, ((Presentation)this.getPresentation()).getFontSettings(), null);
      this.renderSlide(renderer, cache, state, token);
      return renderer;
   }

   /**
    * Draws into a renderer the caller owns, placed at the given frame, and hands back that same
    * renderer.
    */
   final ImageRenderer renderToFrame(ImageRenderer renderer, boolean antiAliasing, IShapeFrame frame, ResourceCache<CacheKey, CachedResource> cache, RenderState state, InterruptionToken token) {
      this.renderSlideToFrame(renderer, frame, cache, state, token);
      return renderer;
   }

   final ImageRenderer renderFiltered(boolean antiAliasing, ResourceCache<CacheKey, CachedResource> cache, RenderState state, SortedList<Integer, Integer> list, InterruptionToken token) {
      // Same as renderToNewFrame except that the sorted list is passed to the ImageRenderer
      // constructor.
      ImageRenderer renderer = new ImageRenderer(TypeChecks.convert(((SlideSize)this.getPresentation().getSlideSize()).getDimensions().getWidth(), 13), TypeChecks.convert(((SlideSize)this.getPresentation().getSlideSize()).getDimensions().getHeight(), 13), 72.0F, 72.0F, antiAliasing, state.dpi, ((Presentation)this.getPresentation()).getFontSettings(), list);
      this.renderSlide(renderer, cache, state, token);
      return renderer;
   }

   @Override
   public final BufferedImage getThumbnail(Dimension imageSize) {
      // Renders to an EffectInput at the requested size and converts it to a BufferedImage.
      return EffectInput.toImage(this.renderThumbnailImage(RenderSize.fromDimension(imageSize)));
   }

   /**
    * Each call builds its own resource cache and image, holds the presentation lock while drawing,
    * and returns null if rendering is cancelled.
    */
   EffectInput renderThumbnailImage(RenderSize size) {
      ResourceCache cache = new ResourceCache<>(CacheKey.class, CachedResource.class);
      EffectInput image = new EffectInput(size.getWidth(), size.getHeight(), 139273);
      float resolution = 96.0F;
      image.setResolution(resolution, resolution);
      // The handle is taken before the try block so that both error paths can release it through
      // disposeFrameOnError.
      ResourceLock lock = ResourceLock.acquire().getHandle();

      try {
         PresentationLocker.lock(lock.getHandle());
         SizeF slideSize = ((SlideSize)this.getPresentation().getSlideSize()).getDimensions().getSize();
         IDisposable presentationLock = ((Presentation)this.getPresentation()).getLockHandle();

         try {
            RenderTarget target = new RenderTarget(image, slideSize.getWidth(), slideSize.getHeight());

            try {
               // Clears an area one unit larger than the slide on every side, e.g. a 720-wide
               // slide gives x = -1 and width 722.
               target.drawShape(new RectangleF(-1.0F, -1.0F, slideSize.getWidth() + 2.0F, slideSize.getHeight() + 2.0F), null, new BackgroundRenderer(Color2.getNone().toArgb()));
               RenderState state = new RenderState();
               // scale derived from a tenth of the thumbnail size, capped by the resolution
               state.thumbnailScale = TypeChecks.convert(MathF.ceiling(MathF.min(MathF.min(size.getWidth() / 10.0F, size.getHeight() / 10.0F), resolution)), 14);
               this.renderSlide(target, cache, state, (InterruptionToken)((Presentation)this.getPresentation()).getCancellation().getInterruptionToken());
            } finally {
               if(target != null) {
                  target.dispose();
               }

            }
         } finally {
            if(presentationLock != null) {
               presentationLock.dispose();
            }

         }

         // Only the success path unlocks with the image attached; the image is then handed to the
         // caller.
         PresentationLocker.unlock(lock.getHandle(), image);
         return image;
      } catch (OperationCanceledException e) {
         this.disposeFrameOnError(image, lock.getHandle());
         return null;
      } catch (RuntimeException e) {
         this.disposeFrameOnError(image, lock.getHandle());
         throw e;
      } finally {
         // Every cached resource is disposed whether rendering succeeded, was cancelled or failed,
         // since the cache never outlives this call.
         Iterator iterator = cache.getEntries().getValues().iterator();

         try {
            while(iterator.hasNext()) {
               ((CachedResource)iterator.next()).getResource().dispose();
            }
         } finally {
            if(TypeChecks.isInstance(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

      }
   }

   /**
    * Works like renderThumbnailImage but uses a default RenderState with no thumbnail scale and
    * does not take the presentation's lock handle.
    */
   final EffectInput renderThumbnail(RenderSize size) {
      ResourceCache cache = new ResourceCache<>(CacheKey.class, CachedResource.class);
      EffectInput image = new EffectInput(size.getWidth(), size.getHeight(), 139273);
      image.setResolution(96.0F, 96.0F);
      ResourceLock lock = ResourceLock.acquire().getHandle();

      try {
         PresentationLocker.lock(lock.getHandle());
         SizeF slideSize = ((SlideSize)this.getPresentation().getSlideSize()).getDimensions().getSize();
         RenderTarget target = new RenderTarget(image, slideSize.getWidth(), slideSize.getHeight());

         try {
            target.drawShape(new RectangleF(-1.0F, -1.0F, slideSize.getWidth() + 2.0F, slideSize.getHeight() + 2.0F), null, new BackgroundRenderer(Color2.getNone().toArgb()));
            this.renderSlide(target, cache, new RenderState(), (InterruptionToken)((Presentation)this.getPresentation()).getCancellation().getInterruptionToken());
         } finally {
            if(target != null) {
               target.dispose();
            }

         }

         PresentationLocker.unlock(lock.getHandle(), image);
         return image;
      } catch (OperationCanceledException e) {
         this.disposeFrameOnError(image, lock.getHandle());
         return null;
      } catch (RuntimeException e) {
         this.disposeFrameOnError(image, lock.getHandle());
         throw e;
      } finally {
         Iterator iterator = cache.getEntries().getValues().iterator();

         try {
            while(iterator.hasNext()) {
               ((CachedResource)iterator.next()).getResource().dispose();
            }
         } finally {
            if(TypeChecks.isInstance(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

      }
   }

   @Override
   public final ILayoutSlide getLayoutSlide() {
      return this.layoutSlide;
   }

   /**
    * The order matters: the check throws before anything changes, and the old handler and
    * header/footer are removed while the field still points at the old layout, so nothing stays
    * hooked to it. A null value is accepted and leaves the slide with no layout and no hooks.
    */
   public final void setLayoutSlide(ILayoutSlide value) {
      this.checkLayoutSlide(value);
      this.unregisterParagraphHandler();
      this.detachHeaderFooter();
      this.layoutSlide = (LayoutSlide)value;
      this.attachHeaderFooter();
      this.registerParagraphHandler();
   }

   final LayoutSlide getLayoutSlideInternal() {
      return this.layoutSlide;
   }

   final void setLayoutSlideInternal(LayoutSlide layoutSlide) {
      this.checkLayoutSlide(layoutSlide);
      this.unregisterParagraphHandler();
      // Unlike setLayoutSlide, this syncs placeholders against the new layout, even when it is
      // null, instead of detaching and reapplying the presentation's header/footer.
      this.getOrCreateHeaderFooterManager().syncPlaceholders(layoutSlide);
      this.layoutSlide = layoutSlide;
      this.registerParagraphHandler();
   }

   final void assignLayoutSlide(ILayoutSlide slide) {
      this.setLayoutSlideInternal((LayoutSlide)slide);
   }

   final void assignLayoutSlideRaw(LayoutSlide layoutSlide) {
      // Sets only the field: no presentation check, no paragraph handler and no header/footer
      // work.
      this.layoutSlide = layoutSlide;
   }

   final IMasterSlide getMasterSlide() {
      // Returns null whenever there is no layout slide, so callers must go through isShowingMaster
      // or check for null.
      return this.layoutSlide == null?null:this.layoutSlide.getMasterSlide();
   }

   @Override
   public final INotesSlideManager getNotesSlideManager() {
      return this.notesSlideManager;
   }

   @Override
   public final IComment[] getSlideComments(ICommentAuthor author) {
      // A null author returns every comment; otherwise comments are kept only when their author is
      // the same object, not merely an equal one.
      if(author == null) {
         return this.comments.toArray(new IComment[0]);
      } else {
         List list = new List<>();
         Iterator iterator = this.comments.iterator();

         try {
            while(iterator.hasNext()) {
               Comment comment;
               // Each element is cast to Comment, so every stored IComment must be a Comment for
               // filtering to work.
               if((comment = (Comment)iterator.next()).getAuthor() == author) {
                  list.addItem(comment);
               }
            }
         } finally {
            if(TypeChecks.isInstance(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         return (IComment[])list.toArray(new IComment[0]);
      }
   }

   final void addComment(IComment comment) {
      this.comments.addItem(comment);
   }

   final void removeComment(IComment comment) {
      this.comments.removeItem(comment);
   }

   @Override
   Shape[] getPlaceholderShapes(IPlaceholder placeholder) {
      // Returns layout and master matches, layout first; with no layout slide there is nothing to
      // inherit from, so the result is empty.
      if(this.layoutSlide == null) {
         return EMPTY_SHAPES;
      } else {
         Shape masterShape = null;
         Object match = null;
         // For this index the layout and master are searched independently, so the master match is
         // returned even when the layout has none.
         if(placeholder.getIndex() == 4294967295L) {
            Shape layoutShape = this.layoutSlide.placeholders.findPlaceholderShape((Placeholder)placeholder);
            if(this.layoutSlide.getMasterSlide() != null) {
               masterShape = ((BaseSlide)this.layoutSlide.getMasterSlide()).placeholders.findPlaceholderMasterShape(placeholder, null);
            }

            if(layoutShape == null) {
               return masterShape == null?EMPTY_SHAPES:new Shape[]{masterShape};
            } else {
               return masterShape == null?new Shape[]{layoutShape}:new Shape[]{layoutShape, masterShape};
            }
         } else {
            Shape layoutShape;
            // For other indexes the master is searched only after a layout match, using that
            // layout placeholder, so no layout match means an empty result.
            if((layoutShape = this.layoutSlide.placeholders.getSlideShape((Placeholder)placeholder)) != null && this.layoutSlide.getMasterSlide() != null) {
               masterShape = ((BaseSlide)this.layoutSlide.getMasterSlide()).placeholders.findPlaceholderMasterShape(layoutShape.getPlaceholder(), (Placeholder)placeholder);
            }

            if(layoutShape == null) {
               return EMPTY_SHAPES;
            } else {
               return masterShape == null?new Shape[]{layoutShape}:new Shape[]{layoutShape, masterShape};
            }
         }
      }
   }

   /**
    * Checks the same six conditions that make the render methods call the change handler, e.g. a
    * slide with its own shapes and a shown layout with shapes, but no controls, counts 2.
    */
   final int getContentCount() {
      int count = 0;
      if(this.isShowingMaster() && this.getMasterSlide().getShapes().size() > 0) {
         ++count;
      }

      if(this.isShowingLayout() && this.getLayoutSlide().getShapes().size() > 0) {
         ++count;
      }

      if(this.getShapes().size() > 0) {
         ++count;
      }

      if(this.isShowingMaster() && this.getMasterSlide().getControls().size() > 0) {
         ++count;
      }

      if(this.isShowingLayout() && this.getLayoutSlide().getControls().size() > 0) {
         ++count;
      }

      if(this.getControls().size() > 0) {
         ++count;
      }

      return count;
   }

   private SlideChangeHandler getChangeHandler() {
      return this.changeHandler;
   }

   final void setChangeHandler(SlideChangeHandler changeHandler) {
      this.changeHandler = changeHandler;
   }

   /**
    * Releases the render lock first, then disposes the half-drawn image so it is never returned.
    */
   private void disposeFrameOnError(EffectInput image, ResourceLock lock) {
      this.releaseRenderContext(lock.getHandle());
      image.dispose();
   }

   private void releaseRenderContext(ResourceLock lock) {
      PresentationLocker.release(lock.getHandle());
   }

   private void detachHeaderFooter() {
      // Nothing is detached when there is no layout, because nothing was attached to it.
      if(this.layoutSlide == null) {
         return;
      }
      this.getOrCreateHeaderFooterManager().detach();
   }

   private void attachHeaderFooter() {
      // With a layout present, the presentation's header/footer manager applies its settings to
      // this slide against that layout.
      if(this.layoutSlide == null) {
         return;
      }
      ((PresentationHeaderFooterManager)this.getPresentation().getHeaderFooterManager()).applyToSlide(this, this.getLayoutSlideInternal());
   }

   private void registerParagraphHandler() {
      if(this.layoutSlide != null) {
         // Handlers are registered only with a layout present, which mirrors
         // unregisterParagraphHandler so add and remove stay paired.
         this.layoutSlide.placeholders.paragraphChanged.add(this.paragraphChangedHandler);
      }
   }

   private void unregisterParagraphHandler() {
      if(this.layoutSlide != null) {
         this.layoutSlide.placeholders.paragraphChanged.remove(this.paragraphChangedHandler);
      }
   }

   private void checkLayoutSlide(ILayoutSlide slide) {
      // Compares presentation references; null passes, which allows clearing the layout.
      if(slide != null && slide.getPresentation() != this.getPresentation()) {
         throw new PptxEditException("Layout slide must be from the same presentation.");
      }
   }

   /**
    * Callback type for the per-layer notification; subclasses supply handle().
    */
   abstract static class SlideChangeHandler extends Delegate {
      public abstract void handle();
   }
}
