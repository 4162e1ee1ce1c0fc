/*
 * Logs, on each global layout pass, the height, bottom and measured height of one view and of its
 * root view. It also logs the gap between the two heights. Nothing on screen is changed.
 */
package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

final class ReportarErrorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ReportarErrorActivity activity;
	private final View view;
	
	ReportarErrorLayoutListener(ReportarErrorActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	/**
	 * Metodo chamado quando o layout muda.
	 * Apenas registra no log as alturas da view e da tela.
	 */
	@Override
	public final void onGlobalLayout() {
		Log.d("ReportarError", "onGlobalLayout::height1 " + view.getHeight());
		Log.d("ReportarError", "onGlobalLayout::height2 " + view.getRootView().getHeight());
		Log.d("ReportarError", "onGlobalLayout::height3 " + view.getRootView().getBottom());
		Log.d("ReportarError", "onGlobalLayout::height4 " + view.getBottom());
		Log.d("ReportarError", "onGlobalLayout::height5 " + view.getMeasuredHeight());
		// This is the root height minus the view height. For example, a root of 1280 and a view of
		// 800 give 480, the space outside this view.
		int heightDiff = view.getRootView().getHeight() - view.getHeight();
		Log.d("ReportarError", "onGlobalLayout::heightDiff:: " + heightDiff);
	}
}
