import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * An image from the game's resources.
 */
public class Picture {
    private static final Hashtable cache = new Hashtable();
    final Image image;

    private Picture(Image image) {
        this.image = image;
    }

    public static Picture load(String path) {
        try {
            return new Picture(Image.createImage(path));
        } catch (IOException e) {
            throw new RuntimeException("no picture " + path);
        }
    }

    /** Loads the picture once a path; keep says whether the cache keeps it for the next call. */
    public static Picture loadCached(String path, boolean keep) {
        Picture picture = (Picture) cache.get(path);
        if (picture == null) {
            picture = load(path);
            if (keep) {
                cache.put(path, picture);
            }
        }
        return picture;
    }

    public int getHeight() {
        return image.getHeight();
    }
}
