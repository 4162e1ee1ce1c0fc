package cc.fuze.enemquiz.activity;

/**
 * Thread que controla o tempo minimo que o splash deve ficar na tela
 * e depois abre a proxima tela.
 */
final class SplashTimerThread extends Thread
{
	final SplashScreenActivity activity;

	SplashTimerThread(SplashScreenActivity splashscreenactivity)
	{
		super();
		activity = splashscreenactivity;
	}

	@Override
	public final void run()
	{
		// When selection is unavailable the wait is skipped and the next screen opens at once.
		if(SelecaoQuizActivity.isSelecaoAvailable(activity.context))
		{
			int i = 0;
			try
			{
				do
				{
					// The count grows by 100 per 100 ms sleep only while running is true. Clearing
					// running or an interrupt ends the wait early.
					if (i >= activity.duration || !activity.running)
					{
						break;
					}
					sleep(100L);
					if (activity.running)
					{
						i += 100;
					}
				}
				while (true);
			}
			catch (InterruptedException interruptedexception)
			{
			}
			finally
			{
				activity.running = false;
			}
		}

		SplashScreenActivity.openNextScreen(activity);

	}		
}
