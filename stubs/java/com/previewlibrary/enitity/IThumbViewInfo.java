// Stand-in for ImagePreview's IThumbViewInfo (not served): an image the preview shows.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
