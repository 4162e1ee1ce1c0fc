/*
 * Lists the user's favorite questions from QuestionDatabase as Option rows in a ProvaAdapter
 * switched to its favorites layout. The constructor builds an edit-button listener and an item
 * listener around this activity. Package-private static helpers load, delete or show a favorite.
 * loadFavorite hands the question over through the static QuestaoFavoritaActivity.question field.
 * Tablets run landscape, show an empty-state view when there are no favorites and close on back.
 * Phones push the next screen through the parent TabGroupActivity.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import cc.fuze.enemquiz.database.Question;
import cc.fuze.enemquiz.database.QuestionDatabase;
import cc.fuze.enemquiz.gui.Option;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.util.ArrayList;

public class ListaFavoritasActivity extends Activity {

	Context context;
	ProvaAdapter adapter;
	ArrayList favoritas;
	private ListView listView;
	Button editButton;
	/**
	 * Passed to every adapter built by setupAdapter; while true, back key presses are consumed
	 * without leaving the screen.
	 */
	boolean deleteMode = false;
	private View.OnClickListener editClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private View emptyView;

    public ListaFavoritasActivity() {
    	editClickListener = new FavoritasClickListener(this);
    	itemClickListener = new FavoritasItemClickListener(this);
    }
    
	/**
	 * Only tablets switch between the list and the empty view; it dereferences emptyView, so
	 * onCreate calls it after the findViewById for nao_ha.
	 */
	final void updateEmptyState() {
		if (SplashScreenActivity.isTablet()) {
			if (favoritas.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	/** Loads the favorite question with the given id for display. */
	static void loadFavorite(ListaFavoritasActivity activity, long id) {
		QuestionDatabase db = new QuestionDatabase(activity);
		db.openDatabase();
		QuestaoFavoritaActivity.question = db.getQuestion(id);
		db.close();
	}

	/**
	 * A new adapter is built on every call so the current deleteMode reaches each row. A cache
	 * color hint of 0 keeps the list background visible while scrolling, and setItemsCanFocus lets
	 * widgets inside rows take focus.
	 */
	final void setupAdapter() {
		adapter = new ProvaAdapter(this, favoritas);
		adapter.setDeleteMode(deleteMode);
		adapter.setFavoritas();
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(true);
	}

	/**
	 * Uses the context field set in onCreate and passes a Question holding only the id to
	 * updateFavorite; the in-memory favoritas list and the adapter are left unchanged.
	 */
	static void deleteFavorite(ListaFavoritasActivity activity, long id) {
		QuestionDatabase db = new QuestionDatabase(activity.context);
		db.openDatabase();
		db.updateFavorite(new Question(id));
		db.close();
	}

	static void showFavorite(ListaFavoritasActivity activity) {
		Intent intent = new Intent(activity, QuestaoFavoritaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// On phones the parent must be a TabGroupActivity, which starts the screen as a child
		// under the given name.
		if (!SplashScreenActivity.isTablet()) {
			((TabGroupActivity) activity.getParent()).startChildActivity("QuestaoFavoritaActivity", intent);
		} else {
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("LIST_FAVORITAS", "CLIQUEI NO BACK");
		Log.d("LIST_FAVORITAS", "PAI EH " + this.getParent());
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
		setContentView(R.layout.favoritas_lista);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(itemClickListener);

		favoritas = new ArrayList();
		QuestionDatabase cd = new QuestionDatabase(this);
		cd.openDatabase();
		Question[] resultado = cd.selectRandomQuestions(null, null, 0,
				null, true);
		for (int i = 0; i < resultado.length; i++) {
			long id = resultado[i].getId();
			String nome = AppUtils.unscrambleText(resultado[i].getStatement());
			String disciplina = resultado[i]
					.getDiscipline();
			String ano = resultado[i].getYear();
			// The name is the discipline, and the description reads "[year] statement", e.g.
			// "[2010] ..." for a 2010 question. These fill the two text lines ProvaAdapter shows.
			Option favorita = new Option(id, disciplina, "[" + ano + "] " + nome);
			favoritas.add(favorita);
		}
		cd.close();

		this.setupAdapter();

		emptyView = findViewById(R.id.nao_ha);

		editButton = (Button) findViewById(R.id.buttonEditar);
		editButton.setOnClickListener(editClickListener);
		this.updateEmptyState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Returning deleteMode consumes the back key down only in delete mode; other keys return
		// false without reaching the superclass.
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
