/*
 * Exposes one read-only flag through a single getter; no setter is declared.
 */
package com.belvovio.comparison.internal.c.a.pd;

public interface IFontOptions {
    boolean getNotifyAboutFontEmbeddingError();}
