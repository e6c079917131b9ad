/*
 * Keeps a theme font scheme: a name plus major and minor font sets built from the presentation's
 * font context source, or from the default source when no presentation is found. Changes in either
 * font set reach schemeChangeListener, while setName and resetToDefaults raise the scheme's own
 * version. Both paths end in fireChanged, which clears the cached checksum and raises changeEvent
 * only when suspendGuard has subscribers. computeChecksum adds the scheme's version to both font
 * sets' versions.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;

import java.util.Iterator;

public class FontScheme implements IFontScheme, ParentElement {
   private FontSchemeCache cache = new FontSchemeCache();
   private static final FontData defaultFont = new FontData("Arial");
   private ParentElement parent;
   private IPresentationComponent presentationComponent;
   private long version = 1L;
   private long cachedHash = 0L;
   private String name;
   private Fonts majorFonts;
   private Fonts minorFonts;
   /**
    * The initializer block sets changeEvent to an invoker that calls each listener in subscribers.
    * changeEvent is declared later with no initializer, so this assignment is not overwritten.
    */
   final ChangeEvent<ChangeListenerList> suspendGuard = new ChangeEvent<ChangeListenerList>() {
      {
         // invoker that calls every subscribed listener
         FontScheme.this.changeEvent = new ChangeListenerList() {
            @Override
            public void invoke() {
               for (Iterator iterator = subscribers.iterator(); iterator.hasNext();) {
                  ChangeListenerList listener = (ChangeListenerList) iterator.next();
                  listener.invoke();
               }
            }
         };
      }
   };
   /**
    * Registered on both font sets. It re-raises their changes as a scheme change, without bumping
    * the scheme's own version.
    */
   private final ChangeHandler schemeChangeListener = new ChangeHandler() {
      @Override
      public String getDelegateId() {
         return "Aspose.Slides.Theme.FontScheme.OnFontSchemeChanged()";
      }

      @Override
      public void invoke() {
         FontScheme.this.fireChanged();
      }
   };
   private ChangeListenerList changeEvent;

   /**
    * The parent must be assigned first, because getPresentationComponent resolves through it. Both
    * font sets share the same context source.
    */
   FontScheme(ParentElement parentImmediate) {
      super();
      this.parent = parentImmediate;
    FontContextSource fontContextSource;
    if (this.getPresentationComponent().getPresentation() != null) {
      fontContextSource = ((Presentation)this.getPresentationComponent().getPresentation()).
       getFontContextProvider().getFontContextSource();
    } else {
      fontContextSource = DefaultFontContexts.getDefault();
    }

    this.majorFonts = new Fonts(fontContextSource);
    this.minorFonts = new Fonts(fontContextSource);
      this.majorFonts.listeners.add(this.schemeChangeListener);
      this.minorFonts.listeners.add(this.schemeChangeListener);
   }

   @Override
   public final IFonts getMinor() {
      return this.minorFonts;
   }

   @Override
   public final IFonts getMajor() {
      return this.majorFonts;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final void setName(String value) {
      this.name = value;
      this.incrementVersion();
   }

   final FontSchemeCache getCache() {
      return this.cache;
   }

   /**
    * Points all six faces at the one shared static Arial FontData and names the scheme "Arial". It
    * then bumps the version once.
    */
   final void resetToDefaults() {
      this.majorFonts.setLatinFont(defaultFont);
      this.majorFonts.setEastAsianFont(defaultFont);
      this.majorFonts.setComplexScriptFont(defaultFont);
      this.minorFonts.setLatinFont(defaultFont);
      this.minorFonts.setEastAsianFont(defaultFont);
      this.minorFonts.setComplexScriptFont(defaultFont);
      this.name = "Arial";
      this.incrementVersion();
   }

   @Override
   public final ParentElement getParent_Immediate() {
      return this.parent;
   }

   /**
    * The component is resolved lazily through a one-element array used as an out-parameter, then
    * cached. If it resolves to null, resolution is tried again on every call.
    */
   final IPresentationComponent getPresentationComponent() {
      if (this.presentationComponent == null) {
         IPresentationComponent[] obj = new IPresentationComponent[]{this.presentationComponent};
         ComponentResolver.resolve(IPresentationComponent.class, this.parent, obj);
         this.presentationComponent = obj[0];
      }

      return this.presentationComponent;
   }

   /**
    * The version is raised before firing, and fireChanged clears the cache first, so a listener
    * that calls computeChecksum sees the new sum.
    */
   private void incrementVersion() {
      ++this.version;
      this.fireChanged();
   }

   private void fireChanged() {
      this.cachedHash = 0L;
      if (this.changeEvent != null && !this.suspendGuard.isEmpty()) {
         this.changeEvent.invoke();
      }

   }

   /**
    * Zero in the low 32 bits means "not computed". For example, version 2, minor version 3 and
    * major version 4 give 9. A sum that wraps to exactly 0 is recomputed on every call.
    */
   final long computeChecksum() {
      if ((int)this.cachedHash == 0) {
         // unsigned 32-bit sum of this and both font sets' versions
         this.cachedHash = ((this.version & 0xffffffffL) + (this.minorFonts.getVersion() & 0xffffffffL) & 0xffffffffL)
               + (this.majorFonts.getVersion() & 0xffffffffL) & 0xffffffffL;
      }

      return this.cachedHash;
   }
}
