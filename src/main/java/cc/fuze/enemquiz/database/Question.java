/*
 * Carries one question as loaded from the question table: statement text and image name, five
 * option texts, five option image names, year, discipline, answer, id and a favorite flag.
 * QuestionDatabase builds it with the no-argument constructor and fills every field through the
 * setters. Option images can be read by index through getAlternativeImage or per letter as names
 * or addresses. The address getters read the base from a system property on every call, so a
 * changed property takes effect at once.
 */
package cc.fuze.enemquiz.database;

public final class Question {
  private String statement;
  private String optionA;
  private String optionB;
  private String optionC;
  private String optionD;
  private String optionE;
  private String year;
  private String discipline;
  private String statementImage;
  private int answer;
  private long id;
  /**
   * QuestionDatabase sets this to true only when the stored column value is 1, and writes it back
   * as 1 or 0.
   */
  private boolean favorite;
  /**
   * Option image names start as empty strings, unlike the other text fields, which start null. A
   * setter can still replace one with whatever value it is given.
   */
  private String imageA = "";
  private String imageB = "";
  private String imageC = "";
  private String imageD = "";
  private String imageE = "";
  
  /**
   * Sets the id; favorite is set to false, which is also its default.
   */
  public Question(long id) {
    this.id = id;
    favorite = false;
  }
  
  /**
   * Leaves every field at its default; QuestionDatabase then sets the id and all other columns
   * through the setters.
   */
  public Question() {
  }
  
  public String getStatement() {
    return statement;
  }
  public void setAnswer(int answer) {
    this.answer = answer;
  }
  public void setId(long id) {
    this.id = id;
  }
  public void setStatement(String statement) {
    this.statement = statement;
  }
  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }
  public String getOptionA() {
    return optionA;
  }
  public void setOptionA(String optionA) {
    this.optionA = optionA;
  }

  /**
   * Index 0 maps to imageA through 4 to imageE, so 2 returns imageC. Any other index, negative
   * ones included, returns the empty string rather than null.
   */
  public String getAlternativeImage(int alternative) {
    switch (alternative) {
      case 0:
        return imageA;
      case 1:
        return imageB;
      case 2:
        return imageC;
      case 3:
        return imageD;
      case 4:
        return imageE;
      default:
        return "";
    }
  }
  
  public String getOptionB() {
    return optionB;
  }
  public void setOptionB(String optionB) {
    this.optionB = optionB;
  }
  public String getOptionC() {
    return optionC;
  }
  public void setOptionC(String optionC) {
    this.optionC = optionC;
  }
  public String getOptionD() {
    return optionD;
  }
  public void setOptionD(String optionD) {
    this.optionD = optionD;
  }
  public String getOptionE() {
    return optionE;
  }
  public void setOptionE(String optionE) {
    this.optionE = optionE;
  }
  public String getStatementImage() {
    return statementImage;
  }
  public void setStatementImage(String statementImage) {
    this.statementImage = statementImage;
  }
  public long getId() {
    return id;
  }
  public void setYear(String year) {
    this.year = year;
  }
  public String getYear() {
    return year;
  }
  public void setDiscipline(String discipline) {
    this.discipline = discipline;
  }
  public int getAnswer() {
    return answer;
  }
  public void setImageA(String imageA) {
    this.imageA = imageA;
  }
  public boolean isFavorite() {
    return favorite;
  }
  public void setImageB(String imageB) {
    this.imageB = imageB;
  }
  public String getDiscipline() {
    return discipline;
  }
  public void setImageC(String imageC) {
    this.imageC = imageC;
  }
  public String getImageA() {
    return imageA;
  }
  public void setImageD(String imageD) {
    this.imageD = imageD;
  }
  /**
   * Appends the stored image name to the base address (setting enemquiz.assets.url), so the default
   * empty name returns only the base. The B to E variants work the same way.
   */
  public String getImageAUrl() {
    return System.getProperty("enemquiz.assets.url", " https://assets.example/images/") + imageA;
  }
  public void setImageE(String imageE) {
    this.imageE = imageE;
  }
  public String getImageBUrl() {
    return System.getProperty("enemquiz.assets.url", " https://assets.example/images/") + imageB;
  }
  public String getImageCUrl() {
    return System.getProperty("enemquiz.assets.url", " https://assets.example/images/") + imageC;
  }
  public String getImageDUrl() {
    return System.getProperty("enemquiz.assets.url", " https://assets.example/images/") + imageD;
  }
  public String getImageEUrl() {
    return System.getProperty("enemquiz.assets.url", " https://assets.example/images/") + imageE;
  }

}
