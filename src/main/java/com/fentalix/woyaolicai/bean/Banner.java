/*
 * Holds one banner entry: an image URL, an HTML page URL and its title.
 */
package com.fentalix.woyaolicai.bean;

public class Banner {
    public String url ;
    public String htmlUrl ;
    public String htmlTitle ;
}
