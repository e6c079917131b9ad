// Stand-in for the licence check's exception (licensing2.LicensingException), which stands nowhere
// in the tree.
package com.belvovio.comparison.internal.licensing2;

public class LicensingException extends RuntimeException {

    public LicensingException(String message) {
        super(message);
    }
}
