/*
 * Sends job queue log calls to an SLF4J logger named "JobManager", building each message with
 * String.format. The queue's debug output is enabled only when the app is debuggable.
 */
package raltafen.fineweather.widget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class JobLogger implements com.path.android.jobqueue.log.CustomLogger {
    final FineApp fineApp;
    Logger logger;

    JobLogger(FineApp fineApp) {
        this.fineApp = fineApp;
        logger = LoggerFactory.getLogger("JobManager");
    }

    @Override
    public boolean isDebugEnabled() {
        // The flag is read on every call, so this follows the value FineApp sets in onCreate.
        return FineApp.isDebuggable;
    }

    @Override
    public void d(String text, Object... args) {
        logger.debug(String.format(text, args));
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        logger.error(String.format(text, args),t);
    }

    @Override
    public void e(String text, Object... args) {
        logger.error(String.format(text, args));
    }
}
