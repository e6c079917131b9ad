package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Holds a translation prompt template in which {0} is the target language and {1} is the text.
 */
public class PromptTexts {
    private static String TRANSLATE_PROMPT = "Do not add additional messages to the response. Translate to {0} the following text, retaining HTML formatting: {1}";
}
