/*
 * Builds a quiz from the chosen question count, disciplines and years. onCreate fills three
 * ComboBoxes from the configuration database and shares one click listener among the toggles, the
 * info buttons and the start button. Creating the progress dialog starts SelecaoQuizQueryThread,
 * which calls countQuestions. countQuestions stores the random picks and the chosen filters in
 * static fields that the later screens read. onQueryFinished then uses foundCount to open
 * QuestaoActivity or to say why it cannot.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.database.Question;
import cc.fuze.enemquiz.database.QuestionDatabase;
import cc.fuze.enemquiz.gui.ComboBox;
import cc.fuze.enemquiz.negocio.AppUtils;

/**
 * Quiz choice: number of questions, disciplines and years. The start button shows dialog 5 while
 * SelecaoQuizQueryThread loads the questions, then the quiz opens.
 */
public class SelecaoQuizActivity extends Activity {

	/** Questions of the quiz about to start, read by QuestaoActivity. */
	public static Question[] selectedQuestions;
	/** Index of the chosen count in the count list, as OPCOES.QUESTOES keeps it. */
	static int selectedQuestionCount;
	/** Chosen disciplines and years as text, shown on the result. */
	static String selectedDisciplines, selectedYears;

	/** Shows the dialogs: the tab bar inside tabs, else this activity. */
	Activity context;
	/**
	 * Set in onResume and cleared in onPause, so it is true only while this screen is in the
	 * foreground.
	 */
	boolean active = false;
	/**
	 * Holds the one popup on screen, so that showToolTip can dismiss it before showing another.
	 */
	PopupWindow toolTip;
	/** Every row of each list, as updateSelecionadas needs. */
	String[] especialidades, anos;
	/** Questions found by the last countQuestions, or -1 when nothing could be chosen. */
	private int foundCount;

	/** Opens the databases (created and seeded on first run) and loads the options. */
	public static boolean isSelecaoAvailable(Context context) {
		ConfDatabase cdb = new ConfDatabase(context);
		// The && skips loadOpcoes when opening fails, and close runs in either case.
		boolean available = cdb.openDatabase() && cdb.loadOpcoes();
		cdb.close();
		return available;
	}

	private ComboBox comboBox(int id) {
		// The cast assumes each id passed here belongs to a ComboBox view in the layout.
		return (ComboBox) findViewById(id);
	}

	/** The first column of every row; closes the cursor. */
	private static String[] names(Cursor cursor) {
		String[] names = new String[cursor.getCount()];
		// moveToPosition returns false past the last row, which ends the loop; an empty cursor
		// yields an empty array.
		for (int i = 0; cursor.moveToPosition(i); i++) {
			names[i] = cursor.getString(0);
		}
		cursor.close();
		return names;
	}

	private int chosenCount() {
		String[] counts = getResources().getStringArray(R.array.quantidade_questoes);
		// The selected entry's text is parsed as the count, so every entry in quantidade_questoes
		// must be a plain integer or parseInt throws.
		return Integer.parseInt(counts[comboBox(R.id.listaQuestoes).getSelectedIndex()]);
	}

	/** Runs on SelecaoQuizQueryThread. */
	int countQuestions() {
		String[] disciplines = comboBox(R.id.listaEspecialidades).getSelectedItems();
		String[] years = comboBox(R.id.listaAnos).getSelectedItems();
		// -1 marks an empty discipline or year selection, which is kept apart from a search that
		// ran and found 0.
		if (disciplines.length == 0 || years.length == 0) {
			foundCount = -1;
			return foundCount;
		}
		String[] correctIds = null;
		// With repetition off, the ids of questions already answered right go to
		// selectRandomQuestions, so that it can leave them out.
		if (!OpcoesActivity.repetirEnabled) {
			ConfDatabase cdb = new ConfDatabase(this);
			cdb.openDatabase();
			correctIds = cdb.getIdsQuestoesAcertadas();
			cdb.close();
		}
		QuestionDatabase qdb = new QuestionDatabase(this);
		qdb.openDatabase();
		selectedQuestions = qdb.selectRandomQuestions(disciplines, years, chosenCount(), correctIds, false);
		qdb.close();
		// Joined with ", ", so {"Matemática", "Biologia"} becomes "Matemática, Biologia".
		selectedDisciplines = TextUtils.join(", ", disciplines);
		selectedYears = TextUtils.join(", ", years);
		// This can be less than the chosen count when too few questions match.
		foundCount = selectedQuestions.length;
		return foundCount;
	}

	void onQueryFinished() {
		if (foundCount > 0) {
			Intent intent = new Intent(this, QuestaoActivity.class);
			// QUANT carries the chosen count, not foundCount, so it can be larger than the number
			// of questions actually loaded.
			intent.putExtra("QUANT", chosenCount());
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else {
			new AlertDialog.Builder(context)
					.setTitle(R.string.warning)
					.setMessage(foundCount < 0 ? R.string.selecione_filtro : R.string.nenhuma_questao)
					.setPositiveButton(android.R.string.ok, new SelecaoQuizDismissListener(this))
					.setOnCancelListener(new SelecaoQuizCancelListener(this))
					.show();
		}
	}

	String buildResultMessage(int count) {
		return getString(R.string.questoes_encontradas, count);
	}

	void showToolTip(View view) {
		if (toolTip != null && toolTip.isShowing()) {
			toolTip.dismiss();
		}
		TextView text = new TextView(this);
		// The popup text depends on which info button was tapped.
		text.setText(view.getId() == R.id.intSimulado ? R.string.info_simulado : R.string.info_repetir);
		text.setBackgroundColor(0xFFFFF9C4);
		text.setTextColor(0xFF000000);
		int padding = AppUtils.dpToPxInt(8, this);
		text.setPadding(padding, padding, padding, padding);
		// The width is fixed at 240dp and the height follows the text.
		toolTip = new PopupWindow(text, AppUtils.dpToPxInt(240, this), ViewGroup.LayoutParams.WRAP_CONTENT);
		toolTip.showAsDropDown(view);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so any dialog id gives this progress dialog and starts a new query.
		// Building on context lets the dialog attach to the tab bar's window when the screen is
		// hosted inside tabs.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(getString(R.string.carregando));
		// Not cancelable, so the user cannot dismiss it while the query thread still runs.
		dialog.setCancelable(false);
		new SelecaoQuizQueryThread(this, new SelecaoQuizHandler(this)).start();
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The orientation is requested before super.onCreate, so the screen is laid out in the
		// intended orientation from the start.
		if (SplashScreenActivity.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		// getParent is non-null when the screen runs inside TabBarActivity.
		context = getParent() != null ? getParent() : this;
		View root = getLayoutInflater().inflate(R.layout.selecao_quiz, null);
		setContentView(root);
		if (!isSelecaoAvailable(this)) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.warning)
					.setMessage(R.string.erro_banco)
					.setPositiveButton(android.R.string.ok, new SelecaoQuizFinishListener(this))
					.setOnCancelListener(new SelecaoQuizCancelFinishListener(this))
					.show();
			// Returning here leaves the combos empty and no listeners attached.
			return;
		}
		ConfDatabase cdb = new ConfDatabase(this);
		cdb.openDatabase();
		ComboBox combo = comboBox(R.id.listaQuestoes);
		combo.setItems(getResources().getStringArray(R.array.quantidade_questoes));
		combo.disableMultiSelect();
		combo.disableSelectAll();
		// Selects the stored count index.
		combo.selectItem(cdb.getQuestoes());
		Cursor cursor = cdb.queryEspecialidades();
		comboBox(R.id.listaEspecialidades).loadFromCursor(cursor);
		// names closes the cursor, so it must run after loadFromCursor has read it.
		especialidades = names(cursor);
		cursor = cdb.queryAnos();
		comboBox(R.id.listaAnos).loadFromCursor(cursor);
		anos = names(cursor);
		cdb.close();

		SelecaoQuizClickListener clickListener = new SelecaoQuizClickListener(this);
		ToggleButton toggle = (ToggleButton) findViewById(R.id.toggleButtonSimulado);
		// The toggles open showing the current OpcoesActivity flags.
		toggle.setChecked(OpcoesActivity.simuladoEnabled);
		toggle.setOnClickListener(clickListener);
		toggle = (ToggleButton) findViewById(R.id.toggleButtonRepetir);
		toggle.setChecked(OpcoesActivity.repetirEnabled);
		toggle.setOnClickListener(clickListener);
		findViewById(R.id.intSimulado).setOnClickListener(clickListener);
		findViewById(R.id.intRepetir).setOnClickListener(clickListener);
		findViewById(R.id.button1).setOnClickListener(clickListener);
		root.setOnTouchListener(new SelecaoQuizTouchListener(this));
	}

	@Override
	protected void onResume() {
		if (SplashScreenActivity.isTablet()) {
			// On tablets, the menu clicks are set up again each time the screen resumes.
			AppUtils.setupMenuClicks(this);
		}
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}
}
