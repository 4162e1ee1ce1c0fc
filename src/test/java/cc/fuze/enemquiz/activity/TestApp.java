package cc.fuze.enemquiz.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.gui.ListItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and moves through it as a user would. */
final class TestApp {

	private TestApp() {
	}

	/** Runs the main looper, letting the app's threads work, until an activity is started. */
	static Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no activity was started");
	}

	/** Creates, starts and resumes the activity that the intent names, and shows its window as Android does. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		return activity;
	}

	/** From SplashScreenActivity to the main screen. */
	static Activity start() throws Exception {
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		return open(nextStarted());
	}

	/** The screen shown in the current tab, inside its tab group if it has one. */
	static Activity shown(TabBarActivity tabs) {
		Activity tab = tabs.getCurrentActivity();
		return tab instanceof TabGroupActivity ? ((ActivityGroup) tab).getCurrentActivity() : tab;
	}

	/** Runs the main looper until the app's threads have ended and what they posted has run. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 400 && appThreadsRunning(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadsRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getClass().getName().startsWith("cc.fuze")) {
				return true;
			}
		}
		return false;
	}

	/** Taps the rows of a ComboBox list with those names, in order. */
	static void choose(Activity screen, int comboBox, String... names) {
		AdapterView<?> list = (AdapterView<?>) ((ViewGroup) screen.findViewById(comboBox)).getChildAt(2);
		for (String name : names) {
			int position = 0;
			while (!((ListItem) list.getItemAtPosition(position)).getName().equals(name)) {
				position++;
			}
			list.performItemClick(null, position, position);
		}
	}

	static final int[] LETTERS = { R.id.textLetraA, R.id.textLetraB, R.id.textLetraC, R.id.textLetraD, R.id.textLetraE };

	/**
	 * From the quiz choice: one discipline and one year, five questions (ordered by id, as one
	 * year gives), answered as answer() does.
	 */
	static VerProvaActivity takeQuiz(SelecaoQuizActivity choice, String discipline, String year, int... letters) throws Exception {
		choose(choice, R.id.listaEspecialidades, "Todas", discipline);
		choose(choice, R.id.listaAnos, "Todos", year);
		return answer(startQuiz(choice), letters);
	}

	/**
	 * The letters tapped in turn in a running quiz (-1 leaves one blank), finished with "yes" when
	 * asked. Returns the result screen once the exam is saved.
	 */
	static VerProvaActivity answer(QuestaoActivity quiz, int... letters) throws Exception {
		for (int i = 0; i < letters.length; i++) {
			if (letters[i] >= 0) {
				tap(quiz, LETTERS[letters[i]]);
			}
			tap(quiz, i < letters.length - 1 ? R.id.buttonProxima : R.id.buttonFinalizar);
		}
		if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		VerProvaActivity result = (VerProvaActivity) open(nextStarted());
		settle();
		return result;
	}

	/** The start button: the questions are loaded, then the quiz opens. */
	static QuestaoActivity startQuiz(SelecaoQuizActivity choice) throws Exception {
		tap(choice, R.id.button1);
		settle();
		return (QuestaoActivity) open(nextStarted());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of every visible view under root. */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	static String latestAlertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no alert was shown", dialog);
		return shadowOf(dialog).getMessage().toString();
	}

	/** Rows of a query on one of the app's databases, each as text. */
	static List<String> rows(String database, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<>();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.append(i > 0 ? "|" : "").append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		db.close();
		return rows;
	}
}
