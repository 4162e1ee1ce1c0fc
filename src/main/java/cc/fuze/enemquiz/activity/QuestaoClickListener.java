/*
 * Dispatches each click on the question screen by view id. The current question is read at
 * currentIndex from the static exam or questions arrays on QuestaoActivity, so that index must be
 * valid first. Previous and next store the answer with checkAnswer, then move the index and call
 * showQuestion. The other cases report an error, toggle a favorite, open an image or select an
 * answer letter.
 */
package cc.fuze.enemquiz.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.QuestionDatabase;

final class QuestaoClickListener implements View.OnClickListener
{
	final QuestaoActivity activity;

	QuestaoClickListener(QuestaoActivity questaoactivity)
	{
		super();
		activity = questaoactivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			break;

		case R.id.buttonReportarError:
			// The question id reaches ReportarErrorActivity through a static field, which must be
			// set before that activity starts.
			ReportarErrorActivity.reportedQuestionId = QuestaoActivity.exam.getQuestions()[activity.currentIndex].getQuestionId();
			Log.i("QUESTAO_AC", "IDQUESTAO " + ReportarErrorActivity.reportedQuestionId);
			
			Intent intent = new Intent(activity, ReportarErrorActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    activity.startActivityForResult(intent, 77);
		    
		    activity.overridePendingTransition(0, 0);
			break;

		case R.id.buttonFavoritar:
			// The icon follows the state before the toggle below, so marking a favorite shows
			// button_favoritar2 and unmarking it shows button_favoritar.
			if (QuestaoActivity.questions[activity.currentIndex].isFavorite())
				activity.favoriteButton.setImageResource(R.drawable.button_favoritar);
			else
				activity.favoriteButton.setImageResource(R.drawable.button_favoritar2);
			
			QuestaoActivity.questions[activity.currentIndex].setFavorite(!QuestaoActivity.questions[activity.currentIndex].isFavorite());
			
			// Each toggle opens the database, writes this question's favorite flag and closes the
			// database again.
			QuestionDatabase questiondatabase = new QuestionDatabase(activity);
			questiondatabase.openDatabase();
			questiondatabase.updateFavorite(QuestaoActivity.questions[activity.currentIndex]);
			questiondatabase.close();
			break;

		case R.id.buttonAnterior:
			// The answer is recorded before currentIndex changes, so it is stored against the
			// question being left.
			activity.checkAnswer();
			activity.currentIndex--;
			activity.showQuestion();
			break;

		case R.id.buttonProxima:
			activity.checkAnswer();
			activity.currentIndex++;
			activity.showQuestion();
			break;

		
		
		case R.id.buttonFinalizar:
			activity.confirmFinish();
			break;

		case R.id.imgPergunta:
			
			// The image screen opens only for a non-null, non-empty question image URL. Otherwise
			// the tap is only logged.
			if(activity.imageUrl!=null && activity.imageUrl.length()>0)
			{
				Log.d("QUESTAO_AC","indo para a activity da imagem");
				QuestaoActivity.showImage(activity, activity.imageUrl);
			}
			else
			{
				Log.d("QUESTAO_AC","nao vou para a activity da imagem");
			}

			break;

		// Each option image opens the image screen with that option's URL from the current
		// question.
		case R.id.imgQuestaoA:
			Log.d("QUESTAO_AC", "indo para a activity da imagem A");
			QuestaoActivity.showImage(activity, QuestaoActivity.questions[activity.currentIndex].getImageAUrl());
			
			break;

		case R.id.imgQuestaoB:
			Log.d("QUESTAO_AC", "indo para a activity da imagem B");
			QuestaoActivity.showImage(activity, QuestaoActivity.questions[activity.currentIndex].getImageBUrl());
			
			break;

		case R.id.imgQuestaoC:
			Log.d("QUESTAO_AC", "indo para a activity da imagem C");
			QuestaoActivity.showImage(activity, QuestaoActivity.questions[activity.currentIndex].getImageCUrl());
			
			break;

		case R.id.imgQuestaoD:
			Log.d("QUESTAO_AC", "indo para a activity da imagem D");
			QuestaoActivity.showImage(activity, QuestaoActivity.questions[activity.currentIndex].getImageDUrl());
			
			break;
			
		case R.id.imgQuestaoE:
			Log.d("QUESTAO_AC", "indo para a activity da imagem E");
			QuestaoActivity.showImage(activity, QuestaoActivity.questions[activity.currentIndex].getImageEUrl());
			
			break;
			
		case R.id.textLetraA:
		case R.id.textLetraB:
		case R.id.textLetraC:
		case R.id.textLetraD:
		case R.id.textLetraE:
			Log.i("QUESTAO_AC","cliquei na letra, indice=" + activity.currentIndex);
			Log.i("QUESTAO_AC","resposta marcada "+ QuestaoActivity.exam.getQuestions()[activity.currentIndex].getAnswer());
			// A letter can be chosen at any time in simulado mode. Otherwise it can be chosen only
			// while the stored answer is -1, so a question already answered with 2 ignores later
			// taps.
			if (activity.simuladoMode || QuestaoActivity.exam.getQuestions()[activity.currentIndex].getAnswer() == -1)
			{
				activity.selectAnswer((TextView)view);
			}
			
			
			break;
		}
	}
}
