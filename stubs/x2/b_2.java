// Stand-in for the image-slider library's scale types.
package x2;

public enum b_2 {
    /**
     * This stub has only FIT, while the library's scale types also include CENTER_CROP and
     * CENTER_INSIDE.
     */
    FIT
}
