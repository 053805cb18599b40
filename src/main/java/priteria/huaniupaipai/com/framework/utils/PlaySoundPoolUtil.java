/*
 * Builds a PlaySoundPool, stores it in a static field shared by every instance, and loads one raw
 * sound under key 1 on a background thread; play forwards a key to that shared pool.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.content.Context;

import priteria.huaniupaipai.com.R;

/**
 * 页面音效工具类
 */

public class PlaySoundPoolUtil {
	/** 喇叭工具类 */
	public static PlaySoundPool playSoundPool;
	public PlaySoundPoolUtil(final Context context) {
		playSoundPool = new PlaySoundPool(context);
		Thread loadSoundThread = new Thread() {
			@Override
			public void run() {
				super.run();
				//第一个参数：播放的音效文件资源 id ，第二个参数：声音的唯一硬编码值
				playSoundPool.loadSfx(R.raw.finish_red_package, 1);
			}
		};
		loadSoundThread.start();
	}


	/**
	  * 播放音效
	  */
	public void play(int sound) {
		playSoundPool.play(sound);
	}
}
