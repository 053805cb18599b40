// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served): the player's event callback (no events are sent).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
