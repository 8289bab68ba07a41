/*
 * Holds one media resource of an ad (size, MIME type, codec, bitrate, URL or inline content) and
 * settles at creation which source it keeps. Both factories fill the private fields and then call
 * normalize. normalize either leaves inline content alone or keeps or drops the URL. hasSource
 * then reports whether a URL or content remains.
 */
package jp.supership.vamp.vast;

import java.io.Serializable;

public final class MediaFile implements Serializable {

    /** Int constants telling how the resource is provided. */
    public static final class ResourceType {

        public static final int EMBEDDED = 1;

        public static final int REMOTE = 2;


        protected ResourceType() {
        }
    }

    private String bitrate;
    private String codec;
    private String content;
    private int height;
    private String imageUrl;
    private String mimeType;
    private String text;
    /**
     * EMBEDDED unless built by createFromStrings; a REMOTE type makes normalize keep any non-empty
     * url.
     */
    private int type = ResourceType.EMBEDDED;
    private String url;
    private int width;

    /**
     * Text starts empty, so objects built by create, which never sets text, do not hold null text.
     */
    private MediaFile() {
        this.text = "";
    }

    /**
     * For example, a video/mp4 file with a non-empty url and no content ends with url null and
     * hasSource false, while the same url with image/png is also copied to imageUrl.
     */
    public static MediaFile create(int width, int height, String mimeType, String url, String content, String codec, String bitrate) {

        MediaFile mediaFile = new MediaFile();
        mediaFile.width = width;
        mediaFile.height = height;
        mediaFile.mimeType = mimeType;
        mediaFile.url = url;
        mediaFile.content = content;
        mediaFile.codec = codec;
        mediaFile.bitrate = bitrate;

        mediaFile.normalize();

        return mediaFile;
    }

    /**
     * Always REMOTE and never given a MIME type, so a non-empty url survives normalize whatever it
     * points to.
     */
    public static MediaFile createFromStrings(String url, String content, String text) {
        MediaFile mediaFile = new MediaFile();

        mediaFile.type = ResourceType.REMOTE;
        mediaFile.url = url;
        mediaFile.content = content;
        mediaFile.text = text;

        mediaFile.normalize();

        return mediaFile;
    }

    /** Keeps the url only for remote resources or supported image types when there is no inline content. */
    private void normalize() {
        // Non-empty inline content wins: url is kept as given and imageUrl stays unset.
        if (this.content != null && this.content.length() > 0) {
            return;
        }
        if (this.url != null && this.url.length() > 0) {
            if (this.type == ResourceType.REMOTE || "image/gif".equalsIgnoreCase(this.mimeType) || "image/jpeg".equalsIgnoreCase(this.mimeType) || "image/png".equalsIgnoreCase(this.mimeType)) {
                this.imageUrl = this.url;
            } else {
                // An embedded URL that is not GIF, JPEG or PNG is discarded when there is no
                // content, leaving hasSource false.
                this.url = null;
            }
        }
    }

    /**
     * True when url survived normalize or content is non-empty; an empty string counts as absent
     * for both.
     */
    public final boolean hasSource() {
        if (this.url != null && this.url.length() > 0) {
            return true;
        }
        return this.content != null && this.content.length() > 0;
    }
}
