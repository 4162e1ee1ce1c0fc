package cc.fuze.enemquiz.database;

/**
 * State of one question within an exam. The answer starts at -1, while the choice starts at 0.
 */
public final class QuestionAttempt {
  private int choice;
  private long answeredAt = 0;
  private long lastSeen = 0;
  private int answer = -1;
  private int attempts = 0;
  
  public QuestionAttempt() {
    
  }
  
  public long getAnsweredAt() {
    return answeredAt;
  }
  
  public void setAnswer(int answer) {
    this.answer = answer;
  }
  
  public void setAnsweredAt(long answeredAt) {
    this.answeredAt = answeredAt;
  }
  
  public int getAnswer() {
    return answer;
  }
  
  public void setAttempts(int attempts) {
    this.attempts = attempts;
  }
  
  public int getAttempts() {
    return attempts;
  }
  
  public void setChoice(int choice) {
    this.choice = choice;
  }
  
  public int getChoice() {
    return choice;
  }
  
}
