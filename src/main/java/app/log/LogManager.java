/*
 * Captures tagged log output into a daily file on storage. init picks an SHLog directory on
 * external storage when it is mounted, or under internal files otherwise. start launches one
 * LogcatThread, which runs logcat and appends every line containing SHTest to log-yyyy-MM-dd.log,
 * and stop ends it by destroying the logcat process. When the thread finishes, it installs a
 * CrashHandler that wraps the previous default uncaught-exception handler. setAppendFile
 * separately appends text to a given file.
 */
package app.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogManager {

    /**
     * The first context passed to getInstance builds the instance, and later contexts are ignored.
     */
    private static LogManager instance = null;
    private int pid = 0;// 得到当前的pid
    private File logDirFile = null;
    /**
     * Static and rewritten by each init call; start reads it when it creates the thread.
     */
    private static String logDir;
    private LogcatThread logcatThread = null;

    private LogManager(Context context) {
        init(context);
        pid = android.os.Process.myPid();
    }

    public void init(Context context) {
        // 若安装了SD卡 使用SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "SHLog";
        } else {
            // 如果手机上没有SD卡
            logDir = context.getFilesDir().getAbsolutePath() + File.separator
                    + "SHLog";
        }

        logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
        Log.i("SHLog", "-文件存在--" + logDirFile.exists());
    }

    public static LogManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogManager(context);
        }
        return instance;
    }

    public void start() {
        // Calling start again while a thread exists does nothing. After stop, the next start
        // creates a fresh thread and opens the file again.
        if (logcatThread == null) {
            logcatThread = new LogcatThread(String.valueOf(pid), logDir);
            logcatThread.start();
        }
    }

    public void stop() {
        if (logcatThread != null) {
            // The field is cleared straight after signalling, so start may launch a new thread
            // while the old one is still finishing.
            logcatThread.stopLogs();
            logcatThread = null;
        }
    }

    /**
     * 抓取日志线程
     *
     */
    private class LogcatThread extends Thread {
        private BufferedReader reader = null;
        /**
         * Volatile because stopLogs runs on a different thread from run.
         */
        private volatile boolean running = true;
        String[] command = null;
        private FileOutputStream outputStream = null;
        // 过滤平台的log 关键词为 SHTest
        private String filterTag = "SHTest";
        // 平台log的文件
        private File logFile;
        /**
         * Volatile so that stopLogs sees the process created in run.
         */
        private volatile Process process;

        public LogcatThread(String pid, String dir) {
            // One file per calendar day. Opening it with append set to true keeps lines written
            // earlier the same day.
            String fileName = "log-" + getFileName()
                    + ".log";
            logFile = new File(dir, fileName);

            try {
                // If the file cannot be opened, outputStream stays null and run reads logcat but
                // writes nothing.
                outputStream = new FileOutputStream(logFile, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // exec runs no shell, so no pipe: run() keeps the filterTag lines itself.
            command = new String[] {"logcat", "*:e", "*:i"};

            Log.i("SHLog", "文件地址" + logFile.getAbsolutePath());
        }

        public void stopLogs() {
            running = false;
            Process p = process;
            if (p != null) {
                // Destroying the process closes its output, so a readLine blocked in run returns
                // null or throws, and the loop ends.
                p.destroy();
            }
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()), 1024);
                String line = null;
                while (running && (line = reader.readLine()) != null) {
                    // Checked again after readLine, because stop may be called while the read is
                    // blocked.
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    if (outputStream != null && line.contains(filterTag)) {
                        // getBytes encodes with the platform default charset.
                        outputStream.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // This runs on every exit from run, including stop and a failed exec, so the
                // handler is installed when capture ends. Each finished thread wraps whatever
                // handler is current at that moment, so repeated start and stop cycles nest
                // handlers.
                installCrashHandler(logFile);
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }

    }

    // 当前日期
    public String getFileName() {
        // Formats with the device's default time zone, so the file changes at local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 安装捕获异常处理器
     */
    private void installCrashHandler(File logFile) {
        // 获取程序的默认异常处理器
        Thread.UncaughtExceptionHandler defaultHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        // 设置默认的“未捕获异常”处理类
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,
                logFile, defaultHandler));
    }

    // 向文件的末尾添加内容
    public static void setAppendFile(String content, File logFile) {
        PrintWriter out = null;
        try {
            // Each call opens the file in append mode and closes it again, and closing the
            // PrintWriter also closes the writers it wraps. Any failure is only printed, and the
            // content is dropped.
            FileWriter fw = new FileWriter(logFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            out = new PrintWriter(bw);
            out.println(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
