/*
 * Checks QuestionDatabase and ConfDatabase: a zero count with one discipline and one year returns
 * every match, and an exam saved with an empty last slot loads back only its filled slots.
 */
package cc.fuze.enemquiz.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void aZeroCountWithOneYearSelectsEveryMatch() {
		QuestionDatabase db = new QuestionDatabase(RuntimeEnvironment.getApplication());
		db.openDatabase();
		// Five questions match this pair, so a count of 0 is read as no limit rather than as zero.
		Question[] questions = db.selectRandomQuestions(new String[] { "Matemática" }, new String[] { "2010" }, 0, null, false);
		db.close();
		assertEquals(5, questions.length);
	}

	@Test
	public void anExamSavedWithoutItsLastQuestionLoadsTheOthers() {
		ExamSession exam = new ExamSession(3);
		for (int i = 0; i < 3; i++) {
			exam.getQuestions()[i].setQuestionId(i + 1);
			exam.getQuestions()[i].setPosition(i);
		}
		// Slot 2 is emptied after the ids are set, so only two slots hold questions.
		exam.getQuestions()[2] = null;
		ConfDatabase db = new ConfDatabase(RuntimeEnvironment.getApplication());
		db.openDatabase();
		long id = db.saveExam(exam);

		Question[] questions = db.loadQuestions(id, RuntimeEnvironment.getApplication(), new ExamSession(0));
		db.close();
		// Two of the three slots come back, in position order, so the second has id 2.
		assertEquals(2, questions.length);
		assertEquals(2, questions[1].getId());
	}
}
