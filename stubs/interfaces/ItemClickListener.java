// Stand-in for the image-slider library's tap listener: onItemClick gets the tapped slide's index.
package interfaces;

public interface ItemClickListener {
    void onItemClick(int position);

    void onReset();
}
