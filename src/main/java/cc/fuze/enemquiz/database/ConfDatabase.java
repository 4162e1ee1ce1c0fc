/*
 * Keeps the app's local settings and exam history in an SQLite file named conf.db: the
 * institution, discipline and year filter lists, one options row, and saved exams with their
 * per-question answers. openDatabase must run before any other method: it lets the helper build
 * and seed the schema through onCreate, then opens a second read-write handle that the rest of the
 * class queries. A static lock serialises opening, closing and saving exams. loadQuestions
 * combines both databases, reading saved attempts here and question text from QuestionDatabase,
 * and puts each question at its stored position.
 */
package cc.fuze.enemquiz.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.activity.OpcoesActivity;
import cc.fuze.enemquiz.gui.ListItem;
import cc.fuze.enemquiz.negocio.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public final class ConfDatabase extends SQLiteOpenHelper {
    /**
     * Static, so the context passed to the most recently constructed helper is the one every
     * instance uses for the database path and for the QuestionDatabase built in onCreate.
     */
    private static Context context;
    /**
     * Shared by all instances, so two helpers on conf.db still cannot open, close or save an exam
     * at the same time.
     */
    private static Object lock = new Object();

    private SQLiteDatabase database;
    /**
     * Starts true and is only cleared by onCreate when QuestionDatabase cannot be opened; if the
     * schema already exists onCreate does not run and the flag stays true.
     */
    private boolean initialized = true;

    /**
     * The static initialiser calls App.getAppContext(), so the application context must be
     * available before this class is loaded. The order here becomes the insertion order, giving
     * these rows IDs 2 upward after the label row.
     */
    private static String[] instituicoes = {
        "HC UFPB",
        "ABC",
        App.getAppContext().getResources().getString(R.string.hospital_sirio_libanes),
        "PUC PR",
        "PUC RS",
        "SUS BA",
        "SUS PE",
        "SUS SP",
        "UEL",
        "UERJ",
        "UFC",
        "UFCG",
        "UFCSPA",
        "UFES",
        "UFF",
        "UFG",
        "UFJF",
        "UFMA",
        "UFMS",
        "UFPE",
        "UFPEL",
        "UFPI",
        "UFRJ",
        "UFRN",
        "UFSC",
        "UNB",
        "UNICAMP",
        "UNIFESP",
        "USP RP",
        "AMRIGS",
        "USP",
        "Santa Casa SP",
        "Santa Casa Santos",
        "Hospital Albert Einstein",
    };

    /**
     * Only records the file name and schema version 1; nothing is opened until openDatabase.
     */
    public ConfDatabase(final Context context) {
        super(context, "conf.db", null, 1);
        ConfDatabase.context = context;
    }

    public boolean openDatabase() {
        synchronized (lock) {
            try {
                // Create database
                final String dbPath = context.getDatabasePath("conf.db").getParent() + "/";
                // On first run this call executes onCreate, which creates and seeds the tables and
                // may clear initialized; the handle it returns is not kept.
                getWritableDatabase();
                // A schema whose seed step failed is treated like an open error, so the catch
                // block below runs.
                if (!initialized) {
                    Log.d("DB_CONFS", "createDataBase::dando o trhow");
                    throw new IOException();
                }
                Log.d("DB_CONFS", "criei");
                // init db
                Log.d("DB_CONFS", "init::vou abrir");
                // A second handle on the same file, opened by path in the app's database
                // directory. Every query here goes through it, not through the helper's handle.
                database = SQLiteDatabase.openDatabase(dbPath + "conf.db", null, SQLiteDatabase.OPEN_READWRITE);
                Log.d("DB_CONFS", "openDataBase::setando mydatqabase para " + database);
                Log.d("DB_CONFS", "abri");
                Log.d("DB_CONFS", "DBConfs::init::returnando::true");
                // Marks success for loadOpcoes, which refuses to read before this point.
                this.initialized = true;

            } catch (IOException e) {
                Log.d("DB_CONFS", "DBConfs::init::entrei no catch");
                // On failure the file is deleted so the next call's getWritableDatabase finds no
                // schema and runs onCreate again; database here is the handle onCreate stored,
                // which supplies the file path.
                initialized = false;
                if (!initialized) {
                    Log.d("DB_CONFS", "vou deletar, DB PATH EH " + database.getPath());
                    String databasePath = database.getPath();
                    database.close();
                    File file = new File(databasePath);
                    file.delete();
                    database = null;
                }
                Log.i("DB_CONFS", "Mensagem de erro: " + e.getMessage());
            }
            Log.d("DB_CONFS", "DBConfs::init::returnando::criouComSucesso::" + initialized);
            // True only when the schema exists, seeding succeeded and the second handle is open.
            return this.initialized;
        }
    }

    @Override
    public void close() {
        // Closes the second handle first, then the helper's own handle.
        synchronized (lock) {
            if (database != null)
                database.close();
            super.close();
        }
    }

    /**
     * Inserts one PROVA row, then one PROVA_QUESTAO row per non-null attempt, each carrying the
     * new row id; that id is returned so callers can pass it to loadQuestions or deleteExam.
     */
    public long saveExam(final ExamSession exam) {
        synchronized (lock) {
            Log.d("DB_CONFS", "salvando a prova");
            // Sized for the seven exam columns and then cleared and reused for every question row.
            final ContentValues values = new ContentValues(7);
            values.put("ACERTOS", exam.getCorrectCount());
            values.put("N_QUESTOES", exam.getQuestionCount());
            values.put("RESPONDIDAS", exam.getAnsweredCount());
            values.put("DATA", exam.getName());
            values.put("DURACAO", exam.getDuration());
            values.put("ESPECIALIDADES", exam.getDisciplines());
            values.put("ANOS", exam.getYears());

            final long provaId = database.insert("PROVA", null, values);
            Log.d("DB_CONFS", "salvando as questoes");
            // Bounded by the exam's question count rather than the array length; null slots
            // produce no row, so fewer answer rows than questions can be stored.
            for (int i = 0; i < exam.getQuestionCount(); ++i) {
                if (exam.getQuestions() [i] != null) {
                    values.clear();
                    values.put("ID_PROVA", provaId);
                    values.put("ID_QUESTAO", exam.getQuestions() [i].getQuestionId());
                    values.put("RESP_MARCADA", exam.getQuestions() [i].getAnswer());
                    values.put("ACERTOU", exam.getQuestions() [i].getCorrect());
                    // INDICE is the position that loadQuestions later uses as the slot in its
                    // result array.
                    values.put("INDICE", exam.getQuestions() [i].getPosition());
                    database.insert("PROVA_QUESTAO", null, values);
                }
            }
            Log.d("DB_CONFS", "SALVO");
            return provaId;
        }
    }

    /**
     * No WHERE clause, so every OPCOES row is updated; onCreate seeds exactly one.
     */
    public void updateQuestionCount(final int countQ) {
        final ContentValues values = new ContentValues();
        values.put("QUESTOES", countQ);
        database.update("OPCOES", values, null, null);
    }

    /**
     * Removes the exam row and its answer rows; the schema declares no foreign key, so the two
     * deletes can run in either order.
     */
    public void deleteExam(final long provaId) {
        Log.d("DB_CONFS", "myDataBase " + database);
        database.delete("PROVA", "ID=?", new String[]{String.valueOf(provaId)});
        database.delete("PROVA_QUESTAO", "ID_PROVA=?", new String[]{String.valueOf(provaId)});
    }

    /**
     * The FAVORITA <> ? condition means only rows whose flag actually changes are written; for
     * example, selecting item 5 whose row already holds 1 updates nothing.
     */
    public void updateFavoriteInstituicoes(final ArrayList<ListItem> items) {
        ContentValues cv = new ContentValues(1);
        for (ListItem item : items) {
            cv.clear();
            cv.put("FAVORITA", item.isSelected());
            database.update("INSTITUICOES", cv, "ID =? AND FAVORITA <>? ", new String[]{String.valueOf(item.getId()), String.valueOf(item.isSelected() ? 1 : 0)});
        }
    }

    /**
     * The booleans are stored as 1 and 0, which loadOpcoes reads back by comparing with 1.
     */
    public void updateOpcoes(final boolean simulado, final boolean repetir) {
        final ContentValues cv = new ContentValues(2);
        cv.put("SIMULADO", simulado);
        cv.put("REP_CORRETAS", repetir);
        database.update("OPCOES", cv, null, null);
    }

    public void updateSelecionadas(final String[] original, final String[] reverse, final String tabela, final String coluna) {
        // Set every row to the state of the larger list, then flip the rows of the smaller one
        final int isSelectedActive = original.length > reverse.length ? 1 : 0;
        // Table and column names are concatenated into the SQL, so callers must pass real names
        // such as ESPECIALIDADES and ESPECIALIDADE, never user text.
        database.execSQL("UPDATE " + tabela + " SET SELECIONADA = " + isSelectedActive);
        // Example: original has 8 values and reverse 3, so every row becomes 1 and (1+1)%2 = 0
        // picks reverse, whose 3 rows are set to 0. With 2 and 5 the rows become 0 and original's
        // 2 rows get 1; equal lengths also take that path.
        final String[] array = ( (isSelectedActive + 1) % 2 != 0) ? original : reverse;

        final String relacionadaSql = new StringBuilder().append("UPDATE ").append(tabela).append(" SET")
                .append(" SELECIONADA = ").append((isSelectedActive + 1) % 2)
                .append(" WHERE ").append(coluna).append(" = ?").toString();

        // One statement per value, with the value bound as an argument rather than concatenated.
        for (String dis : array)
            database.execSQL(relacionadaSql, new Object[]{dis});
    }


    /**
     * Fills the exam's header from its PROVA row and its existing attempt objects from
     * PROVA_QUESTAO, then fetches the matching questions from QuestionDatabase. Returns null when
     * the exam has no saved answers. exam.getQuestions() must already hold a non-null attempt for
     * every index below the stored question count.
     */
    public Question[] loadQuestions(final long provaId, final Context context, final ExamSession exam) {

        final Cursor cur = database.query("PROVA", new String[] {"*"}, "ID =? ", new String[] {String.valueOf(provaId)}, null, null, null);
        // With no matching PROVA row the exam keeps whatever header values it had.
        if (cur.moveToNext()) {
            exam.setName(cur.getString(cur.getColumnIndex("DATA")));
            exam.setCorrectCount(cur.getInt(cur.getColumnIndex("ACERTOS")));
            exam.setQuestionCount(cur.getInt(cur.getColumnIndex("N_QUESTOES")));
            exam.setAnsweredCount(cur.getInt(cur.getColumnIndex("RESPONDIDAS")));
            exam.setDuration(cur.getString(cur.getColumnIndex("DURACAO")));
            exam.setDisciplines(cur.getString(cur.getColumnIndex("ESPECIALIDADES")));
            exam.setYears(cur.getString(cur.getColumnIndex("ANOS")));
        }
        cur.close();
        // ID ascending returns answers in the order saveExam inserted them.
        final Cursor cursor = database.query("PROVA_QUESTAO", new String[]{"ID_QUESTAO", "RESP_MARCADA", "INDICE"}, "ID_PROVA =? ", new String[]{String.valueOf(provaId)}, null, null, "ID ASC ");
        final QuestionAttempt[] qx = exam.getQuestions();
        Log.d("DB_CONFS", "p.getQuantQuestoes() " + exam.getQuestionCount());
        Log.d("DB_CONFS", "cur.getCount() " + cursor.getCount());
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        final int[] INDICE = new int[cursor.getCount()];
        String whereClause = "( ";

        final String[] ids = new String[cursor.getCount()];
        // Maps question id to its stored position; if an id occurs twice the later position wins.
        final Hashtable<Long, Integer> tabela = new Hashtable<>();

        // Runs to the stored question count but reads only while rows remain, since null attempts
        // were never saved.
        for (int i = 0; i < exam.getQuestionCount(); i++) {
            if (cursor.moveToNext()) {
                qx[i].setAnswer(cursor.getInt(cursor.getColumnIndex("RESP_MARCADA")));
                qx[i].setPosition(cursor.getInt(cursor.getColumnIndex("INDICE")));
                qx[i].setQuestionId(cursor.getLong(cursor.getColumnIndex("ID_QUESTAO")));

                INDICE[i] = cursor.getInt(cursor.getColumnIndex("INDICE"));
                tabela.put(qx[i].getQuestionId(), qx[i].getPosition());
                Log.d("DB_CONFS", "INDICE " + INDICE[i] + " ID_QUE " + cursor.getInt(cursor.getColumnIndex("ID_QUESTAO")));
                // Builds one placeholder per answer row; three rows give "( col=?  OR col=?  OR
                // col=?  )" with three matching entries in ids.
                whereClause += QuestionDatabase.columnQuestionId + "=? ";
                ids[i] = String.valueOf(cursor.getLong(cursor.getColumnIndex("ID_QUESTAO")));

                if (i < cursor.getCount() - 1) {
                    whereClause += " OR ";
                }
            }
        }
        whereClause += " )";
        cursor.close();

        final QuestionDatabase questionDatabase = new QuestionDatabase(context);
        questionDatabase.openDatabase();
        final Cursor curs = questionDatabase.queryQuestions(whereClause, ids);
        // Sized by the questions QuestionDatabase returns, while slots come from stored positions,
        // so those positions must lie between 0 and that count minus one.
        final Question questions[] = new Question[curs.getCount()];

        for (int i = 0; i < curs.getCount(); i++) {
            curs.moveToPosition(i);
            // The query was filtered by the ids put into tabela, so each returned id has an entry
            // and the unboxing gets a value.
            final int idx = tabela.get(curs.getLong(curs.getColumnIndex(QuestionDatabase.columnQuestionId)));
            Log.d("DB_CONFS", "INDICE " + idx + " KEY " + curs.getLong(curs.getColumnIndex(QuestionDatabase.columnQuestionId)));
            questions[idx] = new Question();
            questions[idx].setStatement(curs.getString(curs.getColumnIndex(QuestionDatabase.columnStatement)));
            questions[idx].setOptionA(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionA)));
            questions[idx].setOptionB(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionB)));
            questions[idx].setOptionC(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionC)));
            questions[idx].setOptionD(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionD)));
            questions[idx].setOptionE(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionE)));
            questions[idx].setImageA(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionAImage)));
            questions[idx].setImageB(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionBImage)));
            questions[idx].setImageC(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionCImage)));
            questions[idx].setImageD(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionDImage)));
            questions[idx].setImageE(curs.getString(curs.getColumnIndex(QuestionDatabase.columnOptionEImage)));
            questions[idx].setYear(curs.getString(curs.getColumnIndex(QuestionDatabase.columnYear)));
            questions[idx].setId(curs.getLong(curs.getColumnIndex(QuestionDatabase.columnQuestionId)));
            questions[idx].setStatementImage(curs.getString(curs.getColumnIndex(QuestionDatabase.columnStatementImage)));
            questions[idx].setAnswer(curs.getInt(curs.getColumnIndex(QuestionDatabase.columnAnswer)));
            // Favourite is stored as an integer and read as true only when it equals 1.
            questions[idx].setFavorite(curs.getInt(curs.getColumnIndex(QuestionDatabase.columnFavorite)) == 1);
        }
        tabela.clear();
        curs.close();
        questionDatabase.close();
        return questions;
    }

    /**
     * Newest exams first, by descending ID; the caller owns the cursor and must close it.
     */
    public Cursor queryProvas() {
        return database.query("PROVA", new String[] {"ID", "DATA", "ACERTOS", "N_QUESTOES",  "RESPONDIDAS"}, null, null, null, null, "ID DESC ");
    }

    /**
     * The first row is the label row that onCreate inserts before the institutions.
     */
    public Cursor queryInstituicoes() {
        final String instituicaoQuery = "SELECT INSTITUICAO, FAVORITA, ID FROM INSTITUICOES";
        return database.rawQuery(instituicaoQuery, null);
    }

    public Cursor queryEspecialidades() {
        return database.rawQuery("SELECT ESPECIALIDADE, SELECIONADA FROM ESPECIALIDADES", null);
    }

    public Cursor queryAnos() {
        return database.rawQuery("SELECT ANO, SELECIONADA FROM ANOS", null);
    }

    /**
     * Reads the QUESTOES value of the first OPCOES row, or 0 when the table is empty.
     */
    public int getQuestoes() {
        final Cursor cur = database.rawQuery("SELECT QUESTOES FROM OPCOES", null);
        cur.moveToFirst();
        int retorno = 0;
        if (cur != null && cur.getCount() > 0) {
            retorno = cur.getInt(0);
            Log.d("DB_CONFS", "INDICE DA QUESTAO EH " + retorno);
        }
        cur.close();
        return retorno;
    }

    /**
     * Collects, as strings suitable for selection arguments, the id of every question answered
     * correctly in any saved exam; a question correct in several exams appears once per exam.
     */
    public String[] getIdsQuestoesAcertadas() {
        final Cursor c = database.rawQuery("SELECT ID_QUESTAO FROM PROVA_QUESTAO WHERE ACERTOU=1", null);
        final String[] retorno = new String[c.getCount()];
        Log.d("DB_CONFS", "getListIdsQuestoesAcertadas::COUNT::" + retorno.length);
        for (int i = 0; i < retorno.length; i++) {
            if (c.moveToNext()) {
                Log.d("DB_CONFS", i + " ID " + c.getLong(c.getColumnIndex("ID_QUESTAO")));
                retorno[i] = String.valueOf(c.getLong(c.getColumnIndex("ID_QUESTAO")));
            }
        }
        c.close();
        return retorno;
    }

    /**
     * Returns false before a successful openDatabase; otherwise copies the first options row into
     * the static flags of OpcoesActivity.
     */
    public boolean loadOpcoes() {
        if (!initialized || database == null)
            return false;
        final Cursor cur = database.query("OPCOES", new String[]{"SIMULADO", "REP_CORRETAS"}, null, null, null, null, null);
        if (cur == null) {
            return false;
        }
        cur.moveToFirst();
        OpcoesActivity.simuladoEnabled = cur.getInt(cur.getColumnIndex("SIMULADO")) == 1;
        OpcoesActivity.repetirEnabled = cur.getInt(cur.getColumnIndex("REP_CORRETAS")) == 1;
        cur.close();
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        boolean isCreated = false;
        this.database = database;
        Log.d("DB_CONFS", "entrein no if");
        Log.d("DB_CONFS", "criando tabelas");
        database.execSQL("CREATE TABLE INSTITUICOES (ID INTEGER PRIMARY KEY AUTOINCREMENT, INSTITUICAO TEXT, FAVORITA INTEGER, SELECIONADA INTEGER);");

        database.execSQL("CREATE TABLE ESPECIALIDADES (ID INTEGER PRIMARY KEY AUTOINCREMENT, ESPECIALIDADE TEXT, SELECIONADA INTEGER);");

        database.execSQL("CREATE TABLE ANOS (ID INTEGER PRIMARY KEY AUTOINCREMENT, ANO INTEGER, SELECIONADA INTEGER);");

        database.execSQL("CREATE TABLE OPCOES (ID INTEGER PRIMARY KEY AUTOINCREMENT, QUESTOES INTEGER, SIMULADO INTEGER, REP_CORRETAS INTEGER);");
        database.execSQL("CREATE TABLE PROVA (ID INTEGER PRIMARY KEY AUTOINCREMENT, DATA TEXT, ACERTOS INTEGER, N_QUESTOES INTEGER, RESPONDIDAS INTEGER, DURACAO INTEGER, ESPECIALIDADES VARCHAR, INSTITUICOES VARCHAR, ANOS VARCHAR);");
        database.execSQL("CREATE TABLE PROVA_QUESTAO (ID INTEGER PRIMARY KEY AUTOINCREMENT, ID_QUESTAO INTEGER, RESP_MARCADA INTEGER, ACERTOU INTEGER, INDICE INTEGER, ID_PROVA INTEGER);");

        final QuestionDatabase qDatabase = new QuestionDatabase(context);
        // Seed rows depend on QuestionDatabase; if it cannot open, the tables stay empty and
        // initialized becomes false.
        if (qDatabase.openDatabase()) {
            // Defaults: stored question value 0, repeating correct answers on, simulation off.
            database.execSQL("INSERT INTO OPCOES ( QUESTOES, REP_CORRETAS, SIMULADO ) " + " VALUES (0, 1, 0) ");
            // The first row is the "all" label, which the institutions list skips; none starts
            // as a favourite.
            for (int i = -1; i < instituicoes.length; i++) {
                final ContentValues values = new ContentValues(2);
                values.put("INSTITUICAO", i < 0 ? context.getString(R.string.todas) : instituicoes[i]);
                values.put("FAVORITA", 0);
                database.insert("INSTITUICOES", null, values);
            }
            final String[] disciplinas = qDatabase.getDisciplines();
            // Every discipline and year taken from QuestionDatabase starts selected.
            for (int i = 0; i < disciplinas.length; i++) {
                final ContentValues values = new ContentValues(2);
                values.put("ESPECIALIDADE", disciplinas[i]);
                values.put("SELECIONADA", 1);
                database.insert("ESPECIALIDADES", null, values);
            }
            final String[] anos = qDatabase.getYears();
            for (int i = 0; i < anos.length; i++) {
                final ContentValues values = new ContentValues(2);
                values.put("ANO", anos[i]);
                values.put("SELECIONADA", 1);
                database.insert("ANOS", null, values);
            }
            qDatabase.close();
            Log.d("DB_CONFS", "Adicionei");
            isCreated = true;
        } else {
            qDatabase.close();
        }
        // Read by openDatabase right after getWritableDatabase returns, which is how a failed seed
        // turns into a failed open.
        initialized = isCreated;
    }

    /**
     * Empty, so raising the version passed to the constructor leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }
}
