package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.View;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.QuestionDatabase;

/**
 * Handles the favorite button and the image views of QuestaoFavoritaActivity. The question is
 * always read from the static QuestaoFavoritaActivity.question.
 */
final class FavoritaClickListener implements View.OnClickListener {
	final QuestaoFavoritaActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	FavoritaClickListener(QuestaoFavoritaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback do botao de favoritar a questao e das imagens da questao. No
	 * botao de favoritar eh feito o update no DB de favoritas da questao.
	 * 
	 * @param v View escutada.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonFavoritar:
			// The icon is chosen from the state before the toggle below. button_favoritar
			// therefore means "no longer a favorite" and button_favoritar2 means "now a favorite".
			if (QuestaoFavoritaActivity.question.isFavorite()) {
				activity.favoriteButton.setImageResource(R.drawable.button_favoritar);
			}
			else {
				activity.favoriteButton.setImageResource(R.drawable.button_favoritar2);
			}
			QuestaoFavoritaActivity.question.setFavorite(!QuestaoFavoritaActivity.question.isFavorite());
			// update no db
			QuestionDatabase db = new QuestionDatabase(activity);
			db.openDatabase();
			db.updateFavorite(QuestaoFavoritaActivity.question);
			db.close();
			break;
		case R.id.imgPergunta:
			// The question image opens only when a non-empty address is set. The alternatives A to
			// E pass their image address without this check.
			if ((activity.imageUrl != null) && (activity.imageUrl.length() > 0)) {
				Log.d("QUESTAOFAVORITA", "indo para a activity da imagem");
				QuestaoActivity.showImage(activity, activity.imageUrl);
			}
			else {
				Log.d("QUESTAOFAVORITA", "nao vou para a activity da imagem");
			}
			break;
		case R.id.imgQuestaoA:
			Log.d("QUESTAOFAVORITA", "indo para a activity da imagem A");
			QuestaoActivity.showImage(activity, QuestaoFavoritaActivity.question.getImageAUrl());
			break;
		case R.id.imgQuestaoB:
			Log.d("QUESTAOFAVORITA", "indo para a activity da imagem B");
			QuestaoActivity.showImage(activity, QuestaoFavoritaActivity.question.getImageBUrl());
			break;
		case R.id.imgQuestaoC:
			Log.d("QUESTAOFAVORITA", "indo para a activity da imagem C");
			QuestaoActivity.showImage(activity, QuestaoFavoritaActivity.question.getImageCUrl());
			break;
		case R.id.imgQuestaoD:
			Log.d("QUESTAOFAVORITA", "indo para a activity da imagem D");
			QuestaoActivity.showImage(activity, QuestaoFavoritaActivity.question.getImageDUrl());
			break;
		case R.id.imgQuestaoE:
			Log.d("QUESTAOFAVORITA", "indo para a activity da imagem E");
			QuestaoActivity.showImage(activity, QuestaoFavoritaActivity.question.getImageEUrl());
			break;
		}
	}
}
