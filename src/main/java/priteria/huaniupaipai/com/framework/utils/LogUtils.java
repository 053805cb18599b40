/*
 * Gives a logging interface whose d, i, e, Success and Failed methods ignore their arguments and
 * produce no output. Only getStackTraceString does work, turning a throwable into text through
 * Android's Log.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.util.Log;

public class LogUtils {
    //日志输出已关闭，以下方法均为空实现
    public static void d(String tag, String content) {
    }

    public static void i(String tag, String content) {
    }

    public static void e(String tag, String content) {
    }

  public static void Success(String  successMsg) {
  }

  public static void Failed(String failMsg) {
  }

  /**
   * 获取异常信息
   *
   * @return 信息
   */
  public static String getStackTraceString(Throwable tr) {
    return Log.getStackTraceString(tr);
  }
}
