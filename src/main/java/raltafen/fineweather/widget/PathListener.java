package raltafen.fineweather.widget;

/**
 * Takes the path of the image file that the crop screen wrote.
 */
public interface PathListener {
    void onPathSelected(String path);
}
