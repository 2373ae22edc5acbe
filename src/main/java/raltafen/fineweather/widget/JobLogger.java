package raltafen.fineweather.widget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Routes job manager log calls to slf4j under the "JobManager" logger name.
 */
class JobLogger implements com.f.a.a.e.a_2 {
    final FineApp fineApp;
    Logger logger;

    JobLogger(FineApp fineApp) {
        this.fineApp = fineApp;
        logger = LoggerFactory.getLogger("JobManager");
    }

    @Override
    public boolean a() {
        // Logging is reported as enabled only in debuggable builds.
        return FineApp.isDebuggable;
    }

    /**
     * The text is a String.format pattern; a mismatched argument list throws at format time.
     */
    @Override
    public void a(String text, Object... args) {
        logger.debug(String.format(text, args));
    }

    @Override
    public void a(Throwable t, String text, Object... args) {
        logger.error(String.format(text, args),t);
    }

    @Override
    public void b(String text, Object... args) {
        logger.error(String.format(text, args));
    }
}
