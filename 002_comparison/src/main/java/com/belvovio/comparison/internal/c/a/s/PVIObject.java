/*
 * Base for objects attached to a parent, which find their presentation and slide by searching from
 * that parent. The constructor wraps the parent and the new object in an aai reference.
 * getVersion, equals and hashCode consult that reference and, when its do__4() is true, defer to
 * the object it names. Parent lookups run on demand through ach.do__4 and stay cached until
 * reset_Parent_IPresentationComponent clears them.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract class PVIObject implements sw {
    private aai parentReference;
    private sk parentImmediate;
    private IPresentationComponent parentPresentationComponent;
    private ISlideComponent parentSlideComponent;

    PVIObject(sk parentImmediate) {
        this.parentImmediate = parentImmediate;
        // Built once from the first parent; setParentImmediate does not rebuild it.
        this.parentReference = new aai(parentImmediate, this);
    }

    final aai getParentReference() {
        return this.parentReference;
    }

    @Override
    public sk getParent_Immediate() {
        return this.parentImmediate;
    }

    final void setParentImmediate(sk parentImmediate) {
        // Cached presentation and slide components are not dropped here;
        // reset_Parent_IPresentationComponent must be called after a parent change for lookups to
        // search from the new parent.
        this.parentImmediate = parentImmediate;
    }

    @Override
    public long getVersion() {
        // Without an applicable reference every object reports version 1; otherwise it reports the
        // version of the referenced object, which must implement sw.
        return !this.getParentReference().do__4() ? 1L : ((sw) this.getParentReference().if__3()).getVersion();
    }

    public final void reset_Parent_IPresentationComponent() {
        this.parentPresentationComponent = null;
        this.parentSlideComponent = null;
    }

    @Override
    public IPresentationComponent getParent_IPresentationComponent() {
        if (this.parentPresentationComponent == null) {
            // ach.do__4 fills the one-element array as an out parameter, searching from the
            // immediate parent. A null result is not cached, so the search repeats on each call
            // until something is found.
            IPresentationComponent[] components = new IPresentationComponent[]{this.parentPresentationComponent};
            ach.do__4(IPresentationComponent.class, this.parentImmediate, components);
            this.parentPresentationComponent = components[0];
        }

        return this.parentPresentationComponent;
    }

    public ISlideComponent getParent_ISlideComponent() {
        if (this.parentSlideComponent == null) {
            ISlideComponent[] components = new ISlideComponent[]{this.parentSlideComponent};
            ach.do__4(ISlideComponent.class, this.parentImmediate, components);
            this.parentSlideComponent = components[0];
        }

        return this.parentSlideComponent;
    }

    public IBaseSlide getSlide() {
        ISlideComponent component = com.belvovio.comparison.internal.c.a.s.internal.m8.for_.do__4(this.getParent_ISlideComponent(), ISlideComponent.class);
        // Null when no parent slide component is found or m8.for_.do__4 yields null; a found
        // component's slide is cast to BaseSlide.
        return component != null ? (BaseSlide) component.getSlide() : null;
    }

    public IPresentation getPresentation() {
        IPresentationComponent component = com.belvovio.comparison.internal.c.a.s.internal.m8.for_.do__4(this.getParent_IPresentationComponent(), IPresentationComponent.class);
        return component != null ? (Presentation) component.getPresentation() : null;
    }

    abstract Object getValue();

    abstract void onUpdate();

    // Objects that share a parent reference compare through it.
    @Override
    public boolean equals(Object obj) {
        PVIObject object = com.belvovio.comparison.internal.c.a.s.internal.m8.for_.do__4(obj, PVIObject.class);
        if (object == null) {
            return false;
        } else if (this.getParentReference().do__4()) {
            // With an applicable reference that names another object, that object's equals
            // decides; if the reference names this object, identity decides.
            return this.getParentReference().if__3() != this ? this.getParentReference().if__3().equals(object) : super.equals(obj);
        } else {
            // Otherwise the other object's referenced target is compared with this, or the result
            // is true when neither side has an applicable reference.
            return object.getParentReference().do__4() ? object.getParentReference().if__3().equals(this) : true;
        }
    }

    @Override
    public int hashCode() {
        // Mirrors equals(): the hash is delegated whenever equality is delegated, and instances
        // without an applicable reference, which all compare equal, hash to 0.
        return !this.getParentReference().do__4() ? 0 : this.getParentReference().if__3() != this ? this.getParentReference().if__3().hashCode() : super.hashCode();
    }
}
