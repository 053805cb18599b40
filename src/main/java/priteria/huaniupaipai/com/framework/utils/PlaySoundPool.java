/*
 * Wraps a SoundPool that plays one stream at a time: loadSfx loads a sound under an integer key,
 * and play plays it by that key. The constructor builds the pool and the map at once, so both
 * methods work right after construction. Both use the Context given at construction.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 页面音效工具类
 */

public class PlaySoundPool {

	/** 上下文对象*/
	private Context context;
	/** 喇叭 */
	private SoundPool soundPool;
	/** 存放事件*/
	private HashMap<Integer, Integer> soundPoolMap;
	/** 流式音量*/
	int streamVolume;

	/**
	 * The stored Context is used later by loadSfx to load resources, so it must stay valid as long
	 * as sounds are loaded.
	 */
	public PlaySoundPool(Context context) {
		this.context = context;
		initSounds();
	}

	/**
	  * 初始化喇叭
	  */
	public void initSounds() {
		// 初始化SoundPool，第一个参数：同时播放的流的最大数量，第二个参数：流的类型，第三个参数：指定采样率（转换质量）等同于其0.
		// 初始化喇叭  第一个参数是一次最多开启的音效数量,比如同时点击了短促的按钮音效,则可开启多个
		// 这个参数看具体需求而定,第二个参数是音效类型,第三个参数是音效质量 (质量)
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		// 初始化HashMap :用来装卸导入的音效,会比较方便点击音效时进行取值调用
		soundPoolMap = new HashMap<Integer, Integer>();
		// 实例化AudioManager对象
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// 返回当前AudioManager对象的当前音量值
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	  * 将音效文件添加至HashMap：
	  */
	public void loadSfx(int sound, int index) {
		// 载入音频流，返回在池中的id
		soundPoolMap.put(index, soundPool.load(context, sound, index));
	}

	/**
	  *	开启音效(参数是包含音效的HashMap的key值)
	  */
	public void play(int sound) {
		// If the key was never loaded, get returns null and unboxing it throws; that exception is
		// caught and only logged, so nothing plays.
		try {
			//1: 载入音频流(通过HashMap取值)，返回在池中的id
			//2、3: 左右声道音量(参数为float类型,一般两个声道数据是对称的,都为1.0就好)
			//4: priority ：流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时SoundPool对该流的处理
			//5:loop :循环播放次数，0为不循环，-1为永远循环
			//6:rate ：播放的速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率,2.0为两倍速率)
			soundPool.play(soundPoolMap.get(sound), 1,
					1, 1, 0, 1f);
		} catch (Exception e) {
			LogUtils.d("PlaySoundPool.java 51",e.toString());
		}
	}
}
