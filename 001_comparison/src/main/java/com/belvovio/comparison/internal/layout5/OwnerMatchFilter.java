package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Defaults.Guid;

class OwnerMatchFilter implements Filter {
    /**
     Identifier the element's owner identifier is compared with.
     */
    private Guid owner;
    /**
     Determines whether the owner identifier of the provided <see cref="!:Element2"/> equals {@link #owner}.
     
     @param element The <see cref="!:Element2"/> object to be tested.
     @return <c>true</c> if the identifiers are equal; <c>false</c> if they differ or the element has none.
     */
    public final boolean matchesTarget(Element2 element) {
        if (element.getOwnerId() == null) {
            return false;
        }
        return Guid.areEqual(this.owner, new Guid(element.getOwnerId()));
    }

    @Override
    public boolean test(Object o) {
        return matchesTarget((Element2) o);
    }
}
