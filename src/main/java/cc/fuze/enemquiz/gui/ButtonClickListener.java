/*
 * Toggles a ComboBox open or shut when its drop button is tapped. Opening swaps in the active
 * background, shows the margin images, starts an expanding ExpandAnimation on the item list and
 * collapses the other boxes. Closing restores the plain background and starts a collapsing
 * animation, which hides the list and images when it ends.
 */
package cc.fuze.enemquiz.gui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.activity.SplashScreenActivity;

final class ButtonClickListener implements View.OnClickListener {

	final ComboBox comboBox;

	ButtonClickListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public final void onClick(View v) {
		Log.i(ComboBox.TAG, "cliquei no botao " + v.toString());

		Button button = (Button) v;

		if (!comboBox.expanded) {

			if (SplashScreenActivity.isTablet())
				button.setBackgroundResource(R.drawable.dropactiveipad);
			else
				button.setBackgroundResource(R.drawable.dropactive);
			comboBox.topImage.setVisibility(View.VISIBLE);
			comboBox.currentAnimation =  new ExpandAnimation(comboBox.itemList,comboBox.topImage, comboBox.bottomImage, true);
			comboBox.itemList.startAnimation(comboBox.currentAnimation);
			comboBox.bottomImage.setVisibility(View.VISIBLE);
			comboBox.collapseOthers(true);
		} else {
			if (SplashScreenActivity.isTablet())
				button.setBackgroundResource(R.drawable.dropbuttonipad);
			else
				button.setBackgroundResource(R.drawable.drop);
			comboBox.currentAnimation = new ExpandAnimation(comboBox.itemList,comboBox.topImage, comboBox.bottomImage, false);
			comboBox.itemList.startAnimation(comboBox.currentAnimation);
		}
		// Flipped for this box after either branch; collapseOthers(true) above leaves this box's
		// own flag alone.
		comboBox.expanded = !comboBox.expanded;
	}
}
