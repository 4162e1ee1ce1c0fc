/*
 * Maps each of the five menu button ids to an activity class and opens it from
 * AppUtils.currentActivity using startActivityClearTop. After navigating, the previous screen is
 * finished and currentActivity is cleared under AppUtils.lock. SelecaoQuizActivity is the
 * exception: it stays alive underneath. The next screen must call setupMenuClicks to register
 * itself again.
 */
package cc.fuze.enemquiz.negocio;

import android.view.View;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.activity.AboutActivity;
import cc.fuze.enemquiz.activity.ListaFavoritasActivity;
import cc.fuze.enemquiz.activity.ListaProvaActivity;
import cc.fuze.enemquiz.activity.OpcoesActivity;
import cc.fuze.enemquiz.activity.SelecaoQuizActivity;

final class MenuClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    	
    	Class finalClass = null;
    	
		int vid = v.getId();
		// Only the five ids wired by setupMenuClicks are expected here.
		switch (vid) {
			case R.id.btQuiz :
				finalClass = SelecaoQuizActivity.class;			
				break;
			case  R.id.btProvas:
				finalClass = ListaProvaActivity.class;
				break;
			case  R.id.btFavoritas:
				finalClass = ListaFavoritasActivity.class; 
				break;
			case R.id.btOpcoes:
				finalClass = OpcoesActivity.class;
				break;
			case R.id.btSobre:
				finalClass = AboutActivity.class;
				break;
		}
						
    	
		// only navigate when the target differs from the activity being shown
		if(!finalClass.getCanonicalName().endsWith(AppUtils.currentActivity.getComponentName().getShortClassName())){	
			AppUtils.startActivityClearTop(AppUtils.currentActivity, finalClass);
		
			// SelecaoQuizActivity is kept alive, so returning to it does not rebuild it. Every
			// other screen is closed after leaving it.
			if (!(AppUtils.currentActivity == null || AppUtils.currentActivity instanceof SelecaoQuizActivity)) {
				synchronized (AppUtils.lock) {
					AppUtils.currentActivity.finish();
					AppUtils.currentActivity.overridePendingTransition(0, 0);
					AppUtils.currentActivity = null;
				} // sync

			}
			
		}
    } // onClick

}// MenuClickListener
