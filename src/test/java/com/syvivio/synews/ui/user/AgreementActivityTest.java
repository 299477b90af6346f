/*
 * Tests AgreementActivity, the agreement page reached from LoginActivity's register form. Its web
 * view loads the agreement address the server gives. When the request fails or cannot be sent, the
 * loading dialog closes and the network-unavailable message shows over this activity.
 */
package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.syvivio.synews.R;
import com.syvivio.synews.ServerSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AgreementActivityTest extends ServerSupport {

	@Test
	public void theAgreementLinkOfTheRegisterPageLoadsTheServersAddress() {
		// The register button shows the register form, whose agreement link starts
		// AgreementActivity. That intent is replayed to build the activity.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_but).performClick();
		login.findViewById(R.id.agreement).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView web = agreement.findViewById(R.id.webView);
		// The url is loaded only once the reply arrives, so it reads null until then.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://api.example/agreement.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aFailedOrUnsentRequestClosesTheLoadingDialogAndTellsThisScreen() throws Exception {
		// With requests failing, the loading dialog must close once the failure comes back.
		failRequests();
		ActivityController<AgreementActivity> first = Robolectric.buildActivity(AgreementActivity.class).setup();
		waitFor(() -> !first.get().lodingDialog.isShowing());
		assertTrue(dialogText().contains("网络不可用"));

		// The second start has no active network, so nothing is sent and the loading dialog is not
		// showing right after setup. The newest dialog must belong to the second activity, not the
		// destroyed first one. Its context is wrapped, so the base context is compared.
		first.pause().stop().destroy();
		shadowOf((ConnectivityManager) first.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AgreementActivity second = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		assertFalse(second.lodingDialog.isShowing());
		assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		assertTrue(dialogText().contains("网络不可用"));
	}
}
