/*
 * Draws a pie chart from the ACERTOS, TOTAL and RESPONDIDAS intent extras, sized to fit the
 * screen, and inserts it at the top of the grafico layout.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.gui.PieChartView;

public class GraficoActivity extends Activity {

	/**
	 * Multiplies the chosen width to get the chart side; stays 1 on phones and becomes 0.83 on
	 * tablets.
	 */
	private float scale = 1;

	@Override
	public void onBackPressed() {
		Log.d("GRAFICO", "CLIQUEI NO BACK");
		Log.d("GRAFICO", "PAI EH " + this.getParent());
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

		setContentView(R.layout.grafico);
		Display display = this.getWindowManager().getDefaultDisplay();
		int x = display.getWidth();
		int y = display.getHeight();
		Log.d("GRAFICO", "TELA EH " + x + " x " + y);

		// Tablet example: a 1280x800 display gives x = 640, a 640x720 window and a chart side of
		// (int)(640*0.83) = 531. A phone in landscape at 800x480 uses round(480*0.9) = 432 so the
		// chart fits the height; in portrait the full width is kept.
		if (SplashScreenActivity.isTablet()) {
			x = (int) (x * 0.5f);
			this.getWindow().setLayout(x, (int) (y * 0.9f));
			scale = 0.83f;
		} else {
			if (x > y) {
				x = (int) Math.round(y * 0.9);
			}
		}

		int acertos = this.getIntent().getIntExtra("ACERTOS", 1);
		int total = this.getIntent().getIntExtra("TOTAL", 1);
		int respondidas = this.getIntent().getIntExtra("RESPONDIDAS", 1);
		// Slices are unanswered, correct and wrong: total 10, answered 7, correct 5 gives {3, 5,
		// 2}. Missing extras default to 1, giving {0, 1, 0}.
		int[] dados = new int[] { total - respondidas, acertos,
				respondidas - acertos };
		String[] nomeGrafico = new String[] { "" + (total - respondidas), "" + acertos, "" + (respondidas - acertos) };

		// x e y = tamanho disponivel
		PieChartView pie = new PieChartView(this, dados, nomeGrafico, (int) (x * scale));
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.linearView1);
		ll.addView(pie, 0);
	}

}
