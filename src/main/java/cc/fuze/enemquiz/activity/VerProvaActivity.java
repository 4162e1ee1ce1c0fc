/*
 * Shows the summary of a finished exam held in the static provaConcluida, which must be set before
 * the activity starts. onCreate fills the layout with the score, a label cut from the name, a
 * readable duration, the disciplines and the years. It also wires three buttons to
 * VerProvaClickListener. On phones it expects a TabBarActivity parent, so back switches to tab 1
 * or reopens the tab bar; on tablets back behaves normally.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.ExamSession;
import cc.fuze.enemquiz.negocio.AppUtils;

public class VerProvaActivity extends Activity 
{
	private View.OnClickListener clickListener = new VerProvaClickListener(this);
	
	/**
	 * Finishes for any request code or result, including request 1, which onBackPressed sends to
	 * TabBarActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// fecha a activity quando voltar da activity QuestaoActivity
		finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onBackPressed()
	{
		Log.i("VERPROVA", "CLIQUEI NO BACK");
		Log.i("VERPROVA", "PAI EH " + getParent());
		
		if (!SplashScreenActivity.isTablet())
		{
			// This branch runs only on phones, so a non-null parent must be a TabBarActivity for
			// this cast to succeed.
			TabBarActivity pai = (TabBarActivity) getParent();
			if (pai != null)
			{
				pai.getTabHost().setCurrentTab(1);
			}
			else
			{
				Intent i = new Intent(this, TabBarActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(i, 1);
				overridePendingTransition(0, 0);
			}
		}
		else
		{
			super.onBackPressed();
			overridePendingTransition(0,0);
		}
	}
	
	public static ExamSession provaConcluida;
	/**
	 * Context used for sharing and alerts: the parent on phones when one exists, otherwise this
	 * activity.
	 */
	public Activity parentActivity;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		// The orientation is requested before super.onCreate.
		if (SplashScreenActivity.isTablet()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
    	super.onCreate(savedInstanceState);
		
    	if (!SplashScreenActivity.isTablet())
    	{
    		parentActivity = getParent();
    		if (parentActivity == null)
    			parentActivity = this;
    	}
    	else
    	{
    		parentActivity = this;
    	}
    	    	
    	getWindow().setFormat(PixelFormat.RGBA_8888);
    	
    	setContentView(R.layout.prova_concluida);
    	
    	// The name must contain a space; the label is the text before the first one.
    	String nome = provaConcluida.getName().substring(0, provaConcluida.getName().indexOf(' '));
    	
    	// Left-pads the duration by its length into HH:MM:SS form, e.g. "5:07" (4 chars) becomes
    	// "00:05:07". Strings of 8 or more chars are kept as they are.
    	String d = provaConcluida.getDuration();
    	if (d.length() == 0)
    		d = "00:00:00" + d;
    	else if (d.length() == 1)
    		d = "00:00:0" + d;
    	else if (d.length() == 2)
    		d = "00:00:" + d;
    	else if (d.length() == 3)
    		d = "00:00" + d;
    	else if (d.length() == 4)
    		d = "00:0" + d;
    	else if (d.length() == 5)
    		d = "00:" + d;
    	else if (d.length() == 6)
    		d = "00" + d;
    	else if (d.length() == 7)
    		d = "0" + d;
    	else if (d.length() < 8)
    	{
    		d = "00:00:00";
    	}
    	
    	Log.i("VERPROVA", "DURACAO = " + d);
    	Log.i("VERPROVA", "tamanho = " + d.length());
    	
    	// The fixed offsets assume two-digit fields starting at positions 0, 3 and 6 of the padded
    	// string.
    	int hh = Integer.parseInt(d.substring(0, 2));
    	int mm = Integer.parseInt(d.substring(3, 5));
    	int ss = Integer.parseInt(d.substring(6, 8));
    	
    	String duracao;
    	
    	// Leading zero units are dropped, e.g. 00:05:07 gives "5min7s" and 01:00:09 gives
    	// "1h0min9s".
    	if (hh > 0)
    		duracao = hh + "h" + mm + "min" + ss + "s";
    	else
    		if (mm > 0)
    			duracao = mm + "min" + ss + "s";
    		else
    			duracao = ss + "s";
    	
    	TextView textView = (TextView) findViewById(R.id.textAcertos);
    	textView.setText(provaConcluida.getCorrectCount() + "/" + provaConcluida.getQuestionCount());
    	textView = (TextView) findViewById(R.id.textData);
    	textView.setText(nome);
    	textView = (TextView) findViewById(R.id.textDuracao);
    	textView.setText(duracao);
    	textView = (TextView) findViewById(R.id.textEspecialidades);
    	textView.setText(provaConcluida.getDisciplines()+"");
    	textView = (TextView) findViewById(R.id.textAnos);
    	textView.setText(provaConcluida.getYears()+"");
    	
    	findViewById(R.id.button1).setOnClickListener(clickListener);
    	findViewById(R.id.btFacebook).setOnClickListener(clickListener);
    	findViewById(R.id.btTwitter).setOnClickListener(clickListener);
    }
    
    @Override
	protected void onResume() {
		// On tablets the menu click handlers are set up again on every resume.
		if (SplashScreenActivity.isTablet()){
			AppUtils.setupMenuClicks(this);
		}
		super.onResume();
	}
}
