package priteria.huaniupaipai.com.framework.openCamera.videorecord;

import java.util.ArrayList;

import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;

/**
 * The pictures picked in the album, shared by the picker, the preview and the screens they
 * answer to.
 */
public class PhotoCount {
    public static ArrayList<PictureBean> photoPaths = new ArrayList<>();

    public ArrayList<PictureBean> getPhotosPaths() {
        return photoPaths;
    }
}
