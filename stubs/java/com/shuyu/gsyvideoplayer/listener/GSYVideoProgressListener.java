// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served): told the playing position.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
