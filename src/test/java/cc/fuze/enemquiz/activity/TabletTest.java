/*
 * Runs the app on a 1280dp by 800dp landscape screen, as the class config sets. It checks that
 * start lands on SelecaoQuizActivity, that the side menu reaches each of four screens, and that
 * tapping a row of the question list moves the quiz to that question.
 */
package cc.fuze.enemquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cc.fuze.enemquiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TabletTest {

	@Test
	public void startOpensTheQuizChoiceAndTheSideMenuReachesEveryScreen() throws Exception {
		Activity screen = TestApp.start();
		assertTrue(SplashScreenActivity.isTablet());
		assertTrue(screen instanceof SelecaoQuizActivity);

		int[] menu = { R.id.btProvas, R.id.btFavoritas, R.id.btOpcoes, R.id.btSobre };
		Class<?>[] screens = { ListaProvaActivity.class, ListaFavoritasActivity.class, OpcoesActivity.class, AboutActivity.class };
		// Each tap is made on the screen opened by the previous step, so every screen reached must
		// itself carry the next menu button, or findViewById returns null and the tap fails.
		for (int i = 0; i < menu.length; i++) {
			TestApp.tap(screen, menu[i]);
			screen = TestApp.open(TestApp.nextStarted());
			assertEquals(screens[i], screen.getClass());
			// Nothing has been saved in this test, so the exam list shows nao_ha and hides its
			// list.
			if (screen instanceof ListaProvaActivity) {
				assertEquals(View.VISIBLE, screen.findViewById(R.id.nao_ha).getVisibility());
				assertEquals(View.GONE, screen.findViewById(R.id.listView1).getVisibility());
			}
		}
	}

	@Test
	public void aTapInTheQuestionListShowsThatQuestion() throws Exception {
		SelecaoQuizActivity choice = (SelecaoQuizActivity) TestApp.start();
		QuestaoActivity quiz = TestApp.startQuiz(choice);
		ListView questions = (ListView) quiz.findViewById(R.id.listView1);
		assertEquals("Questão 3", quiz.adapter.getQuestao(2).getText());

		// Position 2 is the third row, so the header reads "03/5" (third of five), while
		// getSelected stays zero-based at 2.
		questions.performItemClick(null, 2, 2);

		assertEquals("03/5", TestApp.text(quiz, R.id.textQuestao));
		assertEquals(2, quiz.adapter.getSelected());
		assertTrue(TestApp.text(quiz, R.id.textPergunta).contains(QuestaoActivity.questions[2].getYear()));
	}
}
