package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.fuze.enemquiz.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: the README's start command. Starts the app in Robolectric, its host here, as Android
 * does: SplashScreenActivity launched, its thread let finish, each activity it starts created in
 * turn. Prints the screen on top and the texts it shows. The stand-in server (StubServer) is
 * started and the app's address settings point at it.
 * -Dtablet=true runs on a 10-inch landscape screen. -Dsteps="a;b;..." then acts as a user, printing
 * the screen after each step: tap:TEXT (a view or list row showing TEXT, or a dialog button),
 * tap:@id (a view by id name), type:@id=TEXT, wait:SECONDS (that much time passes), back, offline,
 * online.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception {
		if (Boolean.getBoolean("tablet")) {
			RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-mdpi");
		}
		StubServer server = new StubServer(new File(System.getProperty("stubs.dir", "stubs"), "images"));
		server.pointApp();
		launch(new Intent(app, SplashScreenActivity.class));
		settle();
		print();
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.trim().isEmpty()) {
				continue;
			}
			System.out.println("\n> " + step.trim());
			act(step.trim());
			settle();
			print();
		}
		server.stop();
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(type, intent).setup());
		// Android shows the window of a screen that has started; Robolectric leaves it hidden
		top().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
	}

	/** Runs the main looper and the app's threads until nothing more happens. */
	private void settle() throws Exception {
		for (int quiet = 0, i = 0; quiet < 3 && i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean changed = false;
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
					System.out.println("[started outside the app] " + next + " " + next.getExtras());
				} else {
					launch(next);
				}
				changed = true;
			}
			for (int k = stack.size() - 1; k >= 0; k--) {
				if (stack.get(k).get().isFinishing()) {
					boolean wasTop = k == stack.size() - 1;
					ActivityController<? extends Activity> done = stack.remove(k);
					done.pause().stop().destroy();
					if (k > 0) {
						deliverResult(stack.get(k - 1).get(), done.get());
					}
					if (wasTop && !stack.isEmpty()) {
						stack.get(stack.size() - 1).restart().resume();
					}
					changed = true;
				}
			}
			quiet = changed || appThreadsRunning() ? 0 : quiet + 1;
			Thread.sleep(50);
		}
	}

	/** The screen below gets the result of the one that closed, when it asked for one. */
	private static void deliverResult(Activity caller, Activity done) {
		try {
			shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		} catch (RuntimeException notStartedForResult) {
			// started without a request code: nothing to hand back
		}
	}

	private static boolean appThreadsRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getClass().getName().startsWith("cc.fuze")) {
				return true;
			}
		}
		return false;
	}

	/** The latest dialog showing over the screen on top; those of screens below it are hidden. */
	private Dialog shownDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context owner = dialogs.get(i).getContext();
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			// a screen shown inside a tab belongs to the screen on top
			for (Activity screen = (Activity) owner; dialogs.get(i).isShowing() && screen != null; screen = screen.getParent()) {
				if (screen == top()) {
					return dialogs.get(i);
				}
			}
		}
		return null;
	}

	private void act(String step) {
		Dialog dialog = shownDialog();
		View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
		if (step.equals("back")) {
			if (dialog != null) {
				dialog.cancel();
			} else {
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		} else if (step.startsWith("wait:")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
		} else if (step.equals("offline") || step.equals("online")) {
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setActiveNetworkInfo(step.equals("offline") ? null
					: org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
							ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		} else if (step.startsWith("type:@")) {
			String[] parts = step.substring(6).split("=", 2);
			((TextView) find(root, parts[0], true)).setText(parts[1]);
		} else if (step.startsWith("tap:")) {
			String target = step.substring(4);
			View view = target.startsWith("@") ? find(root, target.substring(1), true) : find(root, target, false);
			if (view == null) {
				throw new IllegalStateException("nothing shows " + target);
			}
			// as a touch does: the first clickable view from there up takes it, or the list row
			for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
				if (row.isClickable()) {
					row.performClick();
					return;
				}
				if (row.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) row.getParent();
					int position = list.getPositionForView(row);
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
					return;
				}
			}
		} else {
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** A shown view with that id name, or whose text is that text (else the first that holds it). */
	private View find(View root, String key, boolean byId) {
		List<View> views = new ArrayList<>();
		collect(root, views);
		int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
		for (View view : views) {
			if (byId ? view.getId() == id : view instanceof TextView && ((TextView) view).getText().toString().trim().equals(key)) {
				return view;
			}
		}
		for (View view : views) {
			if (!byId && view instanceof TextView && ((TextView) view).getText().toString().contains(key)) {
				return view;
			}
		}
		return null;
	}

	private static void collect(View view, List<View> views) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), views);
			}
		}
	}

	private void print() {
		if (stack.isEmpty()) {
			System.out.println("== the app has closed");
			return;
		}
		System.out.println("== screen: " + top().getClass().getSimpleName());
		printTexts(top().getWindow().getDecorView());
		Dialog dialog = shownDialog();
		if (dialog != null) {
			System.out.println("== dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("== popup:");
			printTexts(popup.getContentView());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	private void printTexts(View root) {
		List<View> views = new ArrayList<>();
		collect(root, views);
		for (View view : views) {
			String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? "@" + app.getResources().getResourceEntryName(view.getId()) + " " : "";
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				TextView text = (TextView) view;
				String colour = String.format("#%06X", text.getCurrentTextColor() & 0xFFFFFF);
				System.out.println("  " + id + "\"" + text.getText() + "\" " + colour);
			} else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable && !id.isEmpty()) {
				Drawable image = ((ImageView) view).getDrawable();
				System.out.println("  " + id + "[image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]");
			}
		}
	}
}
