package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.UriFormatException;
import com.belvovio.comparison.internal.c.a.s.internal.builders.TextBuilder2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.strings.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.strings.TextHelper;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.UriValue;

import java.awt.geom.Rectangle2D;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

public final class Paragraph implements IParagraph, ParentElement, IParagraphChangeSource {
   private ParagraphFormat paragraphFormat = new ParagraphFormat(this);
   private IPortionFormat endParagraphPortionFormat;
   private Portion endParagraphPortion;
   private boolean flag;
   private ParagraphCollection parentCollection;
   private IPresentationComponent presentationComponent;
   private ISlideComponent slideComponent;
   private final ObserverList observers = new ObserverList();
   private final PortionCollection portions;

   public Paragraph() {
      this.portions = new PortionCollection(this);
   }

   public Paragraph(Paragraph para) {
      this.portions = new PortionCollection(this);
      this.copyFrom(para);
   }

   @Override
   public final IPortionCollection getPortions() {
      return this.portions;
   }

   @Override
   public final IParagraphFormat getParagraphFormat() {
      return this.paragraphFormat;
   }

   final ParagraphFormat getParagraphFormatInternal() {
      return this.paragraphFormat;
   }

   @Override
   @Deprecated
   public final IParagraphFormatEffectiveData createParagraphFormatEffective() {
      return this.paragraphFormat.getEffective();
   }

   @Override
   public final String getText() {
      PresentationData presentationData = null;
      if (this.getPresentationComponent() != null && this.getPresentationComponent().getPresentation() != null) {
         presentationData = (PresentationData)((Presentation)this.getPresentationComponent().getPresentation()).getPresentationData();
      }

      String[] joinedText = new String[1];
      int[] extractResult = new int[1];
      String[][] lines = new String[][]{null};
      byte[][] rawText = new byte[][]{null};
      extractResult[0] = Presentation.extractRawText(presentationData, rawText);
      byte[] rawBytes = rawText[0];
      lines[0] = TextHelper.defaultText();
      if (extractResult[0] == ExtractResult.FOUND && rawBytes != null && rawBytes.length > 0) {
         lines[0] = StringUtil.split(Presentation.decodeText(rawBytes), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
      }

      boolean useOwnText = !TextHelper.useDefaultText() || extractResult[0] == ExtractResult.NOT_FOUND || LayoutOptions.getMode() == 1;
      joinedText[0] = StringUtil.join(" ", lines[0]);
      boolean returnPlain = useOwnText || extractResult[0] == ExtractResult.FOUND;
      String joined = joinedText[0];
      int result = extractResult[0];
      return returnPlain ? this.getPortionsText() : TextHelper.normalize(this.getPortionsText());
   }

   @Override
   public final void setText(String value) {
      this.setTextInternal(value);
   }

   @Override
   public final Rectangle2D.Float getRect() {
      RectF rect = this.computeRect();
      return RectF.toRectangle2D(rect);
   }

   RectF computeRect() {
      if (TypeChecks.isInstance(TypeChecks.as(this.getParentCollection().getTextFrame(), ParentElement.class).getParent_Immediate(), Cell.class)) {
         return TypeChecks.as(TypeChecks.as(this.getParentCollection().getTextFrame(), ParentElement.class).getParent_Immediate(), Cell.class).getParagraphRect(this);
      } else {
         ShapeFrame frame = null;
         RectF frameRect = new RectF();
         this.checkAttached();
         ShapeFrame[] frames = new ShapeFrame[]{frame};
         RectF[] frameRects = new RectF[]{frameRect};
         float leftInset = 0.0F;
         float topInset = 0.0F;
         float rightInset = 0.0F;
         float bottomInset = 0.0F;
         float[] leftInsets = new float[]{leftInset};
         float[] topInsets = new float[]{topInset};
         float[] rightInsets = new float[]{rightInset};
         float[] bottomInsets = new float[]{bottomInset};
         this.getParentCollection().getTextFrame().measureShape(frames, frameRects, leftInsets, topInsets, rightInsets, bottomInsets, null);
         ShapeFrame measuredFrame = frames[0];
         frameRects[0].assignFrom(frameRect);
         leftInset = leftInsets[0];
         topInset = topInsets[0];
         rightInset = rightInsets[0];
         bottomInset = bottomInsets[0];
         Matrix2 transform = this.getParentCollection().getTextFrame().computeTransform(measuredFrame, frameRect.copy(), leftInset, topInset, rightInset, bottomInset);
         float offsetX = transform.getScaleX() * (transform.getTranslateX() - measuredFrame.getX());
         float offsetY = transform.getScaleY() * (transform.getTranslateY() - measuredFrame.getY());
         RectF rect = this.getParentCollection().getTextFrame().getLayout().computeFrameLayout(this).copy();
         rect.setX(rect.getX() + offsetX);
         rect.setY(rect.getY() + offsetY);
         // mirrored frames flip the rectangle around the origin
         if (transform.getScaleX() < 0.0F) {
            rect.setX(-rect.getX() - rect.getWidth());
         }

         if (transform.getScaleY() < 0.0F) {
            rect.setY(-rect.getY() - rect.getHeight());
         }

         return rect;
      }
   }

   public final IPortionFormat getEndParagraphPortionFormat() {
      return this.endParagraphPortionFormat;
   }

   public final void setEndParagraphPortionFormat(IPortionFormat value) {
      this.endParagraphPortionFormat = value;
      PortionFormat portionFormat = (PortionFormat)this.endParagraphPortionFormat;
      Portion portion = new Portion();
      portion.portionFormat = portionFormat;
      this.endParagraphPortion = portion;
      if (((PortionFormat)this.endParagraphPortionFormat).getParent_Immediate() == null) {
         this.endParagraphPortion.attachTo((PortionCollection)this.getPortions());
      }

      this.bindEndParagraphPortion();
   }

   final IPortionFormat rebindEndParagraphPortionFormat() {
      if (this.endParagraphPortionFormat == null) {
         return null;
      } else {
         PortionFormat portionFormat = (PortionFormat)this.endParagraphPortionFormat;
         Portion portion = new Portion();
         portion.portionFormat = portionFormat;
         this.endParagraphPortion = portion;
         this.endParagraphPortion.attachTo((PortionCollection)this.getPortions());
         this.bindEndParagraphPortion();
         return this.endParagraphPortionFormat;
      }
   }

   final void copyFrom(Paragraph paragraph) {
      this.paragraphFormat.assign((ParagraphFormat)paragraph.getParagraphFormat());
      this.flag = paragraph.flag;
      this.endParagraphPortionFormat = paragraph.endParagraphPortionFormat;

      for(int index = 0; index < paragraph.getPortions().getCount(); ++index) {
         this.portions.add(new Portion((Portion)paragraph.getPortions().get_Item(index)));
      }

   }

   final void copyFormatFrom(Paragraph paragraph) {
      this.paragraphFormat.assign(paragraph.paragraphFormat);
      this.observers.notifyObservers(this);
   }

   final String getPortionsText() {
      String text = "";

      for(int index = 0; index < this.portions.getCount(); ++index) {
         text = StringUtil.concat(text, ((Portion)this.portions.get_Item(index)).getDisplayText());
      }

      return text;
   }

   final void setTextInternal(String text) {
      if (StringUtil.indexOf(text, ParagraphCollection.newLineChars) != -1) {
         throw new PptxException("Can't assign string which contains paragraph break character");
      } else {
         PortionFormat format = null;
         if (this.getPortions().getCount() > 0) {
            format = (PortionFormat)this.getPortions().get_Item(0).getPortionFormat();
         }

         this.getPortions().clear();
         if (format == null) {
            this.getPortions().add(new Portion(text));
         } else {
            Portion portion = new Portion(format);
            portion.setText(text);
            this.getPortions().add(portion);
         }

      }
   }

   final boolean isFlagSet() {
      return this.flag;
   }

   final void setFlag(boolean value) {
      this.flag = value;
      this.notifyObservers();
   }

   final void notifyObservers() {
      this.observers.notifyObservers(this);
   }

   final void notifyFormatChanged(IPortionFormat portionFormat) {
      this.observers.notifyObservers(this);
   }

   final int getIndex() {
      ParagraphCollection collection = this.getParentCollection();
      return collection != null ? collection.indexOf(this) : -1;
   }

   @Override
   public final void subscribe(ISlideContainer observer) {
      this.observers.subscribe(observer);
   }

   @Override
   public final void unsubscribe(ISlideContainer observer) {
      this.observers.unsubscribe(observer);
   }

   final void normalizeHyperlinks() {
      int index = 0;

      while(index < this.getPortions().getCount()) {
         UriValue uri = null;
         int start = 0;
         int last = 0;
         int[] starts = new int[]{start};
         int[] lasts = new int[]{last};
         UriValue[] uris = new UriValue[]{uri};
         this.findHyperlinkRange(index, starts, lasts, uris);
         int startIndex = starts[0];
         int lastIndex = lasts[0];
         uri = uris[0];
         if (uri != null && startIndex >= 0 && lastIndex >= 0) {
            Hyperlink hyperlink = (Hyperlink)this.findHyperlink(startIndex, lastIndex);
            if (hyperlink != null && !StringUtil.isNullOrEmpty(hyperlink.getExternalUri()) && !StringUtil.contains(hyperlink.getExternalUri(), hyperlink.getOwner().attributes()) && !StringUtil.startsWith(hyperlink.getExternalUri(), "mailto")) {
               this.replaceHyperlinkPortions(startIndex, lastIndex, uri, hyperlink);
            }
         }

         if (lastIndex == -1) {
            return;
         }

         index = lastIndex + 1;
      }

   }

   private void replaceHyperlinkPortions(int startIndex, int lastIndex, UriValue uri, Hyperlink hyperlink) {
      if (uri == null) {
         throw new ArgumentNullException("uri");
      } else if (hyperlink == null) {
         throw new ArgumentNullException("hyperlink");
      } else if (startIndex < 0) {
         throw new ArgumentException("startPortionIndex");
      } else if (lastIndex < startIndex) {
         throw new ArgumentException("lastPortionIndex");
      } else {
         UriValue externalUri;
         try {
            externalUri = UriValue.fromUri(new URI(hyperlink.getExternalUri()));
         } catch (UriFormatException e) {
            EqualityHelper.logException(e);
            return;
         } catch (URISyntaxException e) {
            EqualityHelper.logException(e);
            return;
         }

         if (!UriValue.isSameUri(uri, externalUri)) {
            PortionFormat format = TypeChecks.as(this.getPortions().get_Item(startIndex).getPortionFormat(), PortionFormat.class);
            String text = StringUtil.EMPTY;
            if (uri.isAbsolute() && (StringUtil.isNullOrEmpty(uri.getPath()) || StringUtil.contains("/", uri.getPath()))) {
               text = hyperlink.getExternalUri();
            } else if (!uri.isAbsolute()) {
               text = StringUtil.concatPaths(externalUri.getOrigin(), "/".equals(externalUri.getPath()) ? "" : externalUri.getPath());
            }

            if (!StringUtil.isNullOrEmpty(text)) {
               for(int index = startIndex; index <= lastIndex; ++index) {
                  this.getPortions().removeAt(startIndex);
               }

               Portion portion = new Portion(format);
               portion.setText(text);
               this.getPortions().insert(startIndex, portion);
            }

         }
      }
   }

   private IHyperlink findHyperlink(int startIndex, int lastIndex) {
      for(int index = startIndex; index <= lastIndex; ++index) {
         if (this.getPortions().get_Item(index).getPortionFormat().getHyperlinkClick() != null) {
            return this.getPortions().get_Item(index).getPortionFormat().getHyperlinkClick();
         }
      }

      return null;
   }

   private void findHyperlinkRange(int fromIndex, int[] startIndex, int[] lastIndex, UriValue[] uri) {
      uri[0] = null;
      lastIndex[0] = -1;
      startIndex[0] = -1;
      if (fromIndex >= 0 && fromIndex < this.getPortions().getCount()) {
         TextBuilder2 builder = new TextBuilder2();

         int index;
         for(index = fromIndex; index < this.getPortions().getCount(); ++index) {
            if (this.getPortions().get_Item(index).getPortionFormat().getHyperlinkClick() == null) {
               if (startIndex[0] == -1) {
                  startIndex[0] = index;
                  lastIndex[0] = index;
               }
               break;
            }

            String trimmed = StringUtil.trim(StringUtil.replace(this.getPortions().get_Item(index).getText(), "\u000b", ""));
            if (uri[0] != null && !"".equals(trimmed)) {
               lastIndex[0] = index;
            }

            if (!"".equals(trimmed)) {
               builder.append(this.getPortions().get_Item(index).getText());
               if (index == fromIndex) {
                  if (StringUtil.startsWith(this.getPortions().get_Item(index).getText(), "www.")) {
                     if (!UriValue.tryParse(builder.toString(), 0, uri)) {
                        return;
                     }
                  } else if (!UriValue.tryParse(builder.toString(), 1, uri) && !StringUtil.startsWith(this.getPortions().get_Item(index).getText(), "http")) {
                     return;
                  }
               } else if (!UriValue.tryParse(builder.toString(), 0, uri)) {
                  return;
               }

               if (index == this.getPortions().getCount()) {
                  return;
               }

               if (startIndex[0] == -1) {
                  startIndex[0] = index;
               }

               lastIndex[0] = index;
            }
         }
      }
   }

   private void bindEndParagraphPortion() {
      if (this.getPortions().getCount() > 0) {
         this.endParagraphPortion.setParentPortion(((Portion)this.getPortions().get_Item(this.getPortions().getCount() - 1)).getParentPortion());
      }

      ((PortionFormat)this.endParagraphPortionFormat).attachToPortion(this.endParagraphPortion);
   }

   final void checkAttached() {
      if (this.getParentCollection() == null) {
         throw new InvalidOperationException("Paragraph should be assigned to the ParagraphCollection");
      } else if (this.getParentCollection().getTextFrame() == null) {
         throw new InvalidOperationException("Paragraph should be assigned to the TextFrame");
      }
   }

   final boolean hasCustomFormatting() {
      if (this.getParagraphFormatInternal().hasCustomFormatting()) {
         return true;
      } else if (this.endParagraphPortionFormat != null && ((PortionFormat)this.getEndParagraphPortionFormat()).hasCustomFormatting()) {
         return true;
      } else {
         Iterator iterator = this.getPortions().iterator();

         try {
            do {
               if (!iterator.hasNext()) {
                  return false;
               }
            } while(!((Portion)iterator.next()).hasCustomFormatting());

            return true;
         } finally {
            if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }
      }
   }

   @Override
   public final ParentElement getParent_Immediate() {
      return this.parentCollection;
   }

   final ParagraphCollection getParentCollection() {
      return this.parentCollection;
   }

   final void setParentCollection(ParagraphCollection value) {
      this.parentCollection = value;
      this.presentationComponent = null;
      this.slideComponent = null;
      this.notifyObservers();
   }

   final IPresentationComponent getPresentationComponent() {
      if (this.presentationComponent == null) {
         IPresentationComponent[] components = new IPresentationComponent[]{this.presentationComponent};
         ComponentResolver.resolve(IPresentationComponent.class, this.parentCollection, components);
         this.presentationComponent = components[0];
      }

      return this.presentationComponent;
   }

   final ISlideComponent getSlideComponent() {
      if (this.slideComponent == null) {
         ISlideComponent[] components = new ISlideComponent[]{this.slideComponent};
         ComponentResolver.resolve(ISlideComponent.class, this.parentCollection, components);
         this.slideComponent = components[0];
      }

      return this.slideComponent;
   }

   final void resetFormatting() {
      this.paragraphFormat.resetFormatting();
      Iterator iterator = this.getPortions().iterator();

      try {
         while(iterator.hasNext()) {
            Portion portion = (Portion)iterator.next();
            portion.resetFormatting();
         }
      } finally {
         if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

   }

   @Override
   public final IBaseSlide getSlide() {
      return this.getSlideComponent() != null ? this.getSlideComponent().getSlide() : null;
   }

   @Override
   public final IPresentation getPresentation() {
      return this.getPresentationComponent() != null ? this.getPresentationComponent().getPresentation() : null;
   }

   static class FormatDefaults {
      int value = 0;
      static final Paragraph.FormatDefaults INSTANCE = new Paragraph.FormatDefaults();

   }
}
