/*
 * Renders text as a square QR code Bitmap with ZXing, using UTF-8, error correction level H and a
 * margin of 1, either plain or with a logo over its centre. Each variant encodes a BitMatrix at
 * the requested size, copies it into an ARGB pixel array (black 0xff000000, white 0xffffffff) and
 * builds the Bitmap from that array. The single-size overloads use 500 pixels. A WriterException
 * is printed and the method returns null, so callers must handle a null Bitmap.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码生成工具类
 */

public class QrCodeUtil {
    //图片一半的宽度
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * 仅仅生成一张二维码图片
     * @param content  二维码的内容
     * @return  二维码的Bitmap
     */
    public static Bitmap createQRCode(String content) {

        return createQRCode(content, 500);
    }

    /**
     * 仅仅生成一张二维码图片
     * @param content  二维码的内容
     * @param IMAGE_WIDTH  二维码图片的宽度
     * @return 二维码的Bitmap
     */
    public static Bitmap createQRCode(String content, int IMAGE_WIDTH) {
        try {
            //配置二维码参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // 设置字符集编码
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置纠错级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距
            hst.put(EncodeHintType.MARGIN, 1);
            //生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    IMAGE_WIDTH, IMAGE_WIDTH, hst);
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixel = new int[IMAGE_WIDTH * IMAGE_WIDTH];
            // Pixels are stored row by row at index y * IMAGE_WIDTH + x; at width 500, x 3 and y 2
            // give index 1003, which matches the stride passed to setPixels.
            for (int y = 0; y < IMAGE_WIDTH; y++) {
                for (int x = 0; x < IMAGE_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        //记录黑块信息
                        pixel[y * IMAGE_WIDTH + x] = 0xff000000;
                    } else {
                        pixel[y * IMAGE_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //创建一张Bitmap图片，采用最高的属性参数Config.ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_WIDTH,
                    Bitmap.Config.ARGB_8888);
            //将上面的二维码颜色信息赋值给Bitmap对象
            bitmap.setPixels(pixel, 0, IMAGE_WIDTH, 0, 0, IMAGE_WIDTH, IMAGE_WIDTH);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成带Logo的二维码
     * @param content 二维码的内容
     * @param logoBitmap  二维码的Logo图
     * @return 带Logo的二维码Bitmap
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logoBitmap) {

        return createQRCodeWithLogo(content, 500, logoBitmap);
    }

    /**
     * 生成带Logo的二维码
     * @param content 二维码的内容
     * @param IMAGE_WIDTH 二维码图像的宽度和高度
     * @param logoBitmap  二维码的Logo图
     * @return 带Logo的二维码Bitmap
     */
    public static Bitmap createQRCodeWithLogo(String content, int IMAGE_WIDTH,
                                              Bitmap logoBitmap) {
        try {

            // The logo box's half side is a tenth of the width: 500 gives 50, so the box is about
            // 100 by 100. The value is written to the static field, so it stays set for later
            // calls as well.
            IMAGE_HALFWIDTH = IMAGE_WIDTH / 10;
            //配置二维码参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // 设置字符集编码
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置纠错级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距
            hst.put(EncodeHintType.MARGIN, 1);
            //生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    IMAGE_WIDTH, IMAGE_WIDTH, hst);

            // The centre is half the matrix size; at 500 it is 250 on each axis.
            int widthLength = matrix.getWidth();
            int heightLength = matrix.getHeight();
            int xCenter = widthLength / 2;
            int yCenter = heightLength / 2;
            //定义缩放Logo的矩阵信息
            Matrix m = new Matrix();
            // The scale factors stretch the logo to 2 * IMAGE_HALFWIDTH on each side regardless of
            // its aspect ratio: a 200x100 logo at width 500 scales by 0.5 and 1.0 to 100x100.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
            m.setScale(sx, sy);
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(),
                    logoBitmap.getHeight(), m, false);
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixel = new int[IMAGE_WIDTH * IMAGE_WIDTH];
            for (int y = 0; y < IMAGE_WIDTH; y++) {
                for (int x = 0; x < IMAGE_WIDTH; x++) {
                    // The strict comparisons at width 500 cover x and y from 201 to 299, and
                    // getPixel reads logo coordinates 1 to 99, so the logo's first row and column
                    // are never drawn.
                    if (x > (xCenter - IMAGE_HALFWIDTH)
                            && x < (IMAGE_HALFWIDTH + xCenter)
                            && y > (yCenter - IMAGE_HALFWIDTH)
                            && y < (IMAGE_HALFWIDTH + yCenter)) {
                        //该位置用于存放Logo图像
                        pixel[y * widthLength + x] = logoBitmap.getPixel(x - xCenter
                                + IMAGE_HALFWIDTH, y - yCenter + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            //获得黑块信息
                            pixel[y * IMAGE_WIDTH + x] = 0xff000000;
                        } else {
                            pixel[y * IMAGE_WIDTH + x] = 0xffffffff;
                        }
                    }
                }
            }
            //创建一张Bitmap图片，采用最高的属性参数Config.ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_WIDTH,
                    Bitmap.Config.ARGB_8888);
            //将上面的二维码颜色信息赋值给Bitmap对象
            bitmap.setPixels(pixel, 0, IMAGE_WIDTH, 0, 0, IMAGE_WIDTH, IMAGE_WIDTH);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
