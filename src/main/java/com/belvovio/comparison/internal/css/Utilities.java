package com.belvovio.comparison.internal.css;

public final class Utilities {
    private Utilities() {
    }
}
