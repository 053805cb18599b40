/*
 * Loads a raw resource into bytes and measures it as a GIF by walking its blocks, trying
 * android.graphics.Movie only when that walk finds a positive length. With a Movie, measuring,
 * drawing and timing bypass the ImageView and use the Movie's frames. Without one, the view
 * behaves as an ordinary image. mStart anchors the playback clock at the first frame, and
 * mPausedAt freezes it until the next setMovieResource.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop. A resource that is no GIF is shown as a still image.
 * getMovieTime() is the GIF's length in ms: Movie's duration, or where Movie cannot decode it,
 * the sum of the frame delays read from the GIF itself.
 */
public class GifImageView extends AppCompatImageView {
    private Movie mMovie;
    private int mMovieTime;
    private long mStart;
    private int mPausedAt = -1;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Renders this view in software; onDraw hands that canvas to Movie.draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        byte[] bytes = readResource(resId);
        mMovie = null;
        mMovieTime = bytes == null ? 0 : gifDuration(bytes);
        // A GIF whose frames carry no delays sums to 0 here, so it is never given to Movie and
        // stays a still image.
        if (mMovieTime > 0) {
            try {
                Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
                if (movie != null && movie.width() > 0 && movie.duration() > 0) {
                    mMovie = movie;
                    mMovieTime = movie.duration();
                }
            } catch (Throwable ignored) {
            }
        }
        // Resetting both restarts the clock on the next frame and lifts any pause.
        mStart = 0;
        mPausedAt = -1;
        if (mMovie == null) {
            setImageResource(resId);
        } else {
            // Clears a still image left by an earlier call; onDraw and onMeasure ignore the
            // drawable while a Movie is set.
            setImageDrawable(null);
        }
        requestLayout();
        invalidate();
    }

    public int getMovieTime() {
        return mMovieTime;
    }

    /** Holds the frame now shown. */
    public void pause() {
        if (mMovie != null && mPausedAt < 0) {
            // Stays fixed until setMovieResource clears it, so a second pause keeps the first held
            // frame.
            mPausedAt = currentTime();
        }
    }

    private int currentTime() {
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) mStart = now;
        // Wraps elapsed time into the loop: with a 1200 ms GIF, 2500 ms after start gives frame
        // time 100. max(1, …) guards against a zero duration.
        return (int) ((now - mStart) % Math.max(1, mMovie.duration()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        mMovie.setTime(mPausedAt >= 0 ? mPausedAt : currentTime());
        canvas.save();
        // Stretches the frame to the view's bounds on each axis: a 100×50 GIF in a 200×200 view is
        // scaled by 2 and by 4.
        canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (mPausedAt < 0) {
            // Asks for the next frame only while playing; a paused view draws its held frame once
            // and stops.
            postInvalidateOnAnimation();
        }
    }

    private byte[] readResource(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            // A missing resource or a read failure yields null, which setMovieResource treats as
            // length 0.
            return null;
        }
    }

    /** Sum of the Graphic Control Extension delays (1/100 s each) in ms; 0 for no GIF. */
    static int gifDuration(byte[] b) {
        // The GIF header is a 6-byte signature and a 7-byte logical screen descriptor; only the
        // three letters are checked.
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') return 0;
        int p = 13;
        // Bit 7 of the packed byte flags a global colour table of 3·2^(n+1) bytes: n = 7 skips
        // 768.
        if ((b[10] & 0x80) != 0) p += 3 << ((b[10] & 7) + 1);
        int total = 0;
        while (p < b.length) {
            int block = b[p++] & 0xff;
            if (block == 0x21 && p < b.length) {
                int label = b[p++] & 0xff;
                if (label == 0xF9 && p + 4 < b.length) {
                    // The delay is little-endian after the block-size and packed bytes: 0x0A, 0x00
                    // gives 10 hundredths, i.e. 100 ms.
                    total += ((b[p + 2] & 0xff) | (b[p + 3] & 0xff) << 8) * 10;
                }
                p = skipSubBlocks(b, p);
            } else if (block == 0x2C && p + 9 <= b.length) {
                // In the image descriptor, four 2-byte fields precede the packed byte at offset 8,
                // whose flag adds a local colour table. The +1 below steps over the LZW code-size
                // byte.
                int packed = b[p + 8] & 0xff;
                p += 9;
                if ((packed & 0x80) != 0) p += 3 << ((packed & 7) + 1);
                p = skipSubBlocks(b, p + 1);
            } else {
                // The trailer, an unknown block or a truncated descriptor ends the walk with the
                // sum so far.
                break;
            }
        }
        return total;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        // Each sub-block starts with its length byte; a zero length ends the chain. The index
        // after it is returned, or the array end if the chain is truncated.
        while (p < b.length) {
            int size = b[p++] & 0xff;
            if (size == 0) break;
            p += size;
        }
        return p;
    }
}
