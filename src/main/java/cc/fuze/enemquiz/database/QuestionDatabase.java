/*
 * Wraps a question database shipped as split asset files. On first run, openDatabase joins the
 * parts into the app's database directory, then opens that file by path and keeps the handle in
 * database. Every query method uses that handle, so openDatabase must succeed before any of them
 * is called. Queries turn rows of the question table into Question objects, select random or
 * ordered subsets filtered by discipline, year and excluded ids, and list the distinct years and
 * disciplines after a leading resource string. The favorite flag is the only value written back.
 */
package cc.fuze.enemquiz.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import cc.fuze.enemquiz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class QuestionDatabase extends SQLiteOpenHelper {

  /**
   * Used as the file name of the copied database. Its first three characters and the part before
   * the dot are also used to find and name the asset parts.
   */
  private static String databaseName = "ModeloEnem.sqlite";
	private static  String logTag = "DB_QUESTOES";
  /**
   * Ids that every filtered selection excludes. It starts empty and nothing in this class assigns
   * it, so its clause is skipped; its ids are bound as text.
   */
  private static int[] excludedIds = new int[0];  

  //colunas
	public static  String columnStatement = "ZENUNCIADO";
  public static  String columnOptionA = "ZALTERNATIVA_A";
  public static  String columnOptionB = "ZALTERNATIVA_B";
  public static  String columnOptionC = "ZALTERNATIVA_C";
  public static  String columnOptionD = "ZALTERNATIVA_D";
  public static  String columnOptionE = "ZALTERNATIVA_E";
  public static  String columnOptionAImage = "ZALTERNATIVA_A_IMG";
  public static  String columnOptionBImage = "ZALTERNATIVA_B_IMG";
  public static  String columnOptionCImage = "ZALTERNATIVA_C_IMG";
  public static  String columnOptionDImage = "ZALTERNATIVA_D_IMG";
  public static  String columnOptionEImage = "ZALTERNATIVA_E_IMG";

  public static  String columnStatementImage = "ZENUNCIADO_IMG";
	public static  String columnAnswer = "ZRESPOSTA";
  public static  String columnDiscipline = "ZDISCIPLINA";
  public static  String columnYear= "ZANO";
  public static  String columnFavorite = "ZFAVORITA";
  public static  String columnQuestionId = "ZID_QUESTAO";

	public static  String tableQuestion = "ZQUESTAO";
	

  /**
   * Handle opened by openDatabase and used by every query. It stays null until then, so a query
   * made earlier throws NullPointerException. It is separate from the handle the helper itself
   * manages.
   */
  private SQLiteDatabase database;
  private final Context context;

  /**
   * Passes version 1 to the helper. No file is opened or copied here.
   */
  public QuestionDatabase(Context context) {
    super(context, databaseName, null, 1);
    this.context = context;
  }

  /**
   * Parent folder of the path the platform assigns to databaseName, with a trailing slash so that
   * a file name can be appended directly.
   */
  public static String getDatabaseDirectory(Context context) {
    return context.getDatabasePath(databaseName).getParent() + "/";
  }

  // The database ships split into assets suffixed a, b, c, ... which are joined in order
  public static void copyDatabaseFromAssets(String outputDirectory, Context context) throws IOException {
    int numAssetsToMerge = 0;
    int bytes_read       = 0;
    new File(outputDirectory).mkdirs();
    Log.i(logTag, "OUTPUT DIR " + outputDirectory);
    OutputStream mDatabaseStream        = null;
    InputStream  partStream             = null;
    String       databasePrefix         = "";
    // Every asset whose name starts with these three characters ("Mod") is counted as one part.
    String partNamePrefix = databaseName.substring(0,3);

    // Opens the target for overwrite, so any file already at that path is truncated before the
    // parts are written.
    mDatabaseStream       = new FileOutputStream(outputDirectory + databaseName);
    byte[] mReadByteArray = new byte[1024];
    String[] assetList    = null;
    // The base name before the dot plus 'a' gives "ModeloEnema". The loop appends (char)(i+97) to
    // it, so i=0 opens "ModeloEnemaa" and i=1 opens "ModeloEnemab".
    databasePrefix      = databaseName.substring(0,databaseName.indexOf('.')) + (char)('a');
    assetList           = context.getAssets().list("");
    Log.d("DB_QUESTOES","LISTA len " + assetList.length);
    for (int i = 0; i < assetList.length; ++i) {
      if (assetList[i].startsWith(partNamePrefix)) numAssetsToMerge++;
    }
    // Parts are joined strictly in letter order. If a letter is missing, open throws an
    // IOException that propagates to the caller.
    for (int i = 0; i < numAssetsToMerge; ++i) {
      Log.d(logTag, "appending " + databasePrefix + ((char)(i+97)));
      partStream = context.getAssets().open(databasePrefix + ((char)(i+97)));
      // Copies in 1024-byte chunks; read returns -1 at the end of a part, which also fails the > 0
      // test.
      while ((bytes_read = partStream.read(mReadByteArray)) > 0) {
        mDatabaseStream.write(mReadByteArray, 0, bytes_read);
      }
      partStream.close();
    }
    mDatabaseStream.flush();
    mDatabaseStream.close();
  }

  /**
   * Reports the database as present only if it opens read-write. Any SQLiteException is logged and
   * treated as absent, and the probe handle is closed at once.
   */
  private static boolean databaseExists(String dbPath) {
    SQLiteDatabase checkDB = null;
    try {
      checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    } catch (SQLiteException e) {
      Log.d(logTag, "nao abriu o db QUESTOES " + dbPath);
    }
    if (checkDB != null) checkDB.close();
    return checkDB != null;
  }

  /**
   * Built from the external storage root plus the package name. openDatabase uses it only when the
   * internal file is missing.
   */
  public static String getExternalDatabaseDirectory(Context context) {
    return Environment.getExternalStorageDirectory().toString() + "/data/data/" + context.getPackageName() + "/databases/";
  }

  /**
   * Selects the listed columns with the caller's filter and arguments, in no set order. Unlike
   * getQuestion, the columns include no discipline. The caller owns the returned cursor and must
   * close it.
   */
  public Cursor queryQuestions(String WHERE, String[] WHEREargs) {
    String[] queryColumns = { columnAnswer,
                              columnOptionA,
                              columnOptionB,
                              columnOptionC,
                              columnOptionD,
                              columnOptionE,
                              columnOptionAImage,
                              columnOptionBImage,
                              columnOptionCImage,
                              columnOptionDImage,
                              columnOptionEImage,
                              columnStatement,
                              columnStatementImage,
                              columnYear,
                              columnQuestionId,
                              columnFavorite};
    Cursor cursor = database.query(tableQuestion, 
                                   queryColumns, 
                                   WHERE, 
                                   WHEREargs, null, null, null);
    Log.d(logTag, "getListaQuestoes::QUANTIDADE de LINHAS " + cursor.getCount());
    return cursor;
  }
  
  /**
   * Loads one row by id, and the row must exist: with no match, moveToFirst returns false and the
   * column reads throw.
   */
  public Question getQuestion(long id) {
    String[] queryColumns = { columnAnswer,
                              columnOptionA,
                              columnOptionB,
                              columnOptionC,
                              columnOptionD,
                              columnOptionE,
                              columnOptionAImage,
                              columnOptionBImage,
                              columnOptionCImage,
                              columnOptionDImage,
                              columnOptionEImage,
                              columnStatement,
                              columnStatementImage,
                              columnYear,
                              columnQuestionId,
                              columnFavorite,
                              columnDiscipline};
                              
    // The id is placed in the SQL text, not bound; for id 42 this gives "ZID_QUESTAO= 42".
    String WHERE = columnQuestionId + "= " + id;
    Question question = new Question();
    
    Cursor cursor = database.query(tableQuestion, 
                                   queryColumns, 
                                   WHERE, 
                                   null, null, null, null);
    cursor.moveToFirst();
    
    question.setStatement(cursor.getString(cursor.getColumnIndex(columnStatement)));
    question.setOptionA(cursor.getString(cursor.getColumnIndex(columnOptionA)));
    question.setOptionB(cursor.getString(cursor.getColumnIndex(columnOptionB)));

    question.setOptionC(cursor.getString(cursor.getColumnIndex(columnOptionC)));

    question.setOptionD(cursor.getString(cursor.getColumnIndex(columnOptionD)));
    question.setOptionE(cursor.getString(cursor.getColumnIndex(columnOptionE)));

    question.setImageA(cursor.getString(cursor.getColumnIndex(columnOptionAImage)));

    question.setImageB(cursor.getString(cursor.getColumnIndex(columnOptionBImage)));

    question.setImageC(cursor.getString(cursor.getColumnIndex(columnOptionCImage)));

    question.setImageD(cursor.getString(cursor.getColumnIndex(columnOptionDImage)));

    question.setImageE(cursor.getString(cursor.getColumnIndex(columnOptionEImage)));

    question.setYear(cursor.getString(cursor.getColumnIndex(columnYear)));

    question.setId(cursor.getLong(cursor.getColumnIndex(columnQuestionId)));

    question.setStatementImage(cursor.getString(cursor.getColumnIndex(columnStatementImage)));

    question.setAnswer(cursor.getInt(cursor.getColumnIndex(columnAnswer)));

    // Only a stored 1 counts as favorite; 0 or any other value gives false.
    question.setFavorite(cursor.getInt(cursor.getColumnIndex(columnFavorite)) == 1);


    question.setDiscipline(cursor.getString(cursor.getColumnIndex(columnDiscipline)));

    
    Log.d(logTag, "QUANTIDADE de LINHAS " + cursor.getCount());
    cursor.moveToFirst();
    cursor.close();
    
    return question;
  }

  /**
   * Writes 1 or 0 to the row with this question's id, with the id bound as a string. If no row
   * matches, nothing changes and nothing reports it.
   */
  public void updateFavorite(Question question) {
    ContentValues values = new ContentValues(1);
    Log.d(logTag,"questao.getIdQuestao() " + question.getId());
    values.clear();
    values.put(columnFavorite, question.isFavorite()? 1 : 0);
    database.update(tableQuestion, values, columnQuestionId + " =? ", new String[] { 
            String.valueOf( question.getId() ) } );
  }

  /**
   * The probe runs before getWritableDatabase, so on first run it sees no file. The helper then
   * creates an empty database at that path, since onCreate adds nothing, and the asset copy
   * overwrites it. Returns false only on IOException; an SQLiteException from the final open
   * propagates.
   */
  public boolean openDatabase() {
    boolean openedDatabase = false;
    try {
      String databasePathString = getDatabaseDirectory(context);
      String databaseFullPath = databasePathString + databaseName;
      boolean dbExist = databaseExists(databaseFullPath);
      getWritableDatabase();
      if (!dbExist) {
        Log.d(logTag, "Vou copiar a primeira vez");
        copyDatabaseFromAssets(getDatabaseDirectory(context), context);
      }
      // The file is opened by path instead of through the helper. If the internal file is missing,
      // the external directory is tried instead.
      File file = new File(databasePathString + databaseName);
      if (file.exists()) {
        database = SQLiteDatabase.openDatabase(databasePathString + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
      } else {
        database = SQLiteDatabase.openDatabase(getExternalDatabaseDirectory(context) + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
      }
      openedDatabase = true;
    } catch (IOException iope) {
      iope.printStackTrace();
    }
    return openedDatabase;
  }

  /**
   * Unless onlyFavoritePersistent is set, builds (discipline=? OR ...) AND (year=? OR ...), then
   * id<>? groups for the static and the caller's exclusions, binding every value in that same
   * order. With the flag, all filters are ignored and only rows with favorite 1 qualify, under the
   * same ordering and limit. Without the flag, disciplines and years must be non-null, since their
   * lengths size the argument array.
   */
  public Question[] selectRandomQuestions(String[] disciplines, String[] years, int numberQuestions, String[] idsQuestionsToExclude, boolean onlyFavoritePersistent) {

    String[] queryColumns = { columnAnswer,
                              columnOptionA,
                              columnOptionB,
                              columnOptionC,
                              columnOptionD,
                              columnOptionE,
                              columnOptionAImage,
                              columnOptionBImage,
                              columnOptionCImage,
                              columnOptionDImage,
                              columnOptionEImage,
                              columnStatement,
                              columnStatementImage,
                              columnYear,
                              columnQuestionId,
                              columnFavorite,
                              columnDiscipline};
                        
    String WHERE;
    // The LIMIT is carried inside the order string because this overload of query has no limit
    // argument; a count of 10 gives ORDER BY RANDOM() LIMIT 10.
    String orderBy = " RANDOM() LIMIT " + numberQuestions + " ";
    String[] WHEREargs = null;
    
    // A count of 0 removes both the ordering and the limit, so every matching row comes back in no
    // set order.
    if (numberQuestions == 0) orderBy = null; 
    if (years != null) {
      Log.i(logTag, "quantidade de anos " + years.length);
      if (years.length == 1) {
        Log.i(logTag, "Tem apenas um ano.");
        // With exactly one year, questions are ordered by discipline and then id instead of
        // randomly. A zero count still gets no LIMIT.
        orderBy = " " + columnDiscipline + ", " + columnQuestionId + (numberQuestions == 0 ? "" : " LIMIT " + numberQuestions) + " ";
      }
    }
    if (!onlyFavoritePersistent) {
      if (idsQuestionsToExclude == null) {
        // The array has exactly one slot per placeholder: 2 disciplines, 1 year and no exclusions
        // give 3 slots.
        WHEREargs = new String[disciplines.length + years.length + excludedIds.length];
      } else {
        WHEREargs = new String[disciplines.length + years.length + excludedIds.length + idsQuestionsToExclude.length];
      }
      int countWHEREargs = 0;
      WHERE = "(";
      
      for (int disCount = 0; disCount < disciplines.length; disCount++) {
        // Disciplines d1 and d2 give "(ZDISCIPLINA=? OR ZDISCIPLINA=?", with the arguments filled
        // in the same order.
        WHERE += columnDiscipline + "=? "; 
        WHEREargs[countWHEREargs++] = disciplines[disCount];
        if (disCount < disciplines.length - 1) WHERE += " OR ";
      }
      WHERE += " ) AND ( ";
      for (int yearsCount = 0; yearsCount < years.length; yearsCount++) {
        WHERE += columnYear + "=? ";
        WHEREargs[countWHEREargs++] = years[yearsCount];
        if (yearsCount < years.length - 1) WHERE += " OR ";
      }
      // A group is opened only when it has ids, so an empty list adds no empty parentheses; the
      // caller's group follows the same rule.
      if (excludedIds.length > 0) WHERE += " ) AND ( ";
      for (int idQuestion = 0; idQuestion < excludedIds.length; idQuestion++) {
        WHERE += columnQuestionId + "<>? ";
        WHEREargs[countWHEREargs++] = excludedIds[idQuestion] + "";
        if (idQuestion < excludedIds.length - 1) WHERE += " AND ";
      }
      if (idsQuestionsToExclude != null && idsQuestionsToExclude.length > 0) 
        WHERE += " ) AND ( ";
      if (idsQuestionsToExclude != null)
        for (int idQuestion = 0; idQuestion < idsQuestionsToExclude.length; idQuestion++) {
          WHERE += columnQuestionId + "<>? ";
          WHEREargs[countWHEREargs++] = idsQuestionsToExclude[idQuestion];
          if (idQuestion < idsQuestionsToExclude.length - 1) 
            WHERE += " AND ";
        }
      // Closes whichever group was opened last. Discipline d1, year y1 and caller id 7 give
      // "(ZDISCIPLINA=?) AND (ZANO=?) AND (ZID_QUESTAO<>?)" with the arguments d1, y1, 7.
      WHERE += ")";
    } else {
      WHERE = columnFavorite + "=1 ";
    }

    Log.d(logTag,"WHERE = " + WHERE);
    Log.d(logTag,"WHEREargs = " + WHEREargs);
    Cursor cursor = database.query(tableQuestion, 
                                   queryColumns, 
                                   WHERE, 
                                   WHEREargs, null, null, orderBy);
        
    // The size comes from the cursor, so it can be smaller than numberQuestions when fewer rows
    // match.
    Question[] questions = new Question[cursor.getCount()];
    for (int i = 0; i < cursor.getCount(); i++) {
      questions[i] = new Question();
    
      cursor.moveToPosition(i);
      questions[i].setStatement(cursor.getString(cursor.getColumnIndex(columnStatement)));
      questions[i].setOptionA(cursor.getString(cursor.getColumnIndex(columnOptionA)));
      questions[i].setOptionB(cursor.getString(cursor.getColumnIndex(columnOptionB)));

      questions[i].setOptionC(cursor.getString(cursor.getColumnIndex(columnOptionC)));

      questions[i].setOptionD(cursor.getString(cursor.getColumnIndex(columnOptionD)));
      questions[i].setOptionE(cursor.getString(cursor.getColumnIndex(columnOptionE)));

      questions[i].setImageA(cursor.getString(cursor.getColumnIndex(columnOptionAImage)));

      questions[i].setImageB(cursor.getString(cursor.getColumnIndex(columnOptionBImage)));

      questions[i].setImageC(cursor.getString(cursor.getColumnIndex(columnOptionCImage)));

      questions[i].setImageD(cursor.getString(cursor.getColumnIndex(columnOptionDImage)));

      questions[i].setImageE(cursor.getString(cursor.getColumnIndex(columnOptionEImage)));

      questions[i].setYear(cursor.getString(cursor.getColumnIndex(columnYear)));

      questions[i].setId(cursor.getLong(cursor.getColumnIndex(columnQuestionId)));
      questions[i].setStatementImage(cursor.getString(cursor.getColumnIndex(columnStatementImage)));
      questions[i].setAnswer(cursor.getInt(cursor.getColumnIndex(columnAnswer)));
      questions[i].setFavorite(cursor.getInt(cursor.getColumnIndex(columnFavorite)) == 1);

      questions[i].setDiscipline(cursor.getString(cursor.getColumnIndex(columnDiscipline)));
      
    }
    Log.d(logTag, "QUANTIDADE de LINHAS " + cursor.getCount());
    cursor.moveToFirst();
    
    cursor.close();
    return questions;
  }
  
  /**
   * Slot 0 holds a resource string and the distinct years follow in descending order, so a table
   * with 3 years gives a 4-element array.
   */
  public String[] getYears() {
    // The table and column names are written out here instead of taken from the constants, so
    // changing the constants does not change this query.
    Cursor cursor = database.rawQuery("SELECT DISTINCT ZANO FROM ZQUESTAO ORDER BY ZANO DESC", null);
    String[] list = new String[cursor.getCount() + 1];
    list[0] = context.getString(R.string.todos);
    int i = 1; 
    cursor.moveToFirst();
    // Fills slots 1 to count and stops early when moveToNext fails. With an empty table,
    // moveToFirst fails, but the loop never runs, because 1 > 0.
    while (i <= cursor.getCount()) {
      list[i++] = cursor.getString(0);
      if (!cursor.moveToNext()) break;
    }
    cursor.close();
    return list;
    
  }

  /**
   * Same shape as getYears: a resource string in slot 0, then the distinct disciplines in
   * ascending order.
   */
  public String[] getDisciplines() {
    Cursor cursor = database.rawQuery("SELECT DISTINCT " + columnDiscipline + " FROM " + tableQuestion + " ORDER BY " + columnDiscipline + " ASC", null);
    String[] list = new String[cursor.getCount() + 1];
    list[0] = context.getString(R.string.todas);
    int i = 1; 
    cursor.moveToFirst();
    while (i <= cursor.getCount()) {
      list[i++] = cursor.getString(0);
      if (!cursor.moveToNext()) break;
    }
    cursor.close();
    return list;
  }

  /**
   * The null check lets close run before openDatabase. The direct handle is closed first, then the
   * helper's own.
   */
  public synchronized void close() {
	  if (database != null)
		  database.close();
	  super.close();
  }

  /**
   * The schema comes from the copied asset file, not from here.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  /**
   * Only logs. The version is passed as 1 in the constructor, so raising it would run this method
   * without migrating anything.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	  Log.d(logTag, "atualizar o db");
  }

}
