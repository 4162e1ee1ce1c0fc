/*
 * Static helpers shared by the activities: unit conversion, bitmap download, dialogs, navigation,
 * network check, sharing, screen size and text checks. setupMenuClicks stores the shown activity
 * in currentActivity and wires the five menu buttons to one shared MenuClickListener. That
 * listener reads currentActivity, starts the target through startActivityClearTop, and finishes
 * the old activity under lock. So setupMenuClicks must run in each menu screen before its buttons
 * are clicked. The dialog helpers differ only in text source and button listener: showAlert and
 * showMessage cancel the dialog, and showThanksDialog also finishes the activity.
 */
package cc.fuze.enemquiz.negocio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import cc.fuze.enemquiz.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AppUtils {
	private static String logTag = "AUXILIAR";
	/**
	 * Written by setupMenuClicks and read, finished and cleared by MenuClickListener, so it tracks
	 * the last screen that wired its menu.
	 */
	static Activity currentActivity;
	public static int ZERO = 0, ONE = 1;

	
	/**
	 * One instance serves every activity, because it reads its target from currentActivity rather
	 * than holding its own.
	 */
	private static View.OnClickListener menuClickListener = new MenuClickListener();
	/**
	 * MenuClickListener holds this lock while it finishes currentActivity and sets it to null.
	 */
	static Object lock = new Object();
	
	/**
	 * Uses the platform's exact conversion and keeps the fraction. For example, 10dp at density
	 * 2.625 gives 26.25.
	 */
	public static float dpToPx(float dp, Context context){
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	public static int dpToPxInt(float dp, Context context){
	    // Multiplies by density and truncates, so 10dp at density 2.625 gives 26 rather than
	    // 26.25.
	    return (int) (context.getResources().getDisplayMetrics().density * dp);
	}
	
	/**
	 * Returns null if the URL, connection, read or decode fails. Any exception is logged rather
	 * than thrown.
	 */
	public static Bitmap downloadBitmap(String url) {

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 1 decodes the image at full resolution with no downscaling.
		opts.inSampleSize = 1;

		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			InputStream inputStream = null;
			URL aURL = new URL(url);

			conn = (HttpURLConnection) aURL.openConnection();
			// Connect and read each time out after 7 seconds, so a slow server makes the method
			// return null.
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			inputStream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
			inputStream.close();

		} catch (Exception e) {
				Log.d( logTag," msg exception: "+e.getMessage());
		} finally {
			// Runs on both the success and failure paths, so the connection is released either
			// way.
			if (conn != null)
				conn.disconnect();
		}
		return bitmap;
	}
	
	
	public static void setupMenuClicks(Activity activity) {

    	// Saved before wiring so that every click acts on the activity that registered last.
    	currentActivity = activity;
    	
    	Log.i(logTag, "menuClicks::" + activity.toString());
    	
        // Each id must exist in the activity's layout, or findViewById returns null and the call
        // throws.
        activity.findViewById(R.id.btQuiz).setOnClickListener(menuClickListener);
        activity.findViewById(R.id.btProvas).setOnClickListener(menuClickListener);
        activity.findViewById(R.id.btFavoritas).setOnClickListener(menuClickListener);
        activity.findViewById(R.id.btOpcoes).setOnClickListener(menuClickListener);
        activity.findViewById(R.id.btSobre).setOnClickListener(menuClickListener);

    } // setupMenuClicks
	
	/**
	 * message and title are string resource ids, not text.
	 */
	public static void showAlert(final int message, final int title, final Activity activity){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setMessage(message)
		.setTitle(title)
		.setPositiveButton(activity.getString(android.R.string.ok), new AlertCancelListener());
		
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();				
	}//showAlert
	
	public static void showThanksDialog(final Activity activity){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setMessage(R.string.obrigado_contribuicao)
		.setTitle(R.string.msg_enviada)
		.setPositiveButton(activity.getString(android.R.string.ok), new FinishActivityListener(activity));
		
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();		
	}
	
	public static void startActivityClearTop(Activity activity, Class finalClass){
			Intent i = new Intent(activity, finalClass);
			// If an instance of finalClass is already in the task, the activities above it are
			// removed and that instance comes to the top.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			// Request code 1 comes back to the caller's onActivityResult, and the zero transitions
			// switch off the animation.
			activity.startActivityForResult(i,1);		
			activity.overridePendingTransition(0, 0);
	}// startActivityClearTop
		
    /**
     * Untitled dialog with the given literal text and an OK button that only cancels it.
     */
    public static void showMessage(String msgToShow, Activity activity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setMessage(msgToShow)
				.setPositiveButton(activity.getString(android.R.string.ok),
						new DialogCancelListener());

		AlertDialog alert = alertDialogBuilder.create();
		alert.show();

	}// showMessage

    public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				      Context.CONNECTIVITY_SERVICE );
		// No active network gives null, which yields false before the other checks run. Otherwise
		// the network must be both available and connected.
		return connectivityManager.getActiveNetworkInfo()!=null && (connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
	}

    /**
     * Returns true only when a share activity was launched. appname is matched as given against
     * lowercased package and class names, so only its lowercase form can match.
     */
    public static boolean shareViaApps(String appname, String shareBody, Activity activity){
    	boolean contains = false;
    	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    	shareIntent.setType("text/plain");
    	
    	// Lists every activity that can take a plain-text ACTION_SEND.
    	List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
    	List<Intent> ressolvedInfo = new ArrayList<Intent>();
    	
    	if (!resInfo.isEmpty()){
    	    for (ResolveInfo info : resInfo) {
    	    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    	        intent.setType("text/plain");
    	        if (info.activityInfo.packageName.toLowerCase().contains(appname) || info.activityInfo.name.toLowerCase().contains(appname) ) {
    	            intent.setType("text/plain");
    	            // The same text goes into subject, text and title, so each target app shows it
    	            // wherever it reads from.
    	            intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
    	    		intent.putExtra(Intent.EXTRA_TEXT, shareBody);
    	    		intent.putExtra(Intent.EXTRA_TITLE, shareBody);
    	               
    	            intent.setPackage(info.activityInfo.packageName);
    	            // Pinning package and class makes each intent open that one activity directly,
    	            // with no further chooser.
    	            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    	            
    	            ressolvedInfo.add(intent);
    	        }
    	    }
    	    
    	    // If apps can share but none matches appname, an error message is shown and the result
    	    // stays false.
    	    if (ressolvedInfo.size()==0){ 
    	    	showMessage(activity.getString(R.string.compartilhar_erro),activity);
    	    }
    	    else if (ressolvedInfo.size() == 1){
           		// With exactly one match it opens directly, with request code 3.
           		activity.startActivityForResult(ressolvedInfo.get(0),3);	            		
	            contains = true;
           	}
    	    else {  
	    	    // With several matches, the first one removed becomes the chooser's main target
	    	    // and the rest follow. For example, three matches give one main target and two
	    	    // extras.
	    	    Intent openInChooser = Intent.createChooser(ressolvedInfo.remove(0), activity.getString(R.string.select_app));
	    	    
	    	    LabeledIntent[] extraIntents = new LabeledIntent[ressolvedInfo.size()];
	    	    
	    	    for (int i = 0; i < extraIntents.length; i++) {
	    	    	String packageName = ressolvedInfo.get(i).getPackage();
	    	    	
	    	    	try {
	    	    		ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(packageName, 0);
	    	    		Log.d(logTag,"adicionando " + activity.getPackageManager().getApplicationLabel(ai));
	    	    		// Each extra is labelled with its app's name and icon. If the package
	    	    		// lookup fails, that slot stays null.
	    	    		extraIntents[i] = new LabeledIntent(ressolvedInfo.get(i), packageName, 
	    	    				activity.getPackageManager().getApplicationLabel(ai),
	    	    				ai.icon);
	    	    	} catch (final PackageManager.NameNotFoundException e) {
	    	    		// no such app to share to
	    	    	}
	    	       
	    	    } 
	    	    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
	    	    
	           
	            activity.startActivity(openInChooser); 
	            contains = true;
           }
           
    	}else {
    		// The device has no plain-text share target at all, so no message is shown.
    		contains = false;
    	}
		return contains;
    	
    }//shareViaApps
    
    public static boolean isLargeScreen(Context context)
    {
        // Diagonals under 5.5 inches count as small. A failed measurement gives 0, which also
        // counts as small.
        if ( screenDiagonalInches(context) < 5.5 )
        {
            return( false );
        }
        return( true );

    }
    
    private static double screenDiagonalInches(Context context)
    {
        double result = 0;
        try
        {
             DisplayMetrics metrics = context.getResources().getDisplayMetrics();
             // Pixels divided by dots per inch on each axis give the physical width and height in
             // inches.
             final double x = metrics.widthPixels/metrics.xdpi;
             final double y = metrics.heightPixels/metrics.ydpi;
             // The diagonal follows from Pythagoras. For example, 1080×1920 px at 400 dpi gives
             // 2.7 and 4.8 in, and sqrt(7.29+23.04) is about 5.51 in, so that screen is large.
             result = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
        }
        catch ( Throwable t )
        {
        		t.printStackTrace();
        }
        Log.i(logTag, "SIZE " +result);
        return( result );
    }
    
    public static String unscrambleText(String textToUnscramble){
    	String output = "", result="";
    	
    	int tamanhoTexto = textToUnscramble.length();
    	
    	for (int i = 0; i < tamanhoTexto; i++) {
    		// Shifts each character down by 7 and keeps only results below 770. Any character that
    		// lands at or above 770 is dropped.
    		char s = (char) (textToUnscramble.charAt(i) - 7);
    		if (s < 770) 
    			output += s;
    	}
    	try {
			// Turns the text into bytes in the platform default charset and reads them back as
			// UTF-8. The two match only when the default charset is UTF-8.
			result = new String(output.getBytes(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = output;
		}
    	return result;
    }

	public static boolean isValidEmail(String target) {
	    boolean retorno = target.indexOf("@")>=0;
	    retorno = retorno && target.indexOf(".", target.indexOf("@")+2)>=0 && target.length() > target.indexOf(".", target.indexOf("@")+2) + 2;

	    return retorno;
	}

}// AppUtils
