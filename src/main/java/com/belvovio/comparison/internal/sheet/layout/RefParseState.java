/*
 * Mutable parse state: three characters, number starting 0, step 1.
 */
package com.belvovio.comparison.internal.sheet.layout;

class RefParseState {
    char firstChar;
    char secondChar;
    char thirdChar;
    int number = 0;
    int step = 1;
}
