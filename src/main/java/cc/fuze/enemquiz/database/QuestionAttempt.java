/*
 * Mutable record of one question inside an ExamSession, linking a question id to the chosen
 * answer, a position and an int correct flag. Each field is set on its own, so nothing here keeps
 * them consistent.
 */
package cc.fuze.enemquiz.database;

/**
 * State of one question within an exam. The answer starts at -1, the correct flag at 0.
 */
public final class QuestionAttempt {
  private int correct;
  private long questionId = 0;
  private long lastSeen = 0;
  private int answer = -1;
  private int position = 0;
  
  public QuestionAttempt() {
    
  }
  
  public long getQuestionId() {
    return questionId;
  }
  
  public void setAnswer(int answer) {
    this.answer = answer;
  }
  
  public void setQuestionId(long questionId) {
    this.questionId = questionId;
  }
  
  public int getAnswer() {
    return answer;
  }
  
  public void setPosition(int position) {
    this.position = position;
  }
  
  public int getPosition() {
    return position;
  }
  
  public void setCorrect(int correct) {
    this.correct = correct;
  }
  
  public int getCorrect() {
    return correct;
  }
  
}
