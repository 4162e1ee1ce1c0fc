/*
 * Robolectric tests of question images and error reports against a StubServer. The server serves
 * the images folder under the stubs.dir system property; it is started before each test and
 * stopped after it. The tests open image screens from a quiz and check each link and the decoded
 * image size. They also check the alert for a missing image and the alert when there is no
 * connection. Finally, a sent report must arrive with its three form fields, while a report with a
 * bad e-mail must send nothing.
 */
package cc.fuze.enemquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;

import cc.fuze.enemquiz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImagesAndReportsTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// stubs.dir must be set for the run, or the folder path is built from null.
		server = new StubServer(new File(System.getProperty("stubs.dir"), "images"));
		server.pointApp();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Kept as a field so that a test can start a second quiz from the same choice screen.
	 */
	private SelecaoQuizActivity choice;

	/** A quiz of one discipline and one year, its questions ordered by id. */
	private QuestaoActivity quiz(String discipline, String year) throws Exception {
		// The app opens on tab 0, which is the quiz choice screen.
		choice = (SelecaoQuizActivity) TestApp.shown((TabBarActivity) TestApp.start());
		TestApp.choose(choice, R.id.listaEspecialidades, "Todas", discipline);
		TestApp.choose(choice, R.id.listaAnos, "Todos", year);
		return TestApp.startQuiz(choice);
	}

	private static Bitmap shownImage(Intent intent) throws Exception {
		ShowImageActivity screen = (ShowImageActivity) TestApp.open(intent);
		TestApp.settle();
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageQuestao)).getDrawable()).getBitmap();
	}

	@Test
	public void statementAndAlternativeImagesAreDownloadedAndShown() throws Exception {
		QuestaoActivity quiz = quiz("Matemática", "2010");
		// The statement image checked here belongs to the second question.
		TestApp.tap(quiz, R.id.buttonProxima);
		TestApp.tap(quiz, R.id.imgPergunta);
		Intent statement = TestApp.nextStarted();
		// Expected links are built with server.url, so they match whatever address the stub server
		// uses; statement images sit under /quizapp/ and alternative images under /images/.
		assertEquals(server.url("/quizapp/enunciado_mat_2010_2.png"), statement.getStringExtra("LINK"));
		Bitmap bitmap = shownImage(statement);
		// The decoded size must equal the stored file's size, 120 by 80.
		assertEquals(120, bitmap.getWidth());
		assertEquals(80, bitmap.getHeight());

		TestApp.choose(choice, R.id.listaEspecialidades, "Matemática", "Biologia");
		quiz = TestApp.startQuiz(choice);
		TestApp.tap(quiz, R.id.imgQuestaoA);
		Intent alternative = TestApp.nextStarted();
		assertEquals(server.url("/images/alt_bio_2010_1_a.png"), alternative.getStringExtra("LINK"));
		bitmap = shownImage(alternative);
		assertEquals(60, bitmap.getWidth());
		assertEquals(40, bitmap.getHeight());
	}

	@Test
	public void aMissingImageSaysItCouldNotBeLoaded() throws Exception {
		// The screen is opened straight from an intent, with no quiz involved.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class);
		intent.putExtra("LINK", server.url("/images/nao_existe.png"));
		ShowImageActivity screen = (ShowImageActivity) TestApp.open(intent);
		TestApp.settle();
		assertEquals("Não foi possível carregar a imagem.", TestApp.latestAlertMessage());
		assertNull(((ImageView) screen.findViewById(R.id.imageQuestao)).getDrawable());
	}

	@Test
	public void offlineAnImageOnlyAlerts() throws Exception {
		QuestaoActivity quiz = quiz("Biologia", "2010");
		ConnectivityManager cm = (ConnectivityManager) quiz.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so tapping an image only alerts
		// and starts nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestApp.tap(quiz, R.id.imgQuestaoB);
		assertEquals("É necessária uma conexão com a internet.", TestApp.latestAlertMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** From the first Biology 2010 question (id 8): the report screen, filled in and sent. */
	private ReportarErrorActivity report(String email, String message) throws Exception {
		QuestaoActivity quiz = quiz("Biologia", "2010");
		TestApp.tap(quiz, R.id.buttonReportarError);
		// The report screen is built from the intent that the quiz started.
		ReportarErrorActivity report = (ReportarErrorActivity) TestApp.open(TestApp.nextStarted());
		((EditText) report.findViewById(R.id.editEmail)).setText(email);
		((EditText) report.findViewById(R.id.editMensagem)).setText(message);
		TestApp.tap(report, R.id.buttonEnviar);
		TestApp.settle();
		return report;
	}

	@Test
	public void aReportReachesTheServerAndThanksCloseTheScreen() throws Exception {
		ReportarErrorActivity report = report("ana@exemplo.com", "A alternativa B está errada");

		// Exactly one post reached the stub server, and its form fields arrive as text.
		assertEquals(1, server.reports.size());
		Map<String, String> sent = server.reports.get(0);
		assertEquals("8", sent.get("idQuestao"));
		assertEquals("ana@exemplo.com", sent.get("email"));
		assertEquals("A alternativa B está errada", sent.get("mensagem"));
		assertEquals("Obrigado pela sua contribuição!", TestApp.latestAlertMessage());
		// Pressing OK on the thanks dialog finishes the report screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.settle();
		assertTrue(report.isFinishing());
	}

	@Test
	public void aReportWithABadEmailIsNotSent() throws Exception {
		// This address fails the e-mail check, so no post is made.
		report("ana@exemplo", "Texto");

		assertEquals("Informe um e-mail válido.", TestApp.latestAlertMessage());
		assertEquals(0, server.reports.size());
	}
}
