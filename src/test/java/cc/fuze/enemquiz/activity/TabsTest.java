/*
 * Drives the phone layout through TabBarActivity's tabs. Exams saved straight through ConfDatabase
 * are listed, opened, deleted and summed into statistics, and starred questions show in the
 * favourites tab and can be unstarred. Option toggles and a chosen institution are read back after
 * a restart, and the about tab's buttons lead to view intents, a toast or an alert. Screens inside
 * a tab are reached with TestApp.shown, and the storage checks query conf.db or ModeloEnem.sqlite
 * directly.
 */
package cc.fuze.enemquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.ListView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.database.ExamSession;
import cc.fuze.enemquiz.gui.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/** Saves an exam of the Mathematics 2010 questions through the app's own database code. */
	private static void saveExam(String date, int correct, int total, int answered) {
		ExamSession exam = new ExamSession(total);
		exam.setName(date);
		exam.setCorrectCount(correct);
		exam.setAnsweredCount(answered);
		exam.setDuration("00:01:30");
		for (int i = 0; i < total; i++) {
			exam.getQuestions()[i].setQuestionId(i + 1);
			exam.getQuestions()[i].setPosition(i);
		}
		ConfDatabase db = new ConfDatabase(RuntimeEnvironment.getApplication());
		db.openDatabase();
		db.saveExam(exam);
		db.close();
	}

	private static void pressBack(Activity activity) {
		// Idling before the key events runs anything still posted, and idling after lets what the
		// back key posts run before the caller checks the shown screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Two saved exams (3/5 with 4 answered, then 1/2 with 2), the Provas tab showing. */
	private static TabBarActivity provasWithTwoExams() throws Exception {
		TabBarActivity tabs = (TabBarActivity) TestApp.start();
		// The exams are saved after start but before tab 1 is selected, so the list shown there
		// holds both.
		saveExam("01/12/2026 10:00", 3, 5, 4);
		saveExam("02/12/2026 11:00", 1, 2, 2);
		tabs.getTabHost().setCurrentTab(1);
		return tabs;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.listView1);
	}

	@Test
	public void examsAreListedOpenedInTheTabAndDeleted() throws Exception {
		TabBarActivity tabs = provasWithTwoExams();
		ListaProvaActivity provas = (ListaProvaActivity) TestApp.shown(tabs);
		// Row 0 is the later-saved 1/2 exam and row 1 the earlier one, so the list runs newest
		// first.
		assertEquals("1/2", provas.adapter.getProva(0).getDescription());
		assertEquals("01/12/2026 10:00", provas.adapter.getProva(1).getName());

		// Row 1 is the 3/5 exam; its result opens inside the tab, with the stored duration
		// "00:01:30" shown as "1min30s".
		list(provas).performItemClick(null, 1, 1);
		VerProvaActivity result = (VerProvaActivity) TestApp.shown(tabs);
		assertEquals("3/5", TestApp.text(result, R.id.textAcertos));
		assertEquals("1min30s", TestApp.text(result, R.id.textDuracao));
		pressBack(tabs);
		// Back must return to the very same list instance, not a new copy.
		assertTrue(TestApp.shown(tabs) == provas);

		TestApp.tap(provas, R.id.buttonEditar);
		// In delete mode a row tap deletes. Removing the 1/2 exam leaves ACERTOS 3 and 5 of the 7
		// question rows, and delete mode stays on while a row remains.
		list(provas).performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("3"), TestApp.rows("conf.db", "SELECT ACERTOS FROM PROVA"));
		assertEquals(Arrays.asList("5"), TestApp.rows("conf.db", "SELECT COUNT(*) FROM PROVA_QUESTAO"));
		assertTrue(provas.deleteMode);
		// Deleting the last exam empties PROVA_QUESTAO and turns delete mode off.
		list(provas).performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("0"), TestApp.rows("conf.db", "SELECT COUNT(*) FROM PROVA_QUESTAO"));
		assertFalse(provas.deleteMode);
	}

	@Test
	public void statisticsAreTheSumsOverAllExams() throws Exception {
		TabBarActivity tabs = provasWithTwoExams();
		TestApp.tap(TestApp.shown(tabs), R.id.buttonEstatistica);

		Activity chart = TestApp.shown(tabs);
		assertTrue(chart instanceof GraficoActivity);
		Intent totals = chart.getIntent();
		// Expected sums over the two exams: correct 3+1=4, total 5+2=7, answered 4+2=6.
		assertEquals(4, totals.getIntExtra("ACERTOS", 0));
		assertEquals(7, totals.getIntExtra("TOTAL", 0));
		assertEquals(6, totals.getIntExtra("RESPONDIDAS", 0));
	}

	@Test
	public void aStarredQuestionIsInFavoritasAndCanBeRemoved() throws Exception {
		TabBarActivity tabs = (TabBarActivity) TestApp.start();
		QuestaoActivity quiz = TestApp.startQuiz((SelecaoQuizActivity) TestApp.shown(tabs));
		// Stars the first question, moves on, then stars the second, so the favourites tab lists
		// two.
		TestApp.tap(quiz, R.id.buttonFavoritar);
		TestApp.tap(quiz, R.id.buttonProxima);
		TestApp.tap(quiz, R.id.buttonFavoritar);

		tabs.getTabHost().setCurrentTab(2);
		ListaFavoritasActivity favoritas = (ListaFavoritasActivity) TestApp.shown(tabs);
		assertEquals(2, favoritas.favoritas.size());
		list(favoritas).performItemClick(null, 0, 0);
		QuestaoFavoritaActivity favorita = (QuestaoFavoritaActivity) TestApp.shown(tabs);
		// getAnswer is one-based and LETTERS zero-based, so an answer of 3 picks LETTERS[2]; that
		// letter must be drawn in opaque green 0xFF00DF00.
		int right = QuestaoFavoritaActivity.question.getAnswer() - 1;
		assertEquals(0xFF00DF00, ((android.widget.TextView) favorita.findViewById(TestApp.LETTERS[right])).getCurrentTextColor());
		TestApp.tap(favorita, R.id.buttonFavoritar);
		// Unstarring on the detail screen writes ZFAVORITA 0 for that question at once.
		assertEquals(Arrays.asList("0"), TestApp.rows("ModeloEnem.sqlite", "SELECT ZFAVORITA FROM ZQUESTAO WHERE ZID_QUESTAO=" + QuestaoFavoritaActivity.question.getId()));

		pressBack(tabs);
		TestApp.tap(favoritas, R.id.buttonEditar);
		// Deleting row 1 leaves one entry in memory while no question in ZQUESTAO stays starred,
		// so the entry left is the one unstarred above.
		list(favoritas).performItemClick(null, 1, 1);
		assertEquals(1, favoritas.favoritas.size());
		assertEquals(Arrays.asList(), TestApp.rows("ModeloEnem.sqlite", "SELECT ZID_QUESTAO FROM ZQUESTAO WHERE ZFAVORITA=1"));
	}

	@Test
	public void optionsAndFavouriteInstitutionsSurviveARestart() throws Exception {
		TabBarActivity tabs = (TabBarActivity) TestApp.start();
		tabs.getTabHost().setCurrentTab(3);
		OpcoesActivity opcoes = (OpcoesActivity) TestApp.shown(tabs);
		TestApp.tap(opcoes, R.id.toggleButtonSimulado);
		TestApp.tap(opcoes, R.id.toggleButtonRepetir);
		TestApp.tap(opcoes, R.id.linhaInstituicoes);
		ListaInstituicaoActivity instituicoes = (ListaInstituicaoActivity) TestApp.shown(tabs);
		list(instituicoes).performItemClick(null, 1, 1);
		pressBack(tabs);
		tabs.getTabHost().setCurrentTab(0);

		// The static flags are set opposite to what the taps chose, so the asserts after the
		// restart pass only if start reads them back from storage.
		OpcoesActivity.simuladoEnabled = false;
		OpcoesActivity.repetirEnabled = true;
		tabs = (TabBarActivity) TestApp.start();
		assertTrue(OpcoesActivity.simuladoEnabled);
		assertFalse(OpcoesActivity.repetirEnabled);
		tabs.getTabHost().setCurrentTab(3);
		TestApp.tap(TestApp.shown(tabs), R.id.linhaInstituicoes);
		// Row 1, tapped before the restart, must come back as ABC and still be selected.
		ListItem abc = ((ListaInstituicaoActivity) TestApp.shown(tabs)).adapter.getInstituicao(1);
		assertEquals("ABC", abc.getName());
		assertTrue(abc.isSelected());
	}

	@Test
	public void aboutButtonsOpenTheirAddresses() throws Exception {
		TabBarActivity tabs = (TabBarActivity) TestApp.start();
		tabs.getTabHost().setCurrentTab(4);
		Activity about = TestApp.shown(tabs);
		int[] buttons = { R.id.btFacebook, R.id.btTwitter, R.id.btMaisAplicativos, R.id.btAvaliarAplicativo };
		String[] addresses = { "http://www.facebook.com/sampledev", "http://twitter.com/sampledev",
				"https://play.google.com/store/apps/developer?id=SampleDev", "market://details?id=cc.fuze.enemquiz" };
		// Each button must start an ACTION_VIEW intent for the address at the same index.
		for (int i = 0; i < buttons.length; i++) {
			TestApp.tap(about, buttons[i]);
			Intent intent = TestApp.nextStarted();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(addresses[i], intent.getDataString());
		}

		// Back from the about tab returns to tab 0.
		pressBack(tabs);
		assertEquals(0, tabs.getTabHost().getCurrentTab());
	}

	@Test
	public void aboutAlertsOfflineAndToastsWithoutAMarket() throws Exception {
		TabBarActivity tabs = (TabBarActivity) TestApp.start();
		tabs.getTabHost().setCurrentTab(4);
		Activity about = TestApp.shown(tabs);
		// With checkActivities on, Robolectric fails a start whose intent no activity resolves, so
		// the store button finds no handler and the app shows its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		TestApp.tap(about, R.id.btAvaliarAplicativo);
		assertEquals("Nenhum aplicativo encontrado para abrir a loja.", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the link button show the connection alert.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestApp.tap(about, R.id.btTwitter);
		assertEquals("É necessária uma conexão com a internet.", TestApp.latestAlertMessage());
	}
}
