package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.client.sdk.GameClientSDK;
import com.garnorio.ccpay.js.WxPayJs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import server.CcpayAccounts;
import server.ShApi;

/** Starts the app as a device would and reads and works its screen: used by the start command and the tests. */
public class AppDriver {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets a manifest meta-data value, as the settings that point the app at the stand-in server. */
    public static void setMeta(String key, String value) {
        // Writes into Robolectric's own package info, so the app's later meta-data reads see this
        // value. Set it before the code that reads the setting runs.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Starts the launcher Activity named in the manifest. */
    public static Activity start() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // get(0) throws IndexOutOfBoundsException when the manifest declares no launcher Activity.
        // When there are several, the first one resolved wins.
        ResolveInfo info = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the Activity visible, so the Activity
        // returned is already on screen.
        return Robolectric.buildActivity(launcher).setup().get();
    }

    /** The Activity that this one started last, created and shown as the system would; null when it started none. */
    public static Activity started(Activity activity) throws ClassNotFoundException {
        // Robolectric takes the intent off its queue here, so each started Activity is returned
        // only once. An intent with no component, such as an implicit one, gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The starting intent is passed along so that getIntent() in the new Activity sees its
        // extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The device user's yes to these permissions, on a device whose storage card is in. */
    public static void grant(String... permissions) {
        // Storage is marked mounted before the grant, so code that checks the card's state as well
        // as the permission goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Hands the text message the device sent last to the stand-in server, as the phone network would. */
    public static void deliverSms(CcpayAccounts accounts) {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null) accounts.receiveSms(sms.getDestinationAddress(), sms.getText());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with its clock, until the condition holds or 20 s have passed. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of the 400 rounds advances looper time by 100 ms, 20 s in all. The 50 ms real sleep
        // lets background threads, such as network calls to the server, make progress, so a
        // condition that never holds costs at least 20 s of real time too.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after idling, so even a condition that already holds
            // costs one 100 ms advance.
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The game's web view and what it was sent. */
    public static WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The web view must be the first child of the content view; anything else throws
        // ClassCastException.
        return (WebView) content.getChildAt(0);
    }

    public static RecordingWebView web(Activity activity) {
        // This works only while RecordingWebView is the configured shadow of WebView, since
        // extract returns that shadow.
        return Shadow.extract(webView(activity));
    }

    /** The web pay page on the screen reports its result through its bridge, as its script would. */
    public static void payPage(Activity activity, int code) {
        // The pay page is found by id name, so it must be in a shown dialog or in the Activity.
        // The bridge must be registered under "weixinPayListener".
        WebView page = (WebView) find(activity, "lion_layout_webview");
        ((WxPayJs) shadowOf(page).getJavascriptInterface("weixinPayListener")).onPayResult(code);
        idle();
    }

    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Robolectric's list also keeps dismissed dialogs. Only those still showing are kept,
            // in the list's order, and callers take the last one as the top.
            if (dialog.isShowing()) shown.add(dialog);
        }
        return shown;
    }

    /**
     * The view with this id name, in the top dialog first, then in the Activity; "PARENT/ID" looks inside PARENT.
     * A name that is no id finds the first shown text that begins with it.
     */
    public static View find(Activity activity, String idName) {
        int slash = idName.indexOf('/');
        // slash > 0, so a name that starts with '/' is searched as text, not as a path. Only the
        // first slash splits the name.
        if (slash > 0) {
            View parent = find(activity, idName.substring(0, slash));
            return parent == null ? null : parent.findViewById(activity.getResources().getIdentifier(idName.substring(slash + 1), "id", activity.getPackageName()));
        }
        // getIdentifier returns 0 when the name is no id resource, and that switches this lookup
        // to the text search.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<Dialog> shown = dialogs();
        // The newest dialog is searched first, so its view hides a view with the same id in
        // dialogs under it and in the Activity.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = id != 0 ? shown.get(i).findViewById(id) : withText(shown.get(i).getWindow().getDecorView(), idName);
            if (view != null) return view;
        }
        return id != 0 ? activity.findViewById(id) : withText(activity.getWindow().getDecorView(), idName);
    }

    private static View withText(View view, String text) {
        // A view that is invisible or gone is skipped together with all its children, so hidden
        // text never matches. The match is a prefix: "Log" finds "Login".
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void click(Activity activity, String idName) {
        View view = find(activity, idName);
        if (view == null) throw new IllegalArgumentException("no view " + idName);
        // The walk stops below an AdapterView, so a list row is never replaced by the list itself.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent(); // a tap goes to the nearest view that takes taps
        }
        // This runs only when no clickable ancestor was found. It looks for the ancestor that is a
        // direct child of an AdapterView.
        for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) { // a row of a list: the list hears the tap
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                // 0 is passed as the row id, so item listeners that read the id get 0.
                list.performItemClick(row, list.getPositionForView(row), 0);
                idle();
                return;
            }
        }
        // performClick still calls a click listener that was set, even when the view is not
        // clickable.
        view.performClick();
        idle();
    }

    /** A tap on the view with that id name, and a new picture picked in the gallery that it opens. */
    public static void pick(Activity activity, String idName) throws IOException {
        click(activity, idName);
        // The tap must have started an Activity for result. If it started none, this returns null
        // and the next line throws NullPointerException.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) throw new IllegalStateException("no gallery: " + pick);
        File picture = File.createTempFile("shot", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 20×30 image is written as PNG, for which the quality value is ignored. Every pick
            // writes a new temp file, so repeated picks give new pictures.
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is sent back with the same intent that was started, so it matches the pending
        // request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    public static void type(Activity activity, String idName, String text) {
        ((TextView) find(activity, idName)).setText(text);
    }

    /**
     * Works the screen by steps separated by ';' ("click ID", "type ID TEXT", "pick ID", "back", "scroll LIST",
     * "wait SECONDS"), printing it after each; the Activity shown at the end.
     */
    public static Activity runSteps(Activity activity, String steps) throws Exception {
        for (String step : steps.split(";")) {
            // The limit of 3 keeps the spaces inside TEXT of "type ID TEXT" and inside a "page"
            // argument.
            String[] words = step.trim().split(" ", 3);
            // Blank steps, from ";;" or a trailing ';', are skipped.
            if (words[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            switch (words[0]) {
                case "click": click(activity, words[1]); break;
                case "type": type(activity, words[1], words.length > 2 ? words[2] : ""); break;
                case "pick": pick(activity, words[1]); break; // the gallery that it opens gives a new picture
                case "back": activity.onBackPressed(); idle(); break;
                case "scroll": AbsListView list = (AbsListView) find(activity, words[1]); // to its end
                    list.smoothScrollToPosition(list.getCount() - 1); idle(); break;
                case "page": // the page calls its bridge: "page login", "page pay {...}"
                    // The method is found by reflection on its name, so any public bridge method
                    // that takes no argument or one String can be called.
                    Object bridge = GameClientSDK.getIntance();
                    if (words.length > 2) bridge.getClass().getMethod(words[1], String.class).invoke(bridge, words[2]);
                    else bridge.getClass().getMethod(words[1]).invoke(bridge);
                    idle(); break;
                case "sms": SmsInbox.deliver(ShApi.sms(words[1])); break; // the stand-in's SMS to that phone arrives
                // "wait 1.5" gives end = now + 1500 ms. A wait longer than waitFor's 400 rounds
                // (at least 20 s of real time) can end early.
                case "wait": long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                    waitFor(() -> System.currentTimeMillis() > end); break;
                default: System.out.println("unknown step " + words[0]);
            }
            // After each step the Activity can change: a started one replaces it, and a finished
            // one gives way to the one under it.
            activity = onScreen(activity);
            System.out.print(screen(activity));
        }
        return activity;
    }

    /**
     * This stack is static, so it keeps the Activities under the current one for as long as the
     * JVM lives, across tests.
     */
    private static final Deque<Activity> shown = new ArrayDeque<>();

    /**
     * The Activity on the screen after this one: one it started, created and shown, or once it has finished, the
     * one under it, which gets its result.
     */
    public static Activity onScreen(Activity activity) throws ClassNotFoundException {
        Activity next = started(activity);
        // The caller is pushed before the started Activity is returned, so finishing that Activity
        // leads back to the caller.
        if (next != null) shown.push(activity);
        // The current Activity stays when it started nothing and is still running, or when it
        // finished with nothing under it.
        if (next != null || !activity.isFinishing() || shown.isEmpty()) return next != null ? next : activity;
        Activity under = shown.pop();
        Intent result = shadowOf(activity).getResultIntent();
        // The finishing Activity's own intent serves as the request. A result goes back only when
        // result data was set; a result code alone is not delivered.
        if (result != null) shadowOf(under).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), result);
        return under;
    }

    /** What the screen shows: each visible view with its id name and text, each dialog, and the last toast. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + "\n");
        dump(activity.getWindow().getDecorView(), out, "  ");
        for (Dialog dialog : dialogs()) {
            out.append("  dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            dump(dialog.getWindow().getDecorView(), out, "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return out.toString();
    }

    private static void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app's own resources, are named, so framework ids
        // such as android.R.id.content are not printed.
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Robolectric runs no page, so a web view is printed as the URL it loaded and the
        // javascript: calls it received.
        if (view instanceof WebView) {
            RecordingWebView web = Shadow.extract(view);
            out.append(indent).append("page ").append(web.page).append('\n');
            for (String call : web.calls) out.append(indent).append("  js ").append(call).append('\n');
        } else if (view instanceof TextView && (id != null || ((TextView) view).getText().length() > 0)) {
            out.append(indent).append(id != null ? id : view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (id != null) {
            boolean picture = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
            out.append(indent).append(id).append(picture ? " [picture]" : "").append('\n');
        }
        // The children of a WebView are not printed.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), out, indent);
        }
    }
}
