/*
 * Shows the options screen, with two toggles bound to the static flags simuladoEnabled and
 * repetirEnabled, which other screens read directly (QuestaoActivity copies simuladoEnabled when
 * it starts). onCreate sets the toggles from those flags, sends all clicks to one
 * OpcoesClickListener, and onPause writes both flags to ConfDatabase. The device type decides the
 * orientation, how back presses are handled and how the institution list opens.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.negocio.AppUtils;

public class OpcoesActivity extends Activity {

	/**
	 * Static, so the values outlive this screen; onCreate reads them to set the toggles and
	 * saveOptions writes them out.
	 */
	public static boolean simuladoEnabled;
	public static boolean repetirEnabled;

	// Listeners declarations
	private View.OnClickListener clickListener = new OpcoesClickListener(this);

	/**
	 * Opens the database, writes both flags and closes it again on each call; onPause calls it, so
	 * every time the screen is left the values in memory are persisted.
	 */
	public static void saveOptions(Context context) {
		ConfDatabase cdb = new ConfDatabase(context);
		cdb.openDatabase();
		cdb.updateOpcoes(simuladoEnabled, repetirEnabled);
		cdb.close();
	}

	// abre a lista de instituicoes, dentro do grupo de abas quando nao eh tablet
	static void showInstituicoes(OpcoesActivity activity) {
		Intent instIntent = new Intent(activity, ListaInstituicaoActivity.class);
		instIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// On phones this screen is hosted by a TabGroupActivity, so the list is started through
		// the parent to stay inside the tab; on tablets it is an ordinary start with the
		// transition animation turned off.
		if (!SplashScreenActivity.isTablet()) {
			((TabGroupActivity) activity.getParent()).startChildActivity("ListaInstituicaoActivity", instIntent);
		} else {
			activity.startActivity(instIntent);
			activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("OPCOES", "CLIQUEI NO BACK");
		Log.d("OPCOES", "PAI EH " + this.getParent());
		// Only tablets get the default back behaviour; on phones the press is consumed here and
		// nothing happens.
		if (SplashScreenActivity.isTablet()) {
			super.onBackPressed();
			overridePendingTransition(0, 0);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Orientation is fixed by device type before the layout is inflated.
		if (SplashScreenActivity.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.opcoes);
		// Both toggles start from the static flags, so they show the last values held in memory.
		ToggleButton tbtn = (ToggleButton) findViewById(R.id.toggleButtonSimulado);
		tbtn.setOnClickListener(clickListener);
		tbtn.setChecked(simuladoEnabled);
		tbtn = (ToggleButton) findViewById(R.id.toggleButtonRepetir);
		tbtn.setOnClickListener(clickListener);
		tbtn.setChecked(repetirEnabled);
		LinearLayout instButton = (LinearLayout) findViewById(R.id.linhaInstituicoes);
		instButton.setOnClickListener(clickListener);

	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
		Log.d("OPCOES", "onPanelClosed::SAINDO");
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveOptions(this);
		Log.d("OPCOES", "onPause::SAINDO");
	}

	@Override
	protected void onResume() {
		// On tablets the shared menu's click handlers are attached before the activity resumes.
		if (SplashScreenActivity.isTablet())
			AppUtils.setupMenuClicks(this);

		super.onResume();
	}

}
