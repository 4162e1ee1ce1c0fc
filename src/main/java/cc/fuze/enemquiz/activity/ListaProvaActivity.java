/*
 * Lists the stored exams from ConfDatabase with their scores, sums those scores for a statistics
 * chart, and opens or deletes exams. loadProvas fills the provas list and the three totals, and
 * setupAdapter shows them in a ProvaAdapter that honors deleteMode. finishEditing leaves edit
 * mode, reloading first when needsReload is set. Package-private static helpers load an exam into
 * static fields of QuestaoActivity and VerProvaActivity, delete an exam, or open the chart or exam
 * screen. On phones they go through the parent TabGroupActivity, on tablets directly without
 * animation.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.adapter.ProvaAdapter;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.database.ExamSession;
import cc.fuze.enemquiz.gui.Option;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.util.ArrayList;

public class ListaProvaActivity extends Activity {

	Context context;
	ProvaAdapter adapter;
	ArrayList provas;
	private ListView listView;
	Button statsButton, editButton;
	boolean deleteMode = false, needsReload = false;
    /**
     * Sums over all exams, recomputed by each loadProvas and sent to GraficoActivity by
     * showStatistics.
     */
    int totalAcertos, totalQuestoes, totalRespondidas;
	/**
	 * One listener serves both the statistics and edit buttons.
	 */
	private View.OnClickListener buttonClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private View emptyView;

    public ListaProvaActivity() {
    	buttonClickListener = new ListaProvaClickListener(this);
    	itemClickListener = new ProvaItemClickListener(this);
    }

	/** Loads the stored exam with the given id for display. */
	static void loadProva(ListaProvaActivity activity, long id) {
		// loadQuestions fills provaData and returns the questions; both are handed over through
		// static fields rather than the intent.
		ExamSession provaData = new ExamSession(1);
		ConfDatabase cd = new ConfDatabase(activity);
		cd.openDatabase();
		QuestaoActivity.questions = cd.loadQuestions(id, activity, provaData);
		VerProvaActivity.provaConcluida = provaData;
		cd.close();
	}
    
	/**
	 * Order matters: deleteMode is cleared before setupAdapter so the new adapter hides the delete
	 * icons. The list is read again from the database only when needsReload is set; otherwise the
	 * current provas are reused.
	 */
	public final void finishEditing() {
		editButton.setBackgroundResource(R.drawable.editar);
		if (needsReload) {
			this.loadProvas();
		}
		statsButton.setClickable(true);
		deleteMode = false;
		this.setupAdapter();
	}

	final void updateEmptyState() {
		if (SplashScreenActivity.isTablet()) {
			if (provas.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	static void deleteProva(ListaProvaActivity activity, long id) {
		// Removes the exam from the database only; provas keeps the row until loadProvas runs
		// again, as finishEditing does when needsReload is set.
		ConfDatabase cd = new ConfDatabase(activity.context);
		cd.openDatabase();
		cd.deleteExam(id);
		cd.close();
	}

	final void setupAdapter() {
		adapter = new ProvaAdapter(this, provas);
		adapter.setDeleteMode(deleteMode);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(true);
	}

	static void showStatistics(ListaProvaActivity activity) {
		Intent intent = new Intent(activity, GraficoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// These three extras are the keys GraficoActivity reads to build its unanswered, correct
		// and wrong slices.
		intent.putExtra("ACERTOS", activity.totalAcertos);
		intent.putExtra("TOTAL", activity.totalQuestoes);
		intent.putExtra("RESPONDIDAS", activity.totalRespondidas);
		if (!SplashScreenActivity.isTablet()) {
			((TabGroupActivity) activity.getParent()).startChildActivity("GraficoActivity", intent);
		} else {
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}

	private void loadProvas() {
		provas = new ArrayList();
		ConfDatabase cd = new ConfDatabase(ListaProvaActivity.this);
		cd.openDatabase();
		Cursor cr = cd.queryProvas();
        this.totalQuestoes = 0;
        this.totalAcertos = 0;
        this.totalRespondidas = 0;
		// The cursor starts before the first row, so one moveToNext per count visits each row
		// once. Example: rows of 7/10 with 7 answered and 3/5 with 4 answered give totals of 10
		// correct, 15 questions and 11 answered, with rows labeled "7/10" and "3/5".
		for (int i = 0; i < cr.getCount(); i++) {
			cr.moveToNext();
			long id = cr.getInt(cr.getColumnIndex("ID"));
			String data = cr.getString(cr.getColumnIndex("DATA"));
			int acertos = cr.getInt(cr.getColumnIndex("ACERTOS"));
			int total = cr.getInt(cr.getColumnIndex("N_QUESTOES"));
			int respondidas = cr.getInt(cr.getColumnIndex("RESPONDIDAS"));
            this.totalRespondidas += respondidas;
            this.totalQuestoes += total;
            this.totalAcertos += acertos;
			// The name is the exam date and the description the score, the two lines ProvaAdapter
			// shows.
			Option prova = new Option(id, data, "" + acertos + "/"
					+ total);
			provas.add(prova);
		}
		cr.close();
		cd.close();
	}

	static void showProva(ListaProvaActivity activity) {
		Intent intent = new Intent(activity, VerProvaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!SplashScreenActivity.isTablet()) {
			((TabGroupActivity) activity.getParent()).startChildActivity("VerProvaActivity", intent);
		} else {
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("LIST_PROVA", "CLIQUEI NO BACK");
		Log.d("LIST_PROVA", "PAI EH " + this.getParent());
		if (SplashScreenActivity.isTablet()) {
			super.onBackPressed();
			// desabilitar transition
			this.overridePendingTransition(0, 0);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SplashScreenActivity.isTablet()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		context = this;
		setContentView(R.layout.prova_lista);

		listView = (ListView) findViewById(R.id.listView1);

		listView.setOnItemClickListener(itemClickListener);

		this.loadProvas();

		this.setupAdapter();

		// emptyView is assigned before updateEmptyState, which dereferences it on tablets.
		emptyView = findViewById(R.id.nao_ha);

		statsButton = (Button) findViewById(R.id.buttonEstatistica);
		statsButton.setOnClickListener(buttonClickListener);

		editButton = (Button) findViewById(R.id.buttonEditar);
		editButton.setOnClickListener(buttonClickListener);
		this.updateEmptyState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return deleteMode;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean handled = false;
			if (deleteMode) {
				// In delete mode back leaves edit mode instead of the screen; outside it only
				// tablets finish here.
				this.finishEditing();
				handled = true;
			} else {
				if (SplashScreenActivity.isTablet()) {
					finish();
					// desabilitar transition
					this.overridePendingTransition(0, 0);
				}
			}
			return handled;
		}
		return false;
	}

	@Override
	protected void onResume() {
		if (SplashScreenActivity.isTablet()) {
			AppUtils.setupMenuClicks(this);
		}
		super.onResume();
	}

}
