/*
 * Interface exposing a style sheet's title, author and keywords as readable, writable strings.
 */
package com.belvovio.comparison.internal.layout;

public interface StyleSheet {
    public String getTitle();
    public void setTitle(String title);
 
    public String getAuthor();
    public void setAuthor(String author);
 
    public String getKeywords();
    public void setKeywords(String keywords);
}
