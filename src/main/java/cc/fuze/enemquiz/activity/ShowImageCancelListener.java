/*
 * Cancel listener for a ShowImageActivity dialog. Its onCancel does nothing, so cancelling has no
 * extra effect.
 */
package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

final class ShowImageCancelListener implements DialogInterface.OnCancelListener
{
	final ShowImageActivity activity;

	ShowImageCancelListener(ShowImageActivity showimageactivity)
	{
		super();
		activity = showimageactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
	}
}
