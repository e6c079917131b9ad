/*
 * Defines a value type with exactly five predefined instances, each built by wrapping a zbku.a
 * string in a zu and handing it to the private constructor. Static initialization runs in textual
 * order: first, third and fifth are set by their field initializers, and only then does the static
 * block create fourth and second. Equality and hashing both rely on the private zu value. toString
 * picks a fixed string for each predefined instance by identity and otherwise joins a prefix,
 * zb.a(value) and "]".
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.zar;
import com.belvovio.comparison.internal.c.a.e.internal.b.zu;
import com.belvovio.comparison.internal.c.a.e.internal.hu.zb;

@Deprecated
public final class ImapAuthentication {
    /**
     * The instance field is initialized before the constructor body runs, so value is already a
     * fresh zu when store.c is called.
     */
    private final zu value = new zu();
        
    private static ImapAuthentication first = new ImapAuthentication(new zu(zbku.a(new byte[] {  })));
        
    private static ImapAuthentication second;
        
    private static ImapAuthentication third = new ImapAuthentication(new zu(zbku.a(new byte[] {  })));
        
    private static ImapAuthentication fourth;
        
    private static ImapAuthentication fifth = new ImapAuthentication(new zu(zbku.a(new byte[] {  })));
        
    static {
        fourth = new ImapAuthentication(new zu(zbku.a(new byte[] {  })));
        second = new ImapAuthentication(new zu(zbku.a(new byte[] {  })));
    }
    
    private ImapAuthentication(zu store) {
        // Passes this instance's own value to the supplied zu's c method. After that, the argument
        // is not kept.
        store.c(this.value);
    }
    
    @Override
    public boolean equals(Object obj) {
        // When zb.a yields null, equals returns false without touching value.
        ImapAuthentication inst = zb.a(obj, ImapAuthentication.class);
        if (inst == null)
         { return false; }
        else {
            // Comparison is delegated to the static zu.a on the two wrapped values.
            return zu.a(value, inst.value);
        }
    }
    
    @Override
    public int hashCode() {
        return value.hashCode();
    }
    
    @Override
    public String toString() {
        // These checks compare references, not values, so only the exact static instances get
        // their fixed strings.
        if (this == fifth) {
            return zbku.a(new byte[] {  });
        }
        if (this == fourth) {
            return zbku.a(new byte[] {  });
        }
        if (this == first) {
            return zbku.a(new byte[] {  });
        }
        if (this == third) {
            return zbku.a(new byte[] {  });
        }
        if (this == second) {
            return zbku.a(new byte[] {  });
        }
        // The last element "]" closes whatever the other two parts produce.
        return zar.a(new Object[] { zbku.a(new byte[] {  }), zb.a(value), "]" });
    }
}
