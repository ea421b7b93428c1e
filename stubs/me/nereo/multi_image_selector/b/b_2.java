package me.nereo.multi_image_selector.b;

/**
 * Stand-in for the image selector's image item (the library is not served): a is its file path.
 */
public class b_2 {
    public final String a;

    public b_2(String path) {
        a = path;
    }
}
