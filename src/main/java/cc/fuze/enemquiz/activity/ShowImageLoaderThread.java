/*
 * Runs loadImage on ShowImageActivity in a background thread, then sends a message with arg1 set
 * to 100 to the given handler to signal completion on the handler's thread.
 */
package cc.fuze.enemquiz.activity;

import android.os.Handler;
import android.os.Message;

public final class ShowImageLoaderThread extends Thread
{
	final ShowImageActivity activity;
	Handler              handler;
	
	ShowImageLoaderThread(ShowImageActivity showimageactivity, Handler handler)
	{
		super();
		activity = showimageactivity;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		activity.loadImage();
		Message msg = handler.obtainMessage();
		msg.arg1 = 100;
		handler.sendMessage(msg);
	}
}
