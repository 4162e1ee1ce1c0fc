/*
 * Shows the institutions stored in ConfDatabase as a checkable list and writes their selection
 * back on every pause. onCreate reads the rows into ListItem objects shared with an
 * InstituicaoAdapter, so whatever selection those objects hold is what onPause saves. Tablets run
 * landscape, close without animation on back and wire menu clicks on resume.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.adapter.InstituicaoAdapter;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.gui.ListItem;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.util.ArrayList;

public class ListaInstituicaoActivity extends Activity {

	InstituicaoAdapter adapter;
	private ListView listView;
	private ArrayList instituicoes;
	private AdapterView.OnItemClickListener itemClickListener;

	public ListaInstituicaoActivity() {
		itemClickListener = new InstituicaoItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		Log.d("LIST_INST", "CLIQUEI NO BACK");
		Log.d("LIST_INST", "PAI EH " + this.getParent());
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

		setContentView(R.layout.lista_instituicoes);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(itemClickListener);

		instituicoes = new ArrayList();
		ConfDatabase cd = new ConfDatabase(ListaInstituicaoActivity.this);
		cd.openDatabase();
		Cursor cr = cd.queryInstituicoes();
		// The first row is skipped and never listed. On an empty cursor this call and the loop
		// test both return false, leaving the list empty.
		cr.moveToNext();// skip todas
		while (cr.moveToNext()) {
			String nome = cr.getString(cr.getColumnIndex("INSTITUICAO"));
			// A FAVORITA value of exactly 1 marks the institution selected; any other value reads
			// as unselected.
			boolean sel = cr.getInt(cr.getColumnIndex("FAVORITA")) == 1;
			long id = cr.getLong(cr.getColumnIndex("ID"));
			ListItem insti = new ListItem(nome, sel, id);
			instituicoes.add(insti);
		}

		cr.close();
		cd.close();
		adapter = new InstituicaoAdapter(ListaInstituicaoActivity.this,
				instituicoes);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("LIST_INST", "CLIQUEI NO onPause");
		Log.d("LIST_INST", "VOU SALVAR AS FAVORITAS");
		// Runs after super.onPause and saves the full list each time, whether or not anything
		// changed.
		ConfDatabase conf = new ConfDatabase(this);
		conf.openDatabase();
		conf.updateFavoriteInstituicoes(instituicoes);
		conf.close();
	}

	@Override
	protected void onResume() {
		if (SplashScreenActivity.isTablet()) {
			AppUtils.setupMenuClicks(this);
		}
		super.onResume();
	}
}
