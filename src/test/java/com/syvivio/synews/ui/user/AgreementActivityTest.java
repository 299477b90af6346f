package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syvivio.synews.R;
import com.syvivio.synews.ServerSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementActivityTest extends ServerSupport {

	@Test
	public void theAgreementLinkOfTheRegisterPageLoadsTheServersAddress() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_but).performClick();
		login.findViewById(R.id.agreement).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView web = agreement.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://api.example/agreement.html", shadowOf(web).getLastLoadedUrl());
	}
}
