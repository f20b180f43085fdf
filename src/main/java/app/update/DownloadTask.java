/*
 * Downloads info's URL into path/name on its own thread, writing through a RandomAccessFile from
 * the offset already completed so an interrupted download can resume. Progress goes to the
 * listener at most about every 200 ms. The result goes once: true at end of stream, false on an
 * I/O failure or a header that cannot be parsed. Cancelling through the Downloader's flag ends the
 * loop without any result callback.
 */
package app.update;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {

    final Downloader downloader;
    final DownloadInfo info;
    /**
     * True when resuming: progress is then computed against start plus the length of the ranged
     * response.
     */
    final boolean isTimeOut;
    final DownloadListener callback;

    DownloadTask(Downloader downloaderIn, DownloadInfo infoIn, boolean isTimeOutIn, DownloadListener callbackIn) {
        downloader = downloaderIn;
        info = infoIn;
        isTimeOut = isTimeOutIn;
        callback = callbackIn;
    }

    @Override
    public void run() {
        long start;
        int len = 0;
        byte[] buffer = new byte[8192];
        RandomAccessFile raf = null;
        HttpURLConnection con = null;

        try {
            File parentFile = new File(info.getPath());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            File file = new File(info.getPath() + "/" + info.getName());
            // Mode "rwd" writes file content synchronously to storage on each write; opening does
            // not truncate, so bytes before start are kept.
            raf = new RandomAccessFile(file, "rwd");
            URL requestUrl = new URL(info.getUrl());
            con = (HttpURLConnection) requestUrl.openConnection();
            con.setConnectTimeout(60*1000);
            con.setReadTimeout(60*1000);
            con.setRequestMethod("GET");
            // A contentLen of zero marks a fresh download. Reading a header sends the request
            // here, so the later connect() adds nothing in this branch.
            if (info.getContentLen() == 0) {
                info.setContentLen(Long.parseLong(con.getHeaderField("content-length")));
                start = info.getCompletedLen();
            } else {
                start = info.getCompletedLen();
                // The range runs from the first missing byte to contentLen: for start 400000 and
                // contentLen 1000000 the header is "bytes=400000-1000000".
                con.setRequestProperty("Range", "bytes=" + start + "-" + info.getContentLen() );
            }

            // Positions the file at the first byte this response will supply, so ranged data lands
            // after what is already on disk.
            raf.seek(start);
            con.connect();
            BufferedInputStream inputStream = new BufferedInputStream(con.getInputStream());
            int newProgress;
            long sTime = System.currentTimeMillis();
            long eTime;
            // Shared through the Downloader so that the resume formula below can add the offset
            // the download started from.
            downloader.completedOffset = (int) start;

            // The cancelled flag is checked before every read.
            while (downloader.cancelled == false && (-1 != (len = inputStream.read(buffer)))) {
                raf.write(buffer, 0, len);
                info.setCompletedLen(info.getCompletedLen() + len);
                int currentDownloadOffset = (int) info.getCompletedLen();
                eTime = System.currentTimeMillis();
                // Throttles callbacks: a 1 MB file read in 8 KB chunks would otherwise report on
                // each of at least 128 reads.
                if (eTime - sTime > 200) {
                    if (isTimeOut) {
                        // Resume case: with start 400000, a ranged content-length of 600000 and
                        // 700000 bytes written, progress is 700000 × 100 / 1000000 = 70.
                        newProgress = (int) (currentDownloadOffset * 100.0f / (downloader.completedOffset + Long.parseLong(con.getHeaderField("content-length"))));
                    } else {
                        // Fresh case: 250000 of 1000000 bytes gives 25.
                        newProgress = (int) (currentDownloadOffset * 100.0f / (Long.parseLong(con.getHeaderField("content-length"))));
                    }
                    sTime = eTime;
                    if (callback != null) {
                        callback.onProgress(newProgress);
                    }
                }
            }

            // len is -1 only when the stream ended; a cancelled loop exits with the last chunk
            // size and reports nothing.
            if (len == -1) {
                callback.onDownloadResult(true);
            }
        } catch (IOException | NumberFormatException e) {
            // A missing content-length header fails like a broken connection.
            callback.onDownloadResult(false);
            e.printStackTrace();
            Log.i("SHLog",e.toString());
        } finally {
            if (con != null) {
                con.disconnect();
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
