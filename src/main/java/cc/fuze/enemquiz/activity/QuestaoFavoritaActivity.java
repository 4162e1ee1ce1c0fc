/*
 * Shows one question taken from the static question field, read-only, with its correct letter in
 * green and no way to answer. onCreate builds all the text and visibility in one pass, the same
 * way the quiz screen does. Clicks on the favourite button, the statement image and the
 * alternative images all go to one FavoritaClickListener. Orientation, back handling and tablet
 * menu setup depend on the device type.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.Question;
import cc.fuze.enemquiz.negocio.AppUtils;

public class QuestaoFavoritaActivity extends Activity {

	/**
	 * Must be set before this activity starts, because onCreate reads it straight away.
	 */
	public static Question question;
	private TextView questionText;
	private TextView[] letterViews;
	private ImageView[] imageViews;

	private ImageView questionImage;
	String imageUrl;
	private int correctIndex;

	private View.OnClickListener clickListener = new FavoritaClickListener(this);
	ImageView favoriteButton;

	@Override
	public void onBackPressed() {
		Log.d("QUESTAOFAVORITA", "CLIQUEI NO BACK");
		Log.d("QUESTAOFAVORITA", "PAI EH " + this.getParent());
		// Only tablets get the default back behaviour; on phones the press is consumed here.
		if (SplashScreenActivity.isTablet()) {
			super.onBackPressed();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SplashScreenActivity.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.questao_favorita);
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
			// Letters get no listener; only the images and the buttons respond to clicks.
			imageViews[i].setOnClickListener(this.clickListener);
		}

		favoriteButton = (ImageView) findViewById(R.id.buttonFavoritar);
		favoriteButton.setOnClickListener(this.clickListener);

		questionImage = (ImageView) findViewById(R.id.imgPergunta);
		questionImage.setOnClickListener(this.clickListener);

		// The favourite icon reflects the question's current favourite flag.
		if (question.isFavorite()) {
			favoriteButton.setImageResource(R.drawable.button_favoritar2);
		} else {
			favoriteButton.setImageResource(R.drawable.button_favoritar);
		}

		String completeQuestion = "[" + question.getYear() + "] "
				+ AppUtils.unscrambleText(question.getStatement());

		String alternatives[] = { "A) ", "B) ", "C) ", "D) ", "E) ", "F) " };

		// Line breaks inside alternatives become spaces so that each option stays on one line.
		alternatives[0] += AppUtils.unscrambleText(question.getOptionA())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[1] += AppUtils.unscrambleText(question.getOptionB())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[2] += AppUtils.unscrambleText(question.getOptionC())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[3] += AppUtils.unscrambleText(question.getOptionD())
				.replace('\r', ' ').replace('\n', ' ');
		alternatives[4] += AppUtils.unscrambleText(question.getOptionE())
				.replace('\r', ' ').replace('\n', ' ');

		for (int i = 0; i < 5; i++) {
			Log.i("QUESTAOFAVORITA", "IMG " + i + " " + question.getAlternativeImage(i));
			// An image path shorter than two characters counts as no image for that letter.
			if (question.getAlternativeImage(i).length() < 2) {
				imageViews[i].setVisibility(View.GONE);
			} else {
				imageViews[i].setVisibility(View.VISIBLE);
			}
		}

		// The base URL comes from the enemquiz.images.url system property, falling back to a
		// built-in default, and is followed by the statement image name.
		imageUrl = System.getProperty("enemquiz.images.url", " https://images.example/quizapp/") + question.getStatementImage();

		// The stored answer is 1-based, so 2 becomes index 1 (letter B), which is the letter
		// coloured green below.
		correctIndex = question.getAnswer() - 1;

		// Contornar o caso de algum alternativa que
		// vem apenas com a imagem. O tamanho dessa alternativa vai ser 3 "A) "
		for (int i = 2; i < 6; i++) {
			// Only C to F can be hidden; A and B always stay visible.
			if (alternatives[i].length() == 3 && question.getAlternativeImage(i).length() < 2) {
				letterViews[i].setVisibility(View.GONE);
			} else {
				letterViews[i].setVisibility(View.VISIBLE);
			}
		}

		// Now let's setup all the view on UI
		questionText.setText(completeQuestion);

		for (int i = 0; i < 6; i++) {
			letterViews[i].setTextColor(Color.BLACK);
			letterViews[i].setText(alternatives[i]);
		}
		// Applied after the reset loop so the green is not overwritten by black.
		letterViews[correctIndex].setTextColor(0xFF00DF00);
		Log.i("QUESTAOFAVORITA", "respostaCerta " + correctIndex);

		// The statement image is hidden when its name is null or empty.
		if (question.getStatementImage() == null || question.getStatementImage().length() == 0) {
			questionImage.setVisibility(View.GONE);
		} else {
			questionImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// On tablets the shared menu's click handlers are attached before the activity resumes.
		if (SplashScreenActivity.isTablet()) {
			AppUtils.setupMenuClicks(this);
		}
		super.onResume();
	}

}
