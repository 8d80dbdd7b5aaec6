/*
 * Shows a legal notice page bundled in the app assets in a web view, with an action bar whose home
 * button and back menu item let the user leave.
 */
package com.soltevia.pgc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Web view Aviso Legal
 */
public class LegalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_legal);
		WebView webViewAviso = (WebView) findViewById(R.id.webViewLegal);
		webViewAviso.loadUrl("file:///android_asset/aviso_legal.htm");

		setUpActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.volver, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		// The home icon returns to GruposActivity; FLAG_ACTIVITY_CLEAR_TOP finishes the activities
		// above an existing GruposActivity instead of stacking a new one.
		if (itemId == android.R.id.home) {
			Intent intent = new Intent(this, GruposActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.action_volver) {
			onBackPressed();
			return true;
		}

		return false;
	}

	private void setUpActionBar() {
		getActionBar().setHomeButtonEnabled(true);
	}
}
