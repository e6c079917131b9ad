package com.belvovio.comparison.internal.c.a.e;

/**
 Класс представляет миниатюру
 */
public class Thumbnail
{
}
