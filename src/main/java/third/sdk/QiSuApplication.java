package third.sdk;

import android.app.Application;

/** The application base that the game's Application extends. */
public class QiSuApplication extends Application {
}
