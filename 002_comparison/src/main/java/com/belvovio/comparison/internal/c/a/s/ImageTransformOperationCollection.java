/*
 * Public collection of image transform operations held under a parent element, with a change event
 * raised when operations are added, removed or cleared, or when a subscribed member operation
 * changes. Reads such as size, get_Item, containsOperation and iterator call touch and read the
 * operations field, while writes go through the cached OperationList that getValue builds and
 * getOperationList returns. Each add*Effect method creates a typed operation with this collection
 * as parent, appends it, subscribes itemChangedListener and raises the event. When the parent
 * reference is not writable, clear and remove do nothing and signature and apply fall back to
 * OperationList.EMPTY.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectOutput;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Represents a collection of transform operations
 */
public final class ImageTransformOperationCollection
        extends
        PVIObject
        implements
        IImageTransformOperationCollection {

    private CollectionChangeListener changeListener;
    /**
     * Building the notifier also assigns changeListener, a handler that passes each update to
     * every listener subscribed on changeNotifier; notifyChanged is what calls it.
     */
    final ChangeEvent<CollectionChangeListener> changeNotifier = new ChangeEvent<CollectionChangeListener>() {
        {
            // Forwards an update to every subscribed listener.
            ImageTransformOperationCollection.this.changeListener = new CollectionChangeListener() {
                @Override
                public void onUpdate() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        CollectionChangeListener collectionChangeListener = (CollectionChangeListener) iterator.next();
                        collectionChangeListener.onUpdate();
                    }
                }
            };
        }
    };
    /**
     * Stays null after the constructor and is created in initializeData; getValue hands it to the
     * OperationList that becomes the cached value.
     */
    private List<IImageTransformOperation> operations;

    /**
     * Held as one shared instance so that clear and removeOperation can give removeListener the
     * same object the add*Effect methods gave to addListener; a change in a member operation then
     * becomes a change of the collection.
     */
    private final OperationChangeListener itemChangedListener = new OperationChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.ImageTransformOperationCollection.OnImageTransformOperationCollectionChanged()";
        }

        @Override
        public void onUpdate() {
            ImageTransformOperationCollection.this.notifyChanged();
        }
    };

    ImageTransformOperationCollection(ParentElement parent_Immediate) {
        super(parent_Immediate);
    }

    @Override
    final void initializeData() {
        this.operations = new List<IImageTransformOperation>();
    }

    @Override
    final Object getValue() {
        // Runs when the cache is filled; getOperationList casts the cached value back, so the
        // value built here must stay an OperationList.
        return new OperationList(this.getParent_Immediate(), this.operations);
    }

    final OperationList getOperationList() {
        // Throws ClassCastException if the cache holds anything else; writers call ensureCache
        // first so a cached value is present.
        return (OperationList) this.getParentReference().getCachedValue();
    }

    @Override
    public IImageTransformOperation get_Item(final int index) {
        // Reads call touch rather than ensureCache; the index is checked only by List.get_Item.
        this.getParentReference().touch();
        return this.operations.get_Item(index);
    }

    @Override
    public IAlphaBiLevel addAlphaBiLevelEffect(final float threshold) {
        // ensureCache must run before getOperationList so the append lands in a filled cache; the
        // threshold is passed on without any range check.
        this.getParentReference().ensureCache();
        final AlphaBiLevel alphaBiLevel = new AlphaBiLevel(threshold, this);
        this.getOperationList().append(alphaBiLevel);
        // Subscribing the shared listener makes later edits to this effect raise the collection's
        // event, and the effect is returned so the caller can go on adjusting it.
        alphaBiLevel.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaBiLevel;
    }

    @Override
    public IAlphaCeiling addAlphaCeilingEffect() {
        this.getParentReference().ensureCache();
        final AlphaCeiling alphaCeiling = new AlphaCeiling(this);
        this.getOperationList().append(alphaCeiling);
        alphaCeiling.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaCeiling;
    }

    @Override
    public IAlphaFloor addAlphaFloorEffect() {
        this.getParentReference().ensureCache();
        final AlphaFloor alphaFloor = new AlphaFloor(this);
        this.getOperationList().append(alphaFloor);
        alphaFloor.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaFloor;
    }

    @Override
    public IAlphaInverse addAlphaInverseEffect() {
        this.getParentReference().ensureCache();
        final AlphaInverse alphaInverse = new AlphaInverse(this);
        this.getOperationList().append(alphaInverse);
        alphaInverse.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaInverse;
    }

    @Override
    public IAlphaModulate addAlphaModulateEffect() {
        this.getParentReference().ensureCache();
        final AlphaModulate alphaModulate = new AlphaModulate(this);
        this.getOperationList().append(alphaModulate);
        alphaModulate.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaModulate;
    }

    @Override
    public IAlphaModulateFixed addAlphaModulateFixedEffect(final float amount) {
        this.getParentReference().ensureCache();
        final AlphaModulateFixed alphaModulateFixed = new AlphaModulateFixed(amount, this);
        this.getOperationList().append(alphaModulateFixed);
        alphaModulateFixed.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaModulateFixed;
    }

    @Override
    public IAlphaReplace addAlphaReplaceEffect(final float alpha) {
        this.getParentReference().ensureCache();
        final AlphaReplace alphaReplace = new AlphaReplace(alpha, this);
        this.getOperationList().append(alphaReplace);
        alphaReplace.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return alphaReplace;
    }

    @Override
    public IBiLevel addBiLevelEffect(final float threshold) {
        this.getParentReference().ensureCache();
        final BiLevel biLevel = new BiLevel(threshold, this);
        this.getOperationList().append(biLevel);
        biLevel.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return biLevel;
    }

    @Override
    public IBlur addBlurEffect(final double radius, final boolean grow) {
        this.getParentReference().ensureCache();
        // Radius and grow are stored as given, in that order; the steps match the other add
        // methods.
        final Blur blur = new Blur(radius, grow, this);
        this.getOperationList().append(blur);
        blur.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return blur;
    }

    @Override
    public IColorChange addColorChangeEffect() {
        this.getParentReference().ensureCache();
        final ColorChange colorChange = new ColorChange(this);
        this.getOperationList().append(colorChange);
        colorChange.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return colorChange;
    }

    @Override
    public IColorReplace addColorReplaceEffect() {
        this.getParentReference().ensureCache();
        final ColorReplace colorReplace = new ColorReplace(this);
        this.getOperationList().append(colorReplace);
        colorReplace.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return colorReplace;
    }

    @Override
    public IDuotone addDuotoneEffect() {
        this.getParentReference().ensureCache();
        final Duotone duotone = new Duotone(this);
        this.getOperationList().append(duotone);
        duotone.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return duotone;
    }

    @Override
    public IFillOverlay addFillOverlayEffect() {
        this.getParentReference().ensureCache();
        final FillOverlay fillOverlay = new FillOverlay(this);
        this.getOperationList().append(fillOverlay);
        fillOverlay.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return fillOverlay;
    }

    @Override
    public IGrayScale addGrayScaleEffect() {
        this.getParentReference().ensureCache();
        final GrayScale grayScale = new GrayScale(this);
        this.getOperationList().append(grayScale);
        grayScale.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return grayScale;
    }

    @Override
    public IHSL addHSLEffect(final float hue, final float saturation, final float luminance) {
        this.getParentReference().ensureCache();
        // Hue, saturation and luminance reach the HSL constructor in the same order as the
        // parameters here.
        final HSL hsl = new HSL(hue, saturation, luminance, this);
        this.getOperationList().append(hsl);
        hsl.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return hsl;
    }

    @Override
    public ILuminance addLuminanceEffect(final float brightness, final float contrast) {
        this.getParentReference().ensureCache();
        // Brightness comes before contrast, matching the Luminance constructor.
        final Luminance luminance = new Luminance(brightness, contrast, this);
        this.getOperationList().append(luminance);
        luminance.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return luminance;
    }

    @Override
    public ITint addTintEffect(final float hue, final float amount) {
        this.getParentReference().ensureCache();
        final Tint tint = new Tint(hue, amount, this);
        this.getOperationList().append(tint);
        tint.changeNotifier.addListener(this.itemChangedListener);
        this.notifyChanged();
        return tint;
    }

    @Override
    public int size() {
        // Reads the operations field directly, after touch on the parent reference.
        this.getParentReference().touch();
        return this.operations.size();
    }

    @Override
    public boolean isReadOnly() {
        this.getParentReference().touch();
        return this.operations.isReadOnly();
    }

    @Override
    public void addItem(final IImageTransformOperation operation) {
        this.addOperation(operation);
    }

    final void addOperation(final IImageTransformOperation imageTransformOperation) {
        this.getParentReference().ensureCache();
        // Throws ClassCastException for an IImageTransformOperation that does not extend
        // ImageTransformOperation.
        ImageTransformOperation imageTransformOperation2 = (ImageTransformOperation) imageTransformOperation;
        // An operation that already has a parent is copied with cloneOperation, so the caller's
        // instance keeps its parent and the collection holds the copy.
        if (imageTransformOperation2.getParent_IPresentationComponent() != null) {
            imageTransformOperation2 = imageTransformOperation2.cloneOperation();
        }
        // attachTo bumps the version and fires the operation's event before the listener below is
        // registered, so that first event does not reach this collection.
        imageTransformOperation2.attachTo(this);
        imageTransformOperation2.changeNotifier.addListener(new OperationChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Effects.ImageTransformOperationCollection.OnImageTransformOperationCollectionChanged()";
            }

            @Override
            public void onUpdate() {
                ImageTransformOperationCollection.this.notifyChanged();
            }
        });
        // Uses add here, while the add*Effect methods use append.
        this.getOperationList().add(imageTransformOperation2);
    }

    @Override
    public void clear() {
        // When the parent reference is not writable the call returns without clearing or raising
        // the event.
        if (this.getParentReference().isWritable()) {
            Iterator iterator = this.getOperationList().iterator();
            try {
                // Each member is unsubscribed from itemChangedListener before the list is emptied.
                while (iterator.hasNext()) {
                    ((ImageTransformOperation) iterator.next()).changeNotifier.removeListener(this.itemChangedListener);
                }
            } finally {
                if (TypeChecks.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            this.getOperationList().clear();
            // The event is raised after clearing, so listeners already see an empty collection.
            this.notifyChanged();
        }
    }

    @Override
    public boolean containsItem(final IImageTransformOperation imageTransformOperation) {
        return this.containsOperation(imageTransformOperation);
    }

    final boolean containsOperation(final IImageTransformOperation imageTransformOperation) {
        this.getParentReference().touch();
        return this.operations.containsItem(imageTransformOperation);
    }

    @Override
    public void copyToTArray(final IImageTransformOperation[] array, final int n) {
        this.copyOperationsTo(array, n);
    }

    final void copyOperationsTo(final IImageTransformOperation[] array, final int n) {
        this.getParentReference().touch();
        this.operations.copyToTArray(array, n);
    }

    @Override
    public boolean removeItem(final IImageTransformOperation imageTransformOperation) {
        return this.removeOperation(imageTransformOperation);
    }

    final boolean removeOperation(final IImageTransformOperation imageTransformOperation) {
        // Returns false without unsubscribing when not writable; otherwise the cast throws for a
        // foreign implementation, and the result is whatever OperationList.remove reports.
        if (this.getParentReference().isWritable()) {
            ((ImageTransformOperation) imageTransformOperation).changeNotifier.removeListener(this.itemChangedListener);
            return this.getOperationList().remove(imageTransformOperation);
        }
        return false;
    }

    @Override
    public IGenericEnumerator<IImageTransformOperation> iterator() {
        this.getParentReference().touch();
        return this.operations.iterator();
    }

    final String getOperationsSignature(final IBaseSlide iBaseSlide, final RgbaColor rgbaColor) {
        // When not writable, the signature is that of OperationList.EMPTY, whatever this
        // collection holds.
        if (this.getParentReference().isWritable()) {
            return this.getOperationList().buildSignature(iBaseSlide, rgbaColor);
        }
        return OperationList.EMPTY.buildSignature(iBaseSlide, rgbaColor);
    }

    final EffectOutput applyOperations(final IBaseSlide iBaseSlide, final RgbaColor rgbaColor, final EffectInput effectInput) {
        if (this.getParentReference().isWritable()) {
            // When not writable, effectInput goes to OperationList.EMPTY instead, so the output is
            // what an empty operation list gives.
            return this.getOperationList().applyAll(iBaseSlide, rgbaColor, effectInput);
        }
        return OperationList.EMPTY.applyAll(iBaseSlide, rgbaColor, effectInput);
    }

    private void notifyChanged() {
        // While changeNotifier is suspended this call does nothing.
        if (this.changeListener != null && !this.changeNotifier.isSuspended()) {
            this.changeListener.onUpdate();
        }
    }
}
