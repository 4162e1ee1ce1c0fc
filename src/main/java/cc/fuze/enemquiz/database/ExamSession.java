/*
 * Holds one exam's results: question, answered and correct counts, text metadata, and an array of
 * QuestionAttempt with one fresh attempt per question. The counts are plain fields set by callers
 * and are never derived from the attempts, so callers must keep them in step.
 */
package cc.fuze.enemquiz.database;

import android.util.Log;

/**
 * One exam: counts; date, duration, disciplines and years as text; one attempt per question.
 */
public final class ExamSession {
  private int correctCount;
  private String disciplines;
  private String years;
  private String duration;
  private int questionCount;
  private int answeredCount;
  private String name;

  /**
   * Every slot holds a non-null attempt, and its length equals questionCount after the constructor
   * or setQuestionCount; a negative count throws NegativeArraySizeException.
   */
  private QuestionAttempt[] questions; 
  
  public ExamSession(int questionCount) {
    this.questionCount = questionCount;
    questions = new QuestionAttempt[questionCount];
    for (int i = 0; i < questionCount; i++) {
      questions[i] = new QuestionAttempt();
    }
  }
  
  public String getName() {
    return name;
  }
  
  public void setCorrectCount(int count) {
    correctCount = count;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public int getCorrectCount() {
    return correctCount;
  }
  
  /**
   * Rebuilds the whole attempt array, so any attempts recorded before the call are dropped.
   */
  public void setQuestionCount(int count) {
    questionCount = count;
    questions = new QuestionAttempt[questionCount];
    for (int i = 0; i < questionCount; i++) {
      questions[i] = new QuestionAttempt();
    }
  }
  
  public void setDuration(String duration) {
    Log.i("Prova", "SETANDO DURACAO " + duration);
    this.duration = duration;
  }
  
  /**
   * Float division: 7 of 10 gives 70.0, while a questionCount of 0 gives NaN or Infinity instead
   * of throwing.
   */
  public float getPercentage() {
    return ((float)correctCount * 100.0f) / ((float)questionCount);
  }
  
  public void setAnsweredCount(int answeredCount) {
    this.answeredCount = answeredCount;
  }
  
  public void setDisciplines(String disciplines) {
    this.disciplines = disciplines;
  }
  
  public int getQuestionCount() {
    return questionCount;
  }
  
  public void setYears(String years) {
    this.years = years;
  }
  
  public String getDuration() {
    Log.i("Prova", "RETORNANDO DURACAO " + duration);
    return duration;
  }
  
  public String getDisciplines() {
    return disciplines;
  }
  
  public String getYears() {
    return years;
  }
  
  /**
   * Returns the array itself, so callers update attempts in place.
   */
  public QuestionAttempt[] getQuestions() {
    return questions;
  }
  
  public int getAnsweredCount() {
    return answeredCount;
  }
  
}
