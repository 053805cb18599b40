/*
 * Wraps an octet-stream body made from a file and counts the bytes as OkHttp writes them, passing
 * the running total and the length to FileUploadObserver.onProgressChange, which turns them into a
 * percent. contentType and contentLength come straight from the wrapped body.
 */
package priteria.huaniupaipai.com.framework.netUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A file part that reports to its observer how much of the file has been written.
 */
public class UploadFileRequestBody extends RequestBody {
    private final RequestBody mRequestBody;
    private final FileUploadObserver<?> fileUploadObserver;

    public UploadFileRequestBody(File file, FileUploadObserver<?> fileUploadObserver) {
        this.mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write. If the length is unknown (-1), onProgressChange skips it. For
        // example, 500 of 2000 bytes gives 25.
        final long total = contentLength();
        // A new counting sink is made on each writeTo call, so the count restarts at zero if
        // OkHttp writes the body again.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed downstream before they are counted, so the reported progress
                // never runs ahead of what was written.
                super.write(source, byteCount);
                written += byteCount;
                if (fileUploadObserver != null) {
                    fileUploadObserver.onProgressChange(written, total);
                }
            }
        });
        mRequestBody.writeTo(counting);
        // The Okio buffer holds back the last bytes until flushed. Without this, they might never
        // reach the real sink.
        counting.flush();
    }
}
