/*
 * Holds a resolved font scheme: major and minor font sets, a name and a variant value. loadFrom
 * reads a FontScheme, and copyFrom copies another instance field by field into the existing font
 * objects. Equality checks both font sets and the name. Both slide hooks throw
 * NotImplementedException, so these objects must not go through slide update or detach.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringHelper;

public class FontSchemeEffectiveData extends BaseEffectiveData implements IFontSchemeEffectiveData {
    FontsEffectiveData majorFonts;
    FontsEffectiveData minorFonts;
    /**
     * This initial holder is replaced in initFonts by one holding null.
     */
    RefHolder<String> name = new RefHolder<String>();
    IntegerValue variant;

    /**
     * The font sets start empty, the name starts null, and the variant starts as a new
     * IntegerValue.
     */
    FontSchemeEffectiveData() {
        this.initFonts();
    }

    private void initFonts() {
        this.majorFonts = new FontsEffectiveData();
        this.minorFonts = new FontsEffectiveData();
        this.name = new RefHolder<>(null);
        this.variant = new IntegerValue();
    }

    @Override
    public final IFontsEffectiveData getMinor() {
        return this.minorFonts;
    }

    @Override
    public final IFontsEffectiveData getMajor() {
        return this.majorFonts;
    }

    void copyFrom(FontSchemeEffectiveData mut) {
        // A null source leaves every field unchanged.
        if (mut == null) {
            return;
        }
        this.majorFonts.copyFrom(mut.majorFonts);
        this.minorFonts.copyFrom(mut.minorFonts);
        this.name.setValue(mut.name.getValue());
        this.variant.setValue(mut.variant);
    }


    void loadFrom(FontScheme scheme) {
        super.load(scheme);
        // A null or empty scheme name leaves the stored name as it was, which is null after
        // construction.
        this.name.setValueWhen(!StringHelper.isNullOrEmpty(scheme.getName()), scheme, scheme.getName());
        this.majorFonts.loadFromFonts((Fonts) scheme.getMajor());
        this.minorFonts.loadFromFonts((Fonts) scheme.getMinor());
        this.variant.setValue(scheme.getVariantValue());
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext ctx) {
        // Always throws, so callers that update effective data from a slide must skip font
        // schemes.
        throw new NotImplementedException();
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        throw new NotImplementedException();
    }

    boolean isEqualTo(FontSchemeEffectiveData mut) {
        if (mut == null) {
            return false;
        }
        // variant is not compared, so two schemes that differ only in variant are equal.
        return this.majorFonts.equalsFonts(mut.majorFonts)
                && this.minorFonts.equalsFonts(mut.minorFonts)
                && RefHolder.valuesEqual(this.name, mut.name);
    }

    @Override
    boolean isEqualTo(BaseEffectiveData mut) {
        // An argument of another BaseEffectiveData subclass throws ClassCastException rather than
        // returning false.
        return this.isEqualTo((FontSchemeEffectiveData) mut);
    }

    @Override
    void load(Object source) {
        this.loadFrom((FontScheme) source);
    }

    @Override
    void copyFrom(BaseEffectiveData mut) {
        this.copyFrom((FontSchemeEffectiveData) mut);
    }
}
