/*
 * Keeps the application object in a static field at startup, so code without a Context can get
 * one.
 */
package cc.fuze.enemquiz.negocio;

import android.app.Application;
import android.content.Context;

public class App extends Application {
	private static Context appContext;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext(){
		return App.appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		App.appContext=this;
	}
}
