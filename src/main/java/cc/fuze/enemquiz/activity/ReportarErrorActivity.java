/*
 * Sends an error report on one question. The user types an e-mail and a message, and sendReport
 * checks them in a fixed order: the e-mail must be valid, the message must not be empty, and a
 * network must be available. The first check that fails shows its alert and stops there. When all
 * pass, a worker thread posts the three fields form-encoded, and the outcome returns to the UI
 * thread as the thanks dialog or an error alert.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends an error report on the question reportedQuestionId: e-mail and message, posted to the
 * report address (setting enemquiz.reports.url).
 */
public class ReportarErrorActivity extends Activity {

	/** Set by the quiz before this screen opens. */
	public static long reportedQuestionId;
	private EditText emailText, messageText;

	void sendReport() {
		// Trimming makes a message of only spaces count as empty.
		final String email = emailText.getText().toString().trim();
		final String message = messageText.getText().toString().trim();
		if (!AppUtils.isValidEmail(email)) {
			AppUtils.showAlert(R.string.email_invalido, R.string.warning, this);
		} else if (message.length() == 0) {
			AppUtils.showAlert(R.string.mensagem_vazia, R.string.warning, this);
		} else if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showAlert(R.string.necessario_conexao, R.string.warning, this);
		} else {
			new Thread() {
				@Override
				public void run() {
					// The post blocks on the network, so it runs off the UI thread, where Android
					// refuses network calls.
					final boolean sent = post(reportedQuestionId, email, message);
					// Dialogs must be shown from the UI thread, so the result is handed back
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (sent) {
								AppUtils.showThanksDialog(ReportarErrorActivity.this);
							} else {
								AppUtils.showAlert(R.string.erro_envio, R.string.warning, ReportarErrorActivity.this);
							}
						}
					});
				}
			}.start();
		}
	}

	/** True when the report server answers 200. */
	private static boolean post(long questionId, String email, String message) {
		try {
			// The address comes from the system property enemquiz.reports.url, with a built-in
			// default when it is unset.
			URL url = new URL(System.getProperty("enemquiz.reports.url", "https://reports.example/quizapp/"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The 7-second limits bound how long the worker thread can hang on connecting or
			// reading.
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The e-mail and message are URL-encoded, so spaces become '+'; for example, question
			// 8 starts the body with "idQuestao=8&email=".
			String body = "idQuestao=" + questionId + "&email=" + URLEncoder.encode(email, "UTF-8")
					+ "&mensagem=" + URLEncoder.encode(message, "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, counts as failure.
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			// Every exception, such as a timeout or an unreachable host, is logged and turned into
			// false, so the UI shows the send-error alert.
			Log.d("ReportarError", "envio falhou: " + e.getMessage());
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is inflated by hand so that a layout listener can be attached to it.
		View root = getLayoutInflater().inflate(R.layout.reportar_error, null);
		setContentView(root);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ReportarErrorLayoutListener(this, root));
		emailText = (EditText) findViewById(R.id.editEmail);
		messageText = (EditText) findViewById(R.id.editMensagem);
		findViewById(R.id.buttonEnviar).setOnClickListener(new ReportarErrorClickListener(this));
	}
}
