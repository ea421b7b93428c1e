package me.nereo.multi_image_selector.bean;

/**
 * Stand-in for the image selector's image item (the library is not served): path is its file path.
 */
public class Image {
    public final String path;

    public Image(String path) {
        this.path = path;
    }
}
