package priteria.huaniupaipai.com.framework.service;

import cn.jpush.android.service.JCommonService;

/**
 * 类描述：JiGuangTuiSongService
 */
public class JpushIMService extends JCommonService {
}
