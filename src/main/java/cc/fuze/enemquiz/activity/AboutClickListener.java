/*
 * Routes clicks from the about screen's buttons to static helpers on AboutActivity: three buttons
 * open fixed web or store pages through openUrl, and the rating button calls rateApp.
 */
package cc.fuze.enemquiz.activity;

import android.view.View;

import cc.fuze.enemquiz.R;

final class AboutClickListener implements View.OnClickListener
{
	final AboutActivity activity;

	AboutClickListener(AboutActivity aboutactivity)
	{
		super();
		activity = aboutactivity;
	}

	@Override
	public final void onClick(View view)
	{
		// A view id not listed here is ignored.
		switch (view.getId())
		{
		case R.id.btFacebook:
			AboutActivity.openUrl(activity, "http://www.facebook.com/sampledev");
			break;
		case R.id.btTwitter:
			AboutActivity.openUrl(activity, "http://twitter.com/sampledev");
			break;
		case R.id.btAvaliarAplicativo:
			AboutActivity.rateApp(activity);
			break;
		case R.id.btMaisAplicativos:
			AboutActivity.openUrl(activity, "https://play.google.com/store/apps/developer?id=SampleDev");
			break;
		}
	}
}
