package priteria.huaniupaipai.com.framework.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the poster images saved for sharing, in the order they were saved.
 */
public class PosterXQImgCache {
    private static PosterXQImgCache instance;
    private final List<String> imgCache = new ArrayList<>();

    public static synchronized PosterXQImgCache getInstance() {
        if (instance == null) {
            instance = new PosterXQImgCache();
        }
        return instance;
    }

    public List<String> getImgCache() {
        return imgCache;
    }
}
