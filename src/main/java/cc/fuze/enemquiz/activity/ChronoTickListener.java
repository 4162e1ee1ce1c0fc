/*
 * Shows a Chronometer's elapsed time, measured from its base against the elapsed-realtime clock,
 * as zero-padded hours, minutes and seconds on each tick.
 */
package cc.fuze.enemquiz.activity;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Shows the quiz time as HH:MM:SS, the form VerProvaActivity reads back.
 */
final class ChronoTickListener implements Chronometer.OnChronometerTickListener {
	final QuestaoActivity activity;

	ChronoTickListener(QuestaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChronometerTick(Chronometer chronometer) {
		long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
		// For example, 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so
		// "01:02:05".
		chronometer.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}
}
