package com.belvovio.comparison.internal.mail;

class ShapeHolder extends GenericHolder<ColorRecordData> {
}
