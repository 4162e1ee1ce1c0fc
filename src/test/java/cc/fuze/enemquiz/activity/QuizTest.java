/*
 * Robolectric tests of the quiz flow, started from the quiz tab. They cover saving a finished quiz
 * to conf.db and showing it on the result screen, the clock format and the stored duration, and
 * the prompt when questions are left blank. They also cover answer colours with and without
 * simulado, selections that find nothing, leaving out questions already answered right, reviewing
 * a stored exam question by question, and sharing the result. In takeQuiz, each answer is a letter
 * index, with 0 meaning A, and -1 leaves the question blank.
 */
package cc.fuze.enemquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cc.fuze.enemquiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The text colour expected on a right answer.
	 */
	private static final int GREEN = 0xFF00DF00;

	private static SelecaoQuizActivity choice() throws Exception {
		return (SelecaoQuizActivity) TestApp.shown((TabBarActivity) TestApp.start());
	}

	/**
	 * letter indexes TestApp.LETTERS, 0 being A.
	 */
	private static int colour(QuestaoActivity quiz, int letter) {
		return ((TextView) quiz.findViewById(TestApp.LETTERS[letter])).getCurrentTextColor();
	}

	@Test
	public void quizFromTheQuizTabIsSavedAndShownOnTheResult() throws Exception {
		// Mathematics 2010 holds questions 1 to 5, answered B, C, C, D, B: right, wrong, right, right, blank
		VerProvaActivity result = TestApp.takeQuiz(choice(), "Matemática", "2010", 1, 0, 2, 3, -1);

		// Three right answers out of five questions give "3/5".
		assertEquals("3/5", TestApp.text(result, R.id.textAcertos));
		assertEquals("Matemática", TestApp.text(result, R.id.textEspecialidades));
		assertEquals("2010", TestApp.text(result, R.id.textAnos));
		// RESPONDIDAS is 4 because the blank fifth question does not count as answered.
		assertEquals(Arrays.asList("3|5|4|Matemática|2010"), TestApp.rows("conf.db", "SELECT ACERTOS, N_QUESTOES, RESPONDIDAS, ESPECIALIDADES, ANOS FROM PROVA"));
		// Each row reads question id, marked index, right flag and position; the blank question is
		// stored with -1 and 0.
		assertEquals(Arrays.asList("1|1|1|0", "2|0|0|1", "3|2|1|2", "4|3|1|3", "5|-1|0|4"),
				TestApp.rows("conf.db", "SELECT ID_QUESTAO, RESP_MARCADA, ACERTOU, INDICE FROM PROVA_QUESTAO ORDER BY ID"));
	}

	@Test
	public void theClockRunsAsHoursMinutesSecondsAndIsSavedWithTheExam() throws Exception {
		QuestaoActivity quiz = TestApp.startQuiz(choice());
		// Advancing the main looper by 75 s gives 0 hours, 1 minute and 15 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
		assertEquals("00:01:15", TestApp.text(quiz, R.id.chronometer));

		VerProvaActivity result = TestApp.answer(quiz, 1);
		assertEquals("1min15s", TestApp.text(result, R.id.textDuracao));
		// The result screen shows "1min15s", while the database keeps the clock's HH:MM:SS text.
		assertEquals(Arrays.asList("00:01:15"), TestApp.rows("conf.db", "SELECT DURACAO FROM PROVA"));
	}

	@Test
	public void finishingWithBlankQuestionsAsksAndNoKeepsTheQuiz() throws Exception {
		SelecaoQuizActivity choice = choice();
		QuestaoActivity quiz = TestApp.startQuiz(choice);

		// Nothing has been answered yet, so finishing asks for confirmation.
		TestApp.tap(quiz, R.id.buttonFinalizar);
		assertEquals("Há questões sem resposta. Deseja finalizar mesmo assim?", TestApp.latestAlertMessage());
		// Answering no keeps the quiz open and starts nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestApp.settle();

		assertFalse(quiz.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void answersAreGreenAndRedButBlueInSimulado() throws Exception {
		SelecaoQuizActivity choice = choice();
		TestApp.choose(choice, R.id.listaEspecialidades, "Todas", "Matemática");
		TestApp.choose(choice, R.id.listaAnos, "Todos", "2010");
		QuestaoActivity quiz = TestApp.startQuiz(choice);
		TestApp.tap(quiz, R.id.textLetraA); // wrong: the answer is B
		assertEquals(Color.RED, colour(quiz, 0));
		// Outside simulado, the wrong choice turns red and the right answer green.
		assertEquals(GREEN, colour(quiz, 1));

		TestApp.tap(choice, R.id.toggleButtonSimulado);
		quiz = TestApp.startQuiz(choice);
		TestApp.tap(quiz, R.id.textLetraA);
		// In simulado, the marked choice turns blue and the right answer stays black.
		assertEquals(Color.BLUE, colour(quiz, 0));
		assertEquals(Color.BLACK, colour(quiz, 1));
	}

	@Test
	public void selectionsWithoutQuestionsSaySoAndStartNothing() throws Exception {
		SelecaoQuizActivity choice = choice();
		TestApp.choose(choice, R.id.listaEspecialidades, "Todas");
		// No discipline is selected, so the -1 path shows the filter message.
		TestApp.tap(choice, R.id.button1);
		TestApp.settle();
		assertEquals("Selecione ao menos uma disciplina e um ano.", TestApp.latestAlertMessage());

		TestApp.choose(choice, R.id.listaEspecialidades, "História");
		TestApp.choose(choice, R.id.listaAnos, "Todos", "2010");
		TestApp.tap(choice, R.id.button1);
		TestApp.settle();
		// História has no 2010 questions, so the search runs, finds 0, and shows the nothing-found
		// message.
		assertEquals("Nenhuma questão encontrada para esta seleção.", TestApp.latestAlertMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withRepeatOffARightQuestionIsLeftOut() throws Exception {
		SelecaoQuizActivity choice = choice();
		// Only question 1 is answered right.
		TestApp.takeQuiz(choice, "Matemática", "2010", 1, -1, -1, -1, -1);

		TestApp.tap(choice, R.id.toggleButtonRepetir);
		QuestaoActivity quiz = TestApp.startQuiz(choice);

		// With question 1 left out, four of the five remain, and the quiz opens on question id 2.
		assertEquals("01/4", TestApp.text(quiz, R.id.textQuestao));
		assertEquals(2, QuestaoActivity.questions[0].getId());
	}

	@Test
	public void storedExamIsReviewedQuestionByQuestion() throws Exception {
		TabBarActivity tabs = (TabBarActivity) TestApp.start();
		TestApp.takeQuiz((SelecaoQuizActivity) TestApp.shown(tabs), "Matemática", "2010", 1, 0, 2, 3, -1);
		// Tab 1 is the list of stored exams.
		tabs.getTabHost().setCurrentTab(1);
		ListaProvaActivity provas = (ListaProvaActivity) TestApp.shown(tabs);
		((ListView) provas.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		VerProvaActivity result = (VerProvaActivity) TestApp.shown(tabs);
		TestApp.tap(result, R.id.button1);
		QuestaoActivity review = (QuestaoActivity) TestApp.open(TestApp.nextStarted());

		String[] statements = { "Quanto é 2 + 3?", "Observe o gráfico", "raiz quadrada de 81", "15% de 200", "terceiro" };
		// Index 5 is F, which a blank question shows as "Nenhuma alternativa marcada".
		int[] marked = { 1, 0, 2, 3, 5 };
		for (int i = 0; i < 5; i++) {
			assertEquals(String.format("%02d/5", i + 1), TestApp.text(review, R.id.textQuestao));
			assertEquals(true, TestApp.text(review, R.id.textPergunta).contains(statements[i]));
			int[] letters = { R.id.textLetraA, R.id.textLetraB, R.id.textLetraC, R.id.textLetraD, R.id.textLetraE, R.id.textLetraF };
			int colour = ((TextView) review.findViewById(letters[marked[i]])).getCurrentTextColor();
			// Questions 2 and 5 were wrong or blank, so their marked letter is red.
			assertEquals(i == 1 || i == 4 ? Color.RED : GREEN, colour);
			// There is no next question after the fifth.
			if (i < 4) {
				TestApp.tap(review, R.id.buttonProxima);
			}
		}
		assertEquals("F) Nenhuma alternativa marcada", TestApp.text(review, R.id.textLetraF));
	}

	@Test
	public void aBlankQuestionOfFourAlternativesIsReviewedAsNoneEachTimeItIsShown() throws Exception {
		// Biology 2011: question 10 has no alternative E; it is left blank, question 11 answered A
		VerProvaActivity result = TestApp.takeQuiz(choice(), "Biologia", "2011", -1, 0);
		TestApp.tap(result, R.id.button1);
		QuestaoActivity review = (QuestaoActivity) TestApp.open(TestApp.nextStarted());
		// Visiting question 10 twice checks that it shows the same E label and red colour each
		// time it is shown.
		for (int visit = 0; visit < 2; visit++) {
			assertEquals("E) Nenhuma alternativa marcada", TestApp.text(review, R.id.textLetraE));
			assertEquals(Color.RED, colour(review, 4));
			TestApp.tap(review, R.id.buttonProxima);
			TestApp.tap(review, R.id.buttonAnterior);
		}
	}

	@Test
	public void sharingNeedsAConnectionAndHandsTheResultToTheApp() throws Exception {
		VerProvaActivity result = TestApp.takeQuiz(choice(), "Matemática", "2010", 1, 0, 2, 3, -1);
		ConnectivityManager cm = (ConnectivityManager) result.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// The connection is removed, so the first share button only alerts.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestApp.tap(result, R.id.btFacebook);
		assertEquals("É necessária uma conexão com a internet.", TestApp.latestAlertMessage());

		shadowOf(cm).setActiveNetworkInfo(online);
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new android.content.pm.ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.ShareActivity";
		// Registers a fake target for plain-text send intents, so that the share button has an app
		// to hand the result to.
		shadowOf(result.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		TestApp.tap(result, R.id.btTwitter);

		Intent share = TestApp.nextStarted();
		assertEquals("com.twitter.android", share.getPackage());
		// 3 of 5 is 60%.
		assertEquals("Acertei 3 de 5 questões (60%) no Quiz!", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
