/*
 * Holds a theme format scheme made of a name and four style collections: fill, line, effect and
 * background fill. Each collection is built with this scheme as owner and gets a handler whose
 * invoke calls notifyChanged. A change inside any collection therefore clears the cached signature
 * and fires the changedEvent listeners. setName and touch first increment the scheme's own version
 * and then notify the same way. computeVersion adds that version to the collections' versions into
 * a 32-bit signature, and recomputes it only after a notification has reset it to zero.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import java.util.Iterator;

public class FormatScheme implements IFormatScheme, IShapeParent {
    private ThemeChangeCallback onChanged;

    /**
     * The instance initializer assigns the outer onChanged field as a side effect of building
     * changedEvent, so onChanged is set once field initialization finishes; its callback walks the
     * event's listeners in iteration order.
     */
    final ChangeEvent<ThemeChangeCallback> changedEvent = new ChangeEvent<ThemeChangeCallback>() {
        {
            FormatScheme.this.onChanged = new ThemeChangeCallback() {
                @Override
                public void onChanged() {
                    // Forwards the notification to every registered listener
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        ThemeChangeCallback listener = (ThemeChangeCallback) iterator.next();
                        listener.onChanged();
                    }
                }
            };
        }
    };

    /**
     * The constructor subscribes this handler to both fill collections, so a change in the regular
     * or the background fills reports the same scheme-level change.
     */
    private final FillStylesChangedHandler fillListener = new FillStylesChangedHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.FormatScheme.OnFormatSchemeChanged()";
        }

        @Override
        public void invoke() {
            FormatScheme.this.notifyChanged();
        }
    };

    private final LineStylesChangedHandler lineListener = new LineStylesChangedHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.FormatScheme.OnFormatSchemeChanged()";
        }

        @Override
        public void invoke() {
            FormatScheme.this.notifyChanged();
        }
    };

    private final EffectStylesChangedHandler effectListener = new EffectStylesChangedHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.FormatScheme.OnFormatSchemeChanged()";
        }

        @Override
        public void invoke() {
            FormatScheme.this.notifyChanged();
        }
    };

    private IShapeParent parent;
    private IPresentationComponent presentationComponent;
    private long version = 1;
    private long cachedSignature = 0;

    private String name;
    private FillFormatCollection fillStyles;
    private LineFormatCollection lineStyles;
    private EffectStyleCollection effectStyles;
    private FillFormatCollection backgroundFillStyles;

    final String getName() {
        return this.name;
    }

    final void setName(String name) {
        this.name = name;
        bumpVersion();
    }

    FormatScheme(IShapeParent parentImmediate) {
        this.parent = parentImmediate;
        FillFormatCollection fillFormatCollection = new FillFormatCollection(this);
        this.fillStyles = fillFormatCollection;
        this.lineStyles = new LineFormatCollection(this);
        this.effectStyles = new EffectStyleCollection(this);
        this.backgroundFillStyles = new FillFormatCollection(this);
        // Subscribing only after all four collections exist means no collection can call back into
        // a partly built scheme; the fill handler is shared by both fill collections, while line
        // and effect styles are hooked through their own event fields.
        fillFormatCollection.changeNotifier.add(this.fillListener);
        this.lineStyles.collectionChangedEvent.add(this.lineListener);
        this.effectStyles.changeSuspender.add(this.effectListener);
        this.backgroundFillStyles.changeNotifier.add(this.fillListener);
    }

    @Override
    public final IFillFormatCollection getFillStyles() {
        return this.fillStyles;
    }

    @Override
    public final ILineFormatCollection getLineStyles() {
        return this.lineStyles;
    }

    @Override
    public final IEffectStyleCollection getEffectStyles() {
        return this.effectStyles;
    }

    @Override
    public final IFillFormatCollection getBackgroundFillStyles() {
        return this.backgroundFillStyles;
    }

    @Override
    public final IBaseSlide getSlide() {
        return null;
    }

    @Override
    public final IPresentation getPresentation() {
        return getPresentationComponent().getPresentation();
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return this.parent;
    }

    /**
     * Resolved lazily by searching upward from the parent through the one-element array and then
     * cached; if the search leaves null, the next call searches again.
     */
    final IPresentationComponent getPresentationComponent() {
        if (this.presentationComponent == null) {
            IPresentationComponent[] components = {this.presentationComponent};
            ComponentResolver.findParent(IPresentationComponent.class, this.parent, components);
            this.presentationComponent = components[0];
        }
        return this.presentationComponent;
    }

    /**
     * Validation runs before the increment, so listeners hear about the change only after
     * ChangeValidator.validate has returned.
     */
    final void touch() {
        ChangeValidator.validate(this);
        bumpVersion();
    }

    private void bumpVersion() {
        this.version++;
        notifyChanged();
    }

    /**
     * Zeroing cachedSignature is what makes the next computeVersion recompute; the callback is
     * skipped when changedEvent has no listeners.
     */
    private void notifyChanged() {
        this.cachedSignature = 0;
        ThemeChangeCallback onChanged = this.onChanged;
        if (onChanged != null && !this.changedEvent.isEmpty()) {
            onChanged.onChanged();
        }
    }

    // Combined version of the scheme and its style collections, cached until the next change
    final long computeVersion() {
        // Zero means not yet computed, and each partial sum is masked to the low 32 bits, so the
        // total wraps modulo 2^32; for example version 3 with collection versions 5, 2, 1 and 4
        // gives 15.
        if ((this.cachedSignature & 0xFFFFFFFFL) == 0) {
            this.cachedSignature = ((((this.version & 0xFFFFFFFFL) + (this.fillStyles.computeVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.lineStyles.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.effectStyles.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.backgroundFillStyles.computeVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }
        return this.cachedSignature;
    }
}
