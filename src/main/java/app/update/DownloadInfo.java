/*
 * Mutable record of one download: target directory, file name, source URL, total length and bytes
 * written so far. DownloadTask fills contentLen from the first response and advances completedLen
 * as it writes. A later task reuses both values to resume with a Range request.
 */
package app.update;

public class DownloadInfo {

    private String savePath;
    private String fileName;
    private String url;
    /**
     * Zero means the length is not yet known; DownloadTask then reads it from the content-length
     * header instead of sending a Range request.
     */
    private long contentLen;
    /**
     * Written by the download thread; volatile makes each new value visible to other threads that
     * read it.
     */
    private volatile long  completedLen;

    public DownloadInfo(String fileNameIn, String savePathIn, String urlIn) {
        fileName = fileNameIn;
        savePath = savePathIn;
        url = urlIn;
    }

    public String getName() {
        return fileName;
    }

    public void setName(String name) {
        this.fileName = name;
    }

    public String getPath() {
        return savePath;
    }

    public void setPath(String path) {
        this.savePath = path;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getContentLen() {
        return contentLen;
    }

    public void setContentLen(long len) {
        this.contentLen = len;
    }

    public long getCompletedLen() {
        return completedLen;
    }

    public void setCompletedLen(long len) {
        this.completedLen = len;
    }

}
