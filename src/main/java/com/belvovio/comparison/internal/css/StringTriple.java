/*
 * Holds three strings, only the third changeable after construction; copy yields a separate triple
 * whose third can be reset without touching the source.
 */
package com.belvovio.comparison.internal.css;

final class StringTriple implements Cloneable {
    private String _first;
    private String _second;
    private String _third;

    StringTriple(String f, String s, String t) {
        _first = f;
        _second = s;
        _third = t;
    }

    final String getFirst() {
        return _first;
    }

    final String getSecond() {
        return _second;
    }

    final String getThird() {
        return _third;
    }

    final void setThird(String value) {
        _third = value;
    }

    final StringTriple copy() {
        return (StringTriple) memberwiseClone();
    }

    private Object memberwiseClone() {
        try {
            // Object.clone copies the field references and succeeds because the class implements
            // Cloneable.
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
