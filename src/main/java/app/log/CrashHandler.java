package app.log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Appends an uncaught exception to the log file, then hands it to the handler that was there before. */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final LogManager manager;
    final File logFile;
    final Thread.UncaughtExceptionHandler defaultHandler;

    CrashHandler(LogManager manager, File logFile, Thread.UncaughtExceptionHandler defaultHandler) {
        this.manager = manager;
        this.logFile = logFile;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // Written before the previous handler runs, since that handler usually ends the process.
        LogManager.setAppendFile(trace.toString(), logFile);
        // Null when none was set before; the exception then ends here, with only the log.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
