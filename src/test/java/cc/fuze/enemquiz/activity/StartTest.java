/*
 * Checks a phone start. The tab bar opens with five tabs, on tab 0, showing the quiz choice and
 * its labels. The question bank is copied with 12 questions, and conf.db is seeded with
 * disciplines, years and institutions, each list beginning with its catch-all entry.
 */
package cc.fuze.enemquiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void phoneStartOpensQuizTabWithTheBankCopiedAndConfSeeded() throws Exception {
		Activity main = TestApp.start();

		assertTrue(main instanceof TabBarActivity);
		TabBarActivity tabs = (TabBarActivity) main;
		// Matches the five addTab calls in TabBarActivity.
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		assertTrue(TestApp.shown(tabs) instanceof SelecaoQuizActivity);
		assertTrue(TestApp.texts(tabs.getWindow().getDecorView()).containsAll(Arrays.asList("Quiz", "Provas", "Favoritas", "Opções", "Sobre", "Iniciar")));

		assertEquals(Arrays.asList("12"), TestApp.rows("ModeloEnem.sqlite", "SELECT COUNT(*) FROM ZQUESTAO"));
		// Ordered by ID, the catch-all "Todas" comes before the real disciplines.
		assertEquals(Arrays.asList("Todas", "Biologia", "História", "Matemática"), TestApp.rows("conf.db", "SELECT ESPECIALIDADE FROM ESPECIALIDADES ORDER BY ID"));
		assertEquals(Arrays.asList("Todos", "2011", "2010"), TestApp.rows("conf.db", "SELECT ANO FROM ANOS ORDER BY ID"));
		assertEquals("Todas", TestApp.rows("conf.db", "SELECT INSTITUICAO FROM INSTITUICOES ORDER BY ID").get(0));
	}
}
