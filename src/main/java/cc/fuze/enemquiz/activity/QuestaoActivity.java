/*
 * Runs a quiz over the static questions array, either as a new timed attempt or, when the VERPROVA
 * extra is set, as a read-only review of the finished exam held by VerProvaActivity. onCreate
 * picks the mode, sizes and seeds the static ExamSession, binds the views and calls showQuestion,
 * while clicks go to QuestaoClickListener and QuestaoItemClickListener. selectAnswer stores a
 * 0-based choice in the session and colours the letters, and checkAnswer marks that choice right
 * or wrong. confirmFinish leads to submitExam, which totals the results, starts a background
 * thread and opens VerProvaActivity. A static Chronometer times the attempt across pause and
 * resume.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.adapter.QuestaoAdapter;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.database.ExamSession;
import cc.fuze.enemquiz.database.Question;
import cc.fuze.enemquiz.gui.TextHolder;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QuestaoActivity extends Activity {

	/**
	 * Static, so it is reachable outside this instance; in review mode onCreate replaces it with
	 * VerProvaActivity.provaConcluida.
	 */
	static ExamSession exam;
	private TextView questionNumberText;
	private TextView questionText;
	private TextView[] letterViews;
	private ImageView[] imageViews;

	private Button previousButton;
	private Button nextButton;
	private ImageView questionImage;
	String imageUrl;
	/**
	 * 0-based index of the letter currently coloured as chosen, or -1 when none; showQuestion
	 * resets it so that the next selectAnswer does not blacken a letter left over from the
	 * previous question.
	 */
	private int selectedOption;
	/**
	 * Correct letter as the question stores it, 1-based: 3 means C, which is read as
	 * letterViews[2].
	 */
	private int correctOption;
	private ArrayList navItems;

	private ListView navList;

	// Values for timer on pause
	private long elapsedMillis = 0;

	private static Chronometer chronometer;
	private int questionCount = 0;
	int currentIndex = 0;
	boolean simuladoMode = false;
	private boolean reviewMode = false;
	/**
	 * correctAnswers[i] is true only when checkAnswer found the response at i correct. submitExam
	 * counts these entries.
	 */
	private static boolean[] correctAnswers;
	/**
	 * Filled from SelecaoQuizActivity.selectedQuestions for a new attempt; in review mode it keeps
	 * whatever it last held.
	 */
	public static Question[] questions;
	/**
	 * Number of session answers still at -1; confirmFinish counts it and submitExam uses it for
	 * the answered total.
	 */
	private int unansweredCount = 0;

	/**
	 * Needs a network connection and only shows an alert without one. The viewer returns under
	 * request code 2, which onActivityResult ignores, so this screen stays open.
	 */
	public static void showImage(Activity activity, String link) {
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showAlert(R.string.necessario_conexao, R.string.warning, activity);
		} else {
			Intent imgIntent = new Intent(activity, ShowImageActivity.class);
			imgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Log.i("QUESTAO_AC", "EXIBIR IMG " + link);
			imgIntent.putExtra("LINK", link);
			activity.startActivityForResult(imgIntent, 2);
			activity.overridePendingTransition(0, 0);
		}
	}

	/**
	 * Gerencia a resposta de acordo com o clique
	 * 
	 * @param viewResponse
	 */
	final void selectAnswer(TextView viewResponse) {

		Log.i("QUESTAO_AC", "setResposta::entrei");

		// limpar a cor da selecao anterior
		if (selectedOption >= 0) {
			this.letterViews[selectedOption].setTextColor(Color.BLACK);
		}
		// In review mode the stored answer is left as it is and only the colours change.
		if (!reviewMode) {
			Log.i("QUESTAO_AC", "NAO ESTOU NO MODO VER PROVA");
			// Maps letters A to F onto answers 0 to 5; any other view id leaves the answer
			// unchanged.
			switch (viewResponse.getId()) {
			case R.id.textLetraA:
				exam.getQuestions()[currentIndex].setAnswer(0);
				break;
			case R.id.textLetraB:
				exam.getQuestions()[currentIndex].setAnswer(1);
				break;
			case R.id.textLetraC:
				exam.getQuestions()[currentIndex].setAnswer(2);
				break;
			case R.id.textLetraD:
				exam.getQuestions()[currentIndex].setAnswer(3);
				break;
			case R.id.textLetraE:
				exam.getQuestions()[currentIndex].setAnswer(4);
				break;
			case R.id.textLetraF:
				exam.getQuestions()[currentIndex].setAnswer(5);
				break;
			}
		}
		// In simulado mode the choice is just marked blue. Otherwise it turns green when it is the
		// correct letter, or red while the correct letter turns green: with correctOption 2, a tap
		// on D paints B green and D red.
		if (simuladoMode) {
			viewResponse.setTextColor(Color.BLUE);
		} else {
			if (viewResponse.getId() == letterViews[correctOption - 1].getId()) {
				viewResponse.setTextColor(0xFF00DF00);
			} else {
				Log.i("QUESTAO_AC", "PINTANDO DE VERMELHO");
				letterViews[correctOption - 1].setTextColor(0xFF00DF00);
				viewResponse.setTextColor(Color.RED);
			}
		}
		// Read back from the session rather than from the tapped view, so in review mode it stays
		// -1 for an unanswered question.
		selectedOption = this.exam.getQuestions()[currentIndex].getAnswer();
	}

	/**
	 * Opens ConfDatabase, saves the given session and closes the database.
	 */
	static void saveExam(QuestaoActivity activity, ExamSession finishedExam) {
		ConfDatabase cdb = new ConfDatabase(activity);
		cdb.openDatabase();
		cdb.saveExam(finishedExam);
		cdb.close();
	}

	/**
	 * Builds one list entry per loaded question, labelled with the questao string plus a 1-based
	 * number, so the third entry ends in " 3".
	 */
	private void buildNavItems() {
		navItems = new ArrayList();
		for (int i = 0; i < questions.length; i++) {
			TextHolder th = new TextHolder(getText(R.string.questao).toString()
					+ " " + (i + 1));
			navItems.add(th);
		}
	}

	/**
	 * Rebuilds the whole screen for questions[currentIndex] and then replays any stored answer.
	 */
	final void showQuestion() {
		String alternatives[] = { "A) ", "B) ", "C) ", "D) ", "E) ", "F) " };
		String question;
		// Index just before the slot used for the "no alternative" line in review; it stays 4 when
		// no slot from C to F is empty, so that line lands on F.
		int missingAlternative = 4;

		previousButton.setClickable(true);

		// Previous is hidden on the first question and Next on the last one (index questionCount -
		// 1).
		if (currentIndex == 0) {
			previousButton.setClickable(false);
			previousButton.setVisibility(View.INVISIBLE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
		}

		if (currentIndex == questionCount - 1) {
			nextButton.setClickable(false);
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setClickable(true);
			nextButton.setVisibility(View.VISIBLE);
		}

		// Keeps the tablet side list highlighting the current question, and redraws it only when
		// the selection has changed.
		if (SplashScreenActivity.isTablet() && adapter != null) {
			if (adapter.getSelected() != currentIndex) {
				adapter.setSelected(currentIndex);
				adapter.notifyDataSetChanged();
			}
		}

		if (questions[currentIndex].isFavorite()) {
			favoriteButton.setImageResource(R.drawable.button_favoritar2);
		} else {
			favoriteButton.setImageResource(R.drawable.button_favoritar);
		}

		question = "[" + questions[currentIndex].getYear() + "] "
				+ AppUtils.unscrambleText(questions[currentIndex].getStatement());
		// Line breaks inside alternatives become spaces so that each option stays on one line; the
		// statement keeps its line breaks.
		alternatives[0] += AppUtils.unscrambleText(questions[currentIndex].getOptionA())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[1] += AppUtils.unscrambleText(questions[currentIndex].getOptionB())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[2] += AppUtils.unscrambleText(questions[currentIndex].getOptionC())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[3] += AppUtils.unscrambleText(questions[currentIndex].getOptionD())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[4] += AppUtils.unscrambleText(questions[currentIndex].getOptionE())
				.replace('\r', ' ').replace('\n', ' ');

		Log.i("QUESTAO_AC", "questao id: " + questions[currentIndex].getId());
		Log.i("QUESTAO_AC", "IMG A RAW: " + questions[currentIndex].getImageA());

		// An image path shorter than two characters counts as no image for that letter.
		for (int i = 0; i < 5; i++) {
			Log.i("QUESTAO_AC", "IMG " + i + " " + questions[currentIndex].getAlternativeImage(i));
			if (questions[currentIndex].getAlternativeImage(i).length() < 2) {
				imageViews[i].setVisibility(View.GONE);
			} else {
				imageViews[i].setVisibility(View.VISIBLE);
			}
		}

		Log.i("QUESTAO_AC", "IMAGEM ENUNCIADO: " + questions[currentIndex].getStatementImage());

		// The base URL comes from the enemquiz.images.url system property, falling back to a
		// built-in default, and is followed by the statement image name.
		imageUrl = System.getProperty("enemquiz.images.url", " https://images.example/quizapp/") + questions[currentIndex].getStatementImage();

		correctOption = questions[currentIndex].getAnswer();
		// No letter is coloured yet for this question.
		selectedOption = -1;

		// C to F are hidden when their text is only the three-character prefix and they have no
		// image, while A and B always stay visible. The first hidden slot i sets
		// missingAlternative to i - 1: if D and E are empty, i is 3 and missingAlternative becomes
		// 2.
		for (int i = 2; i < 6; i++) {
			if (alternatives[i].length() == 3 && questions[currentIndex].getAlternativeImage(i).length() < 2) {
				if (missingAlternative == 4) // se eh a 1a vez
					missingAlternative = i - 1;
				letterViews[i].setVisibility(View.GONE);
			} else {
				letterViews[i].setVisibility(View.VISIBLE);
			}
		}

		questionText.setText(question);
		// Each letter is reset to black and given its text before any stored answer is replayed.
		for (int i = 0; i < 6; i++) {
			letterViews[i].setTextColor(Color.BLACK);
			letterViews[i].setText(alternatives[i]);
		}

		// MOSTRAR OPCAO NULA FAZ SENTIDO APENAS NA REVISCAO DA PROVA
		if (reviewMode && this.exam.getQuestions()[currentIndex].getAnswer() < 0) {
			alternatives[missingAlternative + 1] = "" + (char) (65 + missingAlternative + 1) + ") "
					+ getString(R.string.nenhuma_alternativa);
			letterViews[missingAlternative + 1].setText(alternatives[missingAlternative + 1]);
			letterViews[missingAlternative + 1].setVisibility(View.VISIBLE);
		}

		if (questions[currentIndex].getStatementImage() == null
				|| questions[currentIndex].getStatementImage().length() == 0) {
			questionImage.setVisibility(View.GONE);
		} else {
			questionImage.setVisibility(View.VISIBLE);
		}

		// Shows the zero-padded position over the total, so index 6 of 20 shows 07/20.
		questionNumberText.setText(String.format("%02d", (currentIndex + 1)) + "/" + questionCount);

		// ver se ja temos uma resposta anterior
		if (this.exam.getQuestions()[currentIndex].getAnswer() >= 0) {
			selectAnswer(letterViews[this.exam.getQuestions()[currentIndex].getAnswer()]);
		} else { // nao respondi essa questao
			if (this.reviewMode) // estou revendo a prova agora
				selectAnswer(letterViews[missingAlternative + 1]);
		}

	}

	/**
	 * Compares the 1-based correctOption with the 0-based stored answer and records the result
	 * both in correctAnswers and in the session's question. With correctOption 3, only a stored
	 * answer of 2 counts as correct.
	 */
	final void checkAnswer() {

		if (correctOption - 1 == this.exam.getQuestions()[currentIndex].getAnswer())
		{
			correctAnswers[currentIndex] = true;
			this.exam.getQuestions()[currentIndex].setCorrect(1);
		} else {
			correctAnswers[currentIndex] = false;
			this.exam.getQuestions()[currentIndex].setCorrect(0);
		}
	}

	/**
	 * In review this only closes the screen. Otherwise it scores the current question and counts
	 * the answers still at -1. If there are any, it asks before submitting: yes submits, no keeps
	 * the quiz open, and cancelling the dialog closes the screen without submitting.
	 */
	final void confirmFinish() {
		if (!reviewMode) {
			checkAnswer();

			// contar as questoes com resposta "nenhuma"
			unansweredCount = 0;
			for (int i = 0; i < this.exam.getQuestionCount(); i++) {
				if (this.exam.getQuestions()[i].getAnswer() == -1)
					unansweredCount++;
			}

			if (unansweredCount > 0) {
				String message = getString(R.string.questoes_sem_resposta);
				String title = getString(R.string.prova_incompleta);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if (title != null) {
					builder.setTitle(title);
				}
				builder.setMessage(message)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface arg0) {
								finish();
								overridePendingTransition(0, 0);

							}
						})
						.setPositiveButton(getString(android.R.string.yes),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										submitExam();
									}
								})
						.setNegativeButton(getString(android.R.string.no),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			} else {
				submitExam();
			}
		} else {
			finish();
			this.overridePendingTransition(0, 0);
		}
	}

	/**
	 * Stops the clock and counts the true entries in correctAnswers. It then fills the session
	 * with a name made from the current date and time as dd/MM/yyyy HH:mm, the chronometer text as
	 * the duration, the answered count, and the disciplines and years chosen in
	 * SelecaoQuizActivity.
	 */
	final void submitExam() {
		chronometer.stop();
		int qtdAcertos = 0;
		for (int i = 0; i < questionCount; i++) {
			if (correctAnswers[i]) {
				qtdAcertos++;
			}
		}

		// capturar o tempo tomado
		String elapsed = (String) chronometer.getText();
		Log.i("QUESTAO_AC", "TEMPO CRONO " + elapsed);

		// montar o nome para o quiz
		Date cal = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String examName = sdf.format(cal);

		this.exam.setName(examName);
		this.exam.setCorrectCount(qtdAcertos);
		this.exam.setDuration(elapsed);
		// The answered total is the question count minus the unanswered ones, so 10 questions with
		// 3 still at -1 gives 7.
		this.exam.setAnsweredCount(this.exam.getQuestionCount() - unansweredCount);
		this.exam.setDisciplines(SelecaoQuizActivity.selectedDisciplines);
		this.exam.setYears(SelecaoQuizActivity.selectedYears);
		// The thread is started before the result screen opens; the session reaches
		// VerProvaActivity through that class's static field.
		QuestaoBackgroundThread rb = new QuestaoBackgroundThread(this);
		rb.start();
		Intent resultadoIntent = new Intent(this, VerProvaActivity.class);
		resultadoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (this.exam != null) {
			VerProvaActivity.provaConcluida = this.exam;
		} else {
			Log.d("QUESTAO_AC", "erro, prova eh nula");
		}
		// Request code 1: when the result screen returns, onActivityResult finishes this activity
		// too.
		startActivityForResult(resultadoIntent, 1);
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result screen's code 1 closes this activity; the image viewer's code 2 does
		// not.
		if (requestCode == 1) {
			finish();
			this.overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never simply closes a running quiz; it always goes through confirmFinish.
		confirmFinish();
	}

	// Listeners declarations
	private AdapterView.OnItemClickListener navItemClickListener = new QuestaoItemClickListener(this);
	private View.OnClickListener clickListener = new QuestaoClickListener(this);
	ImageView favoriteButton;
	QuestaoAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SplashScreenActivity.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.questao);
		// The VERPROVA extra switches to reviewing VerProvaActivity.provaConcluida.
		reviewMode = getIntent().getBooleanExtra("VERPROVA", false);

		chronometer = (Chronometer) findViewById(R.id.chronometer);

		int quantMaxQuestoes;

		if (!reviewMode) {
			// QUANT defaults to 5 when the extra is absent.
			quantMaxQuestoes = getIntent().getIntExtra("QUANT", 5);
			questions = SelecaoQuizActivity.selectedQuestions;
		} else {
			exam = VerProvaActivity.provaConcluida;
			quantMaxQuestoes = exam.getQuestionCount();
		}

		// questionCount is the smaller of the requested and available counts, so asking for 20
		// with 12 loaded gives 12.
		if (quantMaxQuestoes <= questions.length)
			this.questionCount = quantMaxQuestoes;
		else
			this.questionCount = questions.length;

		if (!reviewMode) {
			Log.d("QUESTAO_AC", "CIRANDO NOVA PROVA " + questionCount);
			// Creates a new session sized to questionCount; its question slots are filled below.
			this.exam = new ExamSession(questionCount);
		}

		// iniciar Chronometer
		if (!reviewMode) {
			// The tick listener is attached only for new attempts; review just shows the stored
			// duration.
			chronometer.setText("00:00:00");
			chronometer.start();
			chronometer.setOnChronometerTickListener(new ChronoTickListener(this));
			chronometer.start();
		} else {
			if (this.exam != null) {
				chronometer.setText(this.exam.getDuration());
			}
		}

		Log.d("QUESTAO_AC", "quantMaxQuestoes " + questionCount);
		if (!reviewMode) {
			for (int i = 0; i < questionCount; i++) {
				// Each slot starts at -1 (unanswered) and is tied to its question id and its
				// position.
				this.exam.getQuestions()[i].setAnswer(-1);
				this.exam.getQuestions()[i].setQuestionId(QuestaoActivity.questions[i].getId());
				this.exam.getQuestions()[i].setPosition(i);
			}
		} else {
			Log.d("QUESTAO_AC", "nao vou reiniciar os acertos e as resposta\n");
		}
		// Reset on every creation, review included, so results are rebuilt only through
		// checkAnswer.
		correctAnswers = new boolean[questionCount];
		for (int i = 0; i < questionCount; i++) {
			correctAnswers[i] = false;
		}

		questionNumberText = (TextView) findViewById(R.id.textQuestao);
		questionText = (TextView) findViewById(R.id.textPergunta);

		letterViews = new TextView[6];
		imageViews = new ImageView[5];

		letterViews[0] = (TextView) findViewById(R.id.textLetraA);
		letterViews[1] = (TextView) findViewById(R.id.textLetraB);
		letterViews[2] = (TextView) findViewById(R.id.textLetraC);
		letterViews[3] = (TextView) findViewById(R.id.textLetraD);
		letterViews[4] = (TextView) findViewById(R.id.textLetraE);
		letterViews[5] = (TextView) findViewById(R.id.textLetraF);

		imageViews[0] = (ImageView) findViewById(R.id.imgQuestaoA);
		imageViews[1] = (ImageView) findViewById(R.id.imgQuestaoB);
		imageViews[2] = (ImageView) findViewById(R.id.imgQuestaoC);
		imageViews[3] = (ImageView) findViewById(R.id.imgQuestaoD);
		imageViews[4] = (ImageView) findViewById(R.id.imgQuestaoE);

		// configura o onclick de cada alternativa
		for (int i = 0; i < 5; i++) {
			letterViews[i].setOnClickListener(this.clickListener);
			imageViews[i].setOnClickListener(this.clickListener);
		}
		// buttonFinalizar is given the listener, and then the field is reused for the previous
		// button, so only that listener registration remains.
		previousButton = (Button) findViewById(R.id.buttonFinalizar);
		previousButton.setOnClickListener(this.clickListener);

		previousButton = (Button) findViewById(R.id.buttonAnterior);
		previousButton.setOnClickListener(this.clickListener);

		nextButton = (Button) findViewById(R.id.buttonProxima);
		nextButton.setOnClickListener(this.clickListener);

		questionImage = (ImageView) findViewById(R.id.imgPergunta);
		questionImage.setOnClickListener(this.clickListener);

		// Copied from the options screen and then forced off in review, so review always shows
		// right and wrong colours.
		simuladoMode = OpcoesActivity.simuladoEnabled;

		favoriteButton = (ImageView) findViewById(R.id.buttonFavoritar);
		favoriteButton.setOnClickListener(this.clickListener);

		View reportButton = findViewById(R.id.buttonReportarError);
		reportButton.setOnClickListener(this.clickListener);

		if (reviewMode)
			simuladoMode = false;

		Log.d("QUESTAO_AC", "onCreate::modo ver prova eh " + reviewMode);

		// The side list of questions exists only in the tablet layout.
		if (SplashScreenActivity.isTablet()) {
			// inicializar o menu da esquerda
			navList = (ListView) findViewById(R.id.listView1);
			navList.setOnItemClickListener(this.navItemClickListener);
			buildNavItems();

			adapter = new QuestaoAdapter(this, navItems); 
			navList.setAdapter(adapter);
			navList.setCacheColorHint(0);
			navList.setItemsCanFocus(false);
		}
		showQuestion();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// guardar o tempo da ultima questao
		elapsedMillis = chronometer.getBase() - SystemClock.elapsedRealtime();
		chronometer.stop();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("QUESTAO_AC", "onResume::VOLTEI verprova " + reviewMode);

		if (!reviewMode) {
			// Moves the base forward by the time spent away, so paused time is not counted;
			// keep-screen-on is set only while a quiz is being taken.
			chronometer.setBase(SystemClock.elapsedRealtime() + elapsedMillis);
			chronometer.start();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Recomputes the same offset as onPause, since the stopped clock's base has not moved.
		elapsedMillis = chronometer.getBase() - SystemClock.elapsedRealtime();
		chronometer.stop();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
