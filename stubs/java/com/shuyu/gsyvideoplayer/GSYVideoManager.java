// Stand-in for GSYVideoPlayer's GSYVideoManager (not served; playback is not rebuilt): records what was played and released.
package com.shuyu.gsyvideoplayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    public static final List<String> calls = new ArrayList<>();

    public static void releaseAllVideos() {
        calls.add("releaseAllVideos");
    }
}
