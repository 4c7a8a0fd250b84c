// Stand-in for the image-slider library's slide: the address of one slide's image.
package z2;

public class a_2 {
    public final String imageUrl;

    public a_2(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
