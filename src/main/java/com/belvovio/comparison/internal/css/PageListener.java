/*
 * Callback interface that receives a page number through onPage.
 */
package com.belvovio.comparison.internal.css;

interface PageListener {
    void onPage(int page);
}
